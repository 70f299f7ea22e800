/*
 * Keeps the library's image plugin behaviour and overrides only its icon, loading the app's
 * icon_photo_ drawable from the given context.
 */
package com.raldeto.app.plugin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.raldeto.app.R;

import io.rong.imkit.plugin.ImagePlugin;

public class ImageMessagePlugin extends ImagePlugin {
    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.icon_photo_);
    }
}
