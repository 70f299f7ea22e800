/*
 * Image view that clips its drawing to a rounded rectangle covering the whole view.
 */
package com.raldeto.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view with rounded corners, a quarter of its shorter side.
 */
public class SelectableRoundedImageView extends AppCompatImageView {
    private final Path path = new Path();
    private final RectF bounds = new RectF();

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 200 by 120 view, the radius is 120 / 4 = 30 pixels.
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        bounds.set(0, 0, getWidth(), getHeight());
        // The path and rect are reused each frame, so the path is reset before the new outline
        // goes in; clipping before super.onDraw rounds the image itself.
        path.reset();
        path.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
