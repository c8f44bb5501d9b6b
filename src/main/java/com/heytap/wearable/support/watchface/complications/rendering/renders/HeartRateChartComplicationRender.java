/*
 * Delegates a heart-rate line chart card to a HeartRateLineDrawable. The render passes the bounds,
 * the heart-rate data, the per-frame UI mode and locale changes to it, and tints it with the
 * style's primary color after the superclass has handled the style.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import com.heytap.wearable.support.watchface.complications.rendering.components.HeartRateLineDrawable;

/**
 * 心率表盘的渲染实现
 */
public class HeartRateChartComplicationRender extends LargeCardRender {

    public HeartRateLineDrawable mDrawable;

    public HeartRateChartComplicationRender(Context context) {
        super(context);
        init();
    }

    private void init() {
        mDrawable = new HeartRateLineDrawable(mContext);
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        super.onBoundsChanged(bounds);
        mDrawable.setBounds(bounds);
    }

    @Override
    public void onDataChanged() {
        mDrawable.setHeartRateComplicationData(mComplicationData.getHeartRateComplicationData());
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
        // SRC_ATOP keeps the alpha of each drawn pixel and replaces its color, so the whole chart
        // takes the primary color while its shape is kept.
        mDrawable.setColorFilter(mCurStyle.getPrimaryColor(), PorterDuff.Mode.SRC_ATOP);
    }
}
