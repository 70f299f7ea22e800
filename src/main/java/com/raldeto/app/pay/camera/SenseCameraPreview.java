package com.raldeto.app.pay.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

import app.net.CameraController;

import java.io.IOException;

/**
 * Shows the camera preview in a circle. The camera is bound only after both configuration and
 * surface creation have happened.
 */
public class SenseCameraPreview extends ViewGroup
{
    private Context context;
    private SurfaceView surfaceView;
    private StartListener startListener;
    public boolean startRequested;
    private boolean surfaceReady;
    public CameraController cameraController;

    public SenseCameraPreview(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        startRequested = false;
        surfaceReady = false;
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(surfaceView);
    }

    @Override
    public void draw(Canvas canvas)
    {
        // The centre and radius both use the width, so the circle fills the top square. For
        // example, a view 240 wide gets a circle centred at (120,120) with radius 120.
        Path path = new Path();
        // Clip the preview to a circle
        path.addCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2, Path.Direction.CCW);
        canvas.clipPath(path, Region.Op.REPLACE);
        super.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // The child view is laid out only once a camera exists. Until then the SurfaceView keeps
        // no bounds. It takes the view's width, and a height that keeps the preview's aspect ratio,
        // turned when the image is shown rotated by a quarter; a 320x240 preview shown upright in
        // a view 240 wide gets 240x320, which covers the circle.
        if (cameraController != null) {
            Size size = cameraController.previewSize;
            int width = r - l;
            boolean turned = cameraController.getRotationDegrees() % 180 != 0;
            surfaceView.layout(0, 0, width, turned ? width * size.getWidth() / size.getHeight() : width * size.getHeight() / size.getWidth());
        }
    }

    public void setStartListener(StartListener listener)
    {
        this.startListener = listener;
    }

    public void startIfReady() throws IOException, RuntimeException
    {
        // Either flag being false returns silently. Whichever of configuration or surface creation
        // comes last performs the bind.
        if (!startRequested || !surfaceReady)
        {
            return;
        }

        cameraController.startPreview(surfaceView.getHolder());
        // Opening the camera settles the preview size, so the surface is laid out again.
        requestLayout();
    }

    /**
     * Drops the start request and stops the camera preview; the camera itself stays open.
     */
    public void stop()
    {
        startRequested = false;
        if (cameraController != null && cameraController.camera != null)
        {
            cameraController.camera.stopPreview();
        }
    }

    private class SurfaceCallback implements SurfaceHolder.Callback
    {
        @Override
        public void surfaceCreated(SurfaceHolder holder)
        {
            // Set before trying, so startIfReady sees the surface as ready.
            surfaceReady = true;
            try
            {
                startIfReady();
            }
            catch (Exception x)
            {
                // Bind failures go only to the listener. With no listener set, they are dropped.
                if (startListener != null)
                {
                    startListener.onFail();
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
        {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder)
        {
            // Cleared so a later startIfReady call won't bind to a destroyed holder.
            surfaceReady = false;
        }
    }

    public interface StartListener
    {
        void onFail();

        void onCancel();
    }
}
