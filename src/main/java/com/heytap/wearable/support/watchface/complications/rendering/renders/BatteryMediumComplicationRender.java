/*
 * Draws a medium battery complication: an optional elliptical background, the rounded battery
 * level as text near the bottom, and a battery icon centred above that text. onBoundsChanged lays
 * out the text box first and then hangs the icon a fixed fraction above it. onDataChanged sends
 * the level to both the icon and the text renderer. onStyleChanged supplies the text, background
 * and icon colors. The constructor creates the paint and icon before any bounds exist.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import com.heytap.wearable.support.watchface.complications.rendering.ComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.TextRenderer;
import com.heytap.wearable.support.watchface.complications.rendering.components.BatteryVectorDrawable;

/**
 * @description 电量中等快捷卡片渲染器
 */
public class BatteryMediumComplicationRender extends ComplicationRender {


    public static final String TAG = "BatteryMediumComplicationRender";

    /** 中等卡片文字绘制区域 */
    public Rect mTextBounds = new Rect();
    /** 中等卡片电池图标绘制区域 */
    public Rect mBatteryBounds = new Rect();
    /** 绘制电量文字 */
    public TextPaint mTextPaint;
    /** 绘制文字渲染器 */
    public TextRenderer mTextRender = new TextRenderer();
    /** 绘制背景的画笔 */
    public Paint mBackgroundPaint = new Paint();;
    /** 绘制背景的区域 */
    public RectF mBackgroundBounds = new RectF();
    /** 电池电量 */
    public int mBatteryLevel;

    /** 最小显示字符数 */
    public static final int MIN_CHAR_SHOWN = 5;

    /**
     * Fractions of the bounds: text width, start margin, icon width and text size scale with the
     * width; heights and vertical margins scale with the height.
     */
    public static final float TEXT_HEIGHT_SCALE = 0.257f;
    public static final float TEXT_WIDTH_SCALE = 0.82f;
    public static final float TEXT_MARGIN_START_SCALE = 0.1f;
    public static final float TEXT_MARGIN_TOP_SCALE = 0.188f;
    public static final float ICON_WIDTH_SCALE = 0.385f;
    public static final float ICON_HEIGHT_SCALE = 0.25f;
    public static final float ICON_MARGIN_TOP_SCALE = 0.1f;
    public static final float TEXT_SIZE_SCALE = 0.375f;


    /**
     * Kept so onLocaleChanged can reapply the size to a rebuilt paint.
     */
    public float mTextSize = 0;
    public BatteryVectorDrawable mBatteryVectorDrawable;

    public BatteryMediumComplicationRender(Context context) {
        super(context);
        // 初始化Paint
        initPaint();
        // 初始化Drawable
        initDrawable();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Background first, then text, with the icon drawn last.
        drawBackground(canvas);
        drawText(canvas);
        drawBattery(canvas);
    }

    private void drawBackground(Canvas canvas) {
        if (isBackgroundEnabled()) {
            // Corner radii of half the width and half the height turn the rounded rect into an
            // ellipse filling the bounds; the paint color is set only in onStyleChanged.
            canvas.drawRoundRect(mBackgroundBounds, mBackgroundBounds.width() / 2, mBackgroundBounds.height() / 2,
                    mBackgroundPaint);
        }
    }

    /**
     * 绘制电池图标
     */
    private void drawBattery(Canvas canvas) {
        mBatteryVectorDrawable.draw(canvas);
    }

    /**
     * 绘制电量文字
     */
    private void drawText(Canvas canvas) {
        mTextRender.draw(canvas, mTextBounds);
    }

    /**
     * 初始化Drawable
     */
    private void initDrawable() {
        // Its bounds are set in onBoundsChanged and its fill level in onDataChanged.
        mBatteryVectorDrawable = new BatteryVectorDrawable(mContext);
    }

    /**
     * 初始化Paint
     */
    private void initPaint() {
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTypeface(getTypeface());
        mTextPaint.setFakeBoldText(true);
        mTextRender.setPaint(mTextPaint);
        mTextRender.setMinimumCharactersShown(MIN_CHAR_SHOWN);
        mBackgroundPaint.setAntiAlias(true);
    }

    /**
     * 大小变化时会调用
     */
    @Override
    public void onBoundsChanged(Rect bounds) {
        mBackgroundBounds.set(bounds);
        // 电池电量文字rect
        int xMargin = (int) (bounds.width() * TEXT_MARGIN_START_SCALE);
        int yMargin = (int) (bounds.height() * TEXT_MARGIN_TOP_SCALE);
        int textWidth = (int) (bounds.width() * TEXT_WIDTH_SCALE);
        int textHeight = (int) (bounds.height() * TEXT_HEIGHT_SCALE);
        // Example with 200×100 bounds at the origin: xMargin 20, yMargin 18, textWidth 164 and
        // textHeight 25 give mTextBounds (20, 57, 184, 82), and the text size is 75.
        mTextBounds.set(bounds.left + xMargin, bounds.bottom - yMargin - textHeight,
                bounds.left + xMargin + textWidth, bounds.bottom - yMargin);
        // 文字大小
        mTextSize = TEXT_SIZE_SCALE * bounds.width();
        mTextPaint.setTextSize(mTextSize);

        // Continuing the example: iconWidth 77 and iconHeight 25; the inset (200 − 77) / 2 = 61
        // gives x 61–139.
        int iconWidth = (int) (bounds.width() * ICON_WIDTH_SCALE);
        int iconHeight = (int) (bounds.height() * ICON_HEIGHT_SCALE);
        mBatteryBounds.set(bounds);
        mBatteryBounds.inset((bounds.width() - iconWidth) / 2, 0);
        // The icon is anchored to the text box, so the text rect must be computed first: its
        // bottom sits ICON_MARGIN_TOP_SCALE of the height above the text top, (int)(57 − 10) = 47
        // in the example, and its top is iconHeight higher, at 22.
        mBatteryBounds.bottom = (int) (mTextBounds.top - (bounds.height() * ICON_MARGIN_TOP_SCALE));
        mBatteryBounds.top = mBatteryBounds.bottom - iconHeight;
        mBatteryVectorDrawable.setBounds(mBatteryBounds);
    }

    /**
     * 数据改变时会调用
     */
    @Override
    public void onDataChanged() {
        // The level is rounded to an int, e.g. 57.6 becomes 58, and the same number drives both
        // the icon fill and the text.
        mBatteryLevel = Math.round(mComplicationData.getValue());
        mBatteryVectorDrawable.setBatteryProgress(mBatteryLevel);
        mTextRender.setText("" + mBatteryLevel);
    }

    @Override
    public void onLocaleChanged() {
        // The rebuilt paint starts with default color and size, so both are reapplied here.
        initPaint();
        mTextPaint.setColor(mCurStyle.getPrimaryColor());
        mTextPaint.setTextSize(mTextSize);
    }

    @Override
    public void onStyleChanged() {
        // 更新背景色
        mTextPaint.setColor(mCurStyle.getPrimaryColor());
        // Tertiary color fills the background, primary color the text, and the icon takes the
        // whole style.
        mBackgroundPaint.setColor(mCurStyle.getTertiaryColor());
        mTextRender.setPaint(mTextPaint);
        mBatteryVectorDrawable.setStyle(mCurStyle);
    }
}
