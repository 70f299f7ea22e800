/*
 * Renders TransferRefuseMessage items in the chat list as a transfer card marked as refunded.
 * newView inflates the transfer layout, sets fixed backgrounds and icons, and stores a view holder
 * in the view's tag. bindView reuses that holder for each message, shows the sent or the received
 * half depending on direction, and fills in an amount parsed from the message content.
 * getContentSummary returns fixed text for summaries.
 */
package com.raldeto.app.plugin;

import android.content.Context;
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

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.util.Locale;

/**
 * Shows the portrait and read state, and keeps the item on its sender's side instead of centering
 * it.
 */
@ProviderTag(messageContent = TransferRefuseMessage.class, showReadState = true, centerInHorizontal = false, showPortrait = true)
public class TransferRefuseMessageProvider extends IContainerItemProvider.MessageProvider<TransferRefuseMessage> {
    @Override
    public void bindView(View view, int i, TransferRefuseMessage transferRefuseMessage, UIMessage uiMessage) {
        // The cast relies on newView having stored a TransferRefuseViewHolder as the tag.
        TransferRefuseViewHolder holder = (TransferRefuseViewHolder) view.getTag();
        // Only one half of the card is visible at a time, chosen by whether the current user sent
        // the message, but both halves are still filled below.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            //发送的消息
            holder.sendLayout.setVisibility(View.VISIBLE);
            holder.receiveLayout.setVisibility(View.GONE);
        } else {
            //接收到的消息
            holder.sendLayout.setVisibility(View.GONE);
            holder.receiveLayout.setVisibility(View.VISIBLE);
        }
        // The status text is the same for every refund message, whatever its content.
        holder.sendStatusText.setText("已退还");
        holder.receiveStatusText.setText("已退还");


        // The content is split on ':' and the second piece is read as cents divided by 100:
        // "a:1250" gives 12.5 and shows ￥12.50. If the content is empty, has no ':' or has a
        // non-numeric piece, the amount views keep whatever text they already had, which on a
        // reused view is an earlier message's amount.
        if (!TextUtils.isEmpty(transferRefuseMessage.getContent())) {
            String[] parts = transferRefuseMessage.getContent().split(":");
            if (parts.length > 1) {
                try {
                    float amount = Float.parseFloat(parts[1]) / 100;
                    // Locale.CHINA fixes '.' as the decimal separator whatever the device locale,
                    // and %.2f rounds to two places.
                    holder.sendAmountText.setText(String.format(Locale.CHINA, "￥%.2f", amount));
                    holder.receiveAmountText.setText(String.format(Locale.CHINA, "￥%.2f", amount));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        holder.sendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        holder.receiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    @Override
    public Spannable getContentSummary(TransferRefuseMessage transferRefuseMessage) {
        // The success provider returns this same fixed summary, so summaries do not distinguish a
        // refund from a success.
        return new SpannableString("[转账消息]");
    }

    @Override
    public void onItemClick(View view, int i, TransferRefuseMessage transferRefuseMessage, UIMessage uiMessage) {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflated with attachToRoot false, so the list adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_transfer_message_layout, viewGroup, false);
        TransferRefuseViewHolder holder = new TransferRefuseViewHolder();
        holder.sendLayout = view.findViewById(R.id.rc_transfer_message_send_layout);
        holder.receiveLayout = view.findViewById(R.id.rc_transfer_message_receive_layout);
        // The backgrounds and icons never depend on the message, so they are set once per created
        // view here, not in bindView.
        holder.sendLayout.setBackground(context.getResources().getDrawable(R.mipmap.transfer_send_image));
        holder.receiveLayout.setBackground(context.getResources().getDrawable(R.mipmap.transfer_receive_image));
        holder.receiveAmountText = view.findViewById(R.id.rc_transfer_message_receive_amount);
        holder.sendAmountText = view.findViewById(R.id.rc_transfer_message_send_amount);
        holder.sendIcon = view.findViewById(R.id.rc_transfer_message_send_icon);
        holder.receiveIcon = view.findViewById(R.id.rc_transfer_message_receive_icon);
        Glide.with(context).load(R.mipmap.chuzhangqian).into(holder.sendIcon);
        Glide.with(context).load(R.mipmap.chuzhangqian).into(holder.receiveIcon);
        holder.sendStatusText = view.findViewById(R.id.rc_transfer_message_send_status_text);
        holder.receiveStatusText = view.findViewById(R.id.rc_transfer_message_receive_status_text);
        // bindView reads this tag back, so it must be set before the view is returned.
        view.setTag(holder);
        return view;
    }

    /**
     * Caches the card's child views so bindView does not repeat findViewById lookups on reused
     * views.
     */
    class TransferRefuseViewHolder {
        RelativeLayout sendLayout;//发送
        RelativeLayout receiveLayout;//接收
        TextView sendStatusText;//发送状态
        TextView receiveStatusText;//接收状态
        TextView sendAmountText;//发送金额
        TextView receiveAmountText;//接收金额
        ImageView sendIcon;//发
        ImageView receiveIcon;//收
    }
}
