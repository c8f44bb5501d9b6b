/*
 * Draws a calorie histogram card by delegating to a CalorieHistogramDrawable on top of the base
 * large-card rendering. Bounds, data, UI mode, locale and style are all forwarded to the drawable.
 * The bounds, draw and style overrides call the superclass first; the data and locale overrides do
 * not.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.heytap.wearable.support.watchface.complications.proto.CalorieHistogramData;
import com.heytap.wearable.support.watchface.complications.rendering.components.CalorieHistogramDrawable;

/**
 * @description 消耗热量卡片
 */
public class CalorieHistogramComplicationRender extends LargeCardRender {

    public CalorieHistogramDrawable mDrawable;

    public CalorieHistogramComplicationRender(Context context) {
        super(context);
        init();
    }

    private void init() {
        mDrawable = new CalorieHistogramDrawable(mContext);
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        super.onBoundsChanged(bounds);
        mDrawable.setBounds(bounds);
    }

    @Override
    public void onDataChanged() {
        // The parcel data must be a CalorieHistogramData; any other type makes the cast throw
        // ClassCastException.
        CalorieHistogramData data = (CalorieHistogramData) mComplicationData.getParcelData();
        mDrawable.setCalorieHistogramData(data);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The UI mode is pushed on every draw, so a mode change shows on the next frame.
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
