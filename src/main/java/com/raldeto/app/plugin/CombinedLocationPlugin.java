package com.raldeto.app.plugin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.raldeto.app.R;

import io.rong.imkit.plugin.CombineLocationPlugin;

/**
 * Keeps the library's combined location plugin and only swaps its icon for icon_location, the same
 * drawable LocationMessagePlugin uses.
 */
public class CombinedLocationPlugin extends CombineLocationPlugin {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.icon_location);
    }
}
