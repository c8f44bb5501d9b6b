/*
 * Draws an air-pressure complication as a tinted scale image, a needle image rotated to match the
 * reading, and the rounded reading as text in a box near the bottom. onBoundsChanged derives every
 * drawing rect and the text size from the complication bounds. onDataChanged turns the
 * complication value into the needle's input and the display string. onDraw paints scale, needle
 * and text in that order, tinting both images and coloring the text from the current style's
 * primary color on each call, so the three parts match on screen.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.text.TextPaint;
import android.text.TextUtils;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.complications.R;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.TextRenderer;

/**
 * @description 气压快捷卡片渲染器
 */
public class AirPressureComplicationRender extends ComplicationRender {

    /**
     * Log tag for the messages written when a drawable resource resolves to null.
     */
    public static final String TAG = "AirPressureComplicationRender";

    /** 最小显示字符数 */
    public static final int MIN_CHAR_SHOWN = 5;
    /** 气压卡片背景绘制区域*/
    public RectF mBackgroundBounds = new RectF();
    /** 气压数字绘制区域*/
    public Rect mValueRect = new Rect();
    /** 气压刻度绘制区域*/
    public Rect mScaleBounds = new Rect();
    /** 指针绘制区域*/
    public Rect mIndicatorBounds = new Rect();
    /** 气压数值渲染器*/
    public TextRenderer mTextValueRender = new TextRenderer();
    /** 气压最小值*/
    public static final float AP_MIN_VALUE = 700f;
    /** 气压最大值*/
    public static final float AP_MAX_VALUE = 1100f;
    /** 右上起始刻度角度*/
    public static final float AP_START_ANGLE = -105f;
    /** 右下结束刻度角度*/
    public static final float AP_END_ANGLE = 105f;
    /** 总共角度*/
    public static final float AP_TOTAL_ANGLE = AP_END_ANGLE - AP_START_ANGLE;

    /**
     * Drawn inside mIndicatorBounds and rotated about the centre of mBackgroundBounds; it is null
     * when loading fails, and every use checks for that.
     */
    public Drawable mIndicatorDrawable;   // 气压指针
    /**
     * Drawn unrotated over the full complication bounds.
     */
    public Drawable mScaleDrawable;       // 气压刻度

    /** 卡片数据*/
    public float mValue = -1f;
    /** 默认文字*/
    public String mDefaultValue;
    /** 绘制文字*/
    public String mTextValue;
    /** 气压数字字体大小*/
    public float mTextSize = 0;
    /** 气压数字绘制Paint*/
    public TextPaint mValuePaint;

    /**
     * Used by init to load both drawables and the default text, so it is assigned before init
     * runs.
     */
    public Context mContext;

    /**
     * Layout fractions used in onBoundsChanged: text height and top margin scale with the bounds
     * height; text size, start margin and the needle strip width scale with the bounds width.
     */
    public static final float TEXT_HEIGHT_SCALE = 0.25f;
    public static final float TEXT_SIZE_SCALE = 0.25f;
    public static final float TEXT_MARGIN_TOP_SCALE = 0.179f;
    public static final float TEXT_MARGIN_START_SCALE = 0.116f;
    public static final float ICON_INDICATOR_SCALE = 0.143f;
    /**
     * Initial text color from initPaint; the style's primary color replaces it in onStyleChanged,
     * onLocaleChanged and on every drawValue call.
     */
    public static final int AIR_PRESSURE_COLOR = 0xFFEA6057; // 气压数值颜色


    public AirPressureComplicationRender(Context context) {
        super(context);
        mContext = context;
        // Resources are loaded before any bounds are known, so both drawables keep empty bounds
        // until onBoundsChanged runs.
        init();
    }

    private void drawIndicator(Canvas canvas) {
        // save and restore confine the rotation to the needle, so the value text drawn afterwards
        // stays upright.
        canvas.save();
        // The pivot is the centre of the full bounds; mIndicatorBounds is a full-height strip
        // centred horizontally in the same bounds, so the needle turns about the middle of its own
        // strip.
        canvas.rotate(getRotation(mValue), mBackgroundBounds.centerX(), mBackgroundBounds.centerY());
        if (mIndicatorDrawable != null) {
            mIndicatorDrawable.setTint(mCurStyle.getPrimaryColor());
            mIndicatorDrawable.draw(canvas);
        }
        canvas.restore();
    }

    private void drawScale(Canvas canvas) {
        if (mScaleDrawable != null) {
            mScaleDrawable.setTint(mCurStyle.getPrimaryColor());
            mScaleDrawable.draw(canvas);
        }
    }

    /**
     * 绘制气压数值
     */
    private void drawValue(Canvas canvas) {
        // Text, color and paint are pushed to the renderer on every draw, so a new mTextValue or
        // style shows on the next frame without further calls.
        mTextValueRender.setText(mTextValue);
        mValuePaint.setColor(mCurStyle.getPrimaryColor());
        mTextValueRender.setPaint(mValuePaint);
        mTextValueRender.draw(canvas, mValueRect);
    }

    private String formatPressureText(String data) {
        // Falls back to the localized default text for a null or empty string.
        return TextUtils.isEmpty(data) ? mDefaultValue : data;
    }

    /**
     * 获取指针旋转角度
     */
    private float getRotation(float value) {
        // Maps pressure linearly from 700–1100 onto -105° to 105°, clamping outside that range;
        // e.g. 900 gives -105 + 210 × 200 / 400 = 0°, 1000 gives 52.5°, and the no-data value -1
        // gives -105°.
        if (mValue <= AP_MIN_VALUE) {
            return AP_START_ANGLE;
        } else if (value >= AP_MAX_VALUE) {
            return AP_END_ANGLE;
        } else {
            return AP_START_ANGLE + AP_TOTAL_ANGLE * (value - AP_MIN_VALUE) / (AP_MAX_VALUE - AP_MIN_VALUE);
        }
    }

    /**
     * 初始化
     */
    private void init() {
        // Paint first, then the two drawables, then the default text, so drawValue has a string to
        // show before any data arrives.
        initPaint();
        loadScaleDrawable();
        loadIndicatorDrawable();
        mDefaultValue = mContext.getString(R.string.complicationDrawable_default_text);
        mTextValue = mDefaultValue;
    }

    /**
     * Builds a new paint on each call, which onLocaleChanged relies on; the text size stays at the
     * paint default until onBoundsChanged sets it.
     */
    private void initPaint() {
        mValuePaint = new TextPaint();
        mValuePaint.setAntiAlias(true);
        mValuePaint.setColor(AIR_PRESSURE_COLOR);
        mValuePaint.setFakeBoldText(true);
        mValuePaint.setTypeface(getTypeface());
        mTextValueRender.setMinimumCharactersShown(MIN_CHAR_SHOWN);
        mTextValueRender.setPaint(mValuePaint);
    }

    private void loadIndicatorDrawable() {
        mIndicatorDrawable = mContext.getDrawable(R.drawable.ic_complication_air_pressure_indicator);
        if (mIndicatorDrawable == null) {
            SdkDebugLog.d(TAG, "[loadIndicatorDrawable] mIndicatorDrawable is null");
            return;
        }
        // mutate gives this drawable its own state, so tinting it does not change other drawables
        // loaded from the same resource.
        mIndicatorDrawable.mutate();
        if (mIndicatorDrawable instanceof VectorDrawable) {
            mIndicatorDrawable.setTint(mCurStyle.getPrimaryColor());
        }
        // mIndicatorBounds is still empty at construction; the real rect arrives in
        // onBoundsChanged.
        mIndicatorDrawable.setBounds(mIndicatorBounds);
    }

    private void loadScaleDrawable() {
        mScaleDrawable = mContext.getDrawable(R.drawable.ic_complication_air_pressure_scale);
        if (mScaleDrawable == null) {
            SdkDebugLog.d(TAG, "[loadScaleDrawable] mScaleDrawable is null");
            return;
        }
        mScaleDrawable.mutate();
        if (mScaleDrawable instanceof VectorDrawable) {
            mScaleDrawable.setTint(mCurStyle.getPrimaryColor());
        }
        mScaleDrawable.setBounds(mScaleBounds);
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        // Example with 200×200 bounds at the origin: text size 50; insetX is (int)(200 − 28.6) / 2
        // = 85, since the cast applies before the integer halving, so the needle strip spans x
        // 85–115; xMargin 23, yMargin 35 and textHeight 50 give mValueRect (23, 115, 177, 165).
        mTextSize = TEXT_SIZE_SCALE * bounds.width();
        // indicator bounds的inset
        int insetX = (int) (bounds.width() - ICON_INDICATOR_SCALE * bounds.width()) / 2;
        mValuePaint.setTextSize(mTextSize);
        int xMargin = (int) (bounds.width() * TEXT_MARGIN_START_SCALE);
        int yMargin = (int) (bounds.height() * TEXT_MARGIN_TOP_SCALE);
        int textHeight = (int) (bounds.height() * TEXT_HEIGHT_SCALE);
        mValueRect.set(bounds.left + xMargin, bounds.bottom - yMargin - textHeight,
                bounds.right - xMargin, bounds.bottom - yMargin);
        mTextValueRender.setPaint(mValuePaint);

        // The scale covers the full bounds, while the needle rect keeps full height and is
        // narrowed by the same amount on both sides.
        mBackgroundBounds.set(bounds);
        mScaleBounds.set(bounds);
        mIndicatorBounds.set(bounds);
        mIndicatorBounds.inset(insetX, 0);
        if (mScaleDrawable != null) {
            mScaleDrawable.setBounds(mScaleBounds);
        }
        if (mIndicatorDrawable != null) {
            mIndicatorDrawable.setBounds(mIndicatorBounds);
        }
    }

    @Override
    public void onDataChanged() {
        // -1 marks missing data: it shows the default text, and getRotation clamps it to the start
        // angle.
        mValue = mComplicationData.getValue();
        // Otherwise the reading is rounded to a whole number, e.g. 1013.6 becomes "1014".
        mTextValue = (mValue == -1f) ? mDefaultValue : formatPressureText(String.valueOf(Math.round(mValue)));
        if (mScaleDrawable != null && mScaleDrawable instanceof VectorDrawable) {
            mScaleDrawable.mutate();
            mScaleDrawable.setTint(mCurStyle.getPrimaryColor());
        }
        if (mIndicatorDrawable != null && mIndicatorDrawable instanceof VectorDrawable) {
            mIndicatorDrawable.setTint(mCurStyle.getPrimaryColor());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Scale first, needle over it, text on top.
        drawScale(canvas);
        drawIndicator(canvas);
        drawValue(canvas);
    }

    @Override
    public void onLocaleChanged() {
        // A new paint starts with the default size and color, so the stored text size and the
        // primary color are applied again afterwards.
        initPaint();
        mValuePaint.setTextSize(mTextSize);
        mValuePaint.setColor(mCurStyle.getPrimaryColor());
        mTextValueRender.setPaint(mValuePaint);
    }

    @Override
    public void onStyleChanged() {
        // Only vector drawables are retinted here; drawScale and drawIndicator tint both drawables
        // again on every draw.
        if (mScaleDrawable != null && mScaleDrawable instanceof VectorDrawable) {
            mScaleDrawable.setTint(mCurStyle.getPrimaryColor());
        }
        if (mIndicatorDrawable != null && mIndicatorDrawable instanceof VectorDrawable) {
            mIndicatorDrawable.setTint(mCurStyle.getPrimaryColor());
        }
        mValuePaint.setColor(mCurStyle.getPrimaryColor());
        mTextValueRender.setPaint(mValuePaint);
    }
}
