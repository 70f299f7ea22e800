package com.felipecsl.gifimageview.library;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * Supplies the GIF decoder's bitmaps and arrays by allocating a new one for each request, passing
 * the size and config straight through.
 */
final class GifBitmapProvider implements GifDecoder.BitmapProvider {

  @NonNull
  @Override
  public Bitmap obtainBitmap(int width, int height, Bitmap.Config config) {
    return Bitmap.createBitmap(width, height, config);
  }

  @Override
  public byte[] obtainByteArray(int size) {
    return new byte[size];
  }

  @Override
  public int[] obtainIntArray(int size) {
    return new int[size];
  }

}
