/*
 * A Stetho devtools domain built from a ModuleHost that is passed to Preconditions.checkNotNull.
 * It creates a private Dispatcher and registers one ConfigBase sequence on it.
 */
package app.net;

import com.facebook.stetho.inspector.protocol.ChromeDevtoolsDomain;

public class ProtocolModule implements ChromeDevtoolsDomain {
	private final Dispatcher protocolBase;

	public ProtocolModule(ModuleHost moduleHost) {
		Preconditions.checkNotNull(moduleHost);
		new Tracer();
		protocolBase = new Dispatcher();
		protocolBase.register(new ConfigBase());
	}

	private final class ConfigBase extends SequenceBase {

		private ConfigBase() {

		}

	}
}
