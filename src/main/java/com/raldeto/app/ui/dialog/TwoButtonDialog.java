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

/**
 * Dialog with two actions and a cancel button. Clicks are only handled when a callback is set.
 */
public class TwoButtonDialog extends BaseDialogFragment implements View.OnClickListener {

    private TwoButtonCallback callback;

    public void setCallback(TwoButtonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // With no callback set, no button closes the dialog, cancel included.
        if (callback != null) {
            switch (view.getId()) {
                case 2131296414:
                    callback.onFirstClick();
                    break;
                case 2131296398:
                    callback.onSecondClick();
                    break;
                default:
                    break;
            }
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131493006, null);
        Button btn1 = rootView.findViewById(2131296414);
        Button btn2 = rootView.findViewById(2131296398);
        Button cancel = rootView.findViewById(2131296389);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // The title must be dropped before content is set on the window, which happens after
        // onCreateView returns. Without a dialog, for example when embedded, there is nothing to
        // change.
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
