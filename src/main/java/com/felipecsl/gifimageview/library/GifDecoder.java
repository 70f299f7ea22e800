/*
 * Declares how a GIF decoder borrows bitmaps and pixel buffers, so a caller can pool and reuse
 * them.
 */
package com.felipecsl.gifimageview.library;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * GIF decoding support: where a decoder gets its bitmaps and buffers from.
 */
public class GifDecoder {

  public interface BitmapProvider {
    @NonNull
    Bitmap obtainBitmap(int width, int height, Bitmap.Config config);

    byte[] obtainByteArray(int size);

    int[] obtainIntArray(int size);
  }
}
