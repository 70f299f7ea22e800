/*
 * Confirm dialog created through Builder, which packs title, message and flags into the fragment
 * arguments and hands over the listener and cancelable flag directly. onCreateView reads the
 * arguments back to fill and show the views, wires the three clickable views, and sets the
 * dialog's window options. The listener receives that same arguments bundle, so a caller can tell
 * dialogs apart by what it put there.
 */
package com.raldeto.app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.raldeto.app.R;

/**
 * Title, message, a confirm and a cancel button, and optionally a close button. Both buttons
 * close the dialog after telling the listener; the close button only closes it.
 */
public class ConfirmDialog extends DialogFragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_SHOW_CLOSE = "show_close";
    private static final String ARG_OUTSIDE_CANCEL = "outside_cancel";

    /**
     * Set only by Builder.build and not saved in the arguments, so a dialog the framework
     * recreates has none; the null checks then leave both buttons only dismissing.
     */
    private ButtonListener buttonListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        // Arguments exist only when Builder.build created the dialog; a plain constructor would
        // leave them null.
        final Bundle args = getArguments();
        TextView title = view.findViewById(R.id.tv_dialog_title);
        // An unset title reads as 0 from the bundle, which hides the title view instead of passing
        // 0 to setText.
        int titleRes = args.getInt(ARG_TITLE);
        if (titleRes != 0) {
            title.setText(titleRes);
        } else {
            title.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(args.getString(ARG_MESSAGE));
        View close = view.findViewById(R.id.tv_dialog_close);
        close.setVisibility(args.getBoolean(ARG_SHOW_CLOSE) ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_dialog_confirm).setOnClickListener(v -> {
            if (buttonListener != null) {
                buttonListener.onPositiveClick(v, args);
            }
            dismiss();
        });
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> {
            if (buttonListener != null) {
                buttonListener.onNegativeClick(v, args);
            }
            dismiss();
        });
        // The no-title feature drops the platform's own title bar, and an unset outside-cancel
        // flag reads as false, so outside taps don't close the dialog by default.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(args.getBoolean(ARG_OUTSIDE_CANCEL));
        }
        return view;
    }

    public interface ButtonListener {
        void onPositiveClick(View v, Bundle bundle);

        void onNegativeClick(View v, Bundle bundle);
    }

    public static class Builder {
        private final Bundle args = new Bundle();
        /**
         * Defaults to true, so the back button can close the dialog unless setCancelable(false) is
         * called.
         */
        private boolean cancelable = true;
        private ButtonListener buttonListener;

        public Builder setTitle(int titleRes) {
            args.putInt(ARG_TITLE, titleRes);
            return this;
        }

        public Builder setMessage(String message) {
            args.putString(ARG_MESSAGE, message);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setShowCloseButton(boolean show) {
            args.putBoolean(ARG_SHOW_CLOSE, show);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            args.putBoolean(ARG_OUTSIDE_CANCEL, cancel);
            return this;
        }

        public Builder setButtonListener(ButtonListener listener) {
            this.buttonListener = listener;
            return this;
        }

        /**
         * The setters only record values, so their order does not matter; build applies them all
         * at once.
         */
        public ConfirmDialog build() {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.setArguments(args);
            dialog.setCancelable(cancelable);
            dialog.buttonListener = buttonListener;
            return dialog;
        }
    }
}
