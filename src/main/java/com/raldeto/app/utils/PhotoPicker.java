/*
 * Starts the camera or gallery from a fragment, can add a crop step, and reports one uri or a
 * cancel to the callback. takePhoto or selectPicture must come first on the same instance, because
 * the camera's output uri lives only in photoUri. The fragment forwards every result to
 * onActivityResult here, which delivers or cancels; for TYPE_CROP, it first starts the crop and
 * waits for that result.
 */
package com.raldeto.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * Takes a photo or picks one from the gallery for a fragment, and, for TYPE_CROP, crops it to a
 * square. Results come back through the fragment's onActivityResult, which hands them here.
 */
public class PhotoPicker {
    public static final int TYPE_PLAIN = 0;
    public static final int TYPE_CROP = 1;

    public static final int REQUEST_CAMERA = 2;
    public static final int REQUEST_GALLERY = 3;
    public static final int REQUEST_CROP = 4;

    private final PhotoPickerCallback callback;
    private final int pickerType;
    private Uri photoUri;

    public PhotoPicker(PhotoPickerCallback callback, int pickerType) {
        this.callback = callback;
        this.pickerType = pickerType;
    }

    public void takePhoto(Fragment fragment) {
        File file = new File(fragment.requireContext().getExternalCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        // The authority must match a FileProvider declared in the manifest. The camera writes the
        // photo to this uri, so its result is read from photoUri rather than from the returned
        // intent.
        photoUri = FileProvider.getUriForFile(fragment.requireContext(), fragment.requireContext().getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void selectPicture(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        fragment.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // Any non-OK result, whether from the camera, gallery or crop, ends as a cancel.
        if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
            return;
        }
        Uri uri = requestCode == REQUEST_CAMERA ? photoUri : data == null ? null : data.getData();
        if (uri == null) {
            callback.onCancel();
        } else if (requestCode != REQUEST_CROP && pickerType == TYPE_CROP) {
            crop(fragment, uri);
        } else {
            callback.onPhotoResult(uri);
        }
    }

    private void crop(Fragment fragment, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivityForResult(intent, REQUEST_CROP);
    }

    public interface PhotoPickerCallback {
        void onPhotoResult(Uri uri);

        void onCancel();
    }
}
