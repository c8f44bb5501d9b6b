/*
 * Renders a row of five weather slots on top of the large card; each slot is a nested
 * WeatherRender that draws temperature text above an icon and a time label below it.
 * onBoundsChanged lays the slots out left to right across mBgRect. onDataChanged hands each slot
 * either the matching entry of the complication's weather list or a placeholder whose time label
 * is the current hour plus the slot index. onStyleChanged passes the style down and gives the
 * first slot the primary text color and the rest a dimmed white. onDraw draws the card first and
 * then every slot over it.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.text.TextPaint;

import com.heytap.wearable.support.watchface.complications.ComplicationData;
import com.heytap.wearable.support.watchface.complications.R;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.TextRenderer;
import com.heytap.wearable.support.watchface.complications.rendering.WeatherComplicationData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * WeatherComplicationRender
 *
 */
public class WeatherComplicationRender extends LargeCardRender {

    /**
     * Number of slots; both arrays below are sized by it, so a weather list longer than this is
     * cut off and a shorter one is padded with placeholders.
     */
    public static final int MAX_LENGTH = 5;

    // icon_zoom_ratio
    public static final float ICON_RADIUS_SCALE = 0.127f;

    // temperature text size
    public static final float TEXT_SIZE_SCALE = 0.063f;

    // item width
    public static final float WEATHER_ITEM_SCALE = 0.188f;

    /**
     * Left inset of the first slot, as a fraction of the card width.
     */
    public static final float WEATHER_ITEM_LEFT_PADDING_SCALE = 0.029f;

    /**
     * Gap in pixels between one slot's right edge and the next slot's left edge.
     */
    public static final int PER_SPACING = 1;

    public static final int TEXT_PRIMARY_COLOR = 0xff4183f2;

    public static final int TEXT_TERTIARY_COLOR = 0x99ffffff;

    public static final int HOUR_OF_FULL_DAY = 24;

    /**
     * Hours below this use the first hour-label string resource and the rest use the second.
     */
    public static final int HOUR_10 = 10;

    /**
     * Placeholders built once in init; onDataChanged reuses these same instances and overwrites
     * their time each call.
     */
    public WeatherComplicationData[] mDefWeatherData = new WeatherComplicationData[MAX_LENGTH];

    public WeatherRender[] mWeatherRenders = new WeatherRender[MAX_LENGTH];

    /**
     * construct method
     *
     * @param context context
     */
    public WeatherComplicationRender(Context context) {
        super(context);
        init();
        initWeatherRenders();
    }

    private void init() {
        String defText = mContext.getString(R.string.complicationDrawable_default_text);

        // Only two icons: the first slot's placeholder gets the first icon and every later slot
        // gets the second.
        Icon[] icons = {Icon.createWithResource(mContext, R.drawable.ic_vector_duoyun),
                Icon.createWithResource(mContext, R.drawable.ic_vector_xiaoyu)};

        for (int i = 0; i < MAX_LENGTH; i++) {
            // Both text arguments get the default text; the ternary keeps the index at 0 or 1
            // because the icon array has only two entries.
            mDefWeatherData[i] = new WeatherComplicationData(defText, defText, icons[i == 0 ? 0 : 1]);
        }
    }

    private void initWeatherRenders() {
        for (int i = 0; i < MAX_LENGTH; i++) {
            mWeatherRenders[i] = new WeatherRender(mContext);
        }
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        // The slot layout below reads mBgRect, not bounds, so it runs after the parent's handling
        // of the new bounds.
        super.onBoundsChanged(bounds);
        for (int i = 0; i < mWeatherRenders.length; i++) {
            mWeatherRenders[i].setBounds(getWeatherInfoBounds(i));
        }
    }

    @Override
    public void onDataChanged() {
        // Without weather data the slots keep whatever data they last received.
        if (mComplicationData == null || mComplicationData.getWeatherData() == null) {
            return;
        }

        ArrayList<WeatherComplicationData> data = mComplicationData.getWeatherData();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.setTimeInMillis(System.currentTimeMillis());

        // Hour in the device's zone, 0 to 23, used to label placeholder slots with successive
        // whole hours.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        for (int i = 0; i < mWeatherRenders.length; i++) {
            WeatherComplicationData val;
            // Slots past the end of the list get placeholders; for example, with two entries slots
            // 2, 3 and 4 use mDefWeatherData[2..4].
            if (data == null || i >= data.size()) {
                val = mDefWeatherData[i];
                // The modulo wraps past midnight: at hour 22 the five placeholders would read 22,
                // 23, 0, 1, 2, though slots filled from real data keep their own times.
                val.setTime(getDefaultTime((hour + i) % HOUR_OF_FULL_DAY));
            } else {
                val = data.get(i);
            }

            mWeatherRenders[i].setWeatherData(val);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWeatherInfo(canvas);
    }

    @Override
    public void onStyleChanged() {
        super.onStyleChanged();
        for (int i = 0; i < mWeatherRenders.length; i++) {
            WeatherRender render = mWeatherRenders[i];
            render.setStyle(mCurStyle);
            // Only the first slot uses the style's primary color so it stands out from the later
            // ones.
            render.setTextColor(i == 0 ? mCurStyle.getPrimaryColor() : TEXT_TERTIARY_COLOR);
        }
    }

    private void drawWeatherInfo(Canvas canvas) {
        for (WeatherRender render : mWeatherRenders) {
            render.onDraw(canvas);
        }
    }

    /**
     * The argument is already 0 to 23, so the modulo leaves it unchanged; for example 7 takes the
     * first string resource and 15 the second, each with the hour as format argument.
     */
    private String getDefaultTime(int time) {
        if (time % HOUR_OF_FULL_DAY < HOUR_10) {
            return mContext.getString(R.string.weather_widget_integral_point1, time);
        }

        return mContext.getString(R.string.weather_widget_integral_point2, time);
    }

    /**
     * Each slot spans the full card height; for a 400-wide card, width is 75 and leftPadding 11,
     * so slot i starts at left + 11 + i * 76 and slot 4 ends at left + 390.
     */
    private Rect getWeatherInfoBounds(int idx) {
        int width = (int) (mBgRect.width() * WEATHER_ITEM_SCALE);
        int leftPadding = (int) (mBgRect.width() * WEATHER_ITEM_LEFT_PADDING_SCALE);
        Rect rect = new Rect((int) mBgRect.left, (int) mBgRect.top, (int) (mBgRect.left + width),
                (int) mBgRect.bottom);
        Rect bound = new Rect();

        int offsetX = 0;
        if (idx >= 0) {
            offsetX = idx * (rect.width() + PER_SPACING);
        }

        bound.set(rect);
        bound.offset(offsetX + leftPadding, 0);

        return bound;
    }

    /**
     * class WeatherRender
     *
     */
    class WeatherRender extends ComplicationRender {

        /**
         * Set from the style; picks whether onDraw draws the icon as loaded or the tinted copy.
         */
        public boolean mIsColorful;

        public TextRenderer mTempRender = new TextRenderer();

        public TextRenderer mTimeRender = new TextRenderer();

        public TextPaint mTextPaint = new TextPaint();

        public WeatherComplicationData mWeatherData;

        public Rect mTempRect = new Rect();

        public Rect mTimeRect = new Rect();

        public Rect mIconRect = new Rect();

        /**
         * Separate mutated copy of the colorful icon, so tinting it leaves mColorfulIcon's
         * appearance untouched.
         */
        public Drawable mSingleColorIcon;

        public Drawable mColorfulIcon;

        /**
         * White until onStyleChanged supplies the style's primary color.
         */
        public int mPrimaryColor = 0xffffffff;

        /**
         * construct method
         *
         * @param context context
         */
        public WeatherRender(Context context) {
            super(context);
            initPaint();
        }

        private void initPaint() {
            mTextPaint.setAntiAlias(true);
            mTextPaint.setTypeface(getTypeface());
            mTextPaint.setFakeBoldText(true);
        }

        @Override
        public void onBoundsChanged(Rect bounds) {
            // The icon is a square of side about ICON_RADIUS_SCALE times mBgRect's width, centered
            // in the slot; temperature fills the space above it and time the space below it.
            int iconRadius = (int) (mBgRect.width() * ICON_RADIUS_SCALE);
            mIconRect.set(bounds.centerX() - iconRadius / 2, bounds.centerY() - iconRadius / 2,
                    bounds.centerX() + iconRadius / 2, (int) (mBgRect.centerY() + iconRadius / 2));
            mTempRect.set(bounds.left, bounds.top, bounds.right, mIconRect.top);
            mTimeRect.set(bounds.left, mIconRect.bottom, bounds.right, bounds.bottom);
        }

        @Override
        public void onDataChanged() {}

        @Override
        public void onStyleChanged() {
            mPrimaryColor = mCurStyle.getPrimaryColor();
            mIsColorful = mCurStyle.isColorfulStyle();
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Text size is recomputed on every draw; the one paint serves both the temperature and
            // the time, so they share size and color.
            mTextPaint.setTextSize(mBgRect.width() * TEXT_SIZE_SCALE);
            mTempRender.setPaint(mTextPaint);
            mTimeRender.setPaint(mTextPaint);
            mTempRender.draw(canvas, mTempRect);
            mTimeRender.draw(canvas, mTimeRect);
            if (mIsColorful) {
                drawColorfulIcon(canvas);
            } else {
                drawSingleColorIcon(canvas);
            }
        }

        private void drawColorfulIcon(Canvas canvas) {
            if (mColorfulIcon != null) {
                mColorfulIcon.setBounds(mIconRect);
                mColorfulIcon.draw(canvas);
            }
        }

        private void drawSingleColorIcon(Canvas canvas) {
            if (mSingleColorIcon != null) {
                mSingleColorIcon.setBounds(mIconRect);
                mSingleColorIcon.setTint(mPrimaryColor);
                mSingleColorIcon.draw(canvas);
            }
        }

        /**
         * Expects non-null data with a non-null icon; the drawable is reloaded from the icon on
         * every call.
         */
        public void setWeatherData(WeatherComplicationData weatherData) {
            mWeatherData = weatherData;
            mColorfulIcon = mWeatherData.getIcon().loadDrawable(mContext);
            if (mColorfulIcon.getConstantState() != null) {
                // mutate gives the copy its own state, so setTint in drawSingleColorIcon does not
                // reach the colorful drawable sharing the same constant state.
                mSingleColorIcon = mColorfulIcon.getConstantState().newDrawable().mutate();
            }

            mTempRender.setText(mWeatherData.getTemperature());
            mTimeRender.setText(mWeatherData.getTime());
        }

        /**
         * Colors both text lines, since they draw with the same paint.
         */
        public void setTextColor(int color) {
            mTextPaint.setColor(color);
        }
    }
}
