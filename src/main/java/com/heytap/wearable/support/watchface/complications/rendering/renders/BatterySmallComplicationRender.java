/*
 * Draws a small battery complication as a battery icon in a shrunken box over an elliptical
 * background. The background is skipped when the complication's ranged-progress mode is on or the
 * background is disabled. The complication value is rounded and passed to the icon as its level,
 * and the icon's colors follow the current style.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.heytap.wearable.support.watchface.complications.rendering.ComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.components.BatteryVectorDrawable;

/**
 * @description 电量小卡片渲染器
 */
public class BatterySmallComplicationRender extends ComplicationRender {

    public static final String TAG = "BatterySmallComplicationRender";

    public Paint mBackgroundPaint = new Paint();

    public RectF mBackgroundBounds = new RectF();

    /**水平方向缩小比例*/
    public static final float INSET_X = 4.5f;
    /**垂直方向缩小比例*/
    public static final float INSET_Y = 3.1f;
    /**电量*/
    public int mBatteryLevel;

    public BatteryVectorDrawable mBatteryVectorDrawable;

    public BatterySmallComplicationRender(Context context) {
        super(context);
        // 初始化Paint
        initPaint();
        // 初始化Drawable
        initDrawable();
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawBattery(canvas);
    }

    private void drawBackground(Canvas canvas) {
        if (!mComplicationData.isRangedProgressEnable() && isBackgroundEnabled()) {
            // The background color is read from the current style on every draw.
            mBackgroundPaint.setColor(mCurStyle.getTertiaryColor());
            canvas.drawRoundRect(mBackgroundBounds, mBackgroundBounds.width() / 2, mBackgroundBounds.height() / 2,
                    mBackgroundPaint);
        }
    }

    /**
     * 绘制电池
     */
    private void drawBattery(Canvas canvas) {
        mBatteryVectorDrawable.draw(canvas);
    }

    /**
     * 初始化Drawable
     */
    private void initDrawable() {
        mBatteryVectorDrawable = new BatteryVectorDrawable(mContext);
    }

    /**
     * 初始化Paint
     */
    private void initPaint() {
        mBackgroundPaint.setAntiAlias(true);
    }

    /**
     * 大小变化时会调用
     */
    @Override
    public void onBoundsChanged(Rect bounds) {
        mBackgroundBounds.set(bounds);
        // Shrinks each side by a fraction of the size: 90×90 bounds give insetX 90 / 4.5 = 20 and
        // insetY (int)(90 / 3.1) = 29, leaving a 50×32 icon box.
        int insetX = (int) ((bounds.right - bounds.left) / INSET_X);
        int insetY = (int) ((bounds.bottom - bounds.top) / INSET_Y);
        // The inset is applied to the passed rect itself, after mBackgroundBounds has copied its
        // full size, so the order of these lines matters.
        bounds.inset(insetX, insetY);
        mBatteryVectorDrawable.setBounds(bounds);
    }

    /**
     * 数据改变时会调用
     */
    @Override
    public void onDataChanged() {
        // Rounded to an int, e.g. 42.5 becomes 43, before it sets the icon's fill.
        mBatteryLevel = Math.round(mComplicationData.getValue());
        mBatteryVectorDrawable.setBatteryProgress(mBatteryLevel);
    }


    @Override
    public void onStyleChanged() {
        // The icon takes its colors from the whole current style.
        mBatteryVectorDrawable.setStyle(mCurStyle);
    }
}
