/*
 * Shows a title-less dialog with a text field and confirm and cancel buttons on a transparent
 * window. Confirm closes it only when the optional InputValidator accepts the EditText, so the
 * validator is where the caller reads the entered text. Cancel always closes it. setHint must be
 * called before the view is created for the hint to appear.
 */
package com.raldeto.app.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import com.raldeto.app.R;

public class InputDialog extends DialogFragment implements View.OnClickListener {

    private EditText inputView;
    private TextView confirmView, cancelView;
    private String hint;
    private InputValidator validator;
    private String confirmText, cancelText;

    public void setHint(String hint) {
        this.hint = hint;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_input_confirm:
                // Without a validator every input is accepted
                boolean valid = true;
                if (validator != null) {
                    // The validator receives the view itself, so it can read the text and set an
                    // error on the field; returning false keeps the dialog open.
                    valid = validator.validate(inputView);
                }
                if (valid) {
                    dismiss();
                }
                break;
            case R.id.tv_input_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container without attaching it, so the root's layout attributes are
        // kept.
        View rootview = inflater.inflate(R.layout.dialog_input, container, false);
        inputView = rootview.findViewById(R.id.et_input);
        confirmView = rootview.findViewById(R.id.tv_input_confirm);
        cancelView = rootview.findViewById(R.id.tv_input_cancel);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // An empty or null hint leaves the layout's own hint in place.
        if (!TextUtils.isEmpty(hint)) {
            inputView.setHint(hint);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }

        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return rootview;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog window exists by then. A transparent background lets
        // the layout's own background show instead of the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setValidator(InputValidator validator) {
        this.validator = validator;
    }

    public interface InputValidator {
        boolean validate(EditText editText);
    }
}
