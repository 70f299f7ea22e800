/*
 * Abstract SequenceListener base whose constructor creates an AtomicInteger and keeps no field.
 */
package app.net;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class SequenceBase implements SequenceListener {

	public SequenceBase() {
		new AtomicInteger(0);
	}

}
