/*
 * Provides the base screen for a silent liveness check on the front camera. onCreate checks camera
 * and storage permissions, builds the layout and a front-facing CameraController, and copies
 * license and model assets into external storage. onStart hands the controller to the preview
 * view, starts it and registers this activity for preview frames. onStop cancels the liveness SDK
 * and releases the camera, so the next onStart can open it again.
 */
package app.net;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.raldeto.app.R;
import com.raldeto.app.pay.camera.SenseCameraPreview;
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi;
import com.sensetime.senseid.sdk.liveness.silent.common.util.FileUtil;

import java.io.File;
import java.io.IOException;

public abstract class SilentLivenessActivity extends Activity implements Camera.PreviewCallback, SenseCameraPreview.StartListener {
    public    Context      context             = null;
    public    TextView     noteText            = null;
    /**
     * Built from the external storage path when the class loads; MODEL_IMAGE_PATH and the copied
     * assets live under it.
     */
    public    static final String    SENSETIME_DIR = Environment.getExternalStorageDirectory().getPath() + "/sensetime/";
public    static final String    MODEL_IMAGE_PATH = SENSETIME_DIR + "silent_liveness/silent_liveness_image.jpg";
    public    SenseCameraPreview  cameraPreview       = null;

    public    CameraController cameraController = null;
    public    boolean          running           = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean granted = true;
        // Below API 23, permissions are granted at install time, so granted stays true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        // On API 23+, a missing camera or storage permission closes the screen before
        // setContentView; cameraPreview, noteText and cameraController stay null, and the system
        // skips onStart for an activity finished in onCreate.
        if (!granted) {
            finish();
            return;
        }

        setContentView(R.layout.common_activity_liveness_silent_dialog2);
        getWindow().getAttributes().gravity = Gravity.CENTER;

        noteText = findViewById(R.id.linkface_txt_note);
        noteText.setText(R.string.common_tracking_missed);

        findViewById(R.id.linkface_txt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button closes the screen and reports a CANCEL code, with an empty
                // message and null data, through CallbackHolder.callback.
                finish();
                CallbackHolder.callback.callback("CANCEL", "",  null);
            }
        });

        cameraPreview = findViewById(R.id.camera_preview);
        cameraPreview.setStartListener(this);

        cameraController = new CameraController.Builder(context)
                .setFacing(Camera.CameraInfo.CAMERA_FACING_FRONT)
                .controller;

        // 拷贝License以及静默活体模型文件
        File file = new File(SENSETIME_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Any image left at MODEL_IMAGE_PATH is removed before the session starts.
        file = new File(MODEL_IMAGE_PATH);
        if (file.exists()) {
            file.delete();
        }
        // Runs on every onCreate that passes the permission check; both targets sit in
        // SENSETIME_DIR, created above if absent.
        FileUtil.copyAssetsToFile(context, "SenseID_Liveness_Silent.lic", SENSETIME_DIR + "SenseID_Liveness_Silent.lic");
        FileUtil.copyAssetsToFile(context, "SenseID_Silent_Liveness.model", SENSETIME_DIR + "SenseID_Silent_Liveness.model");
    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            if (cameraController == null) {
                cameraPreview.stop();
            }
            cameraPreview.cameraController = cameraController;
            if (cameraController != null) {
                cameraPreview.startRequested = true;
                cameraPreview.startIfReady();
            }
            // Set only after the preview is started. CameraController re-queues frames without
            // delivering them while previewCallback is null, so any earlier frames are not seen
            // here.
            cameraController.previewCallback = this;
        } catch (IOException | RuntimeException e) {
            // A camera that fails to open or to start its preview is reported like a bind failure.
            e.printStackTrace();
            onFail();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        this.running = false;
        SilentLivenessApi.cancel();
        cameraPreview.stop();
        // The controller object stays in this activity's cameraController field, and release only
        // frees the camera. The next onStart hands the same controller back to the preview.
        CameraController controller = cameraPreview.cameraController;
        if (controller != null) {
            controller.release();
            cameraPreview.cameraController = null;
        }
    }

    /**
     * Part of SenseCameraPreview.StartListener; it only finishes the activity and sends no CANCEL
     * report.
     */
    @Override
    public void onCancel() {
        finish();
    }
}
