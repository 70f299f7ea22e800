/*
 * Adds a transfer button to the chat input extension, with an icon and a title. When it is tapped
 * in a one-to-one chat, it opens TransferActivity for the other user, passing that user's id,
 * portrait and name. Each click copies the conversation type and target id from the extension, and
 * other conversation types get no action.
 */
package com.raldeto.app.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.raldeto.app.R;
import com.raldeto.app.ui.activity.TransferActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class TransferPlugin implements IPluginModule {
    Conversation.ConversationType conversationType;//会话类型
    /**
     * Id of the conversation partner, overwritten on every click.
     */
    String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.icon_zhuanzhang);
    }

    @Override
    public String obtainTitle(Context context) {
        return "转账";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            //单聊
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
            // The user info comes from the SDK's local user cache and may be null when the user is
            // not cached there; it is passed to RedPacketMessageProvider's helpers unchanged.
            TransferActivity.Companion.start(fragment.getContext(), targetId, RedPacketMessageProvider.portraitOf(userInfo), RedPacketMessageProvider.nameOf(userInfo));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
