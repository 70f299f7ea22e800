/*
 * Robolectric checks of the liveness camera path. CameraController chooses and opens a camera
 * through the camera shadow. SenseCameraPreview starts it only once both a start request and a
 * created surface exist. The activity wires one controller to the preview and to its own frame
 * callback. Fake cameras are registered with addCamera and surface creation is fired with
 * createSurface, since nothing else here creates either. Permissions are set on the application
 * shadow before the activity is built, because the screen reacts to them as soon as it is created.
 */
package app.net;

import static com.raldeto.app.AppTestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.raldeto.app.R;
import com.raldeto.app.pay.camera.SenseCameraPreview;
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    /**
     * Registers a camera with the Robolectric camera shadow under the given id, so Camera.open and
     * Camera.getCameraInfo know it; the last test adds none, so its front-facing controller finds
     * no camera.
     */
    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Test
    public void controllerOpensTheCameraOfItsFacingWithTheBestSettings() throws Exception {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        // The Builder exposes the built controller as a field. openCamera must pick id 1, the only
        // front-facing camera, and apply the preview size and format before returning, since the
        // parameters are read straight afterwards.
        CameraController front = new CameraController.Builder(context()).setFacing(Camera.CameraInfo.CAMERA_FACING_FRONT).controller;
        Camera camera = front.openCamera();
        Camera.Parameters parameters = camera.getParameters();
        // the preview size nearest 260x260 that pairs with a picture size of its aspect ratio
        List<Camera.Size> previews = parameters.getSupportedPreviewSizes();
        // Manhattan distance: a 320x240 preview scores |320 − 260| + |240 − 260| = 60 + 20 = 80.
        // The chosen size only has to match the smallest score, so either of two tied sizes
        // passes.
        int best = Integer.MAX_VALUE;
        for (Camera.Size size : previews) {
            best = Math.min(best, Math.abs(size.width - 260) + Math.abs(size.height - 260));
        }
        assertEquals(best, Math.abs(front.previewSize.getWidth() - 260) + Math.abs(front.previewSize.getHeight() - 260));
        assertEquals(front.previewSize.getWidth(), parameters.getPreviewSize().width);
        assertEquals(android.graphics.ImageFormat.NV21, parameters.getPreviewFormat());
        // front sensor at 270 on an upright display: 270 degrees, shown mirrored at 90
        assertEquals(270, front.getRotationDegrees());
        assertEquals(90, shadowOf(camera).getDisplayOrientation());
        // NV21 uses 12 bits per pixel, so a 320x240 preview needs ceil(76800 × 12 / 8) = 115200
        // bytes, plus one for 115201; the byte array kept as a bufferMap key must have that
        // length.
        int expectedBuffer = (int) Math.ceil(front.previewSize.getWidth() * front.previewSize.getHeight() * 12 / 8.0) + 1;
        assertEquals(expectedBuffer, front.bufferMap.keySet().iterator().next().length);
        camera.release();

        CameraController back = new CameraController.Builder(context()).setFacing(Camera.CameraInfo.CAMERA_FACING_BACK).controller;
        SurfaceHolder holder = new SurfaceView(context()).getHolder();
        // No openCamera call precedes this, so startPreview must open the camera itself before
        // previewing on the holder.
        back.startPreview(holder);
        // A back sensor isn't mirrored, so on an upright display the rotation equals its
        // orientation of 90.
        assertEquals(90, back.getRotationDegrees());
        assertTrue(shadowOf(back.camera).isPreviewing());
        Camera first = back.camera;
        // A second start while a camera is open keeps the same Camera object instead of reopening
        // it.
        back.startPreview(holder);
        assertTrue(first == back.camera);
        // release both nulls the camera field and empties bufferMap.
        back.release();
        assertNull(back.camera);
        assertTrue(back.bufferMap.isEmpty());
    }

    @Test
    public void builderRejectsNoContextAndABadFacing() {
        // Both checks fail inside the Builder, before any camera is touched: one for a null
        // context, and one for a facing that is neither CAMERA_FACING_BACK (0) nor
        // CAMERA_FACING_FRONT (1).
        try {
            new CameraController.Builder(null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            new CameraController.Builder(context()).setFacing(7);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    /**
     * Replaces the activity's frame handler with one that does nothing, and records each onFail
     * call in events so later assertions can check it.
     */
    public static class Liveness extends SilentLivenessActivity {
        final List<String> events = new ArrayList<>();

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
        }

        @Override
        public void onFail() {
            events.add("fail");
        }
    }

    /**
     * Fires surfaceCreated on every callback of the preview's first child, as the system would
     * once the surface exists. Iterating over a copy lets a callback add or remove callbacks
     * without breaking the loop.
     */
    private static void createSurface(SenseCameraPreview preview) {
        SurfaceView surface = (SurfaceView) preview.getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    @Test
    public void livenessScreenNeedsCameraAndStorage() {
        shadowOf((Application) context()).denyPermissions(Manifest.permission.CAMERA);
        // Only create runs, and with CAMERA denied the activity finishes before it assigns its
        // preview and note views.
        Liveness screen = Robolectric.buildActivity(Liveness.class).create().get();
        assertNull(screen.cameraPreview);
        assertNull(screen.noteText);
        // closed at once, so the system goes on to onDestroy and never to onStart
        assertTrue(screen.isFinishing());
    }

    @Test
    public void livenessScreenPreviewsTheFrontCameraAndReportsCancel() throws Exception {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup runs create, start, postCreate, resume and visible, so the screen is fully shown
        // before anything is asserted.
        ActivityController<Liveness> controller = Robolectric.buildActivity(Liveness.class).setup();
        Liveness screen = controller.get();
        assertEquals(context().getString(R.string.common_tracking_missed), screen.noteText.getText().toString());
        // Both SDK files must already be written, and be non-empty, in SENSETIME_DIR by the time
        // setup returns.
        assertTrue(new File(SilentLivenessActivity.SENSETIME_DIR, "SenseID_Liveness_Silent.lic").length() > 0);
        assertTrue(new File(SilentLivenessActivity.SENSETIME_DIR, "SenseID_Silent_Liveness.model").length() > 0);
        // The start is only requested at this point; the camera stays closed until a surface
        // exists, which createSurface fires below.
        assertTrue(screen.cameraPreview.startRequested);
        assertTrue(screen.cameraPreview.cameraController == screen.cameraController);
        assertNull(screen.cameraController.camera);
        createSurface(screen.cameraPreview);
        assertNotNull(screen.cameraController.camera);
        assertTrue(shadowOf(screen.cameraController.camera).isPreviewing());
        assertTrue(screen.cameraController.previewCallback == screen);
        // the frame's buffer goes back to the camera only after the callback has read it
        Camera previewing = screen.cameraController.camera;
        // The one buffer queued when the preview began; invoking the callback with it imitates the
        // camera delivering a frame in that buffer.
        byte[] frame = shadowOf(previewing).getAddedCallbackBuffers().get(0);
        List<Integer> queuedDuringCallback = new ArrayList<>();
        // Swapping previewCallback records how many buffers the shadow has received at the moment
        // the frame is handled.
        screen.cameraController.previewCallback = (data, camera) -> queuedDuringCallback.add(shadowOf(previewing).getAddedCallbackBuffers().size());
        shadowOf(previewing).invokePreviewCallback(frame);
        assertEquals(Integer.valueOf(1), queuedDuringCallback.get(0));
        assertEquals(2, shadowOf(previewing).getAddedCallbackBuffers().size());

        List<String> reported = new ArrayList<>();
        // CallbackHolder.callback is a static hook, so replacing it captures the result codes the
        // screen reports.
        CallbackHolder.callback = (code, message, data) -> reported.add(code);
        screen.findViewById(R.id.linkface_txt_back).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("CANCEL", reported.get(0));
        Camera camera = screen.cameraController.camera;
        // The Camera is taken first so its preview state can still be checked after pausing and
        // stopping. The teardown must cancel the SDK, stop the preview and detach the controller
        // from the preview view.
        controller.pause().stop();
        assertTrue(SilentLivenessApi.isCancelled());
        assertFalse(shadowOf(camera).isPreviewing());
        assertNull(screen.cameraPreview.cameraController);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void previewIsClippedToACircle() {
        SenseCameraPreview preview = new SenseCameraPreview(context(), null);
        preview.setBackgroundColor(Color.RED);
        preview.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(bitmap));
        // Take a circle of radius 50 centred at (50, 50). (50, 2) lies 48 from the centre, inside
        // it. (3, 3) and (97, 97) lie about 66.5 away, outside it, so the red background must be
        // cleared there.
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
        assertEquals(Color.RED, bitmap.getPixel(50, 2));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(3, 3));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(97, 97));
    }

    @Test
    public void surfaceTakesTheViewsWidthAndThePreviewsShape() {
        SenseCameraPreview preview = new SenseCameraPreview(context(), null);
        preview.cameraController = new CameraController.Builder(context()).controller;
        preview.cameraController.previewSize = new com.sensetime.senseid.sdk.liveness.silent.common.type.Size(320, 240);
        // shown turned by a quarter, as a front camera on an upright phone
        preview.cameraController.rotation = 3;
        // Turned a quarter, the 320x240 preview becomes 240x320. Filling the 120-wide view gives a
        // height of 120 × 320 / 240 = 160, less than the view's 300.
        preview.layout(0, 0, 120, 300);
        SurfaceView surface = (SurfaceView) preview.getChildAt(0);
        assertEquals(120, surface.getWidth());
        assertEquals(160, surface.getHeight());
    }

    @Test
    public void previewStartsOnlyWhenRequestedAndReadyAndReportsAFailure() throws Exception {
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only create runs, so nothing has requested a start yet.
        Liveness screen = Robolectric.buildActivity(Liveness.class).create().get();
        SenseCameraPreview preview = screen.cameraPreview;
        preview.cameraController = new CameraController.Builder(context()).setFacing(Camera.CameraInfo.CAMERA_FACING_FRONT).controller;
        createSurface(preview);
        // With startRequested still false, a created surface alone opens no camera.
        assertNull(preview.cameraController.camera);
        // no front camera on this device: starting fails and the listener hears it
        preview.startRequested = true;
        createSurface(preview);
        // The failed start reaches the activity's onFail, which the Liveness subclass recorded.
        assertEquals("fail", screen.events.get(0));
        // stop also clears the start request flag.
        preview.stop();
        assertFalse(preview.startRequested);
    }
}
