/*
 * Draws a calorie ring from a FatCalorieData: a basic-calorie arc starting at the top, a
 * dynamic-calorie arc after it, and a background arc for the rest of the target, with short
 * divider lines between segments. The constructor resolves stroke widths and builds five stroke
 * paints. setStyle assigns their colours, setBounds(Rect) fits the ring inside the bounds, and
 * draw reads the data on every frame. Both setFatCalorieData and setStyle must run before drawing:
 * the data is read without a null check, and colours are assigned only through setStyle.
 */
package com.heytap.wearable.support.watchface.complications.rendering.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.heytap.wearable.support.watchface.common.UiMode;
import com.heytap.wearable.support.watchface.complications.R;
import com.heytap.wearable.support.watchface.complications.proto.FatCalorieData;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationStyle;

public class FatReductionDrawable extends Drawable {

    public static final String TAG = "FatReductionDrawable";

    public static final int ARC_DYNAMIC_PG_COLOR = 0xFFFFECC8;

    public static final int ARC_DYNAMIC_BG_COLOR = 0xFF464646;

    public static final int ARC_BASIC_PG_COLOR = 0xFFFD9C5C;

    public static final int ARC_BASIC_BG_COLOR = 0x66FD9C5C;

    public static final int LINE_COLOR = 0xFF000000;

    /**
     * Dimension resource ids, resolved once in init.
     */
    public static final int ARC_STROKE_WIDTH_ID = R.dimen.x23;

    public static final int INTERVAL_LINE_STROKE_WIDTH_ID = R.dimen.x4;

    public static final float ARC_TARGET_TOTAL_ANGLE = 360.0f;

    /**
     * -90° is the top of the circle, where the basic arc starts; Canvas arc angles increase
     * clockwise.
     */
    public static final float ARC_BASIC_START_ANGLE = -90.0f;

    public static final float ARC_INTERVAL_ANGLE = 1.0f;

    /**
     * Smallest angle a non-zero segment is drawn with, so that tiny values stay visible.
     */
    public static final float ARC_MIN_ANGLE = 5.0f;

    public Paint mBasicBgPaint;

    public Paint mBasicPgPaint;

    public Paint mDynamicBgPaint;

    public Paint mDynamicPgPaint;

    public Paint mLinePaint;

    public RectF mDrawableRectF;

    public Context mContext;

    public Resources mResource;

    public float mLineStrokeWidth;

    public float mArcStrokeWidth;

    public int mUiMode = UiMode.MODE_NORMAL;

    public ComplicationStyle mCurStyle = new ComplicationStyle(0);

    public FatCalorieData mFatCalorieData;

    public FatReductionDrawable(Context context) {
        mDrawableRectF = new RectF();
        mContext = context;
        mResource = mContext.getResources();
        init();
    }

    private void init() {
        mArcStrokeWidth = mResource.getDimension(ARC_STROKE_WIDTH_ID);
        mLineStrokeWidth = mResource.getDimension(INTERVAL_LINE_STROKE_WIDTH_ID);
        mBasicBgPaint = new Paint();
        mBasicPgPaint = new Paint();
        mDynamicBgPaint = new Paint();
        mDynamicPgPaint = new Paint();
        mLinePaint = new Paint();
        initPaint(mBasicBgPaint, mArcStrokeWidth);
        initPaint(mBasicPgPaint, mArcStrokeWidth);
        initPaint(mDynamicBgPaint, mArcStrokeWidth);
        initPaint(mDynamicPgPaint, mArcStrokeWidth);
        initPaint(mLinePaint, mLineStrokeWidth);
    }

    private void initPaint(Paint paint, float strokeWidth) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        // Butt caps end exactly at the arc angles, so adjacent segments meet without overlapping.
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * Draws a radial tick across the ring's stroke at the top, rotated by degree about the centre.
     * save and restore keep the rotation from affecting later drawing.
     */
    private void drawLines(Canvas canvas, float degree) {
        canvas.save();
        canvas.rotate(degree, mDrawableRectF.centerX(), mDrawableRectF.centerY());
        canvas.drawLine(mDrawableRectF.centerX(), mDrawableRectF.top - mArcStrokeWidth / 2.0f,
                mDrawableRectF.centerX(), mDrawableRectF.top + mArcStrokeWidth / 2.0f, mLinePaint);
        canvas.restore();
    }

    private void drawRangedValue(Canvas canvas) {
        float foodValue = mFatCalorieData.getBasicCalorie();
        float runValue = mFatCalorieData.getDynamicCalorie();
        float totalValue = mFatCalorieData.getTotalCalorieTarget();
        // Only the background ring is drawn in privacy mode or without data
        if (mUiMode == UiMode.MODE_PRIVACY || foodValue <= 0 || totalValue <= 0) {
            canvas.drawArc(mDrawableRectF, ARC_BASIC_START_ANGLE, ARC_TARGET_TOTAL_ANGLE, false,
                    mBasicBgPaint);
            return;
        }
        // Angles are fractions of 360 against the total target. Basic 300 and dynamic 150 with a
        // target of 1800 give 60° and 30°, leaving 270° of background.
        float foodAngel = foodValue / totalValue * ARC_TARGET_TOTAL_ANGLE;
        float runAngel = runValue / totalValue * ARC_TARGET_TOTAL_ANGLE;
        // Non-zero segments below 5° are raised to 5°, so the drawn share can exceed the true
        // share.
        if (foodAngel > 0 && foodAngel < ARC_MIN_ANGLE) {
            foodAngel = ARC_MIN_ANGLE;
        }
        if (runAngel > 0 && runAngel < ARC_MIN_ANGLE) {
            runAngel = ARC_MIN_ANGLE;
        }
        // Clamped at 0, so totals above the target leave no background arc.
        float noneAngel = Math.max(0f, ARC_TARGET_TOTAL_ANGLE - foodAngel - runAngel);
        // Draw basic value arc
        canvas.drawArc(mDrawableRectF, ARC_BASIC_START_ANGLE - ARC_INTERVAL_ANGLE,
                foodAngel, false, mBasicPgPaint);
        // Draw dynamic calorie value arc
        canvas.drawArc(mDrawableRectF,
                ARC_BASIC_START_ANGLE + foodAngel - ARC_INTERVAL_ANGLE,
                runAngel, false, mDynamicPgPaint);
        // Draw background arc
        canvas.drawArc(mDrawableRectF,
                ARC_BASIC_START_ANGLE + foodAngel + runAngel - ARC_INTERVAL_ANGLE,
                noneAngel, false, (noneAngel == ARC_TARGET_TOTAL_ANGLE)
                        ? mBasicBgPaint : mDynamicBgPaint);
        // Draw the interval lines
        if (foodAngel > ARC_MIN_ANGLE && runAngel > ARC_MIN_ANGLE) {
            // Ticks sit at each segment boundary measured from the top; in the 60°/30° example
            // they fall at 60° and 90°. They are skipped when either segment is 5° or less.
            drawLines(canvas, foodAngel);
            drawLines(canvas, foodAngel + runAngel);
        }
    }

    /**
     * A colourful style, or no style at all, uses the fixed palette. Otherwise progress arcs take
     * the primary colour and backgrounds the quaternary colour. The divider is always black.
     */
    private void updatePaintColor() {
        mLinePaint.setColor(LINE_COLOR);
        if (mCurStyle == null || mCurStyle.isColorfulStyle()) {
            mBasicBgPaint.setColor(ARC_BASIC_BG_COLOR);
            mBasicPgPaint.setColor(ARC_BASIC_PG_COLOR);
            mDynamicBgPaint.setColor(ARC_DYNAMIC_BG_COLOR);
            mDynamicPgPaint.setColor(ARC_DYNAMIC_PG_COLOR);
        } else {
            mBasicBgPaint.setColor(mCurStyle.getQuaternaryColor());
            mBasicPgPaint.setColor(mCurStyle.getPrimaryColor());
            mDynamicBgPaint.setColor(mCurStyle.getQuaternaryColor());
            mDynamicPgPaint.setColor(mCurStyle.getPrimaryColor());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        drawRangedValue(canvas);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setBounds(Rect bounds) {
        // The ring is inset by half the stroke so its full width stays inside the bounds. Only
        // this Rect overload updates the ring rectangle; a direct call to the four-int setBounds
        // skips it.
        super.setBounds(bounds);
        mDrawableRectF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        mDrawableRectF.inset(mArcStrokeWidth / 2.0f, mArcStrokeWidth / 2.0f);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    /**
     * Stored by reference and read on each draw; nothing is invalidated here.
     */
    public void setFatCalorieData(FatCalorieData data) {
        mFatCalorieData = data;
    }

    /**
     * Also recomputes every paint colour right away.
     */
    public void setStyle(ComplicationStyle style) {
        mCurStyle = style;
        updatePaintColor();
    }

    /**
     * In privacy mode, only the full background ring is drawn.
     */
    public void setUiMode(int mode) {
        this.mUiMode = mode;
    }
}
