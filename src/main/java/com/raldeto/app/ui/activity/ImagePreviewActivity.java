/*
 * Builds its only view in code, an image view filling the screen, and hands the url from the
 * launching intent to ImageLoader, which shows the default portrait until the image arrives.
 */
package com.raldeto.app.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.raldeto.app.utils.ImageLoader;

/**
 * Full-screen view of one image, from the "url" extra; a tap closes it.
 */
public class ImagePreviewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        // FIT_CENTER scales the whole image to fit inside the view while keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> finish());
        setContentView(imageView);
        ImageLoader.loadImage(getIntent().getStringExtra("url"), imageView);
    }
}
