/*
 * Draws a battery icon from a vector resource by pulling out two named paths, a frame and a
 * progress track, and scaling them to the bounds. The progress track is trimmed to the current
 * percentage on every draw. Both parts are painted in the style's primary color. Only
 * setBounds(Rect) builds the paths and sets mHasInit, so draw paints nothing until it has run.
 * setStyle and setBatteryProgress only store values, which are read at the next draw.
 */
package com.heytap.wearable.support.watchface.complications.rendering.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.vector.VectorDrawableCompatLocal;
import com.heytap.wearable.support.watchface.complications.R;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationStyle;

public class BatteryVectorDrawable extends Drawable {
    public static final String TAG = "BatteryVectorDrawable";
    public static final String PATH_BATTERY_FRAME = "battery_frame";
    public static final String PATH_BATTERY_PROGRESS = "battery_progress";

    public Context mContext;
    public ComplicationStyle mCurStyle = new ComplicationStyle(0);

    public VectorDrawableCompatLocal mDrawable;
    public Paint mPaint, mPainProgress;
    public Path mBatteryFramePath, mBatteryProgressPath;
    public PathMeasure mBatteryProgressMeasures;
    public float mBatteryHeight;
    public boolean mHasInit;
    /**
     * Read as a percentage: draw multiplies the track length by this value times 0.01.
     */
    public int mBatteryProgress;

    public BatteryVectorDrawable(final Context context) {
        mContext = context;
        final Resources resources = context.getResources();
        // This unscaled height is multiplied by the vertical scale factor in setBounds to give the
        // progress stroke width.
        mBatteryHeight = resources.getDimension(R.dimen.x20);
        init();
    }

    public void setStyle(final ComplicationStyle style) {
        mCurStyle = style;
    }

    public void setBatteryProgress(final int progress) {
        mBatteryProgress = progress;
    }

    private void init() {
        mDrawable = VectorDrawableCompatLocal.create(mContext.getResources(),
            R.drawable.ic_battery_widget, null);
        // create can return null, and setBounds checks for that before using the drawable.
        if (mDrawable != null) {
            mDrawable.setAllowCaching(true);
        }

        mBatteryProgressMeasures = new PathMeasure();
        initPaints();
    }

    @Override
    public void draw(final Canvas canvas) {
        // The paths and the measure only exist after setBounds(Rect), so drawing before then would
        // have nothing to draw.
        if (!mHasInit) {
            return;
        }
        drawBatteryFrame(canvas);
        drawBatteryProgress(canvas);
    }

    private void drawBatteryFrame(final Canvas canvas) {
        mPaint.setColor(mCurStyle.getPrimaryColor());
        canvas.drawPath(mBatteryFramePath, mPaint);
    }

    private void drawBatteryProgress(final Canvas canvas) {
        // For example, a track of length 120 at progress 25 gives a segment from 0 to 30.
        final float len = mBatteryProgressMeasures.getLength();
        // getSegment appends to its destination, so the path is cleared first or old progress
        // would stay visible; at progress 0 it stays empty.
        mBatteryProgressPath.reset();
        mBatteryProgressMeasures.getSegment(0, len * mBatteryProgress * 0.01f,
            mBatteryProgressPath, true);
        mPainProgress.setColor(mCurStyle.getPrimaryColor());
        canvas.drawPath(mBatteryProgressPath, mPainProgress);
    }

    private void initPaints() {
        mPaint = new Paint();
        mPainProgress = new Paint();
        mPaint.setAntiAlias(true);
        mPainProgress.setAntiAlias(true);
    }

    @Override
    public void setAlpha(final int alpha) {
        // not implemented
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
        // not implemented
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(final Rect bounds) {
        super.setBounds(bounds);
        if (mDrawable == null) {
            SdkDebugLog.e(TAG, "[setBounds] mDrawable is null");
            return;
        }
        // For example, 100x50 bounds on a 50x25 vector give a scale of 2 on each axis.
        final float wp = bounds.right - bounds.left;
        final float hp = bounds.bottom - bounds.top;
        final float scalex = wp / mDrawable.getIntrinsicWidth();
        final float scaley = hp / mDrawable.getIntrinsicHeight();
        final Matrix matrix = new Matrix();
        matrix.postScale(scalex, scaley);
        // The translation is posted after the scale, so the bounds offset itself is not scaled.
        matrix.postTranslate(bounds.left, bounds.top);

        // The progress is stroked rather than filled, so its thickness must grow with the vertical
        // scale.
        mPainProgress.setStrokeWidth(scaley * mBatteryHeight);
        mPainProgress.setStyle(Paint.Style.STROKE);
        // The casts assume the vector defines full paths under exactly these two names.
        VectorDrawableCompatLocal.VFullPath pathBatteryFrame =
            (VectorDrawableCompatLocal.VFullPath)mDrawable.getTargetByName(PATH_BATTERY_FRAME);
        VectorDrawableCompatLocal.VFullPath pathBatteryProgress =
            (VectorDrawableCompatLocal.VFullPath)mDrawable.getTargetByName(PATH_BATTERY_PROGRESS);
        Path tmpPath = new Path();
        mBatteryFramePath = new Path();
        mBatteryProgressPath = new Path();
        pathBatteryFrame.toPath(tmpPath);
        mBatteryFramePath.addPath(tmpPath, matrix);
        // tmpPath is reused for the second path, so it is reset to avoid merging the frame into
        // the progress.
        tmpPath.reset();
        pathBatteryProgress.toPath(tmpPath);
        mBatteryProgressPath.addPath(tmpPath, matrix);

        // The measure is taken on the open path (forceClosed false), so the length does not
        // include a closing segment.
        mBatteryProgressMeasures.setPath(mBatteryProgressPath, false);

        mHasInit = true;
    }
}
