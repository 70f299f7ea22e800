/*
 * Shows a non-cancellable red packet dialog and asks for the packet's state through the
 * activity-scoped PayCenterModel. The tip, grab button and open button are then adjusted from the
 * reply. The chainable setters must be called before showing, since onCreateView reads those
 * fields once. Pressing grab starts a request whose result RedPacketGrabObserver handles through
 * this dialog's package-private fields. The open button and a successful grab both launch
 * OpenRedPacketActivity and close the dialog. Outcomes are stored with SPUtils under cacheKey.
 */
package com.raldeto.app.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.raldeto.app.model.Resource;
import com.raldeto.app.model.Status;
import com.raldeto.app.model.wallet.RedPacketInfo;
import com.raldeto.app.ui.activity.OpenRedPacketActivity;
import com.raldeto.app.utils.ImageLoader;
import com.raldeto.app.viewmodel.PayCenterModel;
import com.welmebex.service.sdk.R;

import io.rong.callkit.util.SPUtils;

import app.net.AccountHelper;

public class RedPacketDialog extends DialogFragment {

    /**
     * Package-private so RedPacketGrabObserver can update them after a grab.
     */
    TextView tipView;
    TextView openButton;
    View.OnClickListener clickListener;
    private TextView titleView;
    private ImageView closeButton, avatarView;
    private ImageView grabButton;
    private String userPortraitUri;
    private String userName;
    /**
     * Package-private for the same reason: the observer passes them to OpenRedPacketActivity and
     * stores its result under cacheKey.
     */
    String redPacketId;
    String tip;
    String senderId;
    String senderName;
    String avatarUrl;
    String count;
    String cacheKey;
    private String amount;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_red_packet, container, false);
        tipView = view.findViewById(R.id.tv_tip);
        openButton = view.findViewById(R.id.tv_open);
        titleView = view.findViewById(R.id.tv_title_name);
        closeButton = view.findViewById(R.id.iv_close);
        avatarView = view.findViewById(R.id.iv_avatar);
        grabButton = view.findViewById(R.id.iv_grab);
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.loadImage(avatarUrl, avatarView);
        }
        // Without a sender name the title keeps its layout text.
        if (!TextUtils.isEmpty(senderName)) {
            titleView.setText(senderName + "的红包");
        }
        // An empty or null tip falls back to a fixed greeting.
        if (!TextUtils.isEmpty(tip)) {
            tipView.setText(tip);
        } else {
            tipView.setText("恭喜发财，大吉大利");
        }

        // Scoped to the activity, so the same PayCenterModel instance is shared with the activity
        // and its other fragments.
        PayCenterModel viewModel = ViewModelProviders.of(getActivity()).get(PayCenterModel.class);

        // Back and outside touches do not close the dialog; only the close button, the open button
        // or a successful grab do.
        setCancelable(false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // Observed with this fragment as owner, so updates stop when it is destroyed; statuses
        // other than SUCCESS and ERROR are ignored.
        viewModel.getRedPacketQuery(AccountHelper.getInstance().getCurrentUserId(), redPacketId, amount, senderId).observe(this, new Observer<Resource<RedPacketInfo>>() {

            @Override
            public void onChanged(Resource<RedPacketInfo> redPacketInfoResource) {
                if (redPacketInfoResource.status == Status.SUCCESS) {
                    RedPacketInfo redPacketInfo = redPacketInfoResource.data;
                    // Any status other than "1" is cached as status, remarks and an empty third
                    // field, for example "2,r, " for status 2 with remarks r, and the open button
                    // is revealed. Status "1" leaves grab as the only action.
                    if (!"1".equals(redPacketInfo.getStatus())) {
                        SPUtils.put(getContext(), cacheKey, redPacketInfo.getStatus() + "," + redPacketInfo.getRemarks() + ", ");
                        openButton.setVisibility(View.VISIBLE);
                    }
                    // Statuses 2 to 5 each hide the grab button and replace the tip with a fixed
                    // message; other values keep the grab button visible.
                    if ("2".equals(redPacketInfo.getStatus())) {
                        grabButton.setVisibility(View.INVISIBLE);
                        tipView.setText("手慢了，红包已被抢完");
                    } else if ("3".equals(redPacketInfo.getStatus())) {
                        grabButton.setVisibility(View.INVISIBLE);
                        tipView.setText("发送者设置权限\n您不可以领");
                    } else if ("4".equals(redPacketInfo.getStatus())) {
                        grabButton.setVisibility(View.INVISIBLE);
                        tipView.setText("红包已领取");
                    } else if ("5".equals(redPacketInfo.getStatus())) {
                        grabButton.setVisibility(View.INVISIBLE);
                        tipView.setText("红包已过期");
                    }
                } else if (redPacketInfoResource.status == Status.ERROR) {
                    // Error code -8, or any other error with a message, hides both buttons and
                    // leaves only close. An error without a message changes nothing.
                    if (redPacketInfoResource.code == -8) {
                        grabButton.setVisibility(View.INVISIBLE);
                        tipView.setText("红包已清理");
                        openButton.setVisibility(View.INVISIBLE);
                    } else if (!TextUtils.isEmpty(redPacketInfoResource.message)) {
                        grabButton.setVisibility(View.INVISIBLE);
                        tipView.setText(redPacketInfoResource.message);
                        openButton.setVisibility(View.INVISIBLE);
                    }
                }

            }
        });

        // The outside listener, if any, sees the close view before the dialog goes away.
        closeButton.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
            RedPacketDialog.this.dismiss();
        });
        grabButton.setOnClickListener(v -> {
            // Hidden at once so the grab cannot be sent twice; it stays hidden whatever the
            // result.
            grabButton.setVisibility(View.INVISIBLE);
            viewModel.getRedPacketGrab(redPacketId, AccountHelper.getInstance().getCurrentUserId(), userPortraitUri, userName, amount, senderId).observe(this, new RedPacketGrabObserver(this));
        });
        openButton.setOnClickListener(v -> {
            // Passes an empty string where the grab observer passes the grabbed amount, and the
            // dialog's own amount where it passes the send amount.
            OpenRedPacketActivity.start(getContext(), redPacketId, "", senderId, avatarUrl, senderName, tip, amount, count, cacheKey);
            RedPacketDialog.this.dismiss();
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (window != null) {
            // Sized from dimension resources in onStart, once the dialog window exists.
            window.setLayout(getResources().getDimensionPixelSize(R.dimen.red_packet_dialog_width),
                    getResources().getDimensionPixelSize(R.dimen.red_packet_dialog_height));
        }
    }

    public RedPacketDialog setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public RedPacketDialog setUserPortraitUri(String userPortraitUri) {
        this.userPortraitUri = userPortraitUri;
        return this;
    }

    public RedPacketDialog setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public RedPacketDialog setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
        return this;
    }

    public RedPacketDialog setTip(String tip) {
        this.tip = tip;
        return this;
    }

    public RedPacketDialog setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public RedPacketDialog setSenderId(String senderId) {
        this.senderId = senderId;
        return this;
    }

    public RedPacketDialog setSenderName(String senderName) {
        this.senderName = senderName;
        return this;
    }

    public RedPacketDialog setCount(String count) {
        this.count = count;
        return this;
    }

    public RedPacketDialog setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public RedPacketDialog setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

}
