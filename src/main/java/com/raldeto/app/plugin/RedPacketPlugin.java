/*
 * Adds a red packet entry to the chat extension panel, shown with the c_8 drawable and a fixed
 * Chinese title. A click reads the target id and conversation type from the extension. It then
 * opens RedPacketActivity for private chats or GroupRedPacketAcitvity for group chats, passing the
 * target id as extras. Other conversation types do nothing.
 */
package com.raldeto.app.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.raldeto.app.R;
import com.raldeto.app.ui.activity.GroupRedPacketAcitvity;
import com.raldeto.app.ui.activity.RedPacketActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;

public class RedPacketPlugin implements IPluginModule
{
    /**
     * Both fields are set on each click from the extension and read only within onClick.
     */
    Conversation.ConversationType conversationType;
    String targetId;

    @Override
    public Drawable obtainDrawable(Context context)
    {
        return ContextCompat.getDrawable(context, R.drawable.c_8);
    }

    @Override
    public String obtainTitle(Context context)
    {
        return "红包";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension)
    {
        // 点击后触发的动作，操作 RongExtension 对象
        targetId = extension.getTargetId();
        conversationType = extension.getConversationType();
        if (conversationType == Conversation.ConversationType.PRIVATE)
        {
            RongUserInfoManager.getInstance().getUserInfo(targetId);
            //发送单聊红包
            Intent intent = new Intent(currentFragment.getContext(), RedPacketActivity.class);
            intent.putExtra("canRecUser", targetId);//发给谁
            currentFragment.getActivity().startActivity(intent);
        }
        else if (conversationType == Conversation.ConversationType.GROUP)
        {
            //发送群红包
            RongUserInfoManager.getInstance().getGroupInfo(targetId);
            Intent intent = new Intent(currentFragment.getContext(), GroupRedPacketAcitvity.class);
            intent.putExtra("canRecUser", targetId);//发给谁
            // Group chats pass the same target id under both keys, so the group activity can read
            // it from either.
            intent.putExtra("canRecGroup", targetId);
            currentFragment.getActivity().startActivity(intent);
        }
    }

    /**
     * Both activities are opened with startActivity, not for a result, so this stays empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    }

}
