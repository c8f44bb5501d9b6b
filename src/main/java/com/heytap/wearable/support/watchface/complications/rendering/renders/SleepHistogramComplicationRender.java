/*
 * Draws a sleep histogram over the large-card gradient background by delegating to a
 * SleepHistogramDrawable. Bounds and style go to both the superclass and the drawable, data comes
 * from the complication's parcel data, and the UI mode is set just before each draw. After a
 * locale change the current data is passed again so the drawable can rebuild from it.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.heytap.wearable.support.watchface.complications.proto.SleepHistoryData;
import com.heytap.wearable.support.watchface.complications.rendering.components.SleepHistogramDrawable;

public class SleepHistogramComplicationRender extends LargeCardRender {
    public SleepHistogramDrawable mDrawable;

    public SleepHistogramComplicationRender(Context context) {
        super(context);
        init();
    }

    /**
     * Separate from LargeCardRender's private init; both run during construction.
     */
    private void init() {
        this.mDrawable = new SleepHistogramDrawable(this.mContext);
    }

    public void onBoundsChanged(Rect rect) {
        super.onBoundsChanged(rect);
        this.mDrawable.setBounds(rect);
    }

    public void onDataChanged() {
        // The parcel data must be SleepHistoryData; any other type throws ClassCastException here.
        this.mDrawable.setHistogramData((SleepHistoryData) this.mComplicationData.getParcelData());
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.mDrawable.setUiMode(getUiMode());
        this.mDrawable.draw(canvas);
    }

    public void onLocaleChanged() {
        this.mDrawable.onLocaleChanged();
        // Data is resent only after a first data update has set mComplicationData.
        if (this.mComplicationData != null) {
            onDataChanged();
        }
    }

    public void onStyleChanged() {
        super.onStyleChanged();
        // The drawable receives only the colourful flag and the primary colour, not the whole
        // style.
        this.mDrawable.setStyle(this.mCurStyle.isColorfulStyle(), this.mCurStyle.getPrimaryColor());
    }
}
