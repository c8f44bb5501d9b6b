/*
 * Renders a sleep history complication as an Android Drawable: a duration readout split into hour
 * and minute parts, a colored status badge, a bar chart of sleep phases over guide lines, and
 * start and end clock times. setHistogramData turns a SleepHistoryData into strings and layout
 * rectangles kept in fields. draw only paints those fields after translating the canvas to the
 * bounds origin, so new data appears only after setHistogramData or onLocaleChanged rebuilds the
 * layout. setStyle chooses between per-phase colors and one primary color, and setUiMode switches
 * to a privacy mode where placeholders replace the data. Paints are shared between draw steps, and
 * each step sets the color it needs before drawing.
 */
package com.heytap.wearable.support.watchface.complications.rendering.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.heytap.wearable.support.watchface.common.UiMode;
import com.heytap.wearable.support.watchface.common.utils.ColorUtils;
import com.heytap.wearable.support.watchface.common.utils.FontUtils;
import com.heytap.wearable.support.watchface.common.utils.TextUtil;
import com.heytap.wearable.support.watchface.complications.R;
import com.heytap.wearable.support.watchface.complications.proto.SleepHistoryData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SleepHistogramDrawable extends Drawable {

    /**
     * Bars built by initHistogram, one per history item, laid out in list order from left to
     * right; cleared whenever data with an empty history arrives.
     */
    public final List<HistogramData> mHistogramData;
    public Paint mStatusBgPaint;
    public int mStatusBgRadius;
    public Rect mStatusTextRect;
    public int mStatusHeight;
    public int mStatusMarginLeft;
    public int mStatusMarginTop;
    public String mStatusText;
    public String mDurationNumHour;
    public String mDurationNumMinute;
    public Rect mDurationNumHourRect;
    public Rect mDurationNumMinuteRect;
    public Paint mDurationNumPaint;
    public int mMarginLeft;
    public final Context mContext;
    /**
     * Pixel size of one layout unit on each axis, read from dimension resources and used as a
     * multiplier for small offsets, gaps and padding.
     */
    public int mXAxis1PX;
    public int mYAxis1PX;
    /**
     * Top-left corner of the bounds, applied as a canvas translation in draw, so every other
     * coordinate is relative to the bounds origin.
     */
    public int mTranslateX;
    public int mTranslateY;
    /**
     * Height of one phase band; the four phases stack in bands of this height below
     * mHistogramMarginTop.
     */
    public int mHistogramHeight;
    public Paint mHistogramRectPaint;
    public int mHistogramMarginTop;
    public int mHorizontalLinesMarginTop;
    public int mHorizontalLinesHeight;
    public Paint mHourPaint;
    public int mSleepTimeMarginTop;
    public int mSleepTimeHeight;
    public int mDurationNumHeight;
    public Rect mStartSleepTimeRect;
    public Rect mEndSleepTimeRect;
    public String mDurationTextHour;
    public String mDurationTextMinute;
    public Paint mDurationTextPaint;
    public Rect mDurationTextHourRect;
    public Rect mDurationTextMinuteRect;
    public String mStartTimeText;
    public String mEndTimeText;

    public int mHorizontalLinesWidth;
    /**
     * Status from the last non-empty data; it picks only the badge color, while the badge text
     * comes from getStatusText.
     */
    public int mStatus;

    /**
     * Replaces the per-phase and per-status colors for text and bars whenever mIsColorful is
     * false.
     */
    public int mPrimaryColor = DEFAULT_PRIMARY_COLOR;
    public Paint mStatusPaint;
    public String mDurationDefaultText;
    public int mUiMode = UiMode.MODE_NORMAL;
    public String mLockedText;
    public String mDefaultTimeText;
    /**
     * False by default, so until setStyle is called everything is drawn in mPrimaryColor.
     */
    public boolean mIsColorful;

    public static final int SLEEP_DEEP_COLOR = 0xff5058c8;
    public static final int SLEEP_REM_COLOR = 0xffd0d3ff;
    public static final int SLEEP_WAKE_COLOR = 0xffffd034;
    public static final int SLEEP_LOW_COLOR = 0xff8389e5;
    public static final int SLEEP_DEFAULT_COLOR = Color.TRANSPARENT;
    public static final int HOUR_COLOR = 0x66ffffff;
    public static final int DURATION_COLOR = 0xffffffff;

    public static final int STATUS_COLOR_MORE = 0xff55d07f;
    public static final int STATUS_COLOR_LESS = 0xfffa7a59;
    public static final int STATUS_NORMAL_COLOR = 0xff62c9a9;

    /**
     * Minutes per hour: initDurationRect divides the duration by this for hours and keeps the
     * remainder as minutes.
     */
    public static final int TIME_BASIC_UNIT = 60;
    public static final int DEFAULT_PRIMARY_COLOR = 0xffea6057;
    public static final int SLEEP_LINE_COLOR = 0x33d8d8d8;
    /**
     * Number of guide lines; drawHorizontalLines draws all of them only when no bars are shown.
     */
    public static final int LINE_COUNT = 4;

    public static final String TAG = "SleepHistogramDrawable";
    /**
     * Fraction of opacity given to the status color for the badge background.
     */
    public static final float STATUS_BACKGROUND_ALPHA = 0.4f;

    public SleepHistogramDrawable(Context context) {
        mContext = context;
        mHistogramData = new ArrayList<>();
        // Loads dimensions, paints and text, then lays out empty data, so draw can run before any
        // data is set.
        init();
    }

    // Sleep modes: 0 = wake, 1 = light, 2 = deep, 3 = REM
    private int calcHistogramEndY(int mode) {
        // Bottom edge of a mode's band: wake ends one band below the histogram top, REM two, light
        // three, deep four, so the rows stack wake, REM, light, deep from top to bottom. An
        // unknown mode returns the top itself, and together with calcHistogramStartY that gives a
        // bar of zero height.
        int result = mHistogramMarginTop;
        switch (mode) {
            case 2:
                result += mHistogramHeight * 4;
                break;
            case 1:
                result += mHistogramHeight * 3;
                break;
            case 3:
                result += mHistogramHeight * 2;
                break;
            case 0:
                result += mHistogramHeight;
                break;
            default:
                break;
        }
        return result;
    }

    private int calcHistogramStartY(int mode) {
        // The top edge is one band above the matching bottom edge. For example, light (1) spans
        // from top + 2 bands to top + 3 bands. Unknown modes start at the histogram top.
        int result = mHistogramMarginTop;
        switch (mode) {
            case 3:
                result += mHistogramHeight;
                break;
            case 1:
                result += mHistogramHeight * 2;
                break;
            case 2:
                result += mHistogramHeight * 3;
                break;
            case 0:
            default:
                break;
        }
        return result;
    }

    private void drawDuration(Canvas canvas) {
        // Only the unit paint follows the style; the number paint keeps the DURATION_COLOR set in
        // initPaint.
        mDurationTextPaint.setColor(mIsColorful ? DURATION_COLOR : mPrimaryColor);
        // Privacy mode draws only the placeholder, at the same x as the hour number and on the
        // baseline of the minute unit rectangle.
        if (isLocked()) {
            canvas.drawText(mLockedText,
                    mMarginLeft - mXAxis1PX,
                    TextUtil.getTextBaseLine(mDurationTextPaint, mDurationTextMinuteRect),
                    mDurationTextPaint);
            return;
        }
        int baseLine;
        if (!TextUtils.isEmpty(mDurationNumHour)) {
            canvas.drawText(mDurationNumHour,
                    mDurationNumHourRect.left,
                    TextUtil.getTextBaseLine(mDurationNumPaint, mDurationNumHourRect),
                    mDurationNumPaint);
            // Unit labels sit two vertical units below their rectangle's computed baseline, so the
            // smaller unit text lines up lower beside the larger number.
            baseLine = TextUtil.getTextBaseLine(mDurationTextPaint, mDurationTextHourRect) + mYAxis1PX * 2;
            canvas.drawText(mDurationTextHour,
                    mDurationTextHourRect.left,
                    baseLine, mDurationTextPaint);
        }

        // The minute part is drawn on its own condition, so a value such as 7 h 0 min shows only
        // the hour part.
        if (!TextUtils.isEmpty(mDurationNumMinute)) {
            canvas.drawText(mDurationNumMinute,
                    mDurationNumMinuteRect.left,
                    TextUtil.getTextBaseLine(mDurationNumPaint, mDurationNumMinuteRect),
                    mDurationNumPaint);
            baseLine = TextUtil.getTextBaseLine(mDurationTextPaint, mDurationTextMinuteRect) + mYAxis1PX * 2;
            canvas.drawText(mDurationTextMinute,
                    mDurationTextMinuteRect.left,
                    baseLine, mDurationTextPaint);
        }

        // Both parts are empty only for a zero duration. All widths and the gap are then zero, so
        // mDurationTextMinuteRect.left equals mMarginLeft minus one unit, the same x as the locked
        // text.
        if (TextUtils.isEmpty(mDurationNumHour) && TextUtils.isEmpty(mDurationNumMinute)) {
            canvas.drawText(mDurationDefaultText,
                    mDurationTextMinuteRect.left,
                    TextUtil.getTextBaseLine(mDurationTextPaint, mDurationTextMinuteRect),
                    mDurationTextPaint);
        }
    }

    private void drawHistogram(Canvas canvas) {
        // No bars are shown for empty data or in privacy mode.
        if (mHistogramData.isEmpty() || isLocked()) {
            return;
        }

        for (HistogramData histogram : mHistogramData) {
            // Each bar takes its phase color from getHistogramColor in colorful style; otherwise
            // every bar uses the primary color.
            mHistogramRectPaint.setColor(mIsColorful ? histogram.color : mPrimaryColor);
            canvas.drawRect(histogram.rectF, mHistogramRectPaint);
        }
    }

    private void drawHorizontalLines(Canvas canvas) {
        // The paint is shared with drawHistogram; this sets the line color, and drawHistogram sets
        // its own color again for each bar.
        mHistogramRectPaint.setColor(SLEEP_LINE_COLOR);
        float startX = mMarginLeft;
        float stopX = mMarginLeft + mHorizontalLinesWidth;
        float startY;
        for (int i = 0; i < LINE_COUNT; i++) {
            // Lines step down by one band plus one line height, starting at
            // mHorizontalLinesMarginTop.
            startY = mHorizontalLinesMarginTop + i * (mHistogramHeight + mHorizontalLinesHeight);
            // With bars shown, only the last line (i = 3) is drawn, as a base line; locked or
            // empty states draw all four as an empty grid.
            if (isLocked() || mHistogramData.isEmpty() || i >= LINE_COUNT - 1) {
                canvas.drawLine(startX, startY, stopX, startY, mHistogramRectPaint);
            }
        }
    }

    private void drawSleepTime(Canvas canvas) {
        // Both labels share the baseline of the start rectangle, because both rectangles have the
        // same vertical extent.
        int startEndTextY = TextUtil.getTextBaseLine(mHourPaint, mStartSleepTimeRect);

        if (isLocked()) {
            // The placeholder is measured so its second copy ends exactly at the right end of the
            // guide lines, mirroring the end-time rectangle.
            int startEndTextX = (int) mHourPaint.measureText(mDefaultTimeText);
            canvas.drawText(mDefaultTimeText, mMarginLeft, startEndTextY, mHourPaint);
            canvas.drawText(mDefaultTimeText, mMarginLeft + mHorizontalLinesWidth - startEndTextX, startEndTextY, mHourPaint);
        } else {
            canvas.drawText(mStartTimeText, mStartSleepTimeRect.left, startEndTextY, mHourPaint);
            canvas.drawText(mEndTimeText, mEndSleepTimeRect.left, startEndTextY, mHourPaint);
        }
    }

    private void drawStatus(Canvas canvas) {

        // Empty status text means the duration was not positive; see setHistogramData.
        if (TextUtils.isEmpty(mStatusText) || isLocked()) {
            return;
        }

        float textY = TextUtil.getTextBaseLine(mStatusPaint, mStatusTextRect);
        // getStatusColor already returns the primary color in non-colorful style, and the
        // background reuses this color with reduced alpha.
        int color = getStatusColor(mStatus);

        mStatusPaint.setColor(color);
        mStatusBgPaint.setColor(ColorUtils.setAlphaComponent(color, STATUS_BACKGROUND_ALPHA));

        // x is the rectangle's center because mStatusPaint is center-aligned.
        canvas.drawText(mStatusText, mStatusTextRect.centerX(), textY, mStatusPaint);
        canvas.drawRoundRect(new RectF(mStatusTextRect), mStatusBgRadius, mStatusBgRadius, mStatusBgPaint);
    }

    /**
     * Maps a sleep mode to its bar color using the same codes as the band helpers; unknown modes
     * get a transparent bar.
     */
    private int getHistogramColor(int mode) {
        switch (mode) {
            case 2:
                return SLEEP_DEEP_COLOR;
            case 0:
                return SLEEP_WAKE_COLOR;
            case 1:
                return SLEEP_LOW_COLOR;
            case 3:
                return SLEEP_REM_COLOR;
            default:
                return SLEEP_DEFAULT_COLOR;
        }
    }

    // Sleep status: 0 = less, 1 = normal, 2 = more
    private int getStatusColor(int status) {
        // Non-colorful style gives every status the primary color; unknown statuses fall back to
        // the normal color.
        if (!mIsColorful) {
            return mPrimaryColor;
        }
        switch (status) {
            case 0:
                return STATUS_COLOR_LESS;
            case 1:
                return STATUS_NORMAL_COLOR;
            case 2:
                return STATUS_COLOR_MORE;
            default:
                return STATUS_NORMAL_COLOR;
        }
    }

    /**
     * Returns the localized label for a status, showing unknown values as normal; it is read again
     * each time data is set, so it follows locale changes.
     */
    private String getStatusText(int status) {
        switch (status) {
            case 0:
                return mContext.getResources().getString(R.string.sleep_status_less);
            case 1:
                return mContext.getResources().getString(R.string.sleep_status_normal);
            case 2:
                return mContext.getResources().getString(R.string.sleep_status_more);
            default:
                return mContext.getResources().getString(R.string.sleep_status_normal);
        }
    }

    private void init() {
        // The order matters: paints must exist before setHistogramData measures text, and the unit
        // strings from initText are measured by initDurationRect.
        Resources res = mContext.getResources();
        initDimen(res);
        initPaint(res);
        initText(res);

        // Lays out empty data so every rectangle and text field is non-null before the first draw;
        // because onLocaleChanged calls init, it also drops any data set earlier.
        setHistogramData(new SleepHistoryData());
    }

    private void initDimen(Resources res) {
        mMarginLeft = res.getDimensionPixelSize(R.dimen.x25);

        mXAxis1PX = res.getDimensionPixelSize(R.dimen.x1);
        mYAxis1PX = res.getDimensionPixelSize(R.dimen.y1);

        mHistogramHeight = res.getDimensionPixelSize(R.dimen.y16);
        mHistogramMarginTop = res.getDimensionPixelSize(R.dimen.y42);

        mHorizontalLinesWidth = res.getDimensionPixelSize(R.dimen.x326);
        mHorizontalLinesHeight = res.getDimensionPixelSize(R.dimen.y1);
        mHorizontalLinesMarginTop = res.getDimensionPixelSize(R.dimen.y54);

        mDurationNumHeight = res.getDimensionPixelSize(R.dimen.y40);

        mStatusBgRadius = res.getDimensionPixelSize(R.dimen.x6);
        mStatusHeight = res.getDimensionPixelSize(R.dimen.y24);
        mStatusMarginLeft = res.getDimensionPixelSize(R.dimen.x8);
        mStatusMarginTop = res.getDimensionPixelSize(R.dimen.x9);

        mSleepTimeHeight = res.getDimensionPixelSize(R.dimen.y26);
        mSleepTimeMarginTop = res.getDimensionPixelSize(R.dimen.y111);
    }

    private void initDurationRect(int duration) {
        // Example: 452 gives hours 7 and minutes 32; 60 gives hours 1 and an empty minute string;
        // 0 leaves both strings empty.
        final int hours = duration / TIME_BASIC_UNIT;
        final int minutes = duration % TIME_BASIC_UNIT;

        mDurationNumHour = hours == 0 ? "" : String.valueOf(hours);
        mDurationNumMinute = minutes == 0 ? "" : String.valueOf(minutes);

        int numHourWidth = (int) mDurationNumPaint.measureText(mDurationNumHour);
        int numMinuteWidth = (int) mDurationNumPaint.measureText(mDurationNumMinute);
        int textHourWidth = (int) mDurationTextPaint.measureText(mDurationTextHour);
        int textMinuteWidth = (int) mDurationTextPaint.measureText(mDurationTextMinute);

        // Unit labels take no width when their number is hidden, so a missing hour part collapses
        // to zero width.
        if (TextUtils.isEmpty(mDurationNumHour)) {
            textHourWidth = 0;
        }
        if (TextUtils.isEmpty(mDurationNumMinute)) {
            textMinuteWidth = 0;
        }
        // Gap between the hour part and the minute part
        int gap = hours > 0 ? 8 * mXAxis1PX : 0;

        // Parts are laid left to right: hour number, hour unit, gap, minute number, minute unit.
        // Each rectangle starts where the previous one ends, and all run from y 0 to
        // mDurationNumHeight. The gap is added whenever hours is positive, even when the minute
        // part is empty.
        int l1 = mMarginLeft - mXAxis1PX;
        int r1 = l1 + numHourWidth;
        int l2 = r1;
        int r2 = l2 + textHourWidth;
        int l3 = r2 + gap;
        int r3 = l3 + numMinuteWidth;

        mDurationNumHourRect = new Rect(l1, 0, r1, mDurationNumHeight);
        mDurationTextHourRect = new Rect(l2, 0, r2, mDurationNumHeight);

        mDurationNumMinuteRect = new Rect(l3, 0, r3, mDurationNumHeight);

        // Its right edge marks the end of the duration readout, and initStatusRect places the
        // badge just after it.
        mDurationTextMinuteRect = new Rect(r3, 0, r3 + textMinuteWidth, mDurationNumHeight);
    }

    private void initHistogram(List<SleepHistoryData.HistoryItem> data, int totalTime) {
        // Bars are rebuilt from scratch on every call.
        mHistogramData.clear();
        float left = mMarginLeft;
        float totalWidth = mHorizontalLinesWidth;
        float emptyWidth = 0f;
        for (SleepHistoryData.HistoryItem item : data) {
            // An item's width is its share of totalTime times the line width. Example with a width
            // of 300 and totalTime 600: an item of 1 gives 0.5, and an item of 100 gives 50.
            float fixValue = 1.0f * item.getTimeValue() / (totalTime * 1.0f) * (totalWidth);
            float width;
            if (fixValue < 1.0f) {
                // Too narrow items are drawn with a minimum width, the excess is compensated later
                emptyWidth += 1.0f - fixValue;
                width = 1.0f;
            } else {
                // The debt is paid back by the next item wider than 20 pixels, which shrinks by
                // the whole debt; items between 1 and 20 keep their width and the debt carries
                // over. In the example, 0.5 then 50 gives widths 1 and 49.5, which still sum to
                // 50.5.
                if (fixValue > 20.0f && emptyWidth > 0) {
                    width = fixValue - emptyWidth;
                    emptyWidth = 0;
                } else {
                    width = fixValue;
                }
            }

            // Bars are contiguous: each starts at the previous right edge, and the first starts at
            // mMarginLeft.
            float right = left + width;
            final int color = getHistogramColor(item.getSleepMode());

            // Vertical position comes only from the mode's band, so the same mode always lands on
            // the same row.
            RectF rectF = new RectF(left, calcHistogramStartY(item.getSleepMode()), right, calcHistogramEndY(item.getSleepMode()));
            mHistogramData.add(new HistogramData(color, rectF));

            left = right;
        }
    }

    private void initPaint(Resources res) {
        // Hour labels, duration units and status text share this size; duration numbers use the
        // larger size below.
        float hourTextSize = res.getDimension(R.dimen.y18);
        mHourPaint = new Paint();
        mHourPaint.setTextSize(hourTextSize);
        mHourPaint.setAntiAlias(true);
        mHourPaint.setColor(HOUR_COLOR);
        mHourPaint.setTypeface(FontUtils.getFont(mContext, "sys-sans-en"));
        mHourPaint.setFakeBoldText(true);

        mDurationTextPaint = new Paint();
        mDurationTextPaint.setTextSize(hourTextSize);
        mDurationTextPaint.setAntiAlias(true);
        mDurationTextPaint.setColor(DURATION_COLOR);
        mDurationTextPaint.setTypeface(FontUtils.getFont(mContext, "sys-sans-en"));
        mDurationTextPaint.setFakeBoldText(true);

        float durationNumSize = res.getDimension(R.dimen.y28);
        mDurationNumPaint = new Paint();
        mDurationNumPaint.setTextSize(durationNumSize);
        mDurationNumPaint.setAntiAlias(true);
        mDurationNumPaint.setColor(DURATION_COLOR);
        mDurationNumPaint.setTypeface(FontUtils.getFont(mContext, "sys-sans-en"));
        mDurationNumPaint.setFakeBoldText(true);

        mStatusPaint = new Paint();
        mStatusPaint.setTextSize(hourTextSize);
        mStatusPaint.setAntiAlias(true);
        // Center alignment makes drawText treat x as the text's midpoint, which drawStatus relies
        // on.
        mStatusPaint.setTextAlign(Paint.Align.CENTER);

        mStatusBgPaint = new Paint();
        mStatusBgPaint.setTypeface(FontUtils.getFont(mContext, "sys-sans-en"));
        mStatusBgPaint.setFakeBoldText(true);

        mHistogramRectPaint = new Paint();
        mHistogramRectPaint.setAntiAlias(true);
        mHistogramRectPaint.setStyle(Paint.Style.FILL);
    }

    private void initSleepTimeRect() {
        int startEndTextX = 0;

        // The start rectangle begins at the left margin and is as wide as the start text.
        startEndTextX += mMarginLeft + (int) mHourPaint.measureText(mStartTimeText);

        mStartSleepTimeRect = new Rect(mMarginLeft, mSleepTimeMarginTop, startEndTextX,
                mSleepTimeMarginTop + mSleepTimeHeight);
        // The end rectangle is right-aligned: its right edge is the end of the guide lines, and
        // its left edge is that point minus the end text's width.
        mEndSleepTimeRect = new Rect(mMarginLeft + mHorizontalLinesWidth - (int) mHourPaint.measureText(mEndTimeText),
                mSleepTimeMarginTop,
                mMarginLeft + mHorizontalLinesWidth,
                mSleepTimeMarginTop + mSleepTimeHeight);
    }

    private void initStatusRect() {
        // The badge is the text width plus ten horizontal units of padding and starts
        // mStatusMarginLeft after the readout's right edge. With empty status text it still gets a
        // padding-only rectangle, which drawStatus does not draw.
        int textWidth = (int) mStatusPaint.measureText(mStatusText);
        int right = textWidth + 10 * mXAxis1PX;

        int left = mDurationTextMinuteRect.right + mStatusMarginLeft;
        int top = mStatusMarginTop;
        int bottom = top + mStatusHeight;
        right += left;
        mStatusTextRect = new Rect(left, top, right, bottom);
    }

    private void initText(Resources res) {
        mDurationTextHour = res.getString(R.string.sleep_duration_text_hour);
        mDurationTextMinute = res.getString(R.string.sleep_duration_text_minute);
        mDurationDefaultText = res.getString(R.string.sleep_no_data);
        mLockedText = res.getString(R.string.privacy_mode_tips);
        mDefaultTimeText = mContext.getString(R.string.default_time_style);
    }

    private boolean isLocked() {
        // Privacy mode hides the bars and the status and replaces the duration and times with
        // placeholders.
        return mUiMode == UiMode.MODE_PRIVACY;
    }

    private void onBoundsChanged(Rect bounds) {
        // Only the top-left corner is kept; the layout never reads the width or height of the
        // bounds.
        mTranslateX = bounds.left;
        mTranslateY = bounds.top;
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore keep the translation from affecting later drawing on the same canvas.
        canvas.save();
        canvas.translate(mTranslateX, mTranslateY);
        // Later steps paint over earlier ones where they overlap.
        drawHorizontalLines(canvas);
        drawDuration(canvas);
        drawStatus(canvas);
        drawHistogram(canvas);
        drawSleepTime(canvas);
        canvas.restore();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because lines, the badge background and unknown-mode bars use
        // partly transparent colors, and only parts of the bounds are painted.
        return PixelFormat.TRANSLUCENT;
    }

    public String getShowTime(long timeTick) {

        // Zero stands for a missing time, as set by setHistogramData for an empty history, and
        // shows the placeholder.
        if (timeTick == 0) {
            return mDefaultTimeText;
        }

        // Formats the millisecond epoch value as a 24-hour clock time in the default locale and
        // time zone, using a new formatter on each call.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return df.format(new Date(timeTick));
    }

    public void onLocaleChanged() {
        // Reloads localized strings and paints and rebuilds the layout, but resets the data to
        // empty, so callers must set the history again; style and UI mode fields are kept.
        init();
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Wrapped in a Rect because onBoundsChanged takes one.
        onBoundsChanged(new Rect(left, top, right, bottom));
    }

    @Override
    public void setBounds(Rect bounds) {
        super.setBounds(bounds);
        onBoundsChanged(bounds);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    public void setHistogramData(SleepHistoryData data) {
        int duration;
        // A null argument is treated as empty data.
        if (data == null) {
            data = new SleepHistoryData();
        }

        duration = data.getDuration();
        // An empty or missing history clears the times on the passed object itself and forces the
        // duration to zero. The readout then shows the no-data text, placeholder times and no
        // badge, even if the data carried a duration.
        if (data.getHistory() == null || data.getHistory().isEmpty()) {
            data.setEndTime(0);
            data.setStartTime(0);
            duration = 0;
            mHistogramData.clear();
        } else {
            // mStatus is refreshed only here; with an empty history it keeps its previous value,
            // but the badge is hidden anyway.
            mStatus = data.getStatus();
            initHistogram(data.getHistory(), data.getTotalTime());
        }

        // The duration layout must come first, because initStatusRect reads
        // mDurationTextMinuteRect.
        initDurationRect(duration);

        // Times are formatted before initSleepTimeRect measures them.
        mEndTimeText = getShowTime(data.getEndTime());
        mStartTimeText = getShowTime(data.getStartTime());
        initSleepTimeRect();

        // A status label is shown only for a positive duration.
        mStatusText = (duration > 0) ? getStatusText(data.getStatus()) : "";
        initStatusRect();
    }

    public void setStyle(boolean isColorful, final int primaryColor) {
        // Takes effect at the next draw; no layout rebuild is needed because only colors change.
        mIsColorful = isColorful;
        mPrimaryColor = primaryColor;
    }

    public void setUiMode(int uiMode) {
        // No layout rebuild is needed, because draw checks isLocked on every call.
        mUiMode = uiMode;
    }

    /**
     * Pairs a bar rectangle, relative to the bounds origin, with its phase color, so the color can
     * be swapped for the primary color at draw time.
     */
    private static class HistogramData {

        public final RectF rectF;
        public final int color;

        public HistogramData(int color, RectF rect) {
            this.color = color;
            this.rectF = rect;
        }
    }
}
