/*
 * Keeps the call kit's video plugin behaviour and overrides only its icon, loading the app's
 * icon_video1 drawable from the given context.
 */
package com.raldeto.app.plugin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.raldeto.app.R;

import io.rong.callkit.VideoPlugin;

public class VideoMessagePlugin extends VideoPlugin {
    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.icon_video1);
    }
}
