/*
 * Declares two native static methods that each turn a pixel byte array, with its width and height,
 * into a new byte array.
 */
package com.heytap.wearable.launcher.base.utils;

public class NativeBitmapUtil {

    static {
        // Runs once when the class initializes, so both native methods are bound before their
        // first call.
        System.loadLibrary("NativeBitmapUtil");
    }

    public native static byte[] nativeRGB565(byte[] pixels, int width, int height);

    public native static byte[] nativeARGB4444(byte[] pixels, int width, int height);
}
