/*
 * Draws a small world-clock complication as two text lines, the city name above and the current
 * HH:mm time in the chosen zone below, over an optional rounded background. onBoundsChanged
 * computes both text bands and the shared text size, onDataChanged reads the zone id and city, and
 * onStyleChanged colors the paints. The time string is formatted on every draw, so the label
 * follows the clock without new data. The typeface is fetched lazily on the first draw unless
 * setTypeface supplied one, and onLocaleChanged rebuilds the text paint.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import com.heytap.wearable.support.watchface.complications.rendering.ComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.TextRenderer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * world clock small render
 */
public class WorldClockSmallComplicationRender extends ComplicationRender {

    public static final String TAG = "WorldClockSmallComplicationRender";

    /**
     * Applied to both the city and time renderers.
     */
    public static final int MIN_CHAR_SHOWN = 5;

    public static final float TEXT_SIZE_SCALE = 0.25f;

    public static final float TEXT_HEIGHT_SCALE = 0.25f;

    public static final float TEXT_MARGIN_START_SCALE = 0.116f;

    public static final float TEXT_MARGIN_TOP_SCALE_TEXT = 0.527f;

    public static final float TEXT_MARGIN_TOP_SCALE_TITLE = 0.223f;

    public static final String DAY_TIME_24 = "HH:mm";

    public boolean mBackgroundEnabled;

    public Context mContext;

    public String mTimeZone;

    public String mCity;

    public TextRenderer mTitleRender = new TextRenderer();

    public TextRenderer mTextRender = new TextRenderer();

    public Paint mBackgroundPaint = new Paint();

    public RectF mBackgroundBounds = new RectF();

    public Rect mTextBounds = new Rect();

    public Rect mTitleBounds = new Rect();

    public Typeface mTypeface;

    public float mTextSize = 0f;

    public TextPaint mTextPaint;

    /**
     * constructor
     *
     * @param context context
     */
    public WorldClockSmallComplicationRender(Context context) {
        super(context);
        mContext = context;
        initPaint();
    }

    private void initPaint() {
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);
        mBackgroundPaint.setAntiAlias(true);
        mTextRender.setMinimumCharactersShown(MIN_CHAR_SHOWN);
        mTitleRender.setMinimumCharactersShown(MIN_CHAR_SHOWN);
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        mBackgroundBounds.set(bounds);

        // For 200x200 bounds: padding 23, the title band covers 44 to 94 from the top and the time
        // band 105 to 155, each 50 high.
        int padding = (int) (bounds.width() * TEXT_MARGIN_START_SCALE);
        int titleMarginTop = (int) (bounds.height() * TEXT_MARGIN_TOP_SCALE_TITLE);
        int textMarginTop = (int) (bounds.height() * TEXT_MARGIN_TOP_SCALE_TEXT);
        int height = (int) (bounds.height() * TEXT_HEIGHT_SCALE);
        mTitleBounds.set(bounds.left + padding, bounds.top + titleMarginTop, bounds.right - padding,
            bounds.top + titleMarginTop + height);
        mTextBounds.set(bounds.left + padding, bounds.top + textMarginTop, bounds.right - padding,
            bounds.top + textMarginTop + height);
        // Text size equals a quarter of the width, the same scale as each band's height.
        mTextSize = bounds.width() * TEXT_SIZE_SCALE;
        mTextPaint.setTextSize(mTextSize);
    }

    @Override
    public void onDataChanged() {
        // Needs non-null complication data with a zone and a city; both texts are taken at the
        // current time.
        mTimeZone = mComplicationData.getTimeZone().getText(mContext, System.currentTimeMillis()).toString();
        mCity = mComplicationData.getCity().getText(mContext, System.currentTimeMillis()).toString();
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawText(canvas);
    }

    @Override
    public void setBackgroundEnabled(boolean enable) {
        mBackgroundEnabled = enable;
    }

    @Override
    public void onStyleChanged() {
        mTextPaint.setColor(mCurStyle.getPrimaryColor());
        mBackgroundPaint.setColor(mCurStyle.getTertiaryColor());
    }

    @Override
    public void onLocaleChanged() {
        // initPaint makes a new paint, so size, color, typeface and both renderers' paint
        // references are set again afterwards.
        initPaint();
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(mCurStyle.getPrimaryColor());
        // Re-reads the default typeface, replacing any value given through setTypeface.
        mTypeface = getTypeface();
        mTextPaint.setTypeface(mTypeface);
        mBackgroundPaint.setColor(mCurStyle.getTertiaryColor());
        mTitleRender.setPaint(mTextPaint);
        mTextRender.setPaint(mTextPaint);
    }

    private void drawBackground(Canvas canvas) {
        if (mBackgroundEnabled) {
            canvas.drawRoundRect(mBackgroundBounds, mBackgroundBounds.width() / 2.0f,
                mBackgroundBounds.height() / 2.0f, mBackgroundPaint);
        }
    }

    private void drawText(Canvas canvas) {
        // Fetched on first draw when neither setTypeface nor onLocaleChanged has set it.
        if (mTypeface == null) {
            mTypeface = getTypeface();
        }
        mTextPaint.setTypeface(mTypeface);
        mTitleRender.setText(mCity);
        mTitleRender.setPaint(mTextPaint);
        mTitleRender.draw(canvas, mTitleBounds);
        String timeText = getTimeStr(mTimeZone);
        mTextRender.setText(timeText);
        mTextRender.setPaint(mTextPaint);
        mTextRender.draw(canvas, mTextBounds);
    }

    /**
     * Formats the current instant as 24-hour HH:mm in the given zone using the default locale; an
     * unknown id resolves to GMT. At 13:05 UTC, "Asia/Tokyo" gives "22:05".
     */
    public static String getTimezoneTime(final String timezone) {
        Locale locale = Locale.getDefault();
        SimpleDateFormat df = new SimpleDateFormat(DAY_TIME_24, locale);
        df.setTimeZone(TimeZone.getTimeZone(timezone));
        return df.format(new Date());
    }

    public static String getTimeStr(final String timeZoneId) {
        // A null or empty id falls back to the device's default zone.
        String timeZone = TextUtils.isEmpty(timeZoneId) ? TimeZone.getDefault().getID() : timeZoneId;
        return getTimezoneTime(timeZone);
    }

    /**
     * set typeface
     *
     * @param typeface typeface
     */
    public void setTypeface(Typeface typeface) {
        // Takes effect at the next drawText; a later onLocaleChanged replaces it with the default
        // typeface.
        mTypeface = typeface;
    }
}
