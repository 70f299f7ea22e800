/*
 * Holds a nested Listener interface that declares no methods.
 */
package app.net;

public class ModuleHost {
    public interface Listener {
    }
}
