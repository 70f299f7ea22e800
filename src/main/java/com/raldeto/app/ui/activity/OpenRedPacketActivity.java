/*
 * Shows the result of opening a red packet: the sender's avatar and name, the greeting, the amount
 * received and the list of receivers. All display data arrive as string extras packed by start,
 * and money values are in hundredths that are divided by 100 for display. At creation it also
 * queries PayCenterModel with the current user, order, sent amount and sender. Success fills the
 * receiver list, and an error replaces the amount area with the returned message. The right title
 * text opens RedPacketDetailsActivity.
 */
package com.raldeto.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.fenretix.sdk.wepay.ui.view.CircleImageView;
import com.raldeto.app.model.Resource;
import com.raldeto.app.model.Status;
import com.raldeto.app.model.wallet.RedPacketInfo;
import com.raldeto.app.ui.adapter.RedPacketListAdapter;
import com.raldeto.app.utils.ImageLoader;
import com.raldeto.app.utils.ToastUtils;
import com.raldeto.app.viewmodel.PayCenterModel;
import com.welmebex.service.sdk.R;

import java.util.Locale;

import app.net.AccountHelper;

/**
 * 打开红包
 */
public class OpenRedPacketActivity extends BaseTitleActivity {

    RedPacketListAdapter adapter;
    String senderId;
    String orderId;
    String senderAvatar;
    String name;
    String amount;
    String sendAmount;
    String count;
    String remarks;

    TextView amountView;
    TextView tipView;
    TextView totalView;

    ListView listView;
    CircleImageView avatarView;
    TextView nameView;

    /**
     * Packs each argument under the extra key that onCreate reads back. header is stored as
     * "sendUserHeader" and senderId as "sendUserId".
     */
    public static void start(Context context,
                             String orderId,
                             String amount,
                             String senderId,
                             String header,
                             String name,
                             String remarks,
                             String sendAmount,
                             String count,
                             String msgId){
        Intent intent = new Intent(context, OpenRedPacketActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("amount", amount);
        intent.putExtra("send_amount", sendAmount);
        intent.putExtra("sendUserHeader",header);
        intent.putExtra("orderId", orderId);
        intent.putExtra("sendUserId", senderId);
        intent.putExtra("remarks", remarks);
        intent.putExtra("count", count);
        intent.putExtra("msgid",msgId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_red_packet);
        setStatusBarColor(R.color.red_packet_status_bar);
        getTitleBar().setRightButton(R.drawable.jrmf_rp_top_back, 100);
        getTitleBar().setRightText("红包明细");
        getTitleBar().setRightTextColor(R.color.red_packet_title_text);

        avatarView = findViewById(R.id.iv_avatar);
        nameView = findViewById(R.id.tv_title_name);
        tipView = findViewById(R.id.tv_tip);
        amountView = findViewById(R.id.tv_amount_value);
        totalView = findViewById(R.id.tv_total);
        listView = findViewById(R.id.lv_receivers);

        name = getIntent().getStringExtra("name");
        orderId = getIntent().getStringExtra("orderId");
        amount = getIntent().getStringExtra("amount");
        senderId = getIntent().getStringExtra("sendUserId");
        senderAvatar = getIntent().getStringExtra("sendUserHeader");
        remarks = getIntent().getStringExtra("remarks");
        sendAmount = getIntent().getStringExtra("send_amount");
        count = getIntent().getStringExtra("count");
        // The msgid extra is read, but its value is not kept.
        getIntent().getStringExtra("msgid");

        adapter = new RedPacketListAdapter();
        listView.setAdapter(adapter);

        getTitleBar().setOnTvRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OpenRedPacketActivity.this, RedPacketDetailsActivity.class));
            }
        });

        ImageLoader.loadImage(senderAvatar,avatarView);
        nameView.setText( name );

        // With no remarks, a fixed greeting is shown instead.
        if(TextUtils.isEmpty(remarks)){
            tipView.setText("恭喜发财，大吉大利");
        }else {
            tipView.setText(remarks);
        }

        // The amount is shown only when it is non-blank and not the literal text "null". For
        // example, "1234" becomes 1234 / 100 = 12.34, and Locale.CHINA gives a dot as the decimal
        // separator.
        if(!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(amount.trim()) && !"null".equals(amount)){
            findViewById(R.id.tv_amount_unit).setVisibility(View.VISIBLE);
            amountView.setText(String.format(Locale.CHINA,"%.2f",(Float.parseFloat(amount) / 100)));
        }
        else {
            amountView.setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_amount_unit).setVisibility(View.INVISIBLE);
        }

        if(!TextUtils.isEmpty(count) && !TextUtils.isEmpty(sendAmount)){
            // count is passed as text and sendAmount as a Float in whole units into the
            // red_packet_total format; for example, "500" becomes 5.0. If either value is empty,
            // the total line keeps its layout text.
            totalView.setText(getString(R.string.red_packet_total, count, (Float.parseFloat(sendAmount) / 100)));
        }

        PayCenterModel model = ViewModelProviders.of(this).get(PayCenterModel.class);
        // The query uses the order and sender ids from the extras. Its result comes back through
        // LiveData bound to this activity's lifecycle.
        model.getRedPacketQuery(AccountHelper.getInstance().getCurrentUserId(), orderId, sendAmount,senderId).observe(this, new Observer<Resource<RedPacketInfo>>() {
            @Override
            public void onChanged(Resource<RedPacketInfo> resource) {

                if(resource.status == Status.SUCCESS){
                    // On success only the receiver list changes; the amount and greeting already
                    // drawn stay as they are.
                    adapter.updateData(resource.data.getRecInfo());
                }else if(resource.status == Status.ERROR){
                    // An error with an empty message changes nothing. Otherwise the amount, unit
                    // and total are hidden, and the message replaces the greeting and is also
                    // shown as a toast.
                    if(!TextUtils.isEmpty(resource.message)){
                        amountView.setVisibility(View.INVISIBLE);
                        findViewById(R.id.tv_amount_unit).setVisibility(View.INVISIBLE);
                        totalView.setVisibility(View.INVISIBLE);
                        tipView.setText(resource.message);
                        ToastUtils.showToast(resource.message);
                    }
                }
            }
        });
    }
}
