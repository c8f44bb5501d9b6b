/*
 * Draws a small round daily activity complication: an optional pill-shaped background, and a
 * progress drawable inset inside it. onBoundsChanged places both shapes, onDataChanged passes the
 * target and current values to the drawable, and onStyleChanged passes the style on. onDraw draws
 * the background first and the drawable over it.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.complications.ComplicationData;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.components.DailyActivityVectorDrawable;

public class DailyActivityComplicationRender extends ComplicationRender {
    public static final String TAG = "DailyActivityComplicationRender";

    public static final float STROKE_WIDTH_SCALE = 0.3F;
    /**
     * Divisor of the bounds width. Each side is inset by width / 3.3.
     */
    public static final float INSET = 3.3F;

    public DailyActivityVectorDrawable mDrawable;
    public Paint mBackgroundPaint = new Paint();
    public RectF mBackgroundBounds = new RectF();

    public DailyActivityComplicationRender(Context context) {
        super(context);

        mDrawable = new DailyActivityVectorDrawable(context, DailyActivityVectorDrawable.TYPE_SMALL_DAILY_ACTIVITY);
        mDrawable.setStrokeWidthScale(STROKE_WIDTH_SCALE);

        initPaint();
    }

    private void initPaint() {
        mBackgroundPaint.setAntiAlias(true);
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        SdkDebugLog.d(TAG, "[onBoundsChanged] bounds:" + bounds.toString());
        // The full bounds are copied first because bounds.inset below shrinks the passed Rect in
        // place. Example: a width of 100 gives an inset of (int)(100 / 3.3) = 30, so the drawable
        // gets the middle 40 x 40 area.
        mBackgroundBounds.set(bounds);

        int inset = (int) ((bounds.right - bounds.left) / INSET);

        bounds.inset(inset, inset);
        mDrawable.setBounds(bounds.left,
                bounds.top,
                bounds.right,
                bounds.bottom);
    }

    @Override
    public void onDataChanged() {
        ComplicationData complicationData = mComplicationData;
        if (complicationData == null) {
            SdkDebugLog.e(TAG, "[onDataChanged] ComplicationData is null!");
            return;
        }

        int[] targetValues = complicationData.getDailyActivityTargetValues();
        int[] currentValues = complicationData.getDailyActivityCurrentValues();

        mDrawable.setTargetAndCurrentValues(targetValues, currentValues);
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawBackground(canvas);

        mDrawable.setUiMode(getUiMode());
        mDrawable.draw(canvas);
    }

    /**
     * The background is drawn only when ranged progress is off and the background is enabled.
     * Corner radii of half the width and half the height give a pill shape, or a circle when the
     * bounds are square.
     */
    private void drawBackground(Canvas canvas) {
        if (!mComplicationData.isRangedProgressEnable()) {
            if (isBackgroundEnabled()) {
                mBackgroundPaint.setColor(mCurStyle.getTertiaryColor());
                canvas.drawRoundRect(mBackgroundBounds,
                        mBackgroundBounds.width() / 2,
                        mBackgroundBounds.height() / 2,
                        mBackgroundPaint);
            }
        }
    }

    @Override
    public void onStyleChanged() {
        SdkDebugLog.d(TAG, "[onStyleChanged] mCurStyle:" +
                String.format("#%08x", mCurStyle.getPrimaryColor()));
        // The style's colors reach the drawable only here, and the UI mode is passed again on
        // every draw.
        mDrawable.setStyle(mCurStyle);
    }
}
