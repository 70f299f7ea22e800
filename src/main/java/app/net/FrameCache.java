/*
 * Holds one shared frame's bytes and rectangle in static fields, both null until assigned.
 */
package app.net;

import android.graphics.Rect;

public final class FrameCache {

  public static byte[] data = null;

  public static Rect rect = null;
  
}
