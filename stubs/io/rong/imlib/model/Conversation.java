// Stand-in for the chat SDK's conversation types.
package io.rong.imlib.model;

public class Conversation {
    /**
     * Three values only; the SDK's enum also has system, discussion and service types.
     */
    public enum ConversationType {
        PRIVATE, GROUP, CHATROOM
    }
}
