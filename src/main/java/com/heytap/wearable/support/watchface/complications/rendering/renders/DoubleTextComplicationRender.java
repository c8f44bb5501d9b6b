/*
 * Draws a complication as a rounded background with a title line above a larger text line.
 * onBoundsChanged turns the bounds into title, text and number rectangles from the scale fields.
 * onDataChanged resolves the strings and the number flag. onDraw paints the background, then both
 * lines through two TextRenderers that share one TextPaint. Both callbacks must run before onDraw,
 * which reads what they fill.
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

/**
 * A implementation of {@link ComplicationRender} that shows two lines of texts:
 * a title and a larger text under it.
 *
 */
public class DoubleTextComplicationRender extends ComplicationRender {

    // The minimum number of characters shown by the text renderers.
    public static final int MIN_CHAR_SHOWN = 5;

    // These dimensions are scales relative to the bounds of the provided parent view element.

    // Title
    public float TITLE_TEXT_MARGIN_TOP_SCALE_TITLE = 0.223f;
    /**
     * Fraction of the height given to the title rectangle. onBoundsChanged also uses it for the
     * text rectangle.
     */
    public static final float TITLE_TEXT_HEIGHT_SCALE = 0.25f;

    // Text
    public static final float TEXT_MARGIN_START_SCALE = 0.116f;
    /**
     * Text size as a fraction of the background width, not the height.
     */
    public float TEXT_SIZE_SCALE = 0.25f;
    public static final float TEXT_HEIGHT_SCALE = 0.34f;

    //  Number Text
    public static final float NUMBER_TEXT_SIZE_SCALE = 0.32f;
    /**
     * Top of the text and number rectangles, as a fraction of the height.
     */
    public float NUMBER_TEXT_MARGIN_TOP_SCALE_TEXT = 0.527f;

    // The renderer drawing the complication title and text.
    public TextRenderer mTitleRender = new TextRenderer();
    public TextRenderer mTextRender = new TextRenderer();

    // Painter used for the background panel.
    public Paint mBackgroundPaint = new Paint();

    // Backing rectangle of the renderer.
    public RectF mBgRectF = new RectF();

    // The bounds of the text.
    public Rect mTextBounds = new Rect();

    /**
     * Used instead of mTextBounds for number text. It has the same top but is 0.32 of the height
     * tall instead of 0.25.
     */
    public Rect mTextNumberBounds = new Rect();

    // The bounds of the title
    public Rect mTitleBounds = new Rect();

    // Paint for the title and text
    public TextPaint mTextPaint;

    // Text to display. Can change when the data changes.
    public String mText;
    public String mTitle;

    public boolean mIsNumberText = false;
    /**
     * Last size applied to mTextPaint; drawText recomputes it for each line.
     */
    public float mTextSize = 0F;

    public DoubleTextComplicationRender(Context context) {
        super(context);

        initPaint();
    }

    /**
     * Builds a fresh TextPaint, so earlier colors and sizes are lost and callers must reapply
     * them.
     */
    private void initPaint() {
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTypeface(getTypeface());
        mTextPaint.setFakeBoldText(true);

        mBackgroundPaint.setAntiAlias(true);

        mTextRender.setMinimumCharactersShown(MIN_CHAR_SHOWN);
        mTitleRender.setMinimumCharactersShown(MIN_CHAR_SHOWN);
    }

    /**
     * Radii of half the width and half the height give an ellipse, or a circle for square bounds.
     */
    public void drawBackground(Canvas canvas) {
        // Draw background
        if (isBackgroundEnabled()) {
            canvas.drawRoundRect(
                    mBgRectF, mBgRectF.width() / 2f, mBgRectF.height() / 2f, mBackgroundPaint);
        }
    }

    /**
     * Both renderers hold the same paint, so it is resized before each line. For a width of 200:
     * title 50, text 50, number text 64.
     */
    public void drawText(Canvas canvas) {
        mTextSize = mBgRectF.width() * TEXT_SIZE_SCALE;
        mTextPaint.setTextSize(mTextSize);
        mTitleRender.setText(mTitle);
        mTitleRender.setPaint(mTextPaint);
        mTitleRender.draw(canvas, mTitleBounds);

        mTextSize = mIsNumberText ? mBgRectF.width() * NUMBER_TEXT_SIZE_SCALE : mBgRectF.width() * TEXT_SIZE_SCALE;
        mTextPaint.setTextSize(mTextSize);
        mTextRender.setText(mText);
        mTextRender.setPaint(mTextPaint);
        mTextRender.draw(canvas, mIsNumberText ? mTextNumberBounds : mTextBounds);
    }

    @Override
    public void onDataChanged() {
        // Both strings are resolved at the current time and kept as they are until the next data
        // change.
        mTitle = mComplicationData.getTitle().getText(mContext, System.currentTimeMillis()).toString();
        mText = mComplicationData.getText().getText(mContext, System.currentTimeMillis()).toString();
        mIsNumberText = mComplicationData.isNumberText();
    }

    /**
     * The background goes first so the text is painted over it.
     */
    @Override
    public void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawText(canvas);
    }

    /**
     * Recreates the paint, then restores the style's colors. The text size stays unset until the
     * next drawText or bounds change.
     */
    @Override
    public void onLocaleChanged() {
        initPaint();
        mTextPaint.setColor(mCurStyle.getPrimaryColor());
        mBackgroundPaint.setColor(mCurStyle.getTertiaryColor());
    }

    @Override
    public void onStyleChanged() {
        mTextPaint.setColor(mCurStyle.getPrimaryColor());
        mBackgroundPaint.setColor(mCurStyle.getTertiaryColor());
    }

    /**
     * For bounds 0,0,200,200: margin 23, title 23..177 by 44..94, text 23..177 by 105..155, number
     * 23..177 by 105..169.
     */
    @Override
    public void onBoundsChanged(Rect bounds) {
        mBgRectF.set(bounds);

        int titleMarginStart = (int) (bounds.width() * TEXT_MARGIN_START_SCALE);
        int titleMarginTop = (int) (bounds.height() * TITLE_TEXT_MARGIN_TOP_SCALE_TITLE);
        int titleMarginTopNumber = (int) (bounds.height() * NUMBER_TEXT_MARGIN_TOP_SCALE_TEXT);
        int titleTextHeight = (int) (bounds.height() * TITLE_TEXT_HEIGHT_SCALE);
        // The number rectangle's height reuses the number text size fraction.
        int titleTextHeightNumber = (int) (bounds.height() * NUMBER_TEXT_SIZE_SCALE);

        mTitleBounds.set(bounds.left + titleMarginStart, bounds.top + titleMarginTop,
            bounds.right - titleMarginStart,
            bounds.top + titleMarginTop + titleTextHeight);

        mTextBounds.set(bounds.left + titleMarginStart, bounds.top + titleMarginTopNumber,
            bounds.right - titleMarginStart,
            bounds.top + titleMarginTopNumber + titleTextHeight);

        mTextNumberBounds.set(bounds.left + titleMarginStart, bounds.top + titleMarginTopNumber,
            bounds.right - titleMarginStart,
            bounds.top + titleMarginTopNumber + titleTextHeightNumber);

        mTextSize = bounds.width() * TEXT_SIZE_SCALE;
        mTextPaint.setTextSize(mTextSize);

    }
}
