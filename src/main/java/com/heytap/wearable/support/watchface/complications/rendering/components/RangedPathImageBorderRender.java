/*
 * Draws a ranged complication as a background icon plus a small vector marker, rotated about the
 * centre of a narrow strip to show progress along an arc. setColorfulStyle loads the icon and a
 * colored or white marker, and must run before setBounds, which sizes both drawables and finds the
 * marker's stroke path by name. draw then paints the icon and the rotated marker, recoloring that
 * path from the data on each frame. The arc spans the start and end angles passed to draw and is
 * centered on the upright position.
 */
package com.heytap.wearable.support.watchface.complications.rendering.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.vector.VectorDrawableCompatLocal;
import com.heytap.wearable.support.watchface.complications.ComplicationData;
import com.heytap.wearable.support.watchface.complications.R;

public class RangedPathImageBorderRender {
    public static final String TAG = "RangedPathImageBorderRender";
    /**
     * Name of the path inside the marker vector whose stroke color is replaced on each draw.
     */
    public static final String RANGED_PROGRESS_NAME = "primaryColor";
    public static final float CLIP_BOUNDS_OFFSET = -10f;

    public ComplicationData mComplicationData;

    public Context mContext;
    public Drawable mBackgroundDrawable;
    public VectorDrawableCompatLocal mProgressDrawable;
    public PaintFlagsDrawFilter mDrawFilter;
    public VectorDrawableCompatLocal.VFullPath mProgressPath;

    public RectF mBounds = new RectF();
    public Rect mBgBounds;
    public Rect mProgressBounds = new Rect();
    public float mProgress;
    public float mProgressFullAngle;

    public RangedPathImageBorderRender(Context context, ComplicationData complicationData) {
        mContext = context;
        mComplicationData = complicationData;
    }

    private void drawProgressPath(Canvas canvas, int startAngle, int endAngle) {
        if (mProgressDrawable == null) {
            SdkDebugLog.d(TAG, "[drawProgressPath] mProgressPath is null");
            return;
        }

        if (mComplicationData == null) {
            SdkDebugLog.d(TAG, "[drawProgressPath] mComplicationData or mCurStyle is null");
            return;
        }
        // 更新绘制的进度并暂时无法显示
        if (!mComplicationData.isActive(System.currentTimeMillis())) {
            // Inactive data puts the marker at zero progress, the start of the arc, rather than
            // hiding it.
            setProgress(0);
        } else {
            setProgress(mComplicationData.getPercentage());
        }
        // 如果需要绘制的进度小于 0 直接返回
        if (mProgress < 0) {
            return;
        }
        // Absolute values are added, so each angle counts as a distance from upright on its own
        // side, whatever its sign.
        startAngle = Math.abs(startAngle);
        this.mProgressFullAngle = Math.abs(endAngle) + startAngle;

        // The path is only looked up in setBounds; until then the marker keeps the colors of its
        // drawable.
        if (mProgressPath != null) {
            mProgressPath.setStrokeColor(mComplicationData.getColorfulModeColor());
        }
        // All three branches give currentProgressAngle minus half the full angle, so the marker
        // swings from minus half to plus half around upright. Example: start -120 and end 120 give
        // 240, and progress 0.25 gives 60 degrees and a rotation of -60.
        float rotateAngle;
        float currentProgressAngle = mProgressFullAngle * mProgress;
        SdkDebugLog.d(TAG, "drawProgressPath mProgress:" + mProgress + " mProgressFullAngle:" + mProgressFullAngle);
        if (currentProgressAngle < mProgressFullAngle / 2) {
            rotateAngle = -(mProgressFullAngle / 2 - currentProgressAngle);
        } else if (currentProgressAngle != mProgressFullAngle / 2) {
            rotateAngle = currentProgressAngle - mProgressFullAngle / 2;
        } else {
            rotateAngle = 0;
        }
        // The rotation is about the strip centre, and restore undoes it so later drawing on the
        // canvas is not rotated.
        canvas.save();
        canvas.rotate(rotateAngle, mProgressBounds.centerX(), mProgressBounds.centerY());
        mProgressDrawable.draw(canvas);
        canvas.restore();
    }

    /**
     * 设置需要更新的进度状态
     */
    private void setProgress(float progress) {
        // Clamps to 0..1, the share of the full angle the marker has travelled.
        if (progress < 0f) {
            progress = 0f;
        } else if (progress >= 1f) {
            progress = 1f;
        }

        mProgress = progress;
    }

    public void draw(Canvas canvas, int startAngle, int endAngle) {
        canvas.setDrawFilter(mDrawFilter);
        // The icon is drawn unrotated beneath the marker.
        if (mBackgroundDrawable != null) {
            mBackgroundDrawable.draw(canvas);
        }
        drawProgressPath(canvas, startAngle, endAngle);
    }

    public void setBounds(Rect bounds) {
        mBgBounds = new Rect(
                Math.round(bounds.left), Math.round(bounds.top),
                Math.round(bounds.right), Math.round(bounds.bottom));
        mBounds.set(bounds);
        mBounds.inset(CLIP_BOUNDS_OFFSET, CLIP_BOUNDS_OFFSET);
        // Bounds are stored even when the drawables are missing, but only this call sizes the
        // drawables, so it must follow setColorfulStyle.
        if (mBackgroundDrawable == null || mProgressDrawable == null) {
            SdkDebugLog.d(TAG, "[setBounds] BackgroundPath or ProgressPath is null");
            return;
        }
        mBackgroundDrawable.setBounds(mBgBounds);
        int imgWidth = mProgressDrawable.getIntrinsicWidth();
        // The strip is half the marker's intrinsic width, centered horizontally, at full height.
        // Example: bounds left 0 and width 200 with an intrinsic width of 40 give a strip from 90
        // to 110.
        int start = bounds.left + bounds.width() / 2 - imgWidth / 4;
        mProgressBounds = new Rect(start, bounds.top, start + imgWidth / 2, bounds.bottom);
        mProgressDrawable.setBounds(mProgressBounds);
        mProgressPath = (VectorDrawableCompatLocal.VFullPath) mProgressDrawable.getTargetByName(RANGED_PROGRESS_NAME);
    }

    /**
     * Colorful mode pairs the colorful icon with the colored marker; otherwise the plain icon is
     * paired with the white marker. The new drawables need setBounds again.
     */
    public void setColorfulStyle(boolean isColorfulStyle) {
        if (mComplicationData == null) {
            return;
        }
        Icon icon;
        int imgResId;
        if (isColorfulStyle) {
            icon = mComplicationData.getColorfulModeIcon();
            imgResId = R.drawable.ic_complication_ranged_color_point;
        } else {
            icon = mComplicationData.getIcon();
            imgResId = R.drawable.ic_complication_ranged_white_point;
        }
        mBackgroundDrawable = icon.loadDrawable(mContext);
        mProgressDrawable = VectorDrawableCompatLocal.create(mContext.getResources(), imgResId, null);
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    public void setComplicationData(ComplicationData data) {
        if (data == null) {
            return;
        }
        mComplicationData = data;
        // Stored here, but draw recomputes the progress from the data on every frame.
        setProgress(mComplicationData.getPercentage());
    }
}
