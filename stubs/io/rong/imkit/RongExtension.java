// Stand-in for the chat SDK's input extension bar: it only tells a plug-in which conversation it
// serves.
package io.rong.imkit;

import io.rong.imlib.model.Conversation;

public class RongExtension {
    private final String targetId;
    private final Conversation.ConversationType conversationType;

    public RongExtension(String targetId, Conversation.ConversationType conversationType) {
        this.targetId = targetId;
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }
}
