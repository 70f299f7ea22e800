/*
 * Opens one camera of a chosen facing through the android.hardware.Camera API and configures it.
 * It picks the preview size, picture size and frame-rate range closest to fixed targets, then sets
 * orientation and NV21 format. Frames stream through one reusable callback buffer. Builder fills
 * in the context and facing, and startPreview opens and starts the camera under lock. release and
 * releaseCamera stop and free it under the same lock, so the cycle can repeat. openCamera also
 * writes previewSize and rotation as side effects.
 */
package app.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class CameraController {

  /**
   * Couples a supported preview size with the first supported picture size whose aspect ratio
   * matches it. pictureSize stays null when the pair comes from the fallback list, which has no
   * matching picture size.
   */
  public static class PreviewSizePair {
    public Size previewSize;
    public Size pictureSize;

    public PreviewSizePair(Camera.Size previewSize, Camera.Size pictureSize) {
      this.previewSize = new Size(previewSize.width, previewSize.height);
      if (pictureSize != null) {
        this.pictureSize = new Size(pictureSize.width, pictureSize.height);
      }
    }
  }

  public static class Builder {

    public final CameraController controller;
    /**
     * A null context throws IllegalArgumentException, because openCamera needs the context to read
     * the display rotation.
     */
    public Builder(Context context) {
      controller = new CameraController();

      if (context == null) {
        throw new IllegalArgumentException("No context supplied.");
      }
      controller.context = context;
    }

    public Builder setFacing(int facing) {
      // Only the back and front constants are accepted; any other value throws and leaves the
      // default back facing.
      if (facing != Camera.CameraInfo.CAMERA_FACING_BACK
          && facing != Camera.CameraInfo.CAMERA_FACING_FRONT) {
        throw new IllegalArgumentException("Invalid camera: " + facing);
      }
      controller.cameraFacing = facing;
      return this;
    }
  }

  /**
   * Guards the camera field, so startPreview and the release methods never interleave. The lock is
   * reentrant, so release can call releaseCamera while holding it.
   */
  public final Object lock = new Object();

  public Context             context;
  public Camera              camera              = null;
  public int                 cameraFacing        = Camera.CameraInfo.CAMERA_FACING_BACK;
  public Size                previewSize         = new Size(260, 260);
  /**
   * openCamera scales this by 1000 to match the camera's fps-times-1000 range units, so 120
   * becomes 120000.
   */
  public float               fps                 = 120.0f;
  /**
   * Together with targetHeight, this is the size openCamera aims for when it picks a preview size.
   */
  public int                 targetWidth         = 260;
  public int                 targetHeight        = 260;
  public Camera.PreviewCallback    previewCallback;
  /**
   * Quarter turns from 0 to 3, set by openCamera from the sensor orientation and the display
   * rotation.
   */
  public int rotation;

  /**
   * Maps each callback array to its ByteBuffer wrapper. Lookup is by array identity, since arrays
   * use Object equality and hash codes.
   */
  public Map<byte[], ByteBuffer> bufferMap = new HashMap<>();

  public CameraController() {

  }

  @SuppressLint("MissingPermission")
  public CameraController startPreview(SurfaceHolder surfaceHolder)
      throws IOException, RuntimeException {
    // An already open camera makes the call a no-op, so repeated starts neither reopen the camera
    // nor restart the preview.
    synchronized (lock) {
      if (camera != null) {
        return this;
      }

      // The camera field is assigned before the display is attached. If setPreviewDisplay or
      // startPreview throws, release must still be called to free the opened camera.
      camera = openCamera();
      camera.setPreviewDisplay(surfaceHolder);
      camera.startPreview();
    }
    return this;
  }

  // Rotation of the captured images in degrees.
  public int getRotationDegrees() {
    // For example, rotation 1 gives 90 and rotation 3 gives 270.
    return rotation * 90;
  }

  public final Camera openCamera() throws RuntimeException {
    int cameraId = -1;
    // Find the first camera with the requested facing.
    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    for (int index = 0, n = Camera.getNumberOfCameras(); index < n; ++index) {
      Camera.getCameraInfo(index, cameraInfo);
      if (cameraInfo.facing == cameraFacing) {
        cameraId = index;
        break;
      }
    }
    // When no camera has the requested facing, including on a device with no cameras, this throws
    // before anything is opened.
    if (cameraId == -1) {
      throw new IllegalStateException("Could not find requested camera.");
    }
    Camera camera = Camera.open(cameraId);

    if (camera == null) {
      throw new IllegalStateException("Unknown camera error");
    }

    Camera.Parameters parameters = camera.getParameters();
    List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
    List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
    List<CameraController.PreviewSizePair> validPreviewSizes = new ArrayList<>();
    Iterator<Camera.Size> iterator = sizes.iterator();
    while (iterator.hasNext()) {
      Camera.Size previewSize = iterator.next();
      float previewAspectRatio = (float) previewSize.width / (float) previewSize.height;
      Iterator<Camera.Size> pictureIterator = pictureSizes.iterator();
      while (pictureIterator.hasNext()) {
        Camera.Size pictureSize = pictureIterator.next();
        float pictureAspectRatio = (float) pictureSize.width / (float) pictureSize.height;
        // Preview and picture aspect ratios must agree within 0.01. For example, 640x480 (1.333)
        // pairs with 1280x960, and only the first matching picture size is kept.
        if (Math.abs(previewAspectRatio - pictureAspectRatio) < 0.01f) {
          validPreviewSizes.add(new CameraController.PreviewSizePair(previewSize, pictureSize));
          break;
        }
      }
    }

    // If no aspect ratio matches, every preview size is kept without a picture size, and the
    // picture size is then never set below.
    if (validPreviewSizes.isEmpty()) {
      for (Camera.Size previewSize : sizes) {
        validPreviewSizes.add(new CameraController.PreviewSizePair(previewSize, null));
      }
    }

    int minDiff = Integer.MAX_VALUE;
    CameraController.PreviewSizePair bestPair = null;
    // Distance is the sum of the absolute width and height differences, and the first minimum wins
    // ties. Against 260x260, 320x240 scores 60+20=80 and beats 176x144 at 84+116=200.
    for (PreviewSizePair sizePair : validPreviewSizes) {
      Size size = sizePair.previewSize;
      int previewWidthDiff = Math.abs(size.getWidth() - targetWidth);
      int previewHeightDiff = Math.abs(size.getHeight() - targetHeight);
      int sizeDiff = previewWidthDiff + previewHeightDiff;
      if (sizeDiff < minDiff) {
        minDiff = sizeDiff;
        bestPair = sizePair;
      }
    }
    if (bestPair == null) {
      camera.release();
      throw new IllegalStateException("Could not find suitable preview size.");
    }

    Size pictureSize = bestPair.pictureSize;
    previewSize = bestPair.previewSize;
    int minFpsDiff = Integer.MAX_VALUE;
    int[] bestRange = null;
    // Each range is scored by the summed distance of both ends from the desired value. With
    // 120000, [30000,30000] scores 180000 and beats [15000,30000] at 195000.
    int desiredFps = (int) (this.fps * 1000.0F);
    parameters = camera.getParameters();
    List<int[]> rangeList = parameters.getSupportedPreviewFpsRange();
    Iterator<int[]> rangeIterator = rangeList.iterator();
    while (rangeIterator.hasNext()) {
      int[] range = rangeIterator.next();
      int deltaMin = desiredFps - range[0];
      int deltaMax = desiredFps - range[1];
      int diff = Math.abs(deltaMin) + Math.abs(deltaMax);
      if (diff < minFpsDiff) {
        minFpsDiff = diff;
        bestRange = range;
      }
    }
    if (bestRange == null) {
      camera.release();
      throw new IllegalStateException("Could not find suitable preview frames per second range.");
    }
    parameters = camera.getParameters();
    if (pictureSize != null) {
      parameters.setPictureSize(pictureSize.getWidth(), pictureSize.getHeight());
    }
    parameters.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
    parameters.setPreviewFpsRange(bestRange[0], bestRange[1]);
    parameters.setPreviewFormat(ImageFormat.NV21);

    int rotationDegrees = 0;
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    int displayRotation = 0;
    if (windowManager != null) {
      displayRotation = windowManager.getDefaultDisplay().getRotation();
    }

    switch (displayRotation) {
      case Surface.ROTATION_0:
        rotationDegrees = 0;
        break;
      case Surface.ROTATION_90:
        rotationDegrees = 90;
        break;
      case Surface.ROTATION_180:
        rotationDegrees = 180;
        break;
      case Surface.ROTATION_270:
        rotationDegrees = 270;
        break;
      default:
        break;
    }

    boolean isFront = false;
    Camera.CameraInfo info = new Camera.CameraInfo();
    Camera.getCameraInfo(cameraId, info);
    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      isFront = true;
    }
    int displayAngle;
    int degrees;
    // For the mirrored front preview, the display angle is the complement of the summed angle. A
    // front sensor at 270 with the display at 0 gives 270 degrees and a display angle of 90.
    if (isFront) {
      degrees = (info.orientation + rotationDegrees) % 360;
      displayAngle = (360 - degrees) % 360;
    } else {
      // Back cameras subtract the display rotation. A sensor at 90 with the display at 0 gives 90,
      // so rotation becomes 1.
      degrees = (info.orientation - rotationDegrees + 360) % 360;
      displayAngle = degrees;
    }

    rotation = degrees / 90;
    camera.setDisplayOrientation(displayAngle);
    parameters.setRotation(degrees);

    // Auto focus mode
    List<String> focusModes = parameters.getSupportedFocusModes();
    if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
      parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
    }

    // All parameters are applied in one call; the Camera API throws RuntimeException if any value
    // is rejected, and the camera opened above is then released before that is passed on.
    try {
      camera.setParameters(parameters);
    } catch (RuntimeException e) {
      camera.release();
      throw e;
    }

    // The listener forwards each filled buffer to previewCallback, which is checked on every
    // frame, so it can be set or cleared at any time.
    camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
      @Override
      public void onPreviewFrame(byte[] bytes, Camera camera) {
        // The array is re-queued only after the callback has returned, so the camera does not
        // fill it while the callback still reads it.
        if (previewCallback != null) {
          previewCallback.onPreviewFrame(bufferMap.get(bytes).array(), camera);
        }
        camera.addCallbackBuffer(bufferMap.get(bytes).array());
      }
    });

    Size imageSize = previewSize;
    int imageFormat = ImageFormat.NV21;
    // NV21 uses 12 bits per pixel, so a 320x240 preview needs ceil(320*240*12/8) = 115200 bytes;
    // one extra byte makes 115201.
    int bufferSize = (int) Math.ceil(
        imageSize.getHeight() * imageSize.getWidth() * ImageFormat.getBitsPerPixel(imageFormat)
            / 8.0) + 1;
    byte[] byteArray = new byte[bufferSize];
    ByteBuffer buffer = ByteBuffer.wrap(byteArray);
    if (!buffer.hasArray() || buffer.array() != byteArray) {
      throw new IllegalStateException("Failed to create valid buffer for camera.");
    }

    // Only this one buffer is queued, so one frame is in flight at a time. The camera discards
    // frames that arrive while the callback holds it.
    bufferMap.put(byteArray, buffer);
    camera.addCallbackBuffer(byteArray);

    return camera;
  }

  public void release() {
    synchronized (lock) {
      releaseCamera();
    }
  }

  public void releaseCamera() {
    synchronized (lock) {
      // The map is emptied even when no camera is open; the next openCamera adds a fresh buffer.
      bufferMap.clear();
      if (camera != null) {
        // The preview is stopped and the callback detached before release. A failure to detach the
        // display is logged, and release still goes ahead.
        camera.stopPreview();
        camera.setPreviewCallbackWithBuffer(null);
        try {
          camera.setPreviewDisplay(null);
        } catch (Exception e) {
          e.printStackTrace();
        }
        camera.release();
        camera = null;
      }
    }
  }
}
