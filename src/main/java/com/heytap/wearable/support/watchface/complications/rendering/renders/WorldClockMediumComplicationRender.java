/*
 * Draws a medium world-clock complication: an optional rounded background, a dial drawable filling
 * the bounds, the city name in a band below the middle, and an indicator drawable rotated about
 * the center to the hour-hand angle of the chosen time zone. onDataChanged reads the zone id and
 * city from the complication data and reloads both drawables, applying the bounds last stored by
 * onBoundsChanged. onStyleChanged sets the background color and tints the indicator. onDraw paints
 * background, dial, text and indicator in that order, so the indicator ends on top.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.VectorDrawable;
import android.text.TextPaint;
import android.text.TextUtils;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.utils.HandUtil;
import com.heytap.wearable.support.watchface.complications.R;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.TextRenderer;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * world clock medium render
 */
public class WorldClockMediumComplicationRender extends ComplicationRender {

    public static final String TAG = "WorldClockMediumComplicationRender";

    /**
     * Fraction of the width kept for the indicator's column; the rest is split as side padding.
     */
    public static final float ICON_SCALE = 0.22f;

    public static final float TEXT_SIZE_SCALE = 0.161f;

    /**
     * Height of the city text band as a fraction of the height; for a height of 200 the band is 32
     * pixels tall.
     */
    public static final float TEXT_RECT_HEIGHT_SCALE = 0.161f;

    /**
     * Offset of the text band from the top; for a height of 200 the band starts 126 pixels down.
     */
    public static final float TEXT_MARGIN_TOP_SCALE = 0.634f;

    public boolean mBackgroundEnabled;

    public Drawable mScaleIcon;

    public Drawable mIndicatorIcon;

    public Context mContext;

    public String mTimeZone;

    public String mCity;

    public TextRenderer mTextRender = new TextRenderer();

    public TextPaint mPaint;

    public RectF mBackgroundBounds = new RectF();

    public Rect mScaleBounds = new Rect();

    public Rect mIconBounds = new Rect();

    public Rect mTextRect = new Rect();

    public Paint mBackgroundPaint = new Paint();

    /**
     * Kept so onLocaleChanged can reapply the size to the newly built paint.
     */
    public float mTextSize = 0f;

    /**
     * constructor
     *
     * @param context context
     */
    public WorldClockMediumComplicationRender(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        mPaint = new TextPaint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setTypeface(getTypeface());
        mPaint.setFakeBoldText(true);
        mBackgroundPaint.setAntiAlias(true);
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        mTextSize = bounds.width() * TEXT_SIZE_SCALE;
        // For a width of 200: (200 - 44) / 2 = 78, leaving an indicator rect 44 wide and full
        // height in the center.
        int padding = (int) (bounds.width() - bounds.width() * ICON_SCALE) / 2;
        int textRectHeight = (int) (bounds.height() * TEXT_RECT_HEIGHT_SCALE);
        int textMarginTop = (int) (bounds.height() * TEXT_MARGIN_TOP_SCALE);
        mPaint.setTextSize(mTextSize);
        mTextRect.set(bounds.left, bounds.top + textMarginTop, bounds.right,
            bounds.top + textMarginTop + textRectHeight);
        mTextRender.setPaint(mPaint);
        mScaleBounds.set(bounds);
        mBackgroundBounds.set(bounds);
        mIconBounds.set(bounds);
        mIconBounds.inset(padding, 0);
        // The drawables may not be loaded on the first bounds change; the loaders set the stored
        // bounds themselves once they run.
        if (mScaleIcon != null) {
            mScaleIcon.setBounds(mScaleBounds);
        }
        if (mIndicatorIcon != null) {
            mIndicatorIcon.setBounds(mIconBounds);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawScale(canvas);
        drawText(canvas);
        drawIcon(canvas);
    }

    @Override
    public void onDataChanged() {
        // Needs non-null complication data with a zone and a city; both texts are taken at the
        // current time.
        mTimeZone = mComplicationData.getTimeZone().getText(mContext, System.currentTimeMillis()).toString();
        mCity = mComplicationData.getCity().getText(mContext, System.currentTimeMillis()).toString();
        loadBackgroundDrawable();
        loadIndicatorDrawable();
    }

    @Override
    public void setBackgroundEnabled(boolean enable) {
        mBackgroundEnabled = enable;
    }

    @Override
    public void onStyleChanged() {
        // Only vector indicators are tinted here; drawIcon tints on every draw regardless of type.
        if (mIndicatorIcon instanceof VectorDrawable) {
            mIndicatorIcon.setTint(mCurStyle.getPrimaryColor());
        }
        mBackgroundPaint.setColor(mCurStyle.getTertiaryColor());
    }

    @Override
    public void onLocaleChanged() {
        // init builds a new paint with the current typeface, so the text size and the renderer's
        // paint reference must be set again.
        init();
        mPaint.setTextSize(mTextSize);
        mTextRender.setPaint(mPaint);
    }

    private void drawBackground(Canvas canvas) {
        if (mBackgroundEnabled) {
            // Corner radii of half the width and height give fully rounded ends, and a circle when
            // the bounds are square.
            canvas.drawRoundRect(mBackgroundBounds, mBackgroundBounds.width() / 2.0f,
                mBackgroundBounds.height() / 2.0f, mBackgroundPaint);
        }
    }

    private void drawScale(Canvas canvas) {
        if (mScaleIcon != null) {
            mScaleIcon.draw(canvas);
        }
    }

    private void drawText(Canvas canvas) {
        mTextRender.setText(mCity);
        mTextRender.draw(canvas, mTextRect);
    }

    private void drawIcon(Canvas canvas) {
        // save and restore keep the rotation from affecting anything drawn later on the canvas.
        canvas.save();
        canvas.rotate(getTimeRotation(mTimeZone), mBackgroundBounds.centerX(),
            mBackgroundBounds.centerY());
        if (mIndicatorIcon != null) {
            mIndicatorIcon.setTint(mCurStyle.getPrimaryColor());
            mIndicatorIcon.draw(canvas);
        }
        canvas.restore();
    }

    /**
     * get the hour hand rotation for a time zone
     *
     * @param timeZone time zone id
     * @return hour hand degree, or 0 if the time zone is empty
     */
    public static float getTimeRotation(final String timeZone) {
        // The calendar holds the current instant; switching its zone makes its fields read the
        // local time in the target zone, which HandUtil turns into a hand angle. An id that
        // TimeZone does not know resolves to GMT.
        if (TextUtils.isEmpty(timeZone)) {
            return 0f;
        }
        TimeZone tz = TimeZone.getTimeZone(timeZone);
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        cal.setTimeZone(tz);
        return HandUtil.getHourHandDegree(cal);
    }

    /**
     * load background drawable
     */
    private void loadBackgroundDrawable() {
        Icon icon = Icon.createWithResource(mContext, R.drawable.ic_complication_world_clock_medium_backgroud_vector);
        if (icon == null) {
            SdkDebugLog.d(TAG, "[loadBackgroundDrawable] background is null");
            return;
        }
        mScaleIcon = icon.loadDrawable(mContext);
        if (mScaleIcon == null) {
            SdkDebugLog.d(TAG, "[loadBackgroundDrawable] background drawable is null");
            return;
        }
        // mutate gives this drawable its own state, so later changes to it are not shared with
        // other drawables of the same resource.
        mScaleIcon.mutate();
        mScaleIcon.setBounds(mScaleBounds);
    }

    private void loadIndicatorDrawable() {
        Icon icon = Icon.createWithResource(mContext, R.drawable.ic_complication_world_clock_medium_indicator_vector);
        if (icon == null) {
            SdkDebugLog.d(TAG, "[loadIndicatorDrawable] icon is null");
            return;
        }
        mIndicatorIcon = icon.loadDrawable(mContext);
        if (mIndicatorIcon == null) {
            SdkDebugLog.d(TAG, "[loadIndicatorDrawable] icon drawable is null");
            return;
        }
        mIndicatorIcon.mutate();
        // Tints at load as well, since onStyleChanged may have run before the indicator existed;
        // needs mCurStyle to be set by then.
        if (mIndicatorIcon instanceof VectorDrawable) {
            mIndicatorIcon.setTint(mCurStyle.getPrimaryColor());
        }
        mIndicatorIcon.setBounds(mIconBounds);
    }
}
