package app.net;

import android.content.Context;

import com.facebook.stetho.inspector.protocol.ChromeDevtoolsDomain;

public class ContextModule implements ChromeDevtoolsDomain {
	public ContextModule(Context context) {
		Tracer tracer = new Tracer();
		ContextHolder contextHolder = new ContextHolder(context);
	}
}
