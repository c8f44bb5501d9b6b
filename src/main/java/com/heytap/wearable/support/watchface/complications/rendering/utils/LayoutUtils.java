package com.heytap.wearable.support.watchface.complications.rendering.utils;

import android.content.Context;

import com.heytap.wearable.support.watchface.common.utils.DensityUtil;

public class LayoutUtils {
    // The big watch's screen is 402x476; the small one is narrower.
    public static final int BIG_WATCHFACE_WIDTH = 402;

    private LayoutUtils() {
    }

    public static boolean isBigWatchface(Context context) {
        return DensityUtil.getScreenWidth(context) >= BIG_WATCHFACE_WIDTH;
    }
}
