/*
 * Builds a four-entry drop-down menu as a PopupWindow sized to its content. Each entry calls the
 * matching MoreMenuCallback method and then closes the popup. The callback is captured once in the
 * constructor. toggle opens the menu below an anchor view, or closes it if it is already showing.
 */
package com.raldeto.app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.net.DisplayUtils;
import com.raldeto.app.R;

public class MoreMenuPopup extends PopupWindow {

    private View contentView;

    @SuppressLint("InflateParams")
    public MoreMenuPopup(Activity activity, MoreMenuCallback callback) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_more_menu, null);

        setContentView(contentView);
        // WRAP_CONTENT lets the popup take the measured size of the inflated layout.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup receives key events, including back, while shown.
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        // A non-null background is what lets outside touches and back dismiss a PopupWindow on
        // older platform versions. A transparent colour keeps it invisible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.PopupAnimation);

        // A null callback is tolerated: the entry still closes the menu without reporting
        // anything.
        contentView.findViewById(R.id.menu_second).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSecond();
                }
                dismiss();
            }
        });

        contentView.findViewById(R.id.menu_first).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onFirst();
                }
                dismiss();
            }
        });

        contentView.findViewById(R.id.menu_third).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onThird();
                }
                dismiss();
            }
        });

        contentView.findViewById(R.id.menu_fourth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onFourth();
                }
                dismiss();
            }
        });
    }

    public void toggle(View view) {
        if (!isShowing()) {
            // Shown below the anchor, shifted right by dp2px of 20 with no vertical offset;
            // calling toggle again on the showing popup dismisses it instead.
            showAsDropDown(view, DisplayUtils.dp2px(view.getContext(), 20), 0);
        } else {
            dismiss();
        }
    }

    /**
     * Entries map by id: menu_first to onFirst, and so on through menu_fourth to onFourth.
     */
    public interface MoreMenuCallback {
        void onFirst();
        void onSecond();
        void onThird();
        void onFourth();
    }
}
