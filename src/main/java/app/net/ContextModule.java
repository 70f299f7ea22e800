/*
 * A Stetho devtools domain whose constructor creates a Tracer and a ContextHolder around the given
 * context.
 */
package app.net;

import android.content.Context;

import com.facebook.stetho.inspector.protocol.ChromeDevtoolsDomain;

public class ContextModule implements ChromeDevtoolsDomain {
	public ContextModule(Context context) {
		new Tracer();
		new ContextHolder(context);
	}
}
