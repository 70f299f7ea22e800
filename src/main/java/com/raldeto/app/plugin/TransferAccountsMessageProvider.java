/*
 * Renders money-transfer chat messages, showing the outgoing or incoming bubble by message
 * direction. newView inflates the layout, stores the widgets in a TransferViewHolder tag and keeps
 * the Context for bindView. bindView shows the amount converted from cents, then styles the row
 * from an integer status stored in SharedPreferences under the message id. Tapping either bubble
 * opens TransferStatusActivity with both users' names, the raw amount, the order id and that
 * message-id key. Name lookups go through RedPacketMessageProvider.nameOf, so users that aren't
 * cached show as "".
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

import com.bumptech.glide.Glide;
import com.raldeto.app.R;
import com.raldeto.app.ui.activity.TransferStatusActivity;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.Locale;

import app.net.AccountHelper;

/**
 * 转账消息的展示
 */
@ProviderTag(messageContent = TransferAccountsMessage.class, centerInHorizontal = false, showPortrait = true, showReadState = true)
public class TransferAccountsMessageProvider extends IContainerItemProvider.MessageProvider<TransferAccountsMessage> {

    /**
     * Set in newView and used throughout bindView and the click listeners; bindView fails if
     * newView has never run on this provider.
     */
    private Context context;

    /**
     * Caches every widget bindView writes, so bindView can find them on recycled rows without
     * searching the layout again.
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        this.context = context;
        View convertView = LayoutInflater.from(context).inflate(R.layout.rc_transfer_accounts_message_layout, group, false);

        TransferViewHolder transferViewHolder = new TransferViewHolder();
        transferViewHolder.sendLayout = convertView.findViewById(R.id.rl_transfer_send);
        transferViewHolder.receiveLayout = convertView.findViewById(R.id.rl_transfer_receive);

        transferViewHolder.sendRemark = convertView.findViewById(R.id.tv_send_remark);
        transferViewHolder.receiveRemark = convertView.findViewById(R.id.tv_receive_remark);
        transferViewHolder.receiveIcon = convertView.findViewById(R.id.iv_receive_icon);
        transferViewHolder.sendIcon = convertView.findViewById(R.id.iv_send_icon);
        transferViewHolder.sendStatus = convertView.findViewById(R.id.tv_send_status);
        transferViewHolder.receiveStatus = convertView.findViewById(R.id.tv_receive_status);
        convertView.setTag(transferViewHolder);

        return convertView;
    }

    /**
     * The sender is resolved from uiMessage.getSenderUserId(), while the other party in the status
     * text and clicks comes from getTargetId().
     */
    @Override
    public void bindView(View view, int i, TransferAccountsMessage transferMessage, final UIMessage uiMessage) {
        final TransferViewHolder holder = (TransferViewHolder) view.getTag();
        RongUserInfoManager.getInstance().getUserInfo(AccountHelper.getInstance().getCurrentUserId());
        final UserInfo sendUserInfo = RongUserInfoManager.getInstance().getUserInfo(uiMessage.getSenderUserId());

        // The default backgrounds and icons are restored on each bind. Without this, a recycled
        // row would keep the "done" look of its previous message when this message has no saved
        // status.
        holder.sendLayout.setBackground(context.getResources().getDrawable(R.mipmap.transfer_send_bg));
        holder.receiveLayout.setBackground(context.getResources().getDrawable(R.mipmap.transfer_receive_bg));

        Glide.with(context).load(R.mipmap.transfer_icon).into(holder.receiveIcon);
        Glide.with(context).load(R.mipmap.transfer_icon).into(holder.sendIcon);

        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            // May be null if the user isn't cached; nameOf then yields "", and the status reads
            // just "转账给".
            UserInfo receiveUser = RongUserInfoManager.getInstance().getUserInfo(uiMessage.getTargetId());


            holder.sendLayout.setVisibility(View.VISIBLE);
            holder.receiveLayout.setVisibility(View.GONE);
            // Content holds the amount in cents; "1250" becomes 12.50 and displays as ￥12.50.
            // Empty or unparseable content leaves the remark empty, not a recycled row's amount.
            holder.sendRemark.setText("");
            if (!TextUtils.isEmpty(transferMessage.getContent())) {
                try {
                    float yuan = Float.parseFloat(transferMessage.getContent());
                    yuan = yuan / 100f;
                    // Locale.CHINA fixes the decimal separator to a dot, whatever the device
                    // locale is.
                    holder.sendRemark.setText(String.format(Locale.CHINA, "￥%.2f", yuan));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // The incoming status is set too, although that bubble is hidden, so both labels
            // always match this message.
            holder.sendStatus.setText("转账给" + RedPacketMessageProvider.nameOf(receiveUser));

            holder.receiveStatus.setText("转账给" + RedPacketMessageProvider.nameOf(receiveUser));

        } else {
            holder.sendLayout.setVisibility(View.GONE);
            holder.receiveLayout.setVisibility(View.VISIBLE);

            // The incoming label is a fixed phrase with no name. Its remark is reset and filled
            // from the cents amount, the same way as the outgoing branch.
            holder.sendStatus.setText("转账给你");

            holder.receiveStatus.setText("转账给你");

            holder.receiveRemark.setText("");
            if (!TextUtils.isEmpty(transferMessage.getContent())) {
                try {
                    float yuan = Float.parseFloat(transferMessage.getContent());
                    yuan = yuan / 100f;
                    holder.receiveRemark.setText(String.format(Locale.CHINA, "￥%.2f", yuan));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reads the same preferences file and message-id key scheme as the red-packet provider,
        // but as an int rather than a string.
        SharedPreferences sharedPreferences = context.getSharedPreferences("doudou", Context.MODE_MULTI_PROCESS);

        // Saved status code of this transfer decides how it looks
        int status = sharedPreferences.getInt("" + uiMessage.getMessageId(), 0);
        // With the default 0, or any code other than 1, 2 and -2, the row keeps the default look
        // from above. Codes 2 and -2 share the returned icon and differ only in text.
        if (status == 1) {
            holder.sendLayout.setBackground(context.getResources().getDrawable(R.mipmap.transfer_send_bg_done));
            holder.receiveLayout.setBackground(context.getResources().getDrawable(R.mipmap.transfer_receive_bg_done));
            Glide.with(context).load(R.mipmap.transfer_icon_received).into(holder.sendIcon);
            Glide.with(context).load(R.mipmap.transfer_icon_received).into(holder.receiveIcon);


            holder.sendStatus.setText("已收款");
            holder.receiveStatus.setText("已收款");
        } else if (status == 2) {
            holder.sendLayout.setBackground(context.getResources().getDrawable(R.mipmap.transfer_send_bg_done));
            holder.receiveLayout.setBackground(context.getResources().getDrawable(R.mipmap.transfer_receive_bg_done));
            Glide.with(context).load(R.mipmap.transfer_icon_returned).into(holder.sendIcon);
            Glide.with(context).load(R.mipmap.transfer_icon_returned).into(holder.receiveIcon);

            holder.sendStatus.setText("已退还");
            holder.receiveStatus.setText("已退还");
        } else if (status == -2) {
            holder.sendLayout.setBackground(context.getResources().getDrawable(R.mipmap.transfer_send_bg_done));
            holder.receiveLayout.setBackground(context.getResources().getDrawable(R.mipmap.transfer_receive_bg_done));
            Glide.with(context).load(R.mipmap.transfer_icon_returned).into(holder.sendIcon);
            Glide.with(context).load(R.mipmap.transfer_icon_returned).into(holder.receiveIcon);

            holder.sendStatus.setText("已过期");
            holder.receiveStatus.setText("已过期");
        }


        // Looked up once per bind and captured by both listeners, so a tap uses the name that was
        // cached when the row was bound.
        final UserInfo user = RongUserInfoManager.getInstance().getUserInfo(uiMessage.getTargetId());

        holder.sendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A transfer with no amount does nothing on tap.
                if (TextUtils.isEmpty(transferMessage.getContent())) {
                    return;
                }

                // Arguments, in order: target user's name, sender's name, amount as the raw cents
                // string, order id, and the message id as text.
                TransferStatusActivity.Launcher.startSimple(context, RedPacketMessageProvider.nameOf(user), RedPacketMessageProvider.nameOf(sendUserInfo), transferMessage.getContent(), transferMessage.getOrderId(), "" + uiMessage.getMessageId());
            }
        });

        // Behaves the same as the outgoing bubble's listener, so a transfer opens the same screen
        // in both directions.
        holder.receiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (TextUtils.isEmpty(transferMessage.getContent())) {
                    return;
                }

                TransferStatusActivity.Launcher.startSimple(context, RedPacketMessageProvider.nameOf(user), RedPacketMessageProvider.nameOf(sendUserInfo), transferMessage.getContent(), transferMessage.getOrderId(), "" + uiMessage.getMessageId());
            }
        });


    }

    /**
     * The summary is a fixed label and never shows the amount.
     */
    @Override
    public Spannable getContentSummary(TransferAccountsMessage transferAccountsMessage) {

        return new SpannableString("[转账消息]");
    }

    /**
     * Left empty because taps are handled by the two bubble layouts' listeners.
     */
    @Override
    public void onItemClick(View view, int i, TransferAccountsMessage transferMessage, UIMessage uiMessage) {

    }

    /**
     * Same widget pairs as the red-packet holder, one set for each bubble direction.
     */
    class TransferViewHolder {
        RelativeLayout sendLayout;
        RelativeLayout receiveLayout;

        TextView sendRemark;
        TextView receiveRemark;

        ImageView receiveIcon;
        ImageView sendIcon;

        TextView sendStatus;
        TextView receiveStatus;
    }
}
