/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package app.net;

public interface ContextSource {
}
