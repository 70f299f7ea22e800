/*
 * Base Activity whose screens sit under a shared SealTitleBar. onCreate installs a frame layout,
 * finds the title bar and a ViewFlipper, and wires the left button to finish. The overridden
 * setContentView methods then place each subclass's layout inside the flipper instead of replacing
 * the frame. Subclasses must call setContentView only after super.onCreate, since the flipper is
 * found there.
 */
package com.raldeto.app.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;

import com.raldeto.app.ui.view.SealTitleBar;

import app.net.BaseActivity;

import io.rong.imkit.R;

public abstract class BaseTitleActivity extends BaseActivity {

    private SealTitleBar titleBar;
    private ViewFlipper contentFlipper;
    private int titleBackground;

    public void setTitleType(SealTitleBar.Type type) {
        titleBar.setType(type);
    }
    public SealTitleBar getTitleBar() {
        return titleBar;
    }

    public void setStatusBarColor(int colorRes) {
        getWindow().setStatusBarColor(getResources().getColor(colorRes));
    }

    public int getTitleBackground() {
        return titleBackground;
    }

    public void setTitleBackground(int colorRes) {
        titleBackground = colorRes;
        titleBar.setBackgroundColor(getResources().getColor(colorRes));
    }

    @Override
    public void finish() {
        super.finish();
        // releaseResources runs after super.finish, including when finish is triggered by the
        // title bar's left button.
        releaseResources();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super is called deliberately: the overridden setContentView would add the frame into
        // contentFlipper, which is still null at this point.
        super.setContentView(R.layout.app_base_title_activity);
        initViews();

        // The views are looked up only after the frame layout is set. Before this line, titleBar
        // and contentFlipper are null.
        titleBar = (SealTitleBar) findViewById(R.id.title_bar);
        contentFlipper = (ViewFlipper) findViewById(R.id.layout_container);

        setTitleType(SealTitleBar.Type.NORMAL);
        getTitleBar().setOnBtnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void setContentView(View view) {
        // A weight of 1 with MATCH_PARENT lets the content fill the space left below the title
        // bar.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        contentFlipper.addView(view, lp);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated with no parent, then passed to the View overload, which adds it
        // to the flipper with its own layout params.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }
}
