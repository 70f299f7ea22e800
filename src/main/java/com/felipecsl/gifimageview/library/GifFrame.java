/*
 * Holds one frame's header values as plain package-visible fields, which the parser fills and the
 * decoder reads directly.
 */
package com.felipecsl.gifimageview.library;

/**
 * One image of a GIF as the header parser reads it: position and size, interlacing, local colour
 * table, where its data starts, and the graphic control values (disposal, transparency, delay in
 * milliseconds).
 */
class GifFrame {
  int left;
  int top;
  int width;
  int height;
  boolean interlace;
  boolean transparentColorFlag;
  int delay;
  int disposalMethod;
  int transparentColorIndex;
  int[] lct;
  int bufferFrameStart;
}
