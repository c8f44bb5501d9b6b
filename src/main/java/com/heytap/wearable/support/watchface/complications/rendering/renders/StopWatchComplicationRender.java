/*
 * Draws a stopwatch complication as a pill-shaped background, an elapsed-time label near the
 * bottom edge and an icon stacked directly above that label, all sized as fractions of the bounds.
 * onBoundsChanged computes the text rect, icon rect and text size. onDataChanged reloads both
 * icons and reformats the duration. onDraw paints the background, then the text, then the icon. A
 * locale change replaces the text paint, so the size kept in mTextSize and the style color have to
 * be applied to it again.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.text.TextPaint;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.TextRenderer;

/**
 * description: Render for stop watch complication
 */
public class StopWatchComplicationRender extends ComplicationRender {

    public static final String TAG = "StopWatchComplicationRender";
    public static final int HOUR_TIME = 60 * 60 * 1000;
    public static final int MINUTE_TIME = 60 * 1000;
    public static final int SECOND_TIME = 1000;
    public static final String TIME_SEPARATOR = ":";

    public static final float TEXT_WIDTH_SCALE = 0.82f;
    public static final float TEXT_HEIGHT_SCALE = 0.257f;
    public static final float TEXT_SIZE_SCALE = 0.375f;

    public static final float TEXT_MARGIN_START_SCALE = 0.116f;
    public static final float TEXT_MARGIN_TOP_SCALE = 0.188f;

    public static final float ICON_RADIUS_SCALE = 0.428f;
    public TextRenderer mTextRender = new TextRenderer();
    public Drawable mSingleColorIconDrawable;
    public Drawable mColorfulIconDrawable;
    public TextPaint mTextPaint;
    public Paint mBackgroundPaint = new Paint();

    public RectF mBackgroundBounds = new RectF();
    public Rect mTextBounds = new Rect();
    public Rect mIconBounds = new Rect();

    public float mTextSize = 0f;
    public static final int MIN_CHAR_SHOWN = 5;

    public StopWatchComplicationRender(Context context) {
        super(context);
        initPaint();
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        mBackgroundBounds.set(bounds);
        // The text rect is anchored to the bottom edge. For bounds (0,0,200,200) the padding is 23
        // and 37, the text is 164 wide and 51 tall, so the rect spans x 23..187 and y 112..163.
        int startPadding = (int) (bounds.width() * TEXT_MARGIN_START_SCALE);
        int bottomPadding = (int) (bounds.height() * TEXT_MARGIN_TOP_SCALE);
        int textWidth = (int) (bounds.width() * TEXT_WIDTH_SCALE);
        int textHeight = (int) (bounds.height() * TEXT_HEIGHT_SCALE);
        mTextBounds.set(bounds.left + startPadding, bounds.bottom - bottomPadding - textHeight,
                bounds.left + startPadding + textWidth, bounds.bottom - bottomPadding);

        // The text size follows the width only, so a 200-pixel-wide area gives a 75-pixel text
        // size. The value is kept so onLocaleChanged can apply it to the new paint.
        mTextSize = bounds.width() * TEXT_SIZE_SCALE;
        mTextPaint.setTextSize(mTextSize);

        // The same 0.428 factor is applied to both sides, so 200x200 bounds give an 85x85 icon.
        int iconWidth = (int) (bounds.width() * ICON_RADIUS_SCALE);
        int iconHeight = (int) (bounds.height() * ICON_RADIUS_SCALE);

        mIconBounds.set(bounds);
        // The inset is horizontal only: (200 - 85) / 2 = 57 gives x 57..143. The integer division
        // drops an odd leftover pixel.
        mIconBounds.inset((bounds.width() - iconWidth) / 2, 0);

        // The icon sits flush on top of the text. In the example its bottom is 112 and its top is
        // 112 - 85 = 27.
        mIconBounds.bottom = mTextBounds.top;
        mIconBounds.top = mIconBounds.bottom - iconHeight;
    }

    @Override
    public void onDataChanged() {
        loadSingleColorIcon();
        loadColorfulIcon();
        // The duration is treated as milliseconds and formatted by getTimeString.
        String time = getTimeString(mComplicationData.getDuration());
        mTextRender.setText(time);
    }

    @Override
    public void onLocaleChanged() {
        // initPaint builds a fresh TextPaint with the default size and color and reads getTypeface
        // again. The stored size, the primary color and the renderer's paint must therefore be set
        // again afterwards.
        initPaint();
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(mCurStyle.getPrimaryColor());
        mTextRender.setPaint(mTextPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The draw order decides the layering: the background goes under both the text and the
        // icon.
        drawBackground(canvas);
        drawText(canvas);
        drawIcon(canvas);
    }

    @Override
    public void onStyleChanged() {
        mTextPaint.setColor(mCurStyle.getPrimaryColor());
        mBackgroundPaint.setColor(mCurStyle.getTertiaryColor());
        mTextRender.setPaint(mTextPaint);
    }

    /**
     * Draws the rounded background when the background is enabled.
     *
     * @param canvas the canvas to draw
     */
    private void drawBackground(Canvas canvas) {
        // Corner radii of half the width and half the height make both ends fully round. Square
        // bounds therefore give a circle.
        if (isBackgroundEnabled()) {
            canvas.drawRoundRect(mBackgroundBounds, mBackgroundBounds.width() / 2,
                    mBackgroundBounds.height() / 2, mBackgroundPaint);
        }
    }

    private void drawIcon(Canvas canvas) {
        // A colorful style falls back to the tinted single-color icon when no colorful drawable
        // was loaded. If that drawable is null as well, no icon is drawn.
        if (mCurStyle.isColorfulStyle() && mColorfulIconDrawable != null) {
            drawColorfulIcon(canvas);
        } else {
            drawSingleColorIcon(canvas);
        }
    }

    private void drawColorfulIcon(Canvas canvas) {
        // Draw colorful icon
        if (mColorfulIconDrawable != null) {
            mColorfulIconDrawable.setBounds(mIconBounds);
            mColorfulIconDrawable.draw(canvas);
        }
    }

    private void drawSingleColorIcon(Canvas canvas) {
        // Draw single color icon
        if (mSingleColorIconDrawable != null) {
            mSingleColorIconDrawable.setBounds(mIconBounds);
            // The drawable was mutated when it was loaded, so this tint does not reach other
            // drawables that share its state.
            mSingleColorIconDrawable.setTint(mCurStyle.getPrimaryColor());
            mSingleColorIconDrawable.draw(canvas);
        }
    }

    private void drawText(Canvas canvas) {
        mTextRender.draw(canvas, mTextBounds);
    }

    /**
     * Shows HH:mm once at least one hour has elapsed and mm:ss below that, so seconds disappear
     * after the first hour. For example, 3,725,000 ms gives hour 1, minute 2, second 5 and returns
     * "01:02", while 65,000 ms returns "01:05". Hours above 99 keep all their digits.
     */
    public static String getTimeString(long totalTime) {
        String timeStr;
        int hour = (int) (totalTime / HOUR_TIME);
        // The (int) cast applies to the remaining milliseconds before the division. That remainder
        // is below one hour, so it fits in an int.
        int minute = (int) (totalTime - (long) hour * HOUR_TIME) / MINUTE_TIME;
        int second = (int) (totalTime - (long) hour * HOUR_TIME - minute * MINUTE_TIME) / SECOND_TIME;
        String hourStr = hour < 10 ? "0" + hour : "" + hour;
        String minuteStr = minute < 10 ? "0" + minute : "" + minute;
        String secondStr = second < 10 ? "0" + second : "" + second;
        if (hour > 0) {
            timeStr = hourStr + TIME_SEPARATOR + minuteStr;
        } else {
            timeStr = minuteStr + TIME_SEPARATOR + secondStr;
        }
        return timeStr;
    }

    private void initPaint() {
        // Init text paint
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTypeface(getTypeface());
        mTextPaint.setFakeBoldText(true);
        mTextRender.setPaint(mTextPaint);
        // Five characters matches the length of both the "mm:ss" and the "HH:mm" outputs of
        // getTimeString.
        mTextRender.setMinimumCharactersShown(MIN_CHAR_SHOWN);
        // Init background paint
        mBackgroundPaint.setAntiAlias(true);
    }

    /**
     * A missing icon clears the field so an icon from earlier data is not drawn. A failed load
     * also leaves the field null.
     */
    private void loadSingleColorIcon() {
        Icon icon = mComplicationData.getIcon();
        if (icon == null) {
            SdkDebugLog.e(TAG, "[loadSingleColorIcon] icon is null");
            mSingleColorIconDrawable = null;
            return;
        }

        mSingleColorIconDrawable = icon.loadDrawable(mContext);
        if (mSingleColorIconDrawable == null) {
            SdkDebugLog.e(TAG, "[loadSingleColorIcon] IconDrawable is null");
            return;
        }

        // mutate() gives this drawable its own state, so the per-draw tint does not change other
        // drawables loaded from the same source.
        mSingleColorIconDrawable.mutate();
    }

    /**
     * Leaving this field null is what makes drawIcon fall back to the single-color icon.
     */
    private void loadColorfulIcon() {
        Icon icon = mComplicationData.getColorfulModeIcon();
        if (icon == null) {
            SdkDebugLog.e(TAG, "[loadColorfulIcon] provider not set COLORFUL_ICON field");
            mColorfulIconDrawable = null;
            return;
        }

        mColorfulIconDrawable = icon.loadDrawable(mContext);
        if (mColorfulIconDrawable == null) {
            SdkDebugLog.e(TAG, "[loadColorfulIcon] mColorfulIconDrawable is null");
            return;
        }

        mColorfulIconDrawable.mutate();
    }
}
