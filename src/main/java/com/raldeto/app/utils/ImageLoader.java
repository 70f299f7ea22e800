/*
 * Single entry point for image loading through Glide, so every caller gets the same default
 * portrait placeholder and error image.
 */
package com.raldeto.app.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.raldeto.app.R;

/**
 * Loads an image url into a view, with the default portrait until it arrives or when it fails.
 */
public class ImageLoader {
    public static void loadImage(String url, ImageView view) {
        // Glide ties the request to the lifecycle of the view's context.
        Glide.with(view.getContext()).load(url)
                .placeholder(R.drawable.default_portrait)
                .error(R.drawable.default_portrait)
                .into(view);
    }
}
