/*
 * Handles the result of a red packet grab for the RedPacketDialog given to it. The outcome is
 * stored under that dialog's cacheKey, and the dialog is then updated or closed.
 */
package com.raldeto.app.ui.dialog;

import android.view.View;

import androidx.lifecycle.Observer;

import com.raldeto.app.model.Resource;
import com.raldeto.app.model.Status;
import com.raldeto.app.model.wallet.RedPacketGrab;
import com.raldeto.app.ui.activity.OpenRedPacketActivity;

import io.rong.callkit.util.SPUtils;

class RedPacketGrabObserver implements Observer<Resource<RedPacketGrab>> {

    final RedPacketDialog fragment;

    RedPacketGrabObserver(RedPacketDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Resource<RedPacketGrab> resource) {
        if (resource.status == Status.SUCCESS) {
            // Stored as status 4, tip and grabbed amount; tip "hi" and amount "0.50" give
            // "4,hi,0.50".
            SPUtils.put(fragment.getContext(), fragment.cacheKey, "4," + fragment.tip + "," + resource.data.getAmount());
            OpenRedPacketActivity.start(fragment.getContext(),
                    fragment.redPacketId, resource.data.getAmount(), fragment.senderId, fragment.avatarUrl, fragment.senderName, fragment.tip, resource.data.getSendAmount(), fragment.count, fragment.cacheKey);
            fragment.dismiss();
        } else if (resource.status == Status.ERROR) {
            // Errors store the code and message with an empty third field. The message replaces
            // the tip and the open button is shown, while the grab button stays hidden from the
            // click.
            SPUtils.put(fragment.getContext(), fragment.cacheKey, resource.code + "," + resource.message + ", ");
            fragment.tipView.setText(resource.message);
            fragment.openButton.setVisibility(View.VISIBLE);
        }
    }
}
