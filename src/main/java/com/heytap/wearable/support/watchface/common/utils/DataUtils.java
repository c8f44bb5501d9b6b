/*
 * Clamps a value into 0..max: with max 100, 120 gives 100 and -5 gives 0.
 */
package com.heytap.wearable.support.watchface.common.utils;

public class DataUtils {
    private DataUtils() {
    }

    public static int getFormatActivityData(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }
}
