/*
 * Shows a title-less dialog with two choices and a cancel button. The two choices go to a
 * TwoButtonCallback, and with a callback set, any press then closes the dialog.
 */
package com.raldeto.app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.raldeto.app.R;

public class TwoButtonDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * May stay null; then every press, cancel included, is ignored and the dialog stays open.
     */
    private TwoButtonCallback callback;

    public void setCallback(TwoButtonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            switch (view.getId()) {
                case R.id.btn_first:
                    callback.onFirstClick();
                    break;
                case R.id.btn_second:
                    callback.onSecondClick();
                    break;
                // The cancel button lands here and only closes the dialog.
                default:
                    break;
            }
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_two_button, null);
        Button btn1 = rootView.findViewById(R.id.btn_first);
        Button btn2 = rootView.findViewById(R.id.btn_second);
        Button cancel = rootView.findViewById(R.id.btn_cancel);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // Requested here because the title feature must be set before the fragment puts the view
        // into the dialog; getDialog is null when the fragment is not shown as a dialog.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return rootView;
    }

    public interface TwoButtonCallback {
        void onFirstClick();
        void onSecondClick();
    }
}
