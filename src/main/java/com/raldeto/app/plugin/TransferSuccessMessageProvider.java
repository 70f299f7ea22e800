/*
 * Renders TransferSuccessMessage items in the chat list as a transfer card marked as received.
 * newView inflates the transfer layout, applies fixed backgrounds and icons, and keeps a view
 * holder in the view's tag. bindView uses that holder to show the half of the card that matches
 * the message direction and to fill in the amount from the content. getContentSummary returns
 * fixed text for summaries.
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
 * Shows the portrait and read state, and aligns the item to its sender's side instead of the
 * center.
 */
@ProviderTag(messageContent = TransferSuccessMessage.class, showReadState = true, centerInHorizontal = false,
        showPortrait = true)
public class TransferSuccessMessageProvider extends IContainerItemProvider.MessageProvider<TransferSuccessMessage> {
    @Override
    public void bindView(View view, int i, TransferSuccessMessage transferSuccessMessage, UIMessage uiMessage) {
        // Works only for views made by newView, which stores a TransferSuccessViewHolder as the
        // tag.
        TransferSuccessViewHolder holder = (TransferSuccessViewHolder) view.getTag();
        // Sent messages show the send half and received messages show the receive half; both
        // halves still get their text set below.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            //发送的消息
            holder.sendLayout.setVisibility(View.VISIBLE);
            holder.receiveLayout.setVisibility(View.GONE);
        } else {
            //接收到的消息
            holder.sendLayout.setVisibility(View.GONE);
            holder.receiveLayout.setVisibility(View.VISIBLE);
        }
        // The status text is fixed for every success message.
        holder.sendStatusText.setText("已收款");
        holder.receiveStatusText.setText("已收款");
        // Unlike the refuse provider, this parses the whole content as cents: "500" becomes 5.0
        // and shows ￥5.00. If the content is empty or non-numeric, the amount views keep the text
        // they already had, which on a reused view is an earlier message's amount.
        if (!TextUtils.isEmpty(transferSuccessMessage.getContent())) {
            try {
                float amount = Float.parseFloat(transferSuccessMessage.getContent()) / 100;
                // Locale.CHINA keeps '.' as the decimal separator on any device locale.
                holder.sendAmountText.setText(String.format(Locale.CHINA, "￥%.2f", amount));
                holder.receiveAmountText.setText(String.format(Locale.CHINA, "￥%.2f", amount));
            } catch (NumberFormatException e) {
                e.printStackTrace();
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
    public Spannable getContentSummary(TransferSuccessMessage transferSuccessMessage) {
        // Matches the refuse provider's summary, so the two message types read the same in
        // summaries.
        return new SpannableString("[转账消息]");
    }

    @Override
    public void onItemClick(View view, int i, TransferSuccessMessage transferSuccessMessage, UIMessage uiMessage) {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflated with attachToRoot false, so the list attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_transfer_message_layout, viewGroup, false);
        TransferSuccessViewHolder holder = new TransferSuccessViewHolder();
        holder.sendLayout = view.findViewById(R.id.rc_transfer_message_send_layout);
        holder.receiveLayout = view.findViewById(R.id.rc_transfer_message_receive_layout);
        // These backgrounds depend on no message data, so they are set once per created view.
        holder.sendLayout.setBackground(context.getResources().getDrawable(R.mipmap.transfer_send_image));
        holder.receiveLayout.setBackground(context.getResources().getDrawable(R.mipmap.transfer_receive_image));
        holder.receiveAmountText = view.findViewById(R.id.rc_transfer_message_receive_amount);
        holder.sendAmountText = view.findViewById(R.id.rc_transfer_message_send_amount);
        holder.sendIcon = view.findViewById(R.id.rc_transfer_message_send_icon);
        holder.receiveIcon = view.findViewById(R.id.rc_transfer_message_receive_icon);
        holder.sendStatusText = view.findViewById(R.id.rc_transfer_message_send_status_text);
        holder.receiveStatusText = view.findViewById(R.id.rc_transfer_message_receive_status_text);
        // The icon is loaded once per created view, and bindView never changes it.
        Glide.with(context).load(R.mipmap.shouzhangqian).into(holder.sendIcon);
        Glide.with(context).load(R.mipmap.shouzhangqian).into(holder.receiveIcon);

        // bindView casts this tag back, so it must be set before returning.
        view.setTag(holder);
        return view;
    }

    /**
     * Holds the card's child views so bindView does not repeat findViewById on recycled views.
     */
    class TransferSuccessViewHolder {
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
