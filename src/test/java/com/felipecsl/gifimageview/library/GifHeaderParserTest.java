/*
 * Checks GifHeaderParser on GIF bytes built in memory. gif() writes a GIF89a stream whose loop
 * count and frame delays come from its arguments. Each case runs setData, then parseHeader, and
 * reads the returned GifHeader. One test covers well-formed streams, with and without graphic
 * control blocks; the other covers a bad signature, truncation and null data.
 */
package com.felipecsl.gifimageview.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GifHeaderParserTest {

    /**
     * A 4x2 GIF89a with a two-colour global table, a NETSCAPE loop block and one frame per delay.
     */
    private static byte[] gif(int loops, int... delays) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("GIF89a".getBytes());
        // Width 4 and height 2 are little-endian shorts. The packed byte 0x80 turns on a global
        // colour table of the smallest size, two entries, so six colour bytes follow.
        out.writeBytes(new byte[]{4, 0, 2, 0, (byte) 0x80, 1, 0});
        out.writeBytes(new byte[]{0, 0, 0, (byte) 255, (byte) 255, (byte) 255});
        out.writeBytes(new byte[]{0x21, (byte) 0xFF, 11});
        out.writeBytes("NETSCAPE2.0".getBytes());
        out.writeBytes(new byte[]{3, 1, (byte) loops, 0, 0});
        for (int i = 0; i < delays.length; i++) {
            // Only the first frame gets packed byte 0x09, which is disposal 2 plus the
            // transparency flag. The delay byte counts hundredths of a second.
            out.writeBytes(new byte[]{0x21, (byte) 0xF9, 4, (byte) (i == 0 ? 0x09 : 0x00), (byte) delays[i], 0, 1, 0});
            out.writeBytes(new byte[]{0x2C, (byte) i, 0, 0, 0, 4, 0, 2, 0, 0});
            out.writeBytes(new byte[]{2, 2, 0x44, 0x01, 0});
        }
        out.write(0x3B);
        return out.toByteArray();
    }

    @Test
    public void headerFramesDelaysAndLoops() {
        GifHeader header = new GifHeaderParser().setData(gif(3, 10, 1)).parseHeader();
        assertEquals(0, header.status);
        assertEquals(4, header.width);
        assertEquals(2, header.height);
        assertEquals(0xFFFFFFFF, header.gct[1]);
        assertEquals(2, header.frameCount);
        // Delays come back in milliseconds: 10 hundredths gives 100 ms, while the second frame's 1
        // gives 10 ms, which is then raised to 100.
        assertEquals(100, header.frames.get(0).delay);
        // under 20 ms counts as 100 ms
        assertEquals(100, header.frames.get(1).delay);
        assertEquals(2, header.frames.get(0).disposalMethod);
        // The second frame's control block has disposal 0, which reads back as 1.
        assertEquals(1, header.frames.get(1).disposalMethod);
        assertEquals(true, header.frames.get(0).transparentColorFlag);
        assertEquals(1, header.frames.get(1).left);
        assertEquals(3, header.loopCount);
        // A loop count of 0 in the NETSCAPE block reads back as -1.
        assertEquals(-1, new GifHeaderParser().setData(gif(0, 10)).parseHeader().loopCount);

        // two image descriptors with no graphic control extension between them: two frames
        byte[] head = gif(1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(head, 0, head.length - 1);
        for (int left = 0; left < 2; left++) {
            out.writeBytes(new byte[]{0x2C, (byte) left, 0, 0, 0, 4, 0, 2, 0, 0, 2, 2, 0x44, 0x01, 0});
        }
        out.write(0x3B);
        GifHeader plain = new GifHeaderParser().setData(out.toByteArray()).parseHeader();
        assertEquals(2, plain.frameCount);
        assertEquals(0, plain.frames.get(0).left);
        assertEquals(1, plain.frames.get(1).left);
    }

    @Test
    public void errorStatuses() {
        assertEquals(1, new GifHeaderParser().setData("PNG89a.....".getBytes()).parseHeader().status);
        // Signature, screen descriptor and colour table take 6 + 7 + 6 = 19 bytes. So a 20-byte
        // copy ends inside the NETSCAPE block, 15 bytes end inside the table, and 9 bytes end
        // inside the screen descriptor.
        byte[] truncated = java.util.Arrays.copyOf(gif(1, 10), 20);
        assertEquals(1, new GifHeaderParser().setData(truncated).parseHeader().status);
        // cut inside the global colour table, and inside the screen descriptor
        assertEquals(1, new GifHeaderParser().setData(java.util.Arrays.copyOf(gif(1, 10), 15)).parseHeader().status);
        assertEquals(1, new GifHeaderParser().setData(java.util.Arrays.copyOf(gif(1, 10), 9)).parseHeader().status);
        GifHeaderParser fresh = new GifHeaderParser().setData((byte[]) null);
        // Status 2 is read from the private header field, because parseHeader is not allowed
        // without data.
        assertEquals(2, ((GifHeader) org.robolectric.util.ReflectionHelpers.getField(fresh, "header")).status);
        GifHeaderParser parser = new GifHeaderParser().setData(gif(1, 10));
        GifHeaderParser none = parser.setData((byte[]) null);
        assertEquals(2, ((GifHeader) org.robolectric.util.ReflectionHelpers.getField(none, "header")).status);
        // This passes only if parseHeader throws IllegalStateException; a normal return reaches
        // the AssertionError below.
        try {
            none.parseHeader();
        } catch (IllegalStateException expected) {
            return;
        }
        throw new AssertionError("parseHeader without data");
    }
}
