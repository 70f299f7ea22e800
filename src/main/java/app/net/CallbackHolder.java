/*
 * One static slot: each new assignment replaces the previous callback.
 */
package app.net;

/**
 * The callback the liveness screen reports to; set by whoever starts it.
 */
public class CallbackHolder {
    public static Callback callback;
}
