/*
 * Reports the screen size in pixels from the context's current display metrics;
 * VideoWatchFaceEngine uses it to size its still frames.
 */
package com.heytap.wearable.support.watchface.common.utils;

import android.content.Context;

public class DensityUtil {
    private DensityUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
