/*
 * Renders a step histogram card by layering a StepHistogramDrawable over the large-card base.
 * Bounds, style and locale changes are passed on to the drawable. Each data change hands it the
 * parcel data cast to StepHistogramData. Each draw pushes the current UI mode into the drawable
 * before drawing it.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.heytap.wearable.support.watchface.complications.proto.StepHistogramData;
import com.heytap.wearable.support.watchface.complications.rendering.components.StepHistogramDrawable;

public class StepHistogramComplicationRender extends LargeCardRender {

    public StepHistogramDrawable mDrawable;

    public StepHistogramComplicationRender(Context context) {
        super(context);
        init();
    }

    private void init() {
        mDrawable = new StepHistogramDrawable(mContext);
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        super.onBoundsChanged(bounds);
        mDrawable.setBounds(bounds);
    }

    @Override
    public void onDataChanged() {
        // The cast throws ClassCastException when the parcel data is not a StepHistogramData, and
        // a null value is passed through unchanged.
        mDrawable.setStepHistogramData((StepHistogramData) mComplicationData.getParcelData());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mDrawable.setUiMode(getUiMode());
        mDrawable.draw(canvas);
    }

    @Override
    public void onLocaleChanged() {
        mDrawable.onLocaleChanged();
    }

    @Override
    public void onStyleChanged() {
        super.onStyleChanged();
        mDrawable.setStyle(mCurStyle);
    }
}
