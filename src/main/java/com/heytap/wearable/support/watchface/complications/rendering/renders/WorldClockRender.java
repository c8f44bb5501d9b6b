/*
 * Lists the calls a world-clock complication renderer accepts: setters for typeface, data, style
 * and background flag, callbacks for data, style and bounds changes, and drawing onto a canvas.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.heytap.wearable.support.watchface.complications.ComplicationData;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationStyle;

public interface WorldClockRender {
    void setTypeface(Typeface tf);

    void setComplicationData(ComplicationData data);

    void onDraw(Canvas canvas);

    void onDataChanged();

    void setBackgroundEnabled(boolean enable);

    void setCurStyle(ComplicationStyle style);

    void onStyleChanged();

    void onBoundsChanged(Rect bounds);
}
