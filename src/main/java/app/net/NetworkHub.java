/*
 * A Dispatcher kept as a lazily created process-wide singleton. Each instance registers its own
 * anonymous SequenceBase and holds the ContextMapHolder it was built with.
 */
package app.net;

import android.content.Context;

public class NetworkHub extends Dispatcher {


	private final SequenceBase sequence = new SequenceBase() {
	};
	private final ContextMapHolder holder;
	private static NetworkHub instance;

	public NetworkHub(ContextMapHolder holder) {
		this.holder = holder;
		register(this.sequence);
	}

	/**
	 * Synchronized so at most one instance is created. It uses the application context, and calls
	 * after the first ignore the context passed in.
	 */
	public static synchronized NetworkHub getInstance(Context context) {
		if (instance == null) {
			instance = new NetworkHub(new ContextMapHolder(context.getApplicationContext()));
		}
		return instance;
	}

	public ContextMapHolder getHolder() {
		return holder;
	}
}
