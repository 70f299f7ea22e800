/*
 * Keeps the library's default location plugin and overrides only its icon, returning
 * icon_location, which CombinedLocationPlugin also uses.
 */
package com.raldeto.app.plugin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.raldeto.app.R;

import io.rong.imkit.plugin.DefaultLocationPlugin;

public class LocationMessagePlugin extends DefaultLocationPlugin {
    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.icon_location);
    }
}
