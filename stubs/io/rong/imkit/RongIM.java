// Stand-in for the chat SDK's RongIM (a host program, not rebuilt here). It records the message
// types, bubble templates and extension modules the app registers, so a conversation host can
// find them, and starts a conversation by Intent.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;

import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIM {
    public static final String ACTION_CONVERSATION = "io.rong.intent.action.CONVERSATION";

    private static final RongIM INSTANCE = new RongIM();
    private static final List<Class<? extends MessageContent>> messageTypes = new ArrayList<>();
    private static final Map<Class<?>, IContainerItemProvider.MessageProvider<?>> templates = new HashMap<>();
    private static final List<DefaultExtensionModule> extensionModules = new ArrayList<>();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        if (!messageTypes.contains(type)) {
            messageTypes.add(type);
        }
    }

    /**
     * The provider's ProviderTag names the message class it draws.
     */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        io.rong.imkit.model.ProviderTag tag = provider.getClass().getAnnotation(io.rong.imkit.model.ProviderTag.class);
        templates.put(tag.messageContent(), provider);
    }

    public static void registerExtensionModule(DefaultExtensionModule module) {
        extensionModules.add(module);
    }

    public static List<Class<? extends MessageContent>> getMessageTypes() {
        return messageTypes;
    }

    public static IContainerItemProvider.MessageProvider<?> getMessageTemplate(Class<? extends MessageContent> type) {
        return templates.get(type);
    }

    public static List<DefaultExtensionModule> getExtensionModules() {
        return extensionModules;
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Intent intent = new Intent(ACTION_CONVERSATION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("conversation_type", type);
        intent.putExtra("target_id", targetId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
