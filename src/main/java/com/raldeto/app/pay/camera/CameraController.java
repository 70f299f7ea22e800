package com.raldeto.app.pay.camera;

import android.annotation.SuppressLint;
import android.view.SurfaceHolder;

import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

import java.io.IOException;

/**
 * Camera wrapper for the preview. setPreviewDisplay returns this, so calls can be chained.
 */
public class CameraController {
    public Size getPreviewSize() {
        throw null;
    }

    @SuppressLint({"MissingPermission"})
    public CameraController setPreviewDisplay(SurfaceHolder holder) throws IOException, RuntimeException {
        throw null;
    }
}
