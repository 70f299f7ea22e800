/*
 * Receives either a text message or an error throwable from its caller.
 */
package app.net;

public interface MessageCallback {
    void onMessage(String message);

    void onError(Throwable throwable);
}
