/*
 * Lets the user take a camera photo or pick a gallery image, and hands the resulting Uri to a
 * listener. DialogFactory stores that listener in a static field shared by every instance, and
 * create builds the dialog. onCreateView builds the PhotoPicker with the picker type, and the
 * picker starts the camera or gallery from this fragment. Results return through onActivityResult,
 * and the picker's callback forwards the Uri and dismisses.
 */
package com.raldeto.app.ui.dialog;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldeto.app.R;
import com.raldeto.app.utils.PhotoPicker;

public class ImagePickerDialog extends BaseDialogFragment {

    /**
     * Static, so it outlives any single dialog and is replaced by each setResultListener call;
     * every dialog reports to the last listener set.
     */
    private static ImageSelectListener resultListener;
    /**
     * Read once, when onCreateView passes it to the PhotoPicker, so setPickerType must be called
     * before the view is created.
     */
    private int pickerType;
    private PhotoPicker picker;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the picker's own request codes are handed on to it
        switch (requestCode) {
            case 2:
            case 3:
            case 4:
                picker.onActivityResult(this, requestCode, resultCode, data);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_image_picker, null);

        rootView.findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runtime permission checks apply from API 23 onward; below that the picker starts
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Camera is checked before storage. Each missing permission triggers a request
                    // and ends the click without starting the picker, so another tap is needed
                    // once both are granted.
                    if (getActivity().checkSelfPermission(Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA},
                                100);
                        return;
                    }
                    if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                100);
                        return;
                    }
                }
                picker.takePhoto(ImagePickerDialog.this);
            }
        });

        rootView.findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The gallery path needs only storage, not camera.
                    if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                100);
                        return;
                    }
                }
                picker.selectPicture(ImagePickerDialog.this);
            }
        });

        rootView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Both outcomes close the dialog; with a null listener the chosen Uri is simply dropped.
        picker = new PhotoPicker(new PhotoPicker.PhotoPickerCallback() {
            @Override
            public void onPhotoResult(Uri uri) {
                if (resultListener != null) {
                    resultListener.onImageSelected(uri);
                }
                dismiss();
            }

            @Override
            public void onCancel() {
                dismiss();
            }
        }, pickerType);

        return rootView;
    }

    public void setPickerType(int type) {
        this.pickerType = type;
    }

    public interface ImageSelectListener {
        void onImageSelected(Uri uri);
    }

    public static class DialogFactory {

        /**
         * Writes the outer class's static field, so it affects dialogs already created as well as
         * later ones.
         */
        public void setResultListener(ImageSelectListener listener) {
            resultListener = listener;
        }

        /**
         * Protected so a subclass can return a different ImagePickerDialog subtype; create only
         * delegates here.
         */
        protected ImagePickerDialog createDialog() {
            return new ImagePickerDialog();
        }

        public ImagePickerDialog create() {
            return createDialog();
        }

    }

}
