/*
 * Formats colour ints as hex strings and replaces a colour's alpha byte.
 */
package com.heytap.wearable.support.watchface.common.utils;

public class ColorUtils {
    private ColorUtils() {
    }

    public static String int2RgbString(int color) {
        return String.format("#%06X", color & 0xFFFFFF);
    }

    public static String int2ArgbString(int color) {
        return String.format("#%08X", color);
    }

    /**
     * @param alpha 0 to 1
     */
    public static int setAlphaComponent(int color, float alpha) {
        // An alpha of 0.5 gives round(127.5) = 128, so the top byte becomes 0x80.
        return (color & 0xFFFFFF) | (Math.round(alpha * 255) << 24);
    }
}
