/*
 * Exposes the inherited preview size and binds a preview surface by starting the base controller's
 * preview on the given holder.
 */
package com.raldeto.app.pay.camera;

import android.annotation.SuppressLint;
import android.view.SurfaceHolder;

import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

import java.io.IOException;

public class CameraController extends app.net.CameraController {
    public Size getPreviewSize() {
        return previewSize;
    }

    @SuppressLint({"MissingPermission"})
    public CameraController setPreviewDisplay(SurfaceHolder holder) throws IOException, RuntimeException {
        // Returning this lets callers chain further calls.
        startPreview(holder);
        return this;
    }
}
