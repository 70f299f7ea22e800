/*
 * Shows a small image thumbnail as a popup near the bottom-right of the window. Tapping it opens
 * ImagePreviewActivity for the same image and closes the popup. Call setImageUrl before
 * showAtOffset so the thumbnail and the URL passed on match.
 */
package com.raldeto.app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.raldeto.app.R;
import com.raldeto.app.ui.activity.ImagePreviewActivity;

public class ImagePreviewPopup extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private View contentView;
    private ImageView imageView;
    private String imageUrl;

    @SuppressLint("InflateParams")
    public ImagePreviewPopup(Activity activity) {
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_image_preview, null);
        contentView.setOnClickListener(this);
        imageView = contentView.findViewById(R.id.iv_preview);

        setContentView(contentView);
        // A fixed 100 by 143 dp box; with density 1.5, dpToPx gives 150 by 215 pixels.
        setWidth(dpToPx(100));
        setHeight(dpToPx(143));
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.PopupAnimation);
    }

    private int dpToPx(int dp) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 143 dp at density 1.5 is
        // 214.5, plus 0.5 is 215.0, giving 215.
        return (int) (dp * scale + 0.5f);
    }

    public void setImageUrl(String url) {
        imageUrl = url;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageURI(Uri.parse(url));
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra("url", imageUrl);
        intent.putExtra("image_preview_type", 4642);
        activity.startActivityForResult(intent, 35073);
        dismiss();
    }

    public void showAtOffset(int offset) {
        // With BOTTOM|RIGHT gravity the offsets are measured inward from the bottom-right corner:
        // 8 dp from the right edge, and offset plus 4 dp from the bottom.
        showAtLocation(contentView, Gravity.BOTTOM | Gravity.RIGHT, dpToPx(8), offset + dpToPx(4));
    }

}
