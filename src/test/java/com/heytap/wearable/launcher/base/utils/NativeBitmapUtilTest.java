package com.heytap.wearable.launcher.base.utils;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeBitmapUtilTest {

    // the pixels as BitmapFileUtil.compressImageToFile hands them over
    private static byte[] pixels(int... colors) {
        Bitmap bitmap = Bitmap.createBitmap(colors.length, 1, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < colors.length; i++) {
            bitmap.setPixel(i, 0, colors[i]);
        }
        byte[] bytes = new byte[colors.length * 4];
        bitmap.copyPixelsToBuffer(ByteBuffer.wrap(bytes));
        return bytes;
    }

    @Test
    public void nativeRGB565_packsEachPixelLittleEndian() {
        // 0x11AA = 00010 001101 01010; 0xF800 = red
        byte[] bytes = pixels(Color.rgb(0x12, 0x34, 0x56), Color.RED);
        assertArrayEquals(new byte[]{(byte) 0xaa, 0x11, 0x00, (byte) 0xf8}, NativeBitmapUtil.nativeRGB565(bytes, 2, 1));
    }

    @Test
    public void nativeARGB4444_keepsAlphaInTheHighNibble() {
        // 0xF135; half-transparent white is stored premultiplied: 0x8888
        byte[] bytes = pixels(Color.rgb(0x12, 0x34, 0x56), Color.argb(0x80, 0xff, 0xff, 0xff));
        assertArrayEquals(new byte[]{0x35, (byte) 0xf1, (byte) 0x88, (byte) 0x88}, NativeBitmapUtil.nativeARGB4444(bytes, 2, 1));
    }
}
