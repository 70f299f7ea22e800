/*
 * Marker interface that declares no methods.
 */
package app.net;

public interface SequenceListener {
}
