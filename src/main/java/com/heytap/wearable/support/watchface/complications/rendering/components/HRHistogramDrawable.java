/*
 * Draws a heart-rate complication onto a canvas: a latest-reading label (value, unit and how long
 * ago) above a histogram with a background grid, hour labels on the x axis and bpm labels on the y
 * axis. The constructor loads every size, string and paint from resources once. setHRHistogramData
 * stores a reading and its history, picks a y-axis scale from the highest bar, and derives
 * pixels-per-minute and pixels-per-bpm factors. draw translates to the bounds' top-left corner and
 * paints grid, labels, latest reading and bars in that order from the shared fields. The text
 * paints are shared between routines, so each routine sets its color before drawing.
 */
package com.heytap.wearable.support.watchface.complications.rendering.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.heytap.wearable.support.watchface.common.UiMode;
import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.utils.FontUtils;
import com.heytap.wearable.support.watchface.common.utils.TextUtil;
import com.heytap.wearable.support.watchface.complications.R;
import com.heytap.wearable.support.watchface.complications.proto.HRHistogramData;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class HRHistogramDrawable extends Drawable {
    public static final int DEFAULT_PRIMARY_COLOR = 0xFFEA6057;
    public static final int LATEST_HR_COLOR = 0xFFFFFFFF;
    // color of x axis values
    public static final int X_AXIS_VALUE_COLOR = 0x99FFFFFF;

    // Y-axis values when max hr <= 100
    public static final int Y_AXIS_VALUES1[] = { 120, 60 };
    // Y-axis values when max hr <= 120
    public static final int Y_AXIS_VALUES2[] = { 150, 75 };
    // Y-axis values when max hr <= 150
    public static final int Y_AXIS_VALUES3[] = { 180, 90 };
    // Y-axis values when max hr <= 180
    public static final int Y_AXIS_VALUES4[] = { 210, 105 };
    // Y-axis values when max hr > 180
    public static final int Y_AXIS_VALUES5[] = { 220, 110 };
    // Y-axis values when FIX_Y_AXIS_VALUES
    public static final int Y_AXIS_VALUES_FIXED[] = { 220, 110 };
    // X-axis values (hours)
    public static final int X_AXIS_VALUES_FIXED[] = { 0, 6, 12, 18, 24 };

    // latest hr timestamp valid in recent EXPIRATION_MINUTES minutes
    public static final int LATEST_HR_EXPIRATION_MINUTES = 10;
    /**
     * Sentinels returned by getLatestHRMinutesAgo. NOW means under one minute ago (zero whole
     * minutes); INVALID means missing, in the future, or at least LATEST_HR_EXPIRATION_MINUTES
     * old.
     */
    public static final int LATEST_HR_TIMESTAMP_NOW = 0;
    public static final int LATEST_HR_TIMESTAMP_INVALID = -1;

    /**
     * Three lines mark the histogram top, middle and bottom, since the histogram rect is two
     * mHorizontalLineSpace tall.
     */
    public static final int H_LINE_NUM = 3;
    public static final int V_LINE_NUM = 5;
    public static final int X_AXIS_VALUE_NUM = 5;

    // the time axis minute duration is 1440
    public static final int DURATION_BY_MINUTE = 1440;

    /**
     * When true, calcYAxisValues uses Y_AXIS_VALUES_FIXED instead of scaling to the highest bar.
     */
    public static final boolean FIX_Y_AXIS_VALUES = false;
    /**
     * Stroke width of each bar; with the round cap, a single-value bar shows as a dot of this
     * diameter.
     */
    public static final float HISTOGRAM_ITEM_WIDTH = 2f;

    public static final String TAG = "HRHistogramDrawable";

    public static final int H_LINE_COLOR = 0x33D8D8D8;
    public static final float H_LINE_STROKE_WIDTH = 0.5f;

    /////////////////////////////////////////////////////////////////////////////////////////
    // Latest HR

    public String mRHDefValue;
    public String mRHValueUnit;
    public String mRHNowTimestamp;
    /**
     * Empty by default; drawLatestHRForNormalMode skips the time label whenever the chosen time
     * string equals this value.
     */
    public String mRHDefTimestamp = "";
    public String mRHTimeUnit;
    public int mHeartRateValueTop;
    public int mHeartRateValueBottom;
    public int mHeartRateValueLeft;
    public Rect mTextHighLightRect = new Rect();
    public Rect mTextLowLightRect = new Rect();
    public String mHRTipsForPrivacyMode = "";

    // heart rate data
    public int mLatestHRValue = 0;
    /**
     * Seconds since the epoch, because getLatestHRMinutesAgo multiplies it by 1000 before
     * comparing with currentTimeMillis; zero or less counts as no reading.
     */
    public long mLatestHRTimestamp = 0;

    /**
     * Anchor for the default-value text and the privacy tips: the centerX of the value label box
     * and its text baseline, measured with mTextPaint.
     */
    public float mLatestHRValueX = 0f;
    public float mLatestHRValueY = 0f;
    public float mLatestHRTimeX = 0f;
    public float mLatestHRTimeY = 0f;
    public float mHighlightTextSize;
    public float mTextSize;
    public Paint mHighlightTextPaint;
    public Paint mTextPaint;

    /////////////////////////////////////////////////////////////////////////////////////////
    // Histogram
    public CopyOnWriteArrayList<HRHistogramData.HRHistogramItem> mHRHistogramItems;
    public Rect mHistogramRect = new Rect();
    public Paint mHorizontalLinePaint = new Paint();
    public Paint mHistogramPaint = new Paint();

    /////////////////////////////////////////////////////////////////////////////////////////
    // X & Y-axis
    public Rect mXAxisFirstLabelRect = new Rect();
    public Rect mYAxisFirstLabelRect = new Rect();
    public Paint mYAxisPaint = new Paint();
    /**
     * Element 0 is the top of the scale and sets mIntervalY; the array is also drawn top to bottom
     * as labels.
     */
    public int[] mYAxisValues = Y_AXIS_VALUES_FIXED;
    public int[] mXAxisValues = X_AXIS_VALUES_FIXED;

    /////////////////////////////////////////////////////////////////////////////////////////
    public int mXAxisEndX;
    public int mHistogramRectLeft;
    public int mHistogramRectTop;
    /**
     * Pixels per minute along the time axis; both factors stay 0 until setHRHistogramData runs
     * calcXYIntervals.
     */
    public float mIntervalX;
    /**
     * Pixels per bpm, counted upward from the histogram bottom.
     */
    public float mIntervalY;
    public int mHorizontalLineSpace;
    public int mYAxisLabelRectSpace;
    public int mVerticalLineSpace;
    /**
     * Bounds origin set by setBounds; draw translates by it, so every other coordinate is relative
     * to the bounds' top-left corner.
     */
    public int mTranslateY;
    public int mTranslateX;

    // Style
    public int mPrimaryColor = DEFAULT_PRIMARY_COLOR;
    // 0: normal mode, 1: privacy mode
    public int mUiMode = UiMode.MODE_NORMAL;
    public Context mContext;

    public HRHistogramDrawable(Context context) {
        mHRHistogramItems = new CopyOnWriteArrayList<>();
        mContext = context;
        init();
    }

    /**
     * Order matters: initGlobals sets the text sizes that initPaints reads, and initLatestHR
     * measures baselines with mTextPaint, so the paints must exist first.
     */
    private void init() {
        Resources resources = mContext.getResources();
        initGlobals(resources);
        initPaints();

        initLatestHR(resources);
        initHourUnit(resources);
        initXAxis(resources);
        initYAxis(resources);
        initHistogram(resources);
    }

    private void initHourUnit(Resources resources) {
        // horizontal unit
        float unitX = resources.getDimension(R.dimen.x18);
        // vertical unit
        float unitY = resources.getDimension(R.dimen.y21);
        // left of unit
        float unitXStart = resources.getDimension(R.dimen.x346);
        float unitYStart = resources.getDimension(R.dimen.y113);
    }

    /**
     * The histogram is four vertical-line spaces wide, matching five hour labels at 0, 6, 12, 18
     * and 24, and two horizontal-line spaces tall. Its top matches the y-label top (both y41) and
     * its line space matches the label step (both y32), so each y label starts at a grid line.
     */
    private void initHistogram(Resources resources) {
        float histogramHeight = resources.getDimension(R.dimen.y41);
        mHistogramRectTop = (int) histogramHeight;
        mHorizontalLineSpace = (int) resources.getDimension(R.dimen.y32);
        float histogramWidth = resources.getDimension(R.dimen.x21);
        mHistogramRectLeft = (int) histogramWidth;
        mVerticalLineSpace = (int) resources.getDimension(R.dimen.x69);

        int left = mHistogramRectLeft;
        int top = mHistogramRectTop;
        mHistogramRect.set(left, top, left + 4 * mVerticalLineSpace, top + 2 * mHorizontalLineSpace);
    }

    private void initHistogramPaint() {
        mHistogramPaint.setAntiAlias(true);
        mHistogramPaint.setColor(mPrimaryColor);
        mHistogramPaint.setStrokeWidth(HISTOGRAM_ITEM_WIDTH);
        mHistogramPaint.setStyle(Paint.Style.STROKE);
        mHistogramPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Only the first hour label's box is stored; drawXAxisValues shifts a copy right by
     * mVerticalLineSpace for each later label.
     */
    private void initXAxis(Resources resources) {
        // width of x axis labels
        float width = resources.getDimension(R.dimen.x12);

        // height of x axis labels
        float height = resources.getDimension(R.dimen.y26);

        // start location of x axis labels
        float x = resources.getDimension(R.dimen.x16);

        // top location of x axis labels
        float y = resources.getDimension(R.dimen.y111);

        mXAxisFirstLabelRect.set((int) x, (int) y, (int) x + (int) width,
                (int) y + (int) height);
    }

    private void initYAxis(Resources resources) {
        mYAxisLabelRectSpace = (int) resources.getDimension(R.dimen.y32);

        // width of y axis labels
        float width = resources.getDimension(R.dimen.x42);
        // height of y axis labels
        float height = resources.getDimension(R.dimen.y26);

        // start location of y axis labels
        float y = resources.getDimension(R.dimen.y41);
        float x = resources.getDimension(R.dimen.x322);

        mYAxisFirstLabelRect.set((int) x, (int) y, (int) x + (int) width,
                (int) y + (int) height);
    }

    /**
     * Right-aligned so y labels end flush at the label box's right edge whatever their digit
     * count.
     */
    private void initYAxisPaint() {
        mYAxisPaint.setAntiAlias(true);
        mYAxisPaint.setColor(X_AXIS_VALUE_COLOR);
        mYAxisPaint.setTextSize(mTextSize);
        mYAxisPaint.setTextAlign(Paint.Align.RIGHT);

        mYAxisPaint.setTypeface(FontUtils.getFont(mContext, "sys-sans-en"));
        mYAxisPaint.setFakeBoldText(true);
    }


    @Override
    public void draw(Canvas canvas) {

        // save and restore undo the translation, so later drawing on the same canvas is
        // unaffected.
        canvas.save();
        canvas.translate(mTranslateX, mTranslateY);
        drawHorizontalLines(canvas);
        drawYAxisValues(canvas);
        drawXAxisValues(canvas);

        // In privacy mode the tips text replaces the reading; drawHRHistogram also checks the mode
        // and draws no bars.
        if (mUiMode != UiMode.MODE_PRIVACY) {
            drawLatestHRForNormalMode(canvas);
        } else {
            drawLatestHRForPrivacyMode(canvas);
        }
        // Bars are drawn last so they lie over the grid lines.
        drawHRHistogram(canvas);
        canvas.restore();
    }

    private void drawLatestHR(Canvas canvas) {
        if (mUiMode != UiMode.MODE_PRIVACY) {
            drawLatestHRForNormalMode(canvas);
        } else {
            drawLatestHRForPrivacyMode(canvas);
        }
    }

    private void drawHRHistogram(Canvas canvas) {

        // Privacy mode hides the bars exactly as having no data does.
        if (mHRHistogramItems == null || mHRHistogramItems.isEmpty() || mUiMode == UiMode.MODE_PRIVACY) {
            SdkDebugLog.d(TAG, "[drawHRHistogram] HR points is empty");
            return;
        }

        for (HRHistogramData.HRHistogramItem item : mHRHistogramItems) {
            drawSingleHistogramItem(canvas, item);
        }
    }

    private void drawXAxisValues(Canvas canvas) {
        // A copy, so the offsets below do not move the stored first label box.
        Rect rect = new Rect(mXAxisFirstLabelRect);
        // mTextPaint is also used with other colors for the reading, so its color is reset on each
        // draw.
        mTextPaint.setColor(X_AXIS_VALUE_COLOR);
        // Reads X_AXIS_VALUE_NUM entries, so mXAxisValues must hold at least five values.
        for (int i = 0; i < X_AXIS_VALUE_NUM; i++) {
            int baseY = TextUtil.getTextBaseLine(mTextPaint, rect);
            canvas.drawText(String.valueOf(mXAxisValues[i]), rect.centerX(), baseY, mTextPaint);
            rect.offset(mVerticalLineSpace, 0);
        }
    }

    private void drawYAxisValues(Canvas canvas) {
        Rect rect = new Rect(mYAxisFirstLabelRect);
        for (int value : mYAxisValues) {
            int baseY = TextUtil.getTextBaseLine(mYAxisPaint, rect);
            canvas.drawText(String.valueOf(value), rect.right, baseY, mYAxisPaint);
            // The step comes from the same dimension as mHorizontalLineSpace, so label i lines up
            // with grid line i. For example, {120, 60} puts 120 at the top line and 60 at the
            // middle line, leaving the bottom line as 0.
            rect.offset(0, mYAxisLabelRectSpace);
        }
    }

    /**
     * Picks value and time text in order of precedence. An invalid or expired timestamp, or a
     * non-positive value, shows the default value with no time. A reading under one minute old
     * shows the value with the "now" string. Otherwise the value gets the minute count plus the
     * plural unit, e.g. 7 minutes gives "7" followed by the plural form for quantity 7.
     */
    private void drawLatestHRForNormalMode(Canvas canvas) {
        int minutesAgo = getLatestHRMinutesAgo();
        String value;
        String latestHrTime;

        if (minutesAgo == LATEST_HR_TIMESTAMP_INVALID) {
            value = mRHDefValue;
            latestHrTime = mRHDefTimestamp;
        } else if (mLatestHRValue <= 0) {
            value = mRHDefValue;
            latestHrTime = mRHDefTimestamp;
        } else if (minutesAgo == LATEST_HR_TIMESTAMP_NOW) {
            value = String.valueOf(mLatestHRValue);
            latestHrTime = mRHNowTimestamp;
        } else {
            value = String.valueOf(mLatestHRValue);
            latestHrTime = minutesAgo + mContext.getResources().getQuantityString(R.plurals.heart_rate_time_unit, minutesAgo);
        }

        // The default value is drawn with its unit as one centered string at the fixed anchor; a
        // real value is measured first so the unit can follow the large number directly.
        if (value.equals(mRHDefValue)) {
            mTextPaint.setColor(LATEST_HR_COLOR);

            String hrValueDescription = value + " " + mRHValueUnit;
            canvas.drawText(hrValueDescription, mLatestHRValueX, mLatestHRValueY, mTextPaint);
        } else {

            calcHRTextRect(value, mRHValueUnit);
            // calc the value baseline position
            int baseValueY = TextUtil.getTextBaseLine(mHighlightTextPaint, mTextHighLightRect);
            // draw the latest heart rate value in the top left corner
            canvas.drawText(value, mTextHighLightRect.left, baseValueY,
                    mHighlightTextPaint);

            mTextPaint.setColor(LATEST_HR_COLOR);
            // calc the unit baseline position
            int baseUnitY = TextUtil.getTextBaseLine(mTextPaint, mTextLowLightRect);
            // draw the unit of hr
            canvas.drawText(mRHValueUnit, mTextLowLightRect.centerX(), baseUnitY,
                    mTextPaint);
        }

        // Both default branches pick mRHDefTimestamp, so no time label is drawn for them.
        if (!latestHrTime.equals(mRHDefTimestamp)) {
            mTextPaint.setColor(X_AXIS_VALUE_COLOR);
            canvas.drawText(latestHrTime, mLatestHRTimeX, mLatestHRTimeY, mTextPaint);
        }
    }

    private void drawLatestHRForPrivacyMode(Canvas canvas) {
        mTextPaint.setColor(X_AXIS_VALUE_COLOR);
        canvas.drawText(mHRTipsForPrivacyMode, mLatestHRValueX, mLatestHRValueY, mTextPaint);
    }

    /**
     * Each item becomes one vertical stroke at its time index, running from its min to its max
     * bpm; items whose max is zero or below carry no data and are skipped.
     */
    private void drawSingleHistogramItem(Canvas canvas,
                                         HRHistogramData.HRHistogramItem data) {

        if (data.getMax() <= 0) {
            return;
        }

        // X axis same for max and min value.
        int sectionX = getCoordinateX(data.getTimeIndex());
        int sectionY1 = getCoordinateY(data.getMin());
        int sectionY2 = getCoordinateY(data.getMax());

        // Equal endpoints would give a zero-length line, so a point is drawn instead, which the
        // paint's round cap shows as a dot.
        if (sectionY1 == sectionY2) {
            canvas.drawPoint(sectionX, sectionY1, mHistogramPaint);
        } else {
            canvas.drawLine(sectionX, sectionY1, sectionX, sectionY2, mHistogramPaint);
        }
    }

    /**
     * Maps bpm upward from the rect bottom. For example, rect height 64 with scale {120, 60} gives
     * mIntervalY 64/120; 60 bpm then gives offset 32, the middle grid line, and 120 reaches the
     * top. The int cast truncates the offset toward zero.
     */
    private int getCoordinateY(int value) {
        int y = mHistogramRect.bottom;
        int offsetY = (int) (value * mIntervalY);
        return y - offsetY;
    }

    /**
     * Maps a minute of the day (0 to 1440) rightward from the rect left. For example, width 240
     * gives mIntervalX 1/6; index 720 then gives left + 120, under the "12" label two line spaces
     * along.
     */
    private int getCoordinateX(int value) {
        int x = mHistogramRect.left;
        int offsetX = (int) (value * mIntervalX);
        return x + offsetX;
    }

    /**
     * Lines run from x 0 to mXAxisEndX rather than just the histogram width, and land at top, top
     * + space and top + 2 × space, the last being the rect bottom.
     */
    private void drawHorizontalLines(Canvas canvas) {
        for (int i = 0; i < H_LINE_NUM; i++) {
            float currentY = mHistogramRect.top + i * mHorizontalLineSpace;
            canvas.drawLine(0, currentY, mXAxisEndX, currentY, mHorizontalLinePaint);
        }
    }

    /**
     * Only the origin is kept; all sizes come from resources, so the width and height of the
     * bounds do not scale the drawing.
     */
    private void onBoundsChanged(Rect bounds) {
        mTranslateX = bounds.left;
        mTranslateY = bounds.top;
    }

    /**
     * When data is non-null, the latest value and timestamp are overwritten, but a null history
     * keeps the previous bars. The list is cleared and refilled in place; draw iterates a
     * CopyOnWriteArrayList snapshot.
     */
    private void updateHRData(HRHistogramData histogramData) {

        if (histogramData == null) {
            SdkDebugLog.e(TAG, "[updateHRData] data is empty");
            return;
        }

        mLatestHRValue = histogramData.getLatestHR();
        mLatestHRTimestamp = histogramData.getLatestHRTimestamp();

        if (histogramData.getHistoryHRs() != null) {
            mHRHistogramItems.clear();
            mHRHistogramItems.addAll(histogramData.getHistoryHRs());
        }
    }

    /**
     * Bars only appear at a usable scale after this runs, since the intervals start at zero. The
     * scale is chosen from the new items before calcXYIntervals divides by its top value.
     */
    public void setHRHistogramData(HRHistogramData histogramData) {
        updateHRData(histogramData);
        calcYAxisValues();
        calcXYIntervals();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    // Axis
    private void calcYAxisValues() {
        mYAxisValues = FIX_Y_AXIS_VALUES ? getFixedYAxisValues() : getDynamicYAxisValues();
    }

    /**
     * Chooses the smallest scale whose band covers the highest bar. For example, a max of 130
     * passes 100 and 120 and stops at 150, giving {180, 90}; an empty history has max 0 and gets
     * {120, 60}.
     */
    private int[] getDynamicYAxisValues() {
        int maxHR = getMaxHR();

        if (maxHR <= 100) {
            return Y_AXIS_VALUES1;
        }
        if (maxHR <= 120) {
            return Y_AXIS_VALUES2;
        }

        if (maxHR <= 150) {
            return Y_AXIS_VALUES3;
        }

        if (maxHR <= 180) {
            return Y_AXIS_VALUES4;
        }

        return Y_AXIS_VALUES5;
    }

    private int[] getFixedYAxisValues() {
        return Y_AXIS_VALUES_FIXED;
    }

    /**
     * Divides the rect width by 1440 minutes and its height by the top label value, so a bar at
     * that bpm reaches the top line.
     */
    private void calcXYIntervals() {
        mIntervalX = mHistogramRect.width() * 1.0f / DURATION_BY_MINUTE;
        mIntervalY = mHistogramRect.height() * 1.0f / mYAxisValues[0];
    }

    /**
     * Starts at 0, so an empty list returns 0 and non-positive maxima never raise the result.
     */
    private int getMaxHR() {
        int maxHR = 0;
        if (mHRHistogramItems == null || mHRHistogramItems.size() == 0) {
            return maxHR;
        }

        for (int i = 0; i < mHRHistogramItems.size(); i++) {
            if (mHRHistogramItems.get(i).getMax() > maxHR) {
                maxHR = mHRHistogramItems.get(i).getMax();
            }
        }

        return maxHR;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    // latest hr
    private void initHRValueCoordinate(Resources resources) {

        // Two boxes of the same size share the y10 top: the value box at x24 and the timestamp box
        // at x113. Text is centered on each box with a baseline computed inside it, so mTextPaint
        // must already have its final size.
        int rectWidth = (int) resources.getDimension(R.dimen.x72);
        int height = (int) resources.getDimension(R.dimen.y25);

        mHeartRateValueLeft = (int) resources.getDimension(R.dimen.x24);
        mHeartRateValueTop = (int) resources.getDimension(R.dimen.y10);
        int labelLeft = (int) resources.getDimension(R.dimen.x113);
        Rect hrLabelRect = new Rect();
        hrLabelRect.set(0, 0, rectWidth, height);
        hrLabelRect.offset(mHeartRateValueLeft, mHeartRateValueTop);

        Rect hrTimestampLabelRect = new Rect();
        hrTimestampLabelRect.set(0, 0, rectWidth, height);
        hrTimestampLabelRect.offset(labelLeft, mHeartRateValueTop);

        // Bottom of the value row, later used as the unit box's bottom so the unit shares the row
        // height.
        mHeartRateValueBottom = hrLabelRect.bottom;
        // calc the value text x and y position
        mLatestHRValueX = hrLabelRect.centerX();
        mLatestHRValueY = TextUtil.getTextBaseLine(mTextPaint, hrLabelRect);

        // calc the timestamp text position
        mLatestHRTimeX = hrTimestampLabelRect.centerX();
        mLatestHRTimeY = TextUtil.getTextBaseLine(mTextPaint, hrTimestampLabelRect);
    }

    /**
     * Strings are reloaded here, so onLocaleChanged picks up new translations by rerunning init.
     * The unit string uses the quantity-1 plural form.
     */
    private void initLatestHR(Resources resources) {
        mRHValueUnit = mContext.getResources().getQuantityString(R.plurals.heart_rate_text_unit, 1);
        mRHTimeUnit = mContext.getResources().getQuantityString(R.plurals.heart_rate_time_unit, 1);
        mRHDefValue = mContext.getString(R.string.heart_rate_default_value);
        mRHNowTimestamp = mContext.getString(R.string.heart_rate_time_now);
        mHRTipsForPrivacyMode = mContext.getString(R.string.privacy_mode_tips);
        initHRValueCoordinate(resources);
    }

    // horizontal lines
    private void initHorizontalLinePaint() {
        mHorizontalLinePaint.setAntiAlias(true);
        mHorizontalLinePaint.setColor(H_LINE_COLOR);
        mHorizontalLinePaint.setStyle(Paint.Style.STROKE);
        mHorizontalLinePaint.setStrokeWidth(H_LINE_STROKE_WIDTH);
    }

    /**
     * mXAxisEndX is the right end of every horizontal grid line.
     */
    private void initGlobals(Resources resources) {
        mHighlightTextSize = resources.getDimension(R.dimen.y28);
        mTextSize = resources.getDimension(R.dimen.y18);
        mXAxisEndX = (int) resources.getDimension(R.dimen.x378);
    }

    /**
     * getTextBounds returns a box relative to the baseline origin, so only its width and height
     * are kept and the box is moved to the value's top-left anchor. The unit box then starts one
     * x4 gap right of the value and spans from the row top to mHeartRateValueBottom, so its
     * baseline follows the row height rather than the unit's own glyphs.
     */
    private void calcHRTextRect(String hrValue, String label) {
        // calc the value text bound
        mHighlightTextPaint.getTextBounds(hrValue, 0, hrValue.length(), mTextHighLightRect);
        // Replace width and height with new rectangle size
        mTextHighLightRect.set(mHeartRateValueLeft, mHeartRateValueTop,
                mHeartRateValueLeft + mTextHighLightRect.width(),
                mHeartRateValueTop + mTextHighLightRect.height());

        // calc the unit text bound
        mTextPaint.getTextBounds(label, 0, label.length(), mTextLowLightRect);

        int left = mTextHighLightRect.right + Math.round(
                mContext.getResources().getDimension(R.dimen.x4));

        mTextLowLightRect.set(left, mHeartRateValueTop, left + mTextLowLightRect.width(),
                mHeartRateValueBottom);
    }

    /**
     * The highlight paint is left-aligned so the number starts at its anchor; the regular paint is
     * centered, so its x coordinates elsewhere are box centers.
     */
    private void initTextPaint() {
        mHighlightTextPaint = new Paint();
        mHighlightTextPaint.setAntiAlias(true);
        mHighlightTextPaint.setColor(LATEST_HR_COLOR);
        mHighlightTextPaint.setTextSize(mHighlightTextSize);
        mHighlightTextPaint.setTextAlign(Paint.Align.LEFT);
        mHighlightTextPaint.setTypeface(FontUtils.getFont(mContext, "sys-sans-en"));
        mHighlightTextPaint.setFakeBoldText(true);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(X_AXIS_VALUE_COLOR);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTypeface(FontUtils.getFont(mContext, "sys-sans-en"));
        mTextPaint.setFakeBoldText(true);
    }

    private void initPaints() {
        initTextPaint();
        initHistogramPaint();
        initYAxisPaint();
        initHorizontalLinePaint();
    }

    /**
     * Converts the seconds timestamp to milliseconds and counts whole minutes. For example, 125 s
     * ago gives period 125 and segment 2; 59 s gives NOW; 600 s or more gives segment 10 or more
     * and is treated as expired, as is a timestamp in the future.
     */
    private int getLatestHRMinutesAgo() {
        long timestamp = mLatestHRTimestamp;
        if (timestamp <= 0) {
            return LATEST_HR_TIMESTAMP_INVALID;
        }
        long currentTime = System.currentTimeMillis();
        long stampMillis = TimeUnit.SECONDS.toMillis(1) * timestamp;
        if (stampMillis > currentTime) {
            SdkDebugLog.e(TAG, "[getLatestHRMinutesAgo] latest hr timestamp is future");
            return LATEST_HR_TIMESTAMP_INVALID;
        }

        long duration = currentTime - stampMillis;
        long period = (int) (duration / TimeUnit.SECONDS.toMillis(1));
        long oneMinuteInSec = TimeUnit.MINUTES.toSeconds(1);
        if (period < oneMinuteInSec) {
            SdkDebugLog.e(TAG, "[getLatestHRMinutesAgo] latest hr timestamp is now");
            return LATEST_HR_TIMESTAMP_NOW;
        }

        int segment = (int) (period / oneMinuteInSec);
        if (segment >= LATEST_HR_EXPIRATION_MINUTES) {
            SdkDebugLog.e(TAG, "[getLatestHRMinutesAgo] latest hr timestamp is expired");
            return LATEST_HR_TIMESTAMP_INVALID;
        }

        return segment;
    }

    /**
     * Updates the bar paint at once; init also builds the bar paint from mPrimaryColor, so the
     * color survives onLocaleChanged.
     */
    public void setStyle(int primaryColor) {
        mPrimaryColor = primaryColor;
        mHistogramPaint.setColor(mPrimaryColor);
    }

    /**
     * Only stored; draw reads the mode each time, so the change shows on the next draw.
     */
    public void setUiMode(int mode) {
        mUiMode = mode;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Colors with alpha are used, and the drawing does not cover its whole area.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Rebuilds paints, sizes and strings; the stored data, y scale and intervals are kept.
     */
    public void onLocaleChanged() {
        init();
    }

    /**
     * Both overloads forward the new origin, so draw's translation follows the bounds.
     */
    @Override
    public void setBounds(Rect bounds) {
        super.setBounds(bounds);
        onBoundsChanged(bounds);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        onBoundsChanged(new Rect(left, top, right, bottom));
    }
}
