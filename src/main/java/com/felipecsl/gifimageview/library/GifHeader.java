package com.felipecsl.gifimageview.library;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds what GifHeaderParser reads from a GIF: screen size, global color table, background color,
 * loop count, status code and parsed frames.
 */
public class GifHeader {
  int width;
  int height;
  boolean gctFlag;
  int gctSize;
  int bgIndex;
  int pixelAspectRatio;
  int backgroundColor;
  int[] gct = null;
  int status = 0;
  int frameCount = 0;
  List<GifFrame> frames = new ArrayList<>();
  GifFrame currentFrame;
  int loopCount = 0;
}
