package com.heytap.wearable.support.watchface.common.utils;

import android.graphics.Paint;
import android.graphics.Rect;

public class TextUtil {
    private TextUtil() {
    }

    /**
     * @return the baseline that centres the paint's text vertically in rect
     */
    public static int getTextBaseLine(Paint paint, Rect rect) {
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        return rect.centerY() - (fontMetrics.bottom + fontMetrics.top) / 2;
    }
}
