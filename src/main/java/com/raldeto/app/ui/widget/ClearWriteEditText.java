/*
 * Edit text that watches its own changes. updateClearIcon recomputes the icon in afterTextChanged
 * and setEnabled, and onTouchEvent treats a release over that icon as a clear.
 */
package com.raldeto.app.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.raldeto.app.R;

/**
 * Edit text with a clear icon at its end while it holds text and can be edited; a tap on the icon
 * empties it.
 */
public class ClearWriteEditText extends AppCompatEditText implements TextWatcher {
    private final Drawable clearIcon;

    public ClearWriteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = ContextCompat.getDrawable(context, R.drawable.ic_input_clear);
        // Compound drawables need bounds before they are drawn; this gives the icon its natural
        // size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        addTextChangedListener(this);
    }

    private void updateClearIcon() {
        boolean show = isEnabled() && length() > 0;
        setCompoundDrawables(null, null, show ? clearIcon : null, null);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // If the superclass constructor calls setEnabled, clearIcon is not yet assigned, so this
        // check skips the update then.
        if (clearIcon != null) {
            updateClearIcon();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable, present only while the icon shows. With width 600, right
        // padding 20 and a 48-pixel icon, a release at x 532 or more clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            // Clearing fires afterTextChanged, which hides the icon again; returning true keeps
            // this release out of the default touch handling.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateClearIcon();
    }
}
