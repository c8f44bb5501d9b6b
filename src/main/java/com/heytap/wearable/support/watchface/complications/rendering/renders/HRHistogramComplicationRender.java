/*
 * Hands all drawing of a heart-rate histogram large card to an HRHistogramDrawable created in the
 * constructor. The render forwards the card bounds, the parcel data cast to HRHistogramData, the
 * UI mode on every draw, locale changes and the style's primary color; the superclass draws first.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.heytap.wearable.support.watchface.complications.proto.HRHistogramData;
import com.heytap.wearable.support.watchface.complications.rendering.components.HRHistogramDrawable;

/**
 * 用于应对heartratehistogram的复杂情况的实现
 */
public class HRHistogramComplicationRender extends LargeCardRender {

    // holder of data
    public HRHistogramDrawable mDrawable;

    public HRHistogramComplicationRender(Context context) {
        super(context);
        init();
    }

    private void init() {
        mDrawable = new HRHistogramDrawable(mContext);
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        super.onBoundsChanged(bounds);
        // The drawable gets the full bounds, not the background rect, so it lays itself out within
        // the whole complication area.
        mDrawable.setBounds(bounds);
    }

    @Override
    public void onDataChanged() {
        mDrawable.setHRHistogramData((HRHistogramData)mComplicationData.getParcelData());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The mode is refreshed on every frame, so privacy and other modes take effect on the next
        // draw.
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
        mDrawable.setStyle(mCurStyle.getPrimaryColor());
    }
}
