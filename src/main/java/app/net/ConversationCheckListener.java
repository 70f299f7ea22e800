/*
 * Callback that hands a checked conversation, wrapped in a checkable contact model, to its
 * listener.
 */
package app.net;

import com.raldeto.app.ui.adapter.models.CheckableContactModel;

import io.rong.imlib.model.Conversation;

/**
 * 会话选择回调接口
 */
public interface ConversationCheckListener {

    void onConversationChecked(CheckableContactModel<Conversation> model);

}
