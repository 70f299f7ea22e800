/*
 * Keeps the library's file plugin behaviour and overrides only its icon, loading the app's
 * icon_file drawable from the given context.
 */
package com.raldeto.app.plugin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.raldeto.app.R;

import io.rong.imkit.widget.provider.FilePlugin;

public class FileMessagePlugin extends FilePlugin {
    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.icon_file);
    }
}
