/*
 * Abstract Wrappable base that passes the wrapped object to Preconditions.checkNotNull when
 * constructed.
 */
package app.net;

public abstract class WrapperBase implements Wrappable {

	public WrapperBase(Wrappable wrappable) {
		Preconditions.checkNotNull(wrappable);
	}
	
}
