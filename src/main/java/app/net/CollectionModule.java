/*
 * A Stetho devtools domain built from a ModuleHost. The constructor passes the host to
 * Preconditions.checkNotNull and creates a private Dispatcher. It then registers one CounterHolder
 * sequence on that Dispatcher, and this module keeps only the Dispatcher.
 */
package app.net;

import com.facebook.stetho.inspector.protocol.ChromeDevtoolsDomain;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class CollectionModule implements ChromeDevtoolsDomain {
	private final Dispatcher protocolBase;

	private final class CounterHolder extends SequenceBase {


	}

	private final class ListenerImpl implements ModuleHost.Listener {


	}

	public CollectionModule(ModuleHost moduleHost) {
		new Tracer();
		Preconditions.checkNotNull(moduleHost);
		Collections.synchronizedMap(new HashMap());
		new AtomicInteger(0);
		protocolBase = new Dispatcher();
		protocolBase.register(new CounterHolder());
		new ListenerImpl();
	}


}
