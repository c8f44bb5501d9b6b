/*
 * Draws a ranged complication with two vector drawables: a background outline, and a progress
 * drawable shown only inside a pie-shaped clip whose sweep is the data's percentage of a full
 * turn. setComplicationData picks the drawable set from the border style and target value and
 * stores the progress. setBounds sizes both drawables and builds an enlarged oval for the clip,
 * and draw paints the background and then the progress on each frame. Vector drawables are tinted
 * with the style's quaternary and primary colors; other drawables keep their own colors.
 */
package com.heytap.wearable.support.watchface.complications.rendering.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.complications.ComplicationData;
import com.heytap.wearable.support.watchface.complications.R;

public class RangedPathBorderRender extends RangedBorderRender {
    public static final String TAG = "RangedPathBorderRender";
    /**
     * A negative inset grows the clip oval by 10 pixels on each side, so the wedge's curved edge
     * lies outside the drawable bounds and does not cut its strokes.
     */
    public static final float CLIP_BOUNDS_OFFSET = -10f;
    public static final float PROGRESS_FULL_ANGLE = 360f;

    public float mStartAngle;

    public RectF mBounds = new RectF();
    public Rect mPathBounds;
    public float mProgress;
    public Drawable mBackgroundPath;
    public Drawable mProgressPath;
    /**
     * Defaults to SIX, the set the factory loads for dashed, so a first update with target six
     * keeps those drawables.
     */
    public int mTargetValue = RangedBorderRender.TargetValue.SIX;
    /**
     * Clears no paint flags and adds anti-aliasing and bitmap filtering to each paint drawn while
     * it is installed on the canvas.
     */
    public PaintFlagsDrawFilter mDrawFilter;

    public RangedPathBorderRender(Context context, ComplicationData complicationData,
                                  @RangedBorderStyle int borderStyle, int bgResId, int progressResId, float startAngle) {
        super(context, complicationData, borderStyle);

        mStartAngle = startAngle;
        mBorderStyle = borderStyle;
        // Bounds are unknown at this point; setBounds sizes these drawables later.
        mBackgroundPath = mContext.getDrawable(bgResId);
        mProgressPath = mContext.getDrawable(progressResId);
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    /**
     * 绘制背景
     */
    private void drawBackgroundPath(Canvas canvas) {
        if (mBackgroundPath == null) {
            SdkDebugLog.d(TAG, "[drawBackgroundPath] mBackgroundPath is null");
            return;
        }

        if (mCurStyle == null) {
            SdkDebugLog.d(TAG, "[drawBackgroundPath] mCurStyle is null");
            return;
        }

        // 填充颜色
        if (mBackgroundPath instanceof VectorDrawable) {
            // mutate gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            mBackgroundPath.mutate();
            // 设置tint颜色
            mBackgroundPath.setTint(mCurStyle.getQuaternaryColor());
        } // else 普通图片的情况, 不设置绘制颜色

        mBackgroundPath.draw(canvas);
    }

    /**
     * 绘制进度值
     */
    private void drawProgressPath(Canvas canvas, boolean isError) {
        if (mProgressPath == null) {
            SdkDebugLog.d(TAG, "[drawProgressPath] mProgressPath is null");
            return;
        }

        // The percentage is re-read on every frame; error or inactive data gives zero, which
        // leaves only the background visible.
        if (mComplicationData == null || mCurStyle == null) {
            SdkDebugLog.d(TAG, "[drawProgressPath] mComplicationData or mCurStyle is null");
            return;
        }

        // 更新绘制的进度并暂时无法显示
        setProgress(isError || !mComplicationData.isActive(System.currentTimeMillis()) ?
                0 : mComplicationData.getPercentage());

        // 如果需要绘制的进度小于等于 0 直接返回
        if (mProgress <= 0) {
            return;
        }

        // 填充颜色
        if (mProgressPath instanceof VectorDrawable) {
            mProgressPath.mutate();
            mProgressPath.setTint(mCurStyle.getPrimaryColor());
        }

        // SVG 路径 clip 绘制
        if (mProgress >= 1f) {
            // Full progress draws the whole drawable without building a clip.
            mProgressPath.draw(canvas);
        } else {
            // Below full progress, the clip is an arc on the enlarged oval from mStartAngle
            // sweeping mProgress times 360, closed through the centre. Example: dashed at 0.25
            // reveals the quarter from 12 to 3 o'clock. save and restore confine the clip to this
            // drawable.
            canvas.save();
            Path clipPath = new Path();
            clipPath.arcTo(mBounds, mStartAngle, mProgress * PROGRESS_FULL_ANGLE);
            clipPath.lineTo(mBounds.centerX(), mBounds.centerY());
            canvas.clipPath(clipPath);

            mProgressPath.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * 设置背景图片
     */
    private void setBackgroundPath(Drawable backgroundPath) {
        // Keeps a newly loaded drawable in step with the last bounds; before any setBounds call it
        // stays unsized until setBounds runs.
        mBackgroundPath = backgroundPath;
        // 已有路径 bounds 时, 同步设置到新图片
        if (mPathBounds != null) {
            mBackgroundPath.setBounds(mPathBounds);
        }
    }

    /**
     * 设置需要更新的进度状态
     */
    private void setProgress(float progress) {
        // Clamps to 0..1, the share of a full turn used for the clip sweep.
        if (progress < 0f) {
            progress = 0f;
        } else if (progress >= 1f) {
            progress = 1f;
        }

        mProgress = progress;
    }

    /**
     * 设置进度条图片
     */
    private void setProgressPath(Drawable progressPath) {
        mProgressPath = progressPath;
        // 已有路径 bounds 时, 同步设置到新图片
        if (mPathBounds != null) {
            mProgressPath.setBounds(mPathBounds);
        }
    }

    /**
     * Values of zero or below fall back to SIX, and an unchanged value returns early so drawables
     * are not reloaded on every data update. Dashed maps FOUR and FIVE to their own sets and
     * everything else, FIFTEEN included, to the six set; any other style reloads the dot
     * drawables.
     */
    private void setTargetValue(@RangedBorderRender.TargetValue int targetValue) {
        if (targetValue <= 0) {
            targetValue = RangedBorderRender.TargetValue.SIX;
        }

        // 如果没有改变, 不需要更新组件
        if (mTargetValue == targetValue) {
            return;
        }

        mTargetValue = targetValue;
        // 设置矢量图
        if (mBorderStyle == RangedBorderRender.RangedBorderStyle.DASHED) {
            if (mTargetValue == RangedBorderRender.TargetValue.FOUR) {
                setBackgroundPath(mContext.getDrawable(R.drawable.ic_complication_ranged_dashed_border_background4));
                setProgressPath(mContext.getDrawable(R.drawable.ic_complication_ranged_dashed_border4));
            } else if (mTargetValue == RangedBorderRender.TargetValue.FIVE) {
                setBackgroundPath(mContext.getDrawable(R.drawable.ic_complication_ranged_dashed_border_background5));
                setProgressPath(mContext.getDrawable(R.drawable.ic_complication_ranged_dashed_border5));
            } else {
                // 默认兜底的情况
                setBackgroundPath(mContext.getDrawable(R.drawable.ic_complication_ranged_dashed_border_background6));
                setProgressPath(mContext.getDrawable(R.drawable.ic_complication_ranged_dashed_border6));
            }
        } else {
            setBackgroundPath(mContext.getDrawable(R.drawable.ic_complication_ranged_dot_border_background));
            setProgressPath(mContext.getDrawable(R.drawable.ic_complication_ranged_dot_border));
        }

        // 重新设置矢量图的 bounds 大小
        if (mPathBounds != null) {
            // Passing mPathBounds back through setBounds makes a new copy and the same enlarged
            // clip oval, so the result matches the caller's last bounds.
            setBounds(mPathBounds);
        }
    }

    @Override
    public void draw(Canvas canvas, boolean isError) {
        // The filter is installed before either drawable is drawn; the background goes first so
        // the progress lies over it.
        canvas.setDrawFilter(mDrawFilter);
        drawBackgroundPath(canvas);
        drawProgressPath(canvas, isError);
    }

    @Override
    public void setBounds(Rect bounds) {
        // 矢量图使用原始 bounds, clip 区域向外扩展
        mPathBounds = new Rect(
                Math.round(bounds.left), Math.round(bounds.top),
                Math.round(bounds.right), Math.round(bounds.bottom));
        // mPathBounds is a copy, so later changes to the caller's rect don't move the drawables;
        // the clip oval grows by 10 on each side, e.g. 0..100 becomes -10..110. Both are stored
        // even without drawables, so setTargetValue can apply them after loading.
        mBounds.set(bounds);
        mBounds.inset(CLIP_BOUNDS_OFFSET, CLIP_BOUNDS_OFFSET);

        if (mBackgroundPath == null || mProgressPath == null) {
            SdkDebugLog.d(TAG, "[setBounds] BackgroundPath or ProgressPath is null");
            return;
        }

        mBackgroundPath.setBounds(mPathBounds);
        mProgressPath.setBounds(mPathBounds);
    }

    @Override
    public void setComplicationData(ComplicationData data) {
        if (data == null) {
            return;
        }
        // The target value is applied first because it may swap the drawables; the progress stored
        // next is re-read by draw anyway.
        mComplicationData = data;

        // 更新具体的渲染方式
        setTargetValue(mComplicationData.getTargetValue());

        // 更新显示的值
        setProgress(mComplicationData.getPercentage());
    }
}
