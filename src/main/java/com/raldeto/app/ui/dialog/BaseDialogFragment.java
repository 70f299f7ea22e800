/*
 * Makes any subclass dialog sit against the bottom edge and span the full width.
 */
package com.raldeto.app.ui.dialog;

import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

/**
 * Dialog shown as a sheet along the bottom of the screen, full width.
 */
public class BaseDialogFragment extends DialogFragment {
    @Override
    public void onStart() {
        super.onStart();
        // The window is sized in onStart, once the dialog exists; getDialog is null when the
        // fragment is shown embedded instead of as a dialog.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
