/*
 * Base type for ranged progress renderers, with a factory that picks the implementation from the
 * data's border style: dashed and dot styles use clipped vector drawables, while solid and
 * solid-full styles stroke arcs. Subclasses supply draw and setBounds, and the base keeps the
 * context, the latest data and the style. Callers keep reusing the returned renderer while the
 * style is unchanged, and must give it a style and bounds before it can draw.
 */
package com.heytap.wearable.support.watchface.complications.rendering.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.heytap.wearable.support.watchface.complications.ComplicationData;
import com.heytap.wearable.support.watchface.complications.R;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationStyle;

public abstract class RangedBorderRender {
    /**
     * -90 is 12 o'clock in Android's clockwise-from-3-o'clock angles; the dot style starts 15
     * degrees later.
     */
    public static final float PROGRESS_DASHED_START_ANGLE = -90f;
    public static final float PROGRESS_DOT_START_ANGLE = -75f;

    public ComplicationData mComplicationData;
    public Context mContext;
    public ComplicationStyle mCurStyle;
    @RangedBorderStyle
    public int mBorderStyle;

    public RangedBorderRender(Context context, ComplicationData data, @RangedBorderStyle int borderStyle) {
        mContext = context;
        mComplicationData = data;
        mBorderStyle = borderStyle;
    }

    /**
     * Returns the existing renderer for null data or a matching style; otherwise it builds a fresh
     * one that has no style or bounds, so the caller must call setStyle and setBounds again.
     * Unknown style values fall through to SOLID, and such data never matches the stored SOLID, so
     * each call with it builds a new renderer.
     */
    public static RangedBorderRender createRangedBorderRenderNeeded(
            Context context, RangedBorderRender existRangedBorderRender, ComplicationData data) {
        if (data == null) {
            return existRangedBorderRender;
        }

        // 如果当前已经存在相同的 BorderRender, 直接复用
        if (existRangedBorderRender != null && existRangedBorderRender.equalsBorderStyle(data)) {
            return existRangedBorderRender;
        }

        switch (data.getBorderStyle()) {
            // 虚线风格
            case RangedBorderStyle.DASHED:
                // Dashed starts with the six drawable set, which matches RangedPathBorderRender's
                // default target value.
                return new RangedPathBorderRender(context, data, RangedBorderStyle.DASHED,
                        R.drawable.ic_complication_ranged_dashed_border_background6,
                        R.drawable.ic_complication_ranged_dashed_border6, PROGRESS_DASHED_START_ANGLE);
            // 圆点风格
            case RangedBorderStyle.DOT:
                return new RangedPathBorderRender(context, data, RangedBorderStyle.DOT,
                        R.drawable.ic_complication_ranged_dot_border_background,
                        R.drawable.ic_complication_ranged_dot_border, PROGRESS_DOT_START_ANGLE);
            // 完整圆环
            case RangedBorderStyle.SOLID_FULL:
                return new RangedSolidFullBorderRender(context, data, RangedBorderStyle.SOLID_FULL);
            // 普通绘制风格
            case RangedBorderStyle.SOLID:
            // 其他情况均绘制为 SOLID
            default:
                return new RangedSolidBorderRender(context, data, RangedBorderStyle.SOLID);
        }
    }

    public abstract void draw(Canvas canvas, boolean isError);

    public boolean equalsBorderStyle(ComplicationData data) {
        return mBorderStyle == data.getBorderStyle();
    }

    public abstract void setBounds(Rect bounds);

    /**
     * Null data is ignored, so the last data stays in use.
     */
    public void setComplicationData(ComplicationData data) {
        if (data != null) {
            mComplicationData = data;
        }
    }

    /**
     * 设置 Style
     */
    public void setStyle(ComplicationStyle curStyle) {
        if (curStyle != null) {
            mCurStyle = curStyle;
        }
    }

    public @interface RangedBorderStyle {
        int SOLID = 0;          // 普通绘制
        int DASHED = 1;         // 虚线
        int DOT = 2;            // 圆点进度样式
        int SOLID_FULL = 3;     // 圆环完整不断开绘制
    }

    /**
     * 虚线绘制的时候支持配置目标值
     */
    public @interface TargetValue {
        int FOUR = 4;
        int FIVE = 5;
        int SIX = 6;
        int FIFTEEN = 15;
    }
}
