/*
 * Draws a ranged complication as a circular arc: a full-length track arc in the style's quaternary
 * color, with a progress arc in the primary color drawn over it. setComplicationData stores the
 * range and value, and setBounds fits the arc's oval inside the given rect. draw recomputes the
 * progress from the current data on every frame and uses zero when the data is in error or
 * inactive. The sweep is the value's share of the min..max range times mTotalAngle, starting at
 * mStartAngle, and nothing is drawn until setStyle has supplied a style.
 */
package com.heytap.wearable.support.watchface.complications.rendering.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.complications.ComplicationData;
import com.heytap.wearable.support.watchface.complications.R;

/**
 * 绘制进度条的基类
 */
public abstract class RangedBaseSolidRender extends RangedBorderRender {
    public static final String TAG = "RangedBaseSolidRender";
    public static final int STROKE_WIDTH_ID = R.dimen.x6;

    /**
     * Stroke width in pixels; if it is not positive when setBounds runs, the x6 dimension is
     * loaded instead.
     */
    public float mStrokeWidth;
    public RectF mRectF = new RectF();

    public float mMin = 0F;
    /**
     * Set by the first setMin and never cleared, so every later setMax can clamp against mMin.
     */
    public boolean mMinInitialized;
    public float mMax = 100F;
    public boolean mMaxInitialized;
    public float mProgress;
    public Matrix mMatrix;
    /**
     * Android arc angles run clockwise from 3 o'clock, so -90 starts the arc at 12 o'clock.
     */
    public float mStartAngle = -90f;
    /**
     * Sweep of the progress arc in degrees; setProgress recomputes it and caps it at mTotalAngle.
     */
    public float mInProgressAngle;

    public Paint mRemainingPaint;
    public Paint mInProgressPaint;
    public float mTotalAngle = 360f;

    public RangedBaseSolidRender(Context context, ComplicationData complicationData, @RangedBorderStyle int borderStyle) {
        super(context, complicationData, borderStyle);
        // init must run here, because subclass constructors call setStrokeWidth right after super,
        // and that method writes into both paints.
        init();
    }

    /**
     * 绘制数值
     */
    private void drawRangedValue(Canvas canvas, boolean isError) {
        // Progress is reset from the data on every draw, so error or inactive data (isActive false
        // at the current time) shows only the empty track; without data or a style, nothing is
        // drawn.
        if (mComplicationData == null || mCurStyle == null) {
            SdkDebugLog.d(TAG, "[drawRangedValue] mComplicationData or mCurStyle is null");
            return;
        }
        // 更新绘制的进度并暂时无法显示
        setProgress(isError || !mComplicationData.isActive(System.currentTimeMillis()) ?
                0 : mComplicationData.getValue());
        // 设置画笔颜色
        mRemainingPaint.setColor(mCurStyle.getPrimaryColor());
        // mInProgressPaint strokes the full-length track and mRemainingPaint the progress sweep;
        // the track is drawn first so the progress lies on top, and swapping the two draws would
        // hide the progress.
        mInProgressPaint.setColor(mCurStyle.getQuaternaryColor());

        // 绘制环形进度条背景( 剩余 ) 进度值
        canvas.drawArc(mRectF, mStartAngle, mTotalAngle, false, mInProgressPaint);
        // 绘制环形进度条的 ( 更新的 ) 进度值
        canvas.drawArc(mRectF, mStartAngle, mInProgressAngle, false, mRemainingPaint);
    }

    /**
     * Both paints stroke only the oval's outline; the progress paint uses butt caps so its sweep
     * ends flat at the exact angle, and stroke widths come later from setStrokeWidth or setBounds.
     */
    private void init() {
        mRemainingPaint = new Paint();
        mRemainingPaint.setStyle(Paint.Style.STROKE);
        mRemainingPaint.setAntiAlias(true);
        mRemainingPaint.setFilterBitmap(true);
        mRemainingPaint.setStrokeCap(Paint.Cap.BUTT);
        mRemainingPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        mInProgressPaint = new Paint();
        mInProgressPaint.setStyle(Paint.Style.STROKE);
        mInProgressPaint.setAntiAlias(true);
        mInProgressPaint.setFilterBitmap(true);
        mRemainingPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Raises max to at least mMin once a min exists, and pulls a progress above the new max down
     * to it.
     */
    private synchronized void setMax(float max) {
        if (mMinInitialized && max < mMin) {
            max = mMin;
        }
        mMaxInitialized = true;
        if (mMinInitialized && max != mMax) {
            mMax = max;
            if (mProgress > max) {
                mProgress = max;
            }
        } else {
            mMax = max;
        }
    }

    /**
     * Clamps min to at most mMax only while mMaxInitialized is true; setComplicationData clears
     * that flag first, so a new min is taken as is and setMax then raises max if needed. Example:
     * min 50 with max 20 yields mMin 50 and mMax 50.
     */
    private synchronized void setMin(float min) {
        if (mMaxInitialized && min > mMax) {
            min = mMax;
        }
        mMinInitialized = true;
        if (mMaxInitialized && (min != mMin)) {
            mMin = min;
            if (mProgress < min) {
                mProgress = min;
            }
        } else {
            mMin = min;
        }
    }

    /**
     * 设置进度值并计算对应的角度
     */
    private void setProgress(float progress) {
        // Clamps to mMin..mMax and converts the value to degrees. Example: min 0, max 200, value
        // 50 and mTotalAngle 360 give a fraction of 0.25 and a sweep of 90; an empty range (mMax
        // equal to mMin) gives 0 instead of dividing by zero.
        if (progress < mMin) {
            progress = mMin;
        }

        if (progress > mMax) {
            progress = mMax;
        }

        mProgress = progress;
        // 当前进度所占总进度百分比
        float currentProgressPercent = mMax - mMin > 0 ? (mProgress - mMin) / (mMax - mMin) : 0f;
        mInProgressAngle = currentProgressPercent * mTotalAngle;
        if (mInProgressAngle > mTotalAngle) {
            mInProgressAngle = mTotalAngle;
        }
    }

    @Override
    public void draw(Canvas canvas, boolean isError) {
        drawRangedValue(canvas, isError);
    }

    @Override
    public void setBounds(Rect bounds) {
        // mRectF is reset from bounds before the inset, so repeated calls don't keep shrinking it;
        // strokes are centered on the oval, so a half-width inset keeps them inside bounds, e.g.
        // 0..100 with width 6 gives an oval from 3 to 97.
        mRectF.set(bounds);

        mMatrix = new Matrix();
        mMatrix.setRotate(mStartAngle);

        if (mStrokeWidth <= 0) {
            mStrokeWidth = mContext.getResources().getDimension(STROKE_WIDTH_ID);
        }

        // 底端的增加边距, 不然绘制不全
        mRectF.inset(mStrokeWidth / 2F, mStrokeWidth / 2F);

        // Applied to both paints here as well, because the fallback above may have just loaded the
        // width.
        mRemainingPaint.setStrokeWidth(mStrokeWidth);
        mInProgressPaint.setStrokeWidth(mStrokeWidth);
    }

    /**
     * 设置数据
     */
    @Override
    public void setComplicationData(ComplicationData data) {
        if (data == null) {
            return;
        }
        // Null data is ignored above, so the previous range and value stay in use.
        mComplicationData = data;

        // 更新显示的值
        mMaxInitialized = false;
        // Clearing mMaxInitialized lets setMin accept the new min without clamping against the old
        // data's max; the order min, max, value matters, since each step clamps against the one
        // before.
        setMin(mComplicationData.getMinValue());
        setMax(mComplicationData.getMaxValue());
        setProgress(mComplicationData.getValue());
    }

    /**
     * Start and total angle take effect on the next draw, which recomputes the sweep through
     * setProgress.
     */
    public synchronized void setStartAngle(float startAngle) {
        mStartAngle = startAngle;
    }

    /**
     * Can be called at any time after construction; a positive width set here is kept by
     * setBounds.
     */
    public void setStrokeWidth(float strokeWidth) {
        mStrokeWidth = strokeWidth;
        mRemainingPaint.setStrokeWidth(mStrokeWidth);
        mInProgressPaint.setStrokeWidth(mStrokeWidth);
    }

    public synchronized void setTotalAngle(float totalAngle) {
        mTotalAngle = totalAngle;
    }
}
