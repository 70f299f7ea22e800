/*
 * Renders red-packet chat messages, showing either the outgoing or the incoming bubble depending
 * on the message direction. newView inflates the layout, caches its widgets in a
 * RedPacketViewHolder and saves the Context in a field; bindView then reads that field, so a
 * provider must get newView before any bindView. bindView resets every widget to the unopened
 * look, then overrides it from a status string stored in SharedPreferences under the message id.
 * Each bubble's click listener opens either OpenRedPacketActivity or a RedPacketDialog, and gives
 * it that same message id as its key. portraitOf and nameOf are shared with the transfer provider.
 */
package com.raldeto.app.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.raldeto.app.R;
import com.raldeto.app.ui.activity.OpenRedPacketActivity;
import com.raldeto.app.ui.dialog.RedPacketDialog;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import app.net.AccountHelper;
import app.net.RedPacketUpdateEvent;

/**
 * 红包消息的展示
 */
@ProviderTag(messageContent = RedPacketMessage.class, centerInHorizontal = false, showPortrait = true, showReadState = true)
public class RedPacketMessageProvider extends IContainerItemProvider.MessageProvider<RedPacketMessage> {

    /**
     * Shared by all rows this provider binds; it is overwritten by each newView and read by
     * bindView and by the click listeners.
     */
    private Context context;

    /**
     * Binds the send and receive widgets once per inflated view and stores them as the view's tag,
     * which is where bindView finds them. A recycled row skips this method, so the holder must
     * list every widget bindView touches.
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.rc_red_packet_message_layout, group, false);
        RedPacketViewHolder holder = new RedPacketViewHolder();

        holder.sendLayout = view.findViewById(R.id.rl_packet_send);
        holder.receiveLayout = view.findViewById(R.id.rl_packet_receive);

        holder.sendRemark = view.findViewById(R.id.tv_send_remark);
        holder.receiveRemark = view.findViewById(R.id.tv_receive_remark);

        holder.receiveIcon = view.findViewById(R.id.iv_receive_icon);
        holder.sendIcon = view.findViewById(R.id.iv_send_icon);

        holder.sendStatus = view.findViewById(R.id.tv_send_status);
        holder.receiveStatus = view.findViewById(R.id.tv_receive_status);


        view.setTag(holder);

        return view;
    }

    /**
     * Both bubbles are styled on every bind, but only the one that matches the direction is shown.
     */
    @Override
    public void bindView(View view, int i, RedPacketMessage message, UIMessage uiMessage) {

        // The cast only works because newView stored a RedPacketViewHolder as the tag.
        final RedPacketViewHolder holder = (RedPacketViewHolder) view.getTag();


        // The key is the message id as text, and the value is a comma-separated string. A message
        // that has never been opened yields "", which split turns into [""], so status[0] below
        // never goes out of bounds.
        final SharedPreferences sharedPreferences = this.context.getSharedPreferences("doudou", Context.MODE_MULTI_PROCESS);
        String packetStatus = sharedPreferences.getString("" + uiMessage.getMessageId(), "");
        String[] status = packetStatus.split(",");

        // Icons, backgrounds and status text are reset here on every bind, before any status is
        // read. Without this, a recycled row would keep the opened or expired look of whichever
        // message it showed before.
        Glide.with(context).load(R.mipmap.packet_icon).into(holder.sendIcon);
        Glide.with(context).load(R.mipmap.packet_icon).into(holder.receiveIcon);

        holder.sendLayout.setBackground(context.getResources().getDrawable(R.mipmap.packet_send_bg));
        holder.receiveLayout.setBackground(context.getResources().getDrawable(R.mipmap.packet_receive_bg));


        holder.receiveStatus.setText("查看红包");
        holder.sendStatus.setText("查看红包");

        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            /*****************************发送******************************************/
            holder.sendLayout.setVisibility(View.VISIBLE);
            holder.receiveLayout.setVisibility(View.GONE);

            // An empty or missing remark falls back to a fixed greeting; the same rule applies to
            // the incoming bubble below.
            if (TextUtils.isEmpty(message.getRemark())) {
                holder.sendRemark.setText("恭喜发财，大吉大利");
            } else {
                holder.sendRemark.setText(message.getRemark());
            }
        } else {
            holder.sendLayout.setVisibility(View.GONE);
            holder.receiveLayout.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(message.getRemark())) {
                holder.receiveRemark.setText("恭喜发财，大吉大利");
            } else {
                holder.receiveRemark.setText(message.getRemark());
            }

            /*********************************************接收****************************/
        }

        // The first field of the saved value is the packet's status code
        if (!TextUtils.isEmpty(packetStatus)) {
            // The codes come in pairs that share one look. "4" and "-2" show the opened icon with
            // the same text, and "-3" and "2" show the opened icon with different text. "-4" and
            // "5", "-5" and "3", and "-8" alone show the invalid icon. An unlisted code leaves the
            // default unopened look from above.
            if ("4".equals(status[0])) {
                Glide.with(context).load(R.mipmap.packet_icon_opened).into(holder.sendIcon);
                Glide.with(context).load(R.mipmap.packet_icon_opened).into(holder.receiveIcon);

                holder.sendLayout.setBackground(context.getResources().getDrawable(R.mipmap.packet_send_bg_done));
                holder.receiveLayout.setBackground(context.getResources().getDrawable(R.mipmap.packet_receive_bg_done));
                holder.receiveStatus.setText("已领取");
                holder.sendStatus.setText("已领取");

            } else if ("-2".equals(status[0])) {
                Glide.with(context).load(R.mipmap.packet_icon_opened).into(holder.sendIcon);
                Glide.with(context).load(R.mipmap.packet_icon_opened).into(holder.receiveIcon);
                holder.sendLayout.setBackground(context.getResources().getDrawable(R.mipmap.packet_send_bg_done));
                holder.receiveLayout.setBackground(context.getResources().getDrawable(R.mipmap.packet_receive_bg_done));
                holder.receiveStatus.setText("已领取");
                holder.sendStatus.setText("已领取");
            } else if ("-3".equals(status[0])) {

                Glide.with(context).load(R.mipmap.packet_icon_opened).into(holder.sendIcon);
                Glide.with(context).load(R.mipmap.packet_icon_opened).into(holder.receiveIcon);
                holder.sendLayout.setBackground(context.getResources().getDrawable(R.mipmap.packet_send_bg_done));
                holder.receiveLayout.setBackground(context.getResources().getDrawable(R.mipmap.packet_receive_bg_done));
                holder.receiveStatus.setText("手慢了，红包已被抢完");
                holder.sendStatus.setText("手慢了，红包已被抢完");


            } else if ("2".equals(status[0])) {

                Glide.with(context).load(R.mipmap.packet_icon_opened).into(holder.sendIcon);
                Glide.with(context).load(R.mipmap.packet_icon_opened).into(holder.receiveIcon);
                holder.sendLayout.setBackground(context.getResources().getDrawable(R.mipmap.packet_send_bg_done));
                holder.receiveLayout.setBackground(context.getResources().getDrawable(R.mipmap.packet_receive_bg_done));

                holder.receiveStatus.setText("手慢了，红包已被抢完");
                holder.sendStatus.setText("手慢了，红包已被抢完");

            } else if ("-4".equals(status[0])) {

                Glide.with(context).load(R.mipmap.packet_icon_invalid).into(holder.sendIcon);
                Glide.with(context).load(R.mipmap.packet_icon_invalid).into(holder.receiveIcon);
                holder.sendLayout.setBackground(context.getResources().getDrawable(R.mipmap.packet_send_bg_done));
                holder.receiveLayout.setBackground(context.getResources().getDrawable(R.mipmap.packet_receive_bg_done));
                holder.receiveStatus.setText("红包已过期");
                holder.sendStatus.setText("红包已过期");

            } else if ("5".equals(status[0])) {

                Glide.with(context).load(R.mipmap.packet_icon_invalid).into(holder.sendIcon);
                Glide.with(context).load(R.mipmap.packet_icon_invalid).into(holder.receiveIcon);
                holder.sendLayout.setBackground(context.getResources().getDrawable(R.mipmap.packet_send_bg_done));
                holder.receiveLayout.setBackground(context.getResources().getDrawable(R.mipmap.packet_receive_bg_done));

                holder.receiveStatus.setText("红包已过期");
                holder.sendStatus.setText("红包已过期");


            } else if ("-5".equals(status[0])) {

                Glide.with(context).load(R.mipmap.packet_icon_invalid).into(holder.sendIcon);
                Glide.with(context).load(R.mipmap.packet_icon_invalid).into(holder.receiveIcon);
                holder.sendLayout.setBackground(context.getResources().getDrawable(R.mipmap.packet_send_bg_done));
                holder.receiveLayout.setBackground(context.getResources().getDrawable(R.mipmap.packet_receive_bg_done));

                holder.receiveStatus.setText("发送者设置权限，您不可以领");
                holder.sendStatus.setText("发送者设置权限，您不可以领");


            } else if ("3".equals(status[0])) {

                Glide.with(context).load(R.mipmap.packet_icon_invalid).into(holder.sendIcon);
                Glide.with(context).load(R.mipmap.packet_icon_invalid).into(holder.receiveIcon);
                holder.sendLayout.setBackground(context.getResources().getDrawable(R.mipmap.packet_send_bg_done));
                holder.receiveLayout.setBackground(context.getResources().getDrawable(R.mipmap.packet_receive_bg_done));
                holder.receiveStatus.setText("发送者设置权限，您不可以领");
                holder.sendStatus.setText("发送者设置权限，您不可以领");

            } else if ("-8".equals(status[0])) {
                Glide.with(context).load(R.mipmap.packet_icon_invalid).into(holder.sendIcon);
                Glide.with(context).load(R.mipmap.packet_icon_invalid).into(holder.receiveIcon);
                holder.sendLayout.setBackground(context.getResources().getDrawable(R.mipmap.packet_send_bg_done));
                holder.receiveLayout.setBackground(context.getResources().getDrawable(R.mipmap.packet_receive_bg_done));

                holder.receiveStatus.setText("已清理");
                holder.sendStatus.setText("已清理");

            }
        }

        // The listener is re-created on every bind, so it captures this row's message and
        // uiMessage rather than a recycled one's.
        holder.sendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Either lookup may return null if the user is not cached yet; portraitOf and
                // nameOf turn that into "".
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(AccountHelper.getInstance().getCurrentUserId());
                UserInfo sendUserInfo = RongUserInfoManager.getInstance().getUserInfo(message.getSendUserId());
                // Only a private conversation opens the full-screen activity; every other
                // conversation type uses the dialog.
                if (uiMessage.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    OpenRedPacketActivity.start(context, message.getOrderId(), message.getAmount(), message.getSendUserId(), portraitOf(sendUserInfo), nameOf(sendUserInfo), message.getRemark(), message.getAmount(), message.getCount(),
                            "" + uiMessage.getMessageId());
                } else {
                    // The dialog gets the sender's portrait and name alongside the current user's.
                    // It also receives the packet id, the sender id and the count.
                    RedPacketDialog dialog = new RedPacketDialog();
                    dialog.setAmount(message.getAmount());
                    dialog.setAvatarUrl(portraitOf(sendUserInfo));
                    dialog.setUserPortraitUri(portraitOf(userInfo));
                    dialog.setSenderName(nameOf(sendUserInfo));
                    dialog.setUserName(nameOf(userInfo));
                    dialog.setTip(message.getRemark());
                    dialog.setRedPacketId(message.getOrderId());
                    dialog.setSenderId(message.getSendUserId());
                    dialog.setCount(message.getCount());
                    // Clicking in the dialog posts a fresh RedPacketUpdateEvent on the
                    // default EventBus.
                    dialog.setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new RedPacketUpdateEvent());
                        }
                    });
                    // The message id, as text, is the same SharedPreferences key bindView reads
                    // the status from.
                    dialog.setCacheKey("" + uiMessage.getMessageId());
                    // Requires the provider's context to be an AppCompatActivity, or the cast
                    // throws ClassCastException.
                    dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "redpacket_dialog");
                }

            }
        });


        // Incoming packets always open the dialog, whatever the conversation type. The dialog is
        // set up the same way as in the group branch above.
        holder.receiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(AccountHelper.getInstance().getCurrentUserId());
                UserInfo sendUserInfo = RongUserInfoManager.getInstance().getUserInfo(message.getSendUserId());

                RedPacketDialog dialog = new RedPacketDialog();
                dialog.setAmount(message.getAmount());
                dialog.setAvatarUrl(portraitOf(sendUserInfo));
                dialog.setUserPortraitUri(portraitOf(userInfo));
                dialog.setSenderName(nameOf(sendUserInfo));
                dialog.setUserName(nameOf(userInfo));
                dialog.setTip(message.getRemark());
                dialog.setRedPacketId(message.getOrderId());
                dialog.setSenderId(message.getSendUserId());
                dialog.setCacheKey("" + uiMessage.getMessageId());
                dialog.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new RedPacketUpdateEvent());
                    }
                });
                dialog.setCount(message.getCount());

                dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "redpacket_dialog");
            }
        });
    }

    /**
     * The summary is fixed text and ignores the packet's amount and remark.
     */
    @Override
    public Spannable getContentSummary(RedPacketMessage message) {
        return new SpannableString("[红包消息]");
    }

    /**
     * Left empty because taps are handled by the listeners on the two bubble layouts.
     */
    @Override
    public void onItemClick(View view, int i, RedPacketMessage message, UIMessage uiMessage) {

    }

    /**
     * The views come in pairs: one of each for the outgoing bubble and one for the incoming
     * bubble.
     */
    class RedPacketViewHolder {
        RelativeLayout sendLayout;
        RelativeLayout receiveLayout;

        TextView sendRemark;
        TextView receiveRemark;

        ImageView receiveIcon;
        ImageView sendIcon;

        TextView sendStatus;
        TextView receiveStatus;
    }

    /**
     * A user whose info is not cached yet, or who has no portrait, gives "".
     */
    static String portraitOf(UserInfo info) {
        return info == null || info.getPortraitUri() == null ? "" : info.getPortraitUri().toString();
    }

    /**
     * A missing user gives ""; otherwise the name is whatever the cached UserInfo returns.
     */
    static String nameOf(UserInfo info) {
        return info == null ? "" : info.getName();
    }
}
