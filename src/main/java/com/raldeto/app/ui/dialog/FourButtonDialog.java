/*
 * Shows a title-less dialog with four buttons and passes whichever is pressed to a
 * FourButtonCallback. onCreateView wires all four buttons to this fragment's onClick, which maps
 * the view id to the matching callback method and then closes the dialog, but only when a callback
 * has been set.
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
import androidx.fragment.app.DialogFragment;
import com.raldeto.app.R;

public class FourButtonDialog extends DialogFragment implements View.OnClickListener {

    /**
     * May stay null; then every press is ignored and the dialog stays open.
     */
    private FourButtonCallback callback;

    public void setCallback(FourButtonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // Dismissal sits inside this check, so without a callback no button closes the dialog.
        if (callback != null) {
            switch (view.getId()) {
                case R.id.btn_option1:
                    callback.onOption1();
                    break;
                case R.id.btn_option2:
                    callback.onOption2();
                    break;
                case R.id.btn_option3:
                    callback.onOption3();
                    break;
                case R.id.btn_confirm:
                    callback.onConfirm();
                    break;
            }
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout width and height attributes are not
        // applied.
        View rootView = inflater.inflate(R.layout.dialog_four_button, null);

        Button btnOption2 = rootView.findViewById(R.id.btn_option2);
        Button btnOption3 = rootView.findViewById(R.id.btn_option3);
        Button btnOption1 = rootView.findViewById(R.id.btn_option1);
        Button btnConfirm = rootView.findViewById(R.id.btn_confirm);
        btnOption2.setOnClickListener(this);
        btnOption3.setOnClickListener(this);
        btnOption1.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        // The title feature must be requested before the dialog's content is set, which the
        // fragment does after this method returns. getDialog is null when the fragment is not
        // shown as a dialog.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return rootView;
    }

    public interface FourButtonCallback {
        void onOption1();
        void onOption2();
        void onOption3();
        void onConfirm();
    }
}
