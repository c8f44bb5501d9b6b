/*
 * Draws a pressure histogram over the large-card gradient background by delegating to a
 * PressureHistogramDrawable. Bounds and style go to both the superclass and the drawable, data
 * comes from the complication's parcel data, and the UI mode is pushed to the drawable just before
 * each draw.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.heytap.wearable.support.watchface.complications.proto.PressureHistogramData;
import com.heytap.wearable.support.watchface.complications.rendering.components.PressureHistogramDrawable;

public class PressureHistogramComplicationRender extends LargeCardRender {
    public PressureHistogramDrawable mDrawable;

    public PressureHistogramComplicationRender(Context context) {
        super(context);
        // This private init is separate from LargeCardRender's private init, so both run: the
        // superclass one sets up the paint and this one creates the drawable.
        init();
    }

    private void init() {
        this.mDrawable = new PressureHistogramDrawable(this.mContext);
    }

    public void onBoundsChanged(Rect rect) {
        super.onBoundsChanged(rect);
        this.mDrawable.setBounds(rect);
    }

    public void onDataChanged() {
        // The parcel data must be PressureHistogramData; any other type throws ClassCastException
        // here.
        this.mDrawable.setPressureData((PressureHistogramData) this.mComplicationData.getParcelData());
    }

    public void onDraw(Canvas canvas) {
        // The card background is painted first so that the histogram appears on top of it.
        super.onDraw(canvas);
        this.mDrawable.setUiMode(getUiMode());
        this.mDrawable.draw(canvas);
    }

    public void onLocaleChanged() {
        this.mDrawable.onLocaleChanged();
    }

    public void onStyleChanged() {
        super.onStyleChanged();
        this.mDrawable.setStyle(this.mCurStyle);
    }
}
