/*
 * Draws a variant of the two-line complication in which the title and the value are centered,
 * sized from dimension resources and, in colorful styles, colored from the data's extra bundle.
 * onBoundsChanged stores the background rectangle and lays out the title, value and number
 * rectangles through setTextBounds. onDataChanged reads the extra and the number flag. For values
 * containing a hyphen, it replaces both value rectangles with one centered box. Each drawText
 * reads the style, draws the title and passes its color on, so the value can fall back to it.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.utils.FontUtils;
import com.heytap.wearable.support.watchface.common.utils.ResourcesUtil;
import com.heytap.wearable.support.watchface.common.utils.TextUtil;
import com.heytap.wearable.support.watchface.complications.ComplicationData;
import com.heytap.wearable.support.watchface.complications.R;
import com.heytap.wearable.support.watchface.complications.rendering.utils.LayoutUtils;

public class DoubleTextColorComplicationRender extends DoubleTextComplicationRender {

    /**
     * Translucent white in ARGB, alpha 0x33. drawBackground reapplies it before every draw, so the
     * tertiary color set by the parent's onStyleChanged does not show.
     */
    public static final int DEFAULT_BG_COLOR = 0x33FFFFFF;

    public static final String TAG = "DoubleTextColorComplicationRender";

    /**
     * Extra bundle of the current data, read in onDataChanged. When it is null, colorful styles
     * keep the white title and value.
     */
    public Bundle mExtra;
    public int mTextSize;
    /**
     * Hides the parent's field of the same name. onDataChanged sets this one after the parent sets
     * its own, and only this one picks the size and rectangle here.
     */
    public boolean mIsNumberText = false;
    public boolean isBigWatchface;
    /**
     * Refreshed from the current style at the start of each drawText, so a style switch shows on
     * the next frame.
     */
    public boolean isColorfulStyle;

    /**
     * Overwrites the parent's instance scale fields before any layout. Centered alignment makes
     * drawText's x argument the rectangle's center.
     */
    public DoubleTextColorComplicationRender(Context context) {
        super(context);
        TITLE_TEXT_MARGIN_TOP_SCALE_TITLE = 0.1826f;
        NUMBER_TEXT_MARGIN_TOP_SCALE_TEXT = 0.481f;
        TEXT_SIZE_SCALE = 0.1779f;
        mBackgroundPaint.setColor(DEFAULT_BG_COLOR);
        isBigWatchface = LayoutUtils.isBigWatchface(context);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTypeface(FontUtils.getFont(mContext, DEFAULT_FONT));
    }

    /**
     * Sizes the paint from a dimension resource and draws the title centered at the baseline
     * TextUtil computes for mTitleBounds. Returns the color used: opaque white, or the bundle's
     * title color in a colorful style.
     */
    private int drawTitle(Canvas canvas) {
        mTextSize = (int) ResourcesUtil.getDimension(mContext,
                R.dimen.doubletext_color_title_textsize);
        mTextPaint.setTextSize(mTextSize);
        int titleColor = 0xFFFFFFFF;
        if (isColorfulStyle && mExtra != null) {
            titleColor = mExtra.getInt(ComplicationData.KEY_TITLE_COLOR);
        }
        mTextPaint.setColor(titleColor);
        canvas.drawText(mTitle, mTitleBounds.centerX(),
                TextUtil.getTextBaseLine(mTextPaint, mTitleBounds), mTextPaint);
        return titleColor;
    }

    /**
     * Picks the size in priority order: any hyphen, then the number flag, then the length (up to
     * 2, exactly 3, longer). For example, "12" without the flag gets the two-character size and
     * "100" gets the three-character size.
     */
    private void drawValueText(Canvas canvas, int titleColor) {
        if (mText.contains("-")) {
            mTextSize = (int) ResourcesUtil.getDimension(mContext,
                    R.dimen.doubletext_color_no_value_textsize);
        } else if (mIsNumberText) {
            mTextSize = (int) ResourcesUtil.getDimension(mContext,
                    R.dimen.doubletext_color_number_textsize);
        } else if (mText.length() <= 2) {
            mTextSize = (int) ResourcesUtil.getDimension(mContext,
                    R.dimen.doubletext_color_two_char_textsize);
        } else if (mText.length() == 3) {
            mTextSize = (int) ResourcesUtil.getDimension(mContext,
                    R.dimen.doubletext_color_three_char_textsize);
        } else {
            mTextSize = (int) ResourcesUtil.getDimension(mContext,
                    R.dimen.doubletext_color_char_textsize);
        }
        int textColor = titleColor;
        if (isColorfulStyle && mExtra != null) {
            textColor = mExtra.getInt(ComplicationData.KEY_TEXT_COLOR);
        }
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(textColor);
        // For a hyphenated value both rectangles are equal, so either branch draws in the same
        // box.
        if (mIsNumberText) {
            canvas.drawText(mText, mTextNumberBounds.centerX(),
                    TextUtil.getTextBaseLine(mTextPaint, mTextNumberBounds), mTextPaint);
        } else {
            canvas.drawText(mText, mTextBounds.centerX(),
                    TextUtil.getTextBaseLine(mTextPaint, mTextBounds), mTextPaint);
        }
    }

    /**
     * For a 200 by 200 box at the origin on a regular watchface: margin 23, title 23..177 by
     * 38..84, value 23..177 by 88..156, number 22..177 by 92..156.
     */
    private void setTextBounds(int left, int top, int right, int bottom,
                               float width, float height) {
        // The title is pushed down a few pixels; on big watchfaces the value text
        // starts one pixel further left.
        int textNormalTitleOffset = isBigWatchface ? 3 : 4;

        int marginStart = (int) (width * TEXT_MARGIN_START_SCALE);
        int textNormalTitleMarginTop = (int) (height * 0.17f);
        int textNormalMarginTop = (int) (height * 0.442f);
        int titleTextHeight = (int) (height * TITLE_TEXT_HEIGHT_SCALE);
        int textHeight = (int) (height * TEXT_HEIGHT_SCALE);
        mTitleBounds.set(left + marginStart, top + textNormalTitleMarginTop + textNormalTitleOffset,
                right - marginStart, top + textNormalTitleMarginTop + titleTextHeight);
        int titleTextOffset = isBigWatchface ? 1 : 0;

        mTextBounds.set(left + marginStart - titleTextOffset, top + textNormalMarginTop,
                right - marginStart, top + textNormalMarginTop + textHeight);
        // The number rectangle starts one pixel left of the margin on any watchface size.
        int titleMarginTop = (int) (height * 0.461f);
        int numberTextHeight = (int) (height * 0.32f);
        mTextNumberBounds.set(left + marginStart - 1, top + titleMarginTop,
                right - marginStart, top + titleMarginTop + numberTextHeight);
    }

    @Override
    public void drawBackground(Canvas canvas) {
        mBackgroundPaint.setColor(DEFAULT_BG_COLOR);
        super.drawBackground(canvas);
    }

    /**
     * The title must be drawn first because its color is the value's fallback.
     */
    @Override
    public void drawText(Canvas canvas) {
        isColorfulStyle = mCurStyle.isColorfulStyle();
        int titleColor = drawTitle(canvas);
        drawValueText(canvas, titleColor);
    }

    /**
     * Runs after the parent refreshes mTitle and mText. A hyphenated value gets a box inset 31%
     * from each side, starting 42% down and 42% of the height tall. Otherwise setTextBounds
     * restores the normal layout, undoing an earlier hyphen layout. That branch reads mBgRectF, so
     * onBoundsChanged must run first.
     */
    @Override
    public void onDataChanged() {
        super.onDataChanged();
        SdkDebugLog.d(TAG, "[onDataChanged].");
        mExtra = mComplicationData.getExtra();
        mIsNumberText = mComplicationData.isNumberText();
        SdkDebugLog.d(TAG, "[onDataChanged]. mIsNumberText2:" + mIsNumberText);
        if (mText.contains("-")) {
            int marginStart = (int) (mBounds.width() * 0.31f);
            int textHeight = (int) (mBounds.height() * 0.42f);
            int marginTop = (int) (mBounds.height() * 0.42f);
            mTextBounds.set(mBounds.left + marginStart, mBounds.top + marginTop,
                    mBounds.right - marginStart, mBounds.top + marginTop + textHeight);
            mTextNumberBounds.set(mTextBounds);
        } else {
            setTextBounds((int) mBgRectF.left, (int) mBgRectF.top,
                    (int) mBgRectF.right, (int) mBgRectF.bottom, mBgRectF.width(),
                    mBgRectF.height());
        }
    }

    /**
     * Left empty so the parent's paint rebuild does not drop the centered alignment and the font
     * set in the constructor.
     */
    @Override
    public void onLocaleChanged() {
    }

    /**
     * Replaces the parent's layout without calling it. The size set here, 0.1779 of the width (35
     * for 200 pixels), is replaced by a resource size at draw time.
     */
    @Override
    public void onBoundsChanged(Rect bounds) {
        SdkDebugLog.d(TAG, "[onBoundsChanged].");
        mBgRectF.set(bounds);
        int left = (int) mBgRectF.left;
        int right = (int) mBgRectF.right;
        int top = (int) mBgRectF.top;
        int bottom = (int) mBgRectF.bottom;
        float width = mBgRectF.width();
        float height = mBgRectF.height();
        setTextBounds(left, top, right, bottom, width, height);
        mTextSize = (int) (mBgRectF.width() * TEXT_SIZE_SCALE);
        mTextPaint.setTextSize(mTextSize);
    }
}
