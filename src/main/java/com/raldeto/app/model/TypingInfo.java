/*
 * Groups a conversation type and a target id with a list of Typing entries, each holding a user
 * id, a long send time and a voice or text type.
 */
package com.raldeto.app.model;

import io.rong.imlib.model.Conversation;

import java.util.List;

public class TypingInfo {

    public Conversation.ConversationType conversationType;
    public String targetId;
    public List<Typing> typingList;

    public static class Typing {

        public String userId;
        public long sendTime;

        public Type type;

        public enum Type {
            voice, text
        }

    }
}
