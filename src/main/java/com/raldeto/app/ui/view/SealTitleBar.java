/*
 * Custom title bar inflated from seal_title_bar into this RelativeLayout, with four child views
 * looked up once in the constructor. Callers set text, colors and icons through the setters. The
 * right-side buttons become visible only when a setter or listener call shows them, and setType
 * resets visibility.
 */
package com.raldeto.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeto.app.R;

/**
 * Title bar: a back button on the left, the title in the middle, and on the right an image
 * button and a text button, both hidden until set. Icon calls take a drawable and an opacity in
 * percent.
 */
public class SealTitleBar extends RelativeLayout {

    public enum Type {
        NORMAL
    }

    private final ImageView btnLeft;
    private final TextView titleView;
    private final ImageView btnRight;
    private final TextView tvRight;

    public SealTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.seal_title_bar, this);
        // The background is set in code after the superclass reads its attributes, so it replaces
        // any background given in the layout.
        setBackgroundResource(R.color.public_color);
        btnLeft = findViewById(R.id.btn_left);
        titleView = findViewById(R.id.tv_title);
        btnRight = findViewById(R.id.btn_right);
        tvRight = findViewById(R.id.tv_right);
    }

    /**
     * NORMAL shows the back button and hides both right buttons.
     */
    public void setType(Type type) {
        btnLeft.setVisibility(VISIBLE);
        btnRight.setVisibility(GONE);
        tvRight.setVisibility(GONE);
    }

    public void setOnBtnLeftClickListener(OnClickListener listener) {
        btnLeft.setOnClickListener(listener);
    }

    public String getTitle() {
        // Returns whatever text is showing, including text set from a string resource.
        return titleView.getText().toString();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int stringRes) {
        titleView.setText(stringRes);
    }

    public void setTitleColor(int colorRes) {
        // Takes a color resource id, not a color value, and resolves it through the resources.
        titleView.setTextColor(getResources().getColor(colorRes));
    }

    public void setBackIcon(int drawableRes, int alphaPercent) {
        setIcon(btnLeft, drawableRes, alphaPercent);
    }

    public void setRightButton(int drawableRes, int alphaPercent) {
        setIcon(btnRight, drawableRes, alphaPercent);
    }

    private void setIcon(ImageView view, int drawableRes, int alphaPercent) {
        view.setImageResource(drawableRes);
        // Multiplying before dividing keeps integer precision: 50 percent gives 255 * 50 / 100 =
        // 127, while dividing first would give 0.
        view.setImageAlpha(255 * alphaPercent / 100);
        view.setVisibility(VISIBLE);
    }

    public ImageView getBtnRight() {
        return btnRight;
    }

    public void setOnBtnRightClickListener(OnClickListener listener) {
        // Setting a listener also shows the image button, so no separate visibility call is
        // needed.
        btnRight.setVisibility(VISIBLE);
        btnRight.setOnClickListener(listener);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(VISIBLE);
    }

    public void setRightTextColor(int colorRes) {
        tvRight.setTextColor(getResources().getColor(colorRes));
    }

    public void setOnTvRightClickListener(View.OnClickListener listener) {
        // Unlike the image button, this does not make the text visible; setRightText must be
        // called for it to show.
        tvRight.setOnClickListener(listener);
    }
}
