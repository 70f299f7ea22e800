/*
 * Offers to dial or copy a phone number, then closes on any button. The one-argument constructor
 * puts the number into the fragment arguments, and onCreateView reads it back. A dialog rebuilt by
 * the system through the no-argument constructor therefore still has the number.
 */
package com.raldeto.app.ui.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldeto.app.R;
import com.raldeto.app.utils.ToastUtils;

public class PhoneCopyDialog extends BaseDialogFragment implements View.OnClickListener {
    private String phone;

    /**
     * Used when the system recreates the dialog; the number comes back from the arguments.
     */
    public PhoneCopyDialog() {
    }

    public PhoneCopyDialog(String phone) {
        this.phone = phone;
        Bundle arguments = new Bundle();
        arguments.putString("phone", phone);
        setArguments(arguments);
    }

    /**
     * An empty or null number does nothing. ACTION_DIAL only opens the dialer with the number
     * filled in, so no call permission is needed.
     */
    private void dial(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            Uri uri = Uri.parse("tel:" + phone);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            intent.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dial:
                dial(phone);
                break;
            case R.id.btn_copy:
                copyToClipboard(phone);
                break;
            default:
                break;
        }
        // Runs for every button, so cancel, which reaches the default branch, just closes the
        // dialog.
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_phone_copy, null);
        // Arguments take precedence over the field; the field is used only when no arguments were
        // set.
        phone = getArguments() == null ? phone : getArguments().getString("phone");

        root.findViewById(R.id.btn_dial).setOnClickListener(this);
        root.findViewById(R.id.btn_copy).setOnClickListener(this);
        root.findViewById(R.id.btn_cancel).setOnClickListener(this);
        return root;
    }

    public void copyToClipboard(CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is fixed and separate from the copied text; a toast confirms the copy.
        ClipData clip = ClipData.newPlainText("text", text);
        clipboard.setPrimaryClip(clip);
        ToastUtils.showToast(R.string.copied_to_clipboard);
    }

}
