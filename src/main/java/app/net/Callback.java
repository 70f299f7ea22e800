/*
 * Declares one callback method that receives a code, a message and a data string.
 */
package app.net;

public interface Callback {
    void callback(String code, String message, String data);
}
