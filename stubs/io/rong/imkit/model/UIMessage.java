// Stand-in for the chat SDK's displayed message: what a bubble provider reads of it.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Built straight from five fields, whereas the SDK's UIMessage wraps a Message and is made with
 * obtain(Message).
 */
public class UIMessage {
    private final int messageId;
    private final Message.MessageDirection messageDirection;
    private final Conversation.ConversationType conversationType;
    private final String senderUserId;
    private final String targetId;

    public UIMessage(int messageId, Message.MessageDirection messageDirection, Conversation.ConversationType conversationType, String senderUserId, String targetId) {
        this.messageId = messageId;
        this.messageDirection = messageDirection;
        this.conversationType = conversationType;
        this.senderUserId = senderUserId;
        this.targetId = targetId;
    }

    public int getMessageId() {
        return messageId;
    }

    public Message.MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getTargetId() {
        return targetId;
    }
}
