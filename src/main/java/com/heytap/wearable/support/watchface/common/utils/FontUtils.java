/*
 * Loads typefaces by asset path or by family name, and caches each result for the life of the
 * process under the exact string given.
 */
package com.heytap.wearable.support.watchface.common.utils;

import android.content.Context;
import android.graphics.Typeface;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;

import java.util.HashMap;
import java.util.Map;

public class FontUtils {
    private static final String TAG = "FontUtils";
    private static final Map<String, Typeface> sFonts = new HashMap<>();

    private FontUtils() {
    }

    /**
     * @param font an asset path such as fonts/x.ttf, or a system family name such as sys-sans-en
     */
    public static synchronized Typeface getFont(Context context, String font) {
        // The method is synchronized because every caller shares one HashMap.
        Typeface typeface = sFonts.get(font);
        if (typeface != null) {
            return typeface;
        }
        if (font.endsWith(".ttf") || font.endsWith(".otf")) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), font);
            } catch (RuntimeException e) {
                SdkDebugLog.w(TAG, "[getFont] no asset " + font);
                // A missing or unreadable asset falls back to Typeface.DEFAULT. That fallback is
                // cached too, so the asset is not tried again.
                typeface = Typeface.DEFAULT;
            }
        } else {
            // Any other string is taken as a system family name.
            typeface = Typeface.create(font, Typeface.NORMAL);
        }
        sFonts.put(font, typeface);
        return typeface;
    }
}
