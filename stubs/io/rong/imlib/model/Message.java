// Stand-in for the chat SDK's message directions.
package io.rong.imlib.model;

public class Message {
    public enum MessageDirection {
        SEND, RECEIVE
    }
}
