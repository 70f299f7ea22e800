/*
 * Scans a GIF held in a byte buffer and fills a GifHeader with screen data, colors, loop count and
 * per-frame metadata, without decoding pixels. setData must be called first; it resets all state
 * and sets up a read-only little-endian view of the data. parseHeader then reads the signature and
 * screen descriptor and walks the blocks up to the trailer. Low-level reads report running out of
 * data by setting header.status to 1 instead of throwing, and the loops check hasError to stop
 * early.
 */
package com.felipecsl.gifimageview.library;

import android.util.Log;

import io.rong.common.RLog;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class GifHeaderParser {

  private static final String TAG = "GifHeaderParser";

  private static final int MAX_BLOCK_SIZE = 256;

  private ByteBuffer buffer;

  /**
   * Holds the last sub-block read by readBlock. A size byte is at most 255, so 256 bytes always
   * fit.
   */
  private final byte[] block = new byte[MAX_BLOCK_SIZE];

  private int blockSize = 0;

  private GifHeader header;

  /**
   * Dispatches on each block's introducer byte: 0x2C is an image descriptor, 0x21 an extension and
   * 0x3B the trailer. Any other byte sets status 1, and that ends the loop at the next test.
   */
  private void readContents(int maxFrames) {
    boolean done = false;
    while (!(done || hasError() || header.frameCount > maxFrames)) {
      int code = read();
      switch (code) {
        case 0x2C:
          if (header.currentFrame == null) {
            header.currentFrame = new GifFrame();
          }
          readFrame();
          break;
        case 0x21:
          code = read();
          switch (code) {
            case 0xF9:
              // A graphic control block starts a new frame, so the image descriptor after it fills
              // in the same object.
              header.currentFrame = new GifFrame();
              readGraphicControlExt();
              break;
            case 0xFF:
              readBlock();
              // The first sub-block of an application extension holds its 11-byte identifier. Only
              // the NETSCAPE2.0 block is read; other application blocks are skipped.
              StringBuilder app = new StringBuilder();
              for (int i = 0; i < 11; i++) {
                app.append((char) block[i]);
              }
              if (app.toString().equals("NETSCAPE2.0")) {
                readNetscapeExt();
              } else {
                skip();
              }
              break;
            default:
              skip();
          }
          break;
        case 0x3B:
          done = true;
          break;
        default:
          // format error
          header.status = 1;
      }
    }
  }

  private void readFrame() {
    header.currentFrame.left = readShort();
    header.currentFrame.top = readShort();

    header.currentFrame.width = readShort();
    header.currentFrame.height = readShort();

    int packed = read();
    boolean lctFlag = (packed & 0x80) != 0;
    boolean interlace = (packed & 0x40) != 0;
    // For low three bits n the table has 2^(n+1) entries. For example, n = 7 gives 256 entries and
    // n = 0 gives 2.
    int lctSize = (int) Math.pow(2, (packed & 0x07) + 1);
    header.currentFrame.interlace = interlace;
    if (lctFlag) {
      header.currentFrame.lct = readColorTable(lctSize);
    } else {
      header.currentFrame.lct = null;
    }

    // Records where the image data starts so a decoder can seek back to it. The data itself is
    // only skipped here.
    header.currentFrame.bufferFrameStart = buffer.position();
    skipImageData();
    if (hasError()) {
      return;
    }

    // A frame is counted and stored only if skipping its data raised no error. The next image
    // descriptor then starts a frame of its own.
    header.frameCount++;
    header.frames.add(header.currentFrame);
    header.currentFrame = null;
  }

  /**
   * Returns the next byte as a value from 0 to 255. At end of data it returns 0 and sets status 1,
   * so callers must check hasError rather than the value.
   */
  private int read() {
    int curByte = 0;
    try {
      curByte = buffer.get() & 0xFF;
    } catch (Exception e) {
      header.status = 1;
    }
    return curByte;
  }

  /**
   * Reads a size byte and then that many bytes into block. It returns the count read, which is 0
   * for a terminator. If fewer bytes remain than the size, nothing is read, n stays 0 and status
   * becomes 1.
   */
  private int readBlock() {
    blockSize = read();
    int n = 0;
    if (blockSize > 0) {
      int count = 0;
      try {
        while (n < blockSize) {
          count = blockSize - n;
          buffer.get(block, n, count);
          n += count;
        }
      } catch (Exception e) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
          String message = "Error Reading Block n: " + n + " count: " + count
              + " blockSize: " + blockSize;
        }
        header.status = 1;
      }
    }
    return n;
  }

  private void readContents() {
    readContents(Integer.MAX_VALUE);
  }

  private void readGraphicControlExt() {
    read();
    int packed = read();
    header.currentFrame.disposalMethod = (packed & 0x1C) >> 2;
    if (header.currentFrame.disposalMethod == 0) {
      header.currentFrame.disposalMethod = 1;
    }
    header.currentFrame.transparentColorFlag = (packed & 1) != 0;
    // The delay is given in hundredths of a second. For example, 5 becomes 50 ms, while 1 gives 10
    // ms, which is under 20 and becomes 100.
    int delay = readShort() * 10;
    header.currentFrame.delay = delay < 20 ? 100 : delay;
    header.currentFrame.transparentColorIndex = read();
    read();
  }

  private void readHeader() {
    // Six signature bytes are read, but only the "GIF" prefix is checked.
    String id = "";
    for (int i = 0; i < 6; i++) {
      id += (char) read();
    }
    if (!id.startsWith("GIF")) {
      header.status = 1;
      return;
    }
    readLSD();
    if (header.gctFlag && !hasError()) {
      header.gct = readColorTable(header.gctSize);
      // A table cut short leaves gct null and status 1, and there is no background color.
      if (!hasError()) {
        // readColorTable returns 256 entries, so any bgIndex from 0 to 255 is in range.
        header.backgroundColor = header.gct[header.bgIndex];
      }
    }
  }

  private void readNetscapeExt() {
    do {
      readBlock();
      // A sub-block that starts with 1 carries the loop count as a little-endian 16-bit value. For
      // example, the bytes 1, 3, 0 give 3.
      if (block[0] == 1) {
        int b1 = block[1] & 0xFF;
        int b2 = block[2] & 0xFF;
        header.loopCount = (b2 << 8) | b1;
        if (header.loopCount == 0) {
          // loop forever
          header.loopCount = -1;
        }
      }
    } while ((blockSize > 0) && !hasError());
  }

  private void readLSD() {
    header.width = readShort();
    header.height = readShort();
    int packed = read();
    header.gctFlag = (packed & 0x80) != 0;
    // 2 << n equals the 2^(n+1) used in readFrame.
    header.gctSize = 2 << (packed & 7);
    header.bgIndex = read();
    header.pixelAspectRatio = read();
  }

  /**
   * Signed little-endian 16 bits (the order set in setData), so values above 32767 come back
   * negative. Like read(), this returns 0 and sets status 1 at end of data.
   */
  private int readShort() {
    try {
      return buffer.getShort();
    } catch (BufferUnderflowException e) {
      header.status = 1;
      return 0;
    }
  }

  private void resetParser() {
    buffer = null;
    Arrays.fill(block, (byte) 0);
    header = new GifHeader();
    blockSize = 0;
  }

  private void skipImageData() {
    read();
    skip();
  }

  /**
   * Jumps over sub-blocks until a zero size byte. A size that would pass the buffer's limit
   * throws; the exception is logged and the skip ends. At end of data read() returns 0, which also
   * ends the loop.
   */
  private void skip() {
    try {
      int blockSize;
      do {
        blockSize = read();
        buffer.position(buffer.position() + blockSize);
      } while (blockSize > 0);
    } catch (IllegalArgumentException iae) {
      RLog.e(TAG, "skip", iae);
    }
  }

  public GifHeaderParser setData(ByteBuffer data) {
    resetParser();
    // The view has its own position and byte order, so the caller's buffer position is not
    // changed.
    buffer = data.asReadOnlyBuffer();
    buffer.position(0);
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    return this;
  }

  public GifHeaderParser setData(byte[] data) {
    if (data != null) {
      setData(ByteBuffer.wrap(data));
    } else {
      resetParser();
      // open error
      header.status = 2;
    }
    return this;
  }

  /**
   * Returns the header even after a failure, so callers must check its status: 0 after a full
   * parse, 1 after a format or truncation error.
   */
  public GifHeader parseHeader() {
    if (buffer == null) {
      throw new IllegalStateException("You must call setData() before parseHeader()");
    }
    if (hasError()) {
      return header;
    }
    readHeader();
    if (!hasError()) {
      readContents();
      if (header.frameCount < 0) {
        header.status = 1;
      }
    }
    return header;
  }

  private boolean hasError() {
    return header.status != 0;
  }

  /**
   * Packs ncolors RGB triples into opaque ARGB ints, so the bytes 255, 0, 0 give 0xFFFF0000. If
   * fewer than 3 * ncolors bytes remain, nothing is consumed, status becomes 1 and null is
   * returned.
   */
  private int[] readColorTable(int ncolors) {
    int nbytes = 3 * ncolors;
    int[] tab = null;
    byte[] c = new byte[nbytes];

    try {
      buffer.get(c);

      tab = new int[256];
      int i = 0;
      int j = 0;
      while (i < ncolors) {
        int r = ((int) c[j++]) & 0xff;
        int g = ((int) c[j++]) & 0xff;
        int b = ((int) c[j++]) & 0xff;
        tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
      }
    } catch (BufferUnderflowException e) {
      Log.isLoggable(TAG, Log.DEBUG);
      header.status = 1;
    }
    return tab;
  }
}
