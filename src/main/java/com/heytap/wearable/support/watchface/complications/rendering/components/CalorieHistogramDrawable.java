/*
 * Renders a calorie card with three horizontal reference lines, two y-axis labels and five fixed
 * x-axis labels. It also shows today's calories against a goal and one vertical bar per histogram
 * value. init loads every layout size, string and paint from resources and runs from the
 * constructor and from onLocaleChanged. setCalorieHistogramData copies the data, then rescales the
 * y-axis and the per-slot intervals. setBounds only records an offset, which draw applies by
 * translating the canvas, so all layout is in local coordinates. In privacy mode the bars are
 * hidden and the calorie text becomes a tip.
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
import android.graphics.drawable.Drawable;

import com.heytap.wearable.support.watchface.common.Constants.DailyActivityMaxData;
import com.heytap.wearable.support.watchface.common.UiMode;
import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.utils.DataUtils;
import com.heytap.wearable.support.watchface.common.utils.FontUtils;
import com.heytap.wearable.support.watchface.common.utils.TextUtil;
import com.heytap.wearable.support.watchface.complications.R;
import com.heytap.wearable.support.watchface.complications.proto.CalorieHistogramData;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationStyle;

import java.util.ArrayList;

public class CalorieHistogramDrawable extends Drawable {
    public static final String TAG = "CalorieHistogramDrawable";

    public static final int DEFAULT_PRIMARY_COLOR = 0xFFFF9B5B;

    public Context mContext;
    public ComplicationStyle mCurrentStyle;

    /**
     * setStyle replaces this with the style's primary color, and it colors every nonzero bar.
     */
    public int mPrimaryColor = DEFAULT_PRIMARY_COLOR;

    public String mCalorieDefValue;
    public String mCalorieTipsForPrivacyMode = "";
    public String mCalorieValueUnit;
    public String mSeparator;

    // Calorie Highlight and Low-Light text Paints.
    public Paint mHighlightTextPaint = new Paint();
    public Paint mTextPaint = new Paint();

    public Paint mHorizontalLinePaint = new Paint();
    public Paint mYAxisPaint = new Paint();
    public Paint mHistogramPaint = new Paint();

    /**
     * Drawing starts from each first-label rect and moves a copy of it one line space per further
     * label.
     */
    public Rect mXAxisFirstLabelRect = new Rect();
    public Rect mYAxisFirstLabelRect = new Rect();

    /**
     * Holds the privacy tip in privacy mode; its bottom also gives the bottom of the low-light
     * text rect.
     */
    public Rect mLatestCalorieRect = new Rect();

    public Rect mTextHighLightRect = new Rect();
    public Rect mTextLowLightRect = new Rect();

    // Size of calorie text.
    public float mHighlightTextSize;
    public float mTextSize;

    // Starting point of Latest Calorie text.
    public int mCalorieValueLeft;
    public int mCalorieValueTop;

    public Rect mHistogramRect = new Rect();

    public int mHistogramRectTop;
    public int mHorizontalLineSpace;
    public int mVerticalLineSpace;

    public int mXAxisEndX;
    /**
     * Copied from the bounds' left and top, and applied as a canvas translation in draw.
     */
    public int mTranslateX;
    public int mTranslateY;
    /**
     * mIntervalX is pixels per histogram slot and mIntervalY is pixels per calorie unit, both set
     * by calcXYIntervals.
     */
    public float mIntervalX;
    public float mIntervalY;

    // Calories achieved on the day.
    public int mLatestCalorieValue = 0;

    // Goal calories set by users, if not set, the default value is 1000.
    public int mGoalCalorieValue = 0;

    // Calories histogram items.
    public ArrayList<Integer> mCalorieHistogramItems = new ArrayList<>();

    public static final int DEFAULT_GOAL_CALORIE = 1000;

    // The number of Horizontal reference lines.
    public static final int H_LINE_NUM = 3;

    // The number of Vertical reference lines.
    public static final int V_LINE_NUM = 5;

    // Stroke width of Horizontal reference line.
    public static final float H_LINE_STROKE_WIDTH = 1f;

    // Width of histogram items.
    public static final float HISTOGRAM_ITEM_WIDTH = 4f;

    // Number of histogram slots along the x-axis.
    public static final int DURATION_BY_MINUTE = 48;

    public static final int H_LINE_COLOR = 0x33D8D8D8;
    public static final int X_AXIS_VALUE_COLOR = 0x99FFFFFF;

    /**
     * The first value is the axis maximum, drawn on the top line, and the second is drawn one line
     * space below it.
     */
    public static final int[] Y_AXIS_VALUES_FIXED = {20, 10};
    public static final int[] X_AXIS_VALUES_FIXED = {0, 6, 12, 18, 24};

    /**
     * Element 0 is the calorie value that maps to the full histogram height.
     */
    public int[] mYAxisValues = Y_AXIS_VALUES_FIXED;

    public int mUiMode = UiMode.MODE_NORMAL;

    /**
     * Places the highlighted value at (mCalorieValueLeft, mCalorieValueTop) using its measured
     * size. The low-light rect starts at the highlight's right edge, so the second text follows
     * the first directly.
     */
    private void calcCalorieTextRect(String highlightValue, String lowlightValue) {
        mHighlightTextPaint.getTextBounds(highlightValue, 0, highlightValue.length(),
                mTextHighLightRect);
        mTextHighLightRect.set(mCalorieValueLeft, mCalorieValueTop,
                mCalorieValueLeft + mTextHighLightRect.width(),
                mCalorieValueTop + mTextHighLightRect.height());

        mTextPaint.getTextBounds(lowlightValue, 0, lowlightValue.length(), mTextLowLightRect);
        mTextLowLightRect.set(mTextHighLightRect.right, mCalorieValueTop,
                mTextHighLightRect.right + mTextLowLightRect.width(), mLatestCalorieRect.bottom);
    }

    private void calcXYIntervals() {
        // For example, a 276 px wide histogram gives 276 / 48 = 5.75 px per slot.
        mIntervalX = 1f * mHistogramRect.width() / DURATION_BY_MINUTE;
        // For example, a 60 px tall histogram with a top label of 20 gives 3 px per calorie.
        mIntervalY = 1f * mHistogramRect.height() / mYAxisValues[0];
    }

    private void calcYAxisValues() {
        mYAxisValues = getDynamicYAxisValues();
    }

    /**
     * initGlobals must run first, because initPaints reads the text sizes and initHistogram reads
     * the top and line spacings it sets.
     */
    private void init() {
        final Resources resource = mContext.getResources();
        initGlobals(resource);
        initPaints();
        initXAxis(resource);
        initYAxis(resource);
        initLatestCalorie(resource);
        initHistogram(resource);
    }

    private void initGlobals(final Resources resource) {
        mHighlightTextSize = resource.getDimension(R.dimen.y28);
        mTextSize = resource.getDimension(R.dimen.y18);
        mHistogramRectTop = Math.round(resource.getDimension(R.dimen.x41));
        mHorizontalLineSpace = Math.round(resource.getDimension(R.dimen.y32));

        // the end-x of the horizontal reference lines
        mXAxisEndX = Math.round(resource.getDimension(R.dimen.x378));

        mVerticalLineSpace = Math.round(resource.getDimension(R.dimen.x69));
    }

    /**
     * Loads the no-data text, the singular unit form, the privacy tip and the separator, so
     * onLocaleChanged picks up the new language.
     */
    private void initDefText(final Resources resource) {
        mCalorieDefValue = mContext.getString(R.string.complicationDrawable_noDataText);

        // Initialize the calorie's unit.
        mCalorieValueUnit = mContext.getResources()
                .getQuantityString(R.plurals.daily_activity_calories_unit, 1);

        mCalorieTipsForPrivacyMode = mContext.getString(R.string.privacy_mode_tips);

        mSeparator = resource.getString(R.string.complicationDrawable_separator);
    }

    private void initHistogram(final Resources resource) {
        // Histogram area spans four vertical line spaces and two horizontal line spaces.
        int startX = Math.round(resource.getDimension(R.dimen.x24));
        int startY = mHistogramRectTop;
        int width = 4 * mVerticalLineSpace;
        // The small y4 gap keeps the bar baseline just above the third reference line, which sits
        // two line spaces below the top.
        int height = 2 * mHorizontalLineSpace - Math.round(resource.getDimension(R.dimen.y4));
        mHistogramRect.set(startX, startY, startX + width, startY + height);
    }

    private void initLatestCalorie(final Resources resource) {
        initDefText(resource);

        int width = Math.round(resource.getDimension(R.dimen.x121));
        int height = Math.round(resource.getDimension(R.dimen.y26));
        mCalorieValueLeft = Math.round(resource.getDimension(R.dimen.x24));
        mCalorieValueTop = Math.round(resource.getDimension(R.dimen.y10));
        // The rect is built at the origin and then moved to the value's start point, giving it the
        // same top-left corner as the highlighted text.
        mLatestCalorieRect.set(0, 0, width, height);
        mLatestCalorieRect.offset(mCalorieValueLeft, mCalorieValueTop);
    }

    private void initPaints() {
        mHorizontalLinePaint.setAntiAlias(true);
        mHorizontalLinePaint.setColor(H_LINE_COLOR);
        mHorizontalLinePaint.setStyle(Paint.Style.STROKE);
        mHorizontalLinePaint.setStrokeWidth(H_LINE_STROKE_WIDTH);

        mHighlightTextPaint.setAntiAlias(true);
        mHighlightTextPaint.setColor(Color.WHITE);
        mHighlightTextPaint.setTextSize(mHighlightTextSize);
        mHighlightTextPaint.setTextAlign(Paint.Align.LEFT);
        // All three text paints share this font and fake bold, and differ only in color, size and
        // alignment.
        mHighlightTextPaint.setTypeface(FontUtils.getFont(mContext, "sys-sans-en"));
        mHighlightTextPaint.setFakeBoldText(true);

        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(X_AXIS_VALUE_COLOR);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setTypeface(FontUtils.getFont(mContext, "sys-sans-en"));
        mTextPaint.setFakeBoldText(true);

        mYAxisPaint.setAntiAlias(true);
        mYAxisPaint.setColor(X_AXIS_VALUE_COLOR);
        mYAxisPaint.setTextSize(mTextSize);
        mYAxisPaint.setTextAlign(Paint.Align.RIGHT);
        mYAxisPaint.setTypeface(FontUtils.getFont(mContext, "sys-sans-en"));
        mYAxisPaint.setFakeBoldText(true);

        mHistogramPaint.setAntiAlias(true);
        mHistogramPaint.setStrokeWidth(HISTOGRAM_ITEM_WIDTH);
        mHistogramPaint.setStyle(Paint.Style.STROKE);
        mHistogramPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void initXAxis(final Resources resource) {
        // The label centers are later spaced mVerticalLineSpace apart, which matches the
        // four-space histogram width for the labels 0 to 24.
        int xAxisFirstLabelValueWidth = Math.round(resource.getDimension(R.dimen.x12));
        int xAxisFirstLabelValueHeight = Math.round(resource.getDimension(R.dimen.y26));
        int xAxisFirstLabelValueLeft = Math.round(resource.getDimension(R.dimen.x16));
        int xAxisFirstLabelValueTop = Math.round(resource.getDimension(R.dimen.y111));

        mXAxisFirstLabelRect.set(xAxisFirstLabelValueLeft, xAxisFirstLabelValueTop,
                xAxisFirstLabelValueLeft + xAxisFirstLabelValueWidth,
                xAxisFirstLabelValueTop + xAxisFirstLabelValueHeight);
    }

    private void initYAxis(final Resources resource) {
        int yAxisFirstLabelValueWidth = Math.round(resource.getDimension(R.dimen.x31));
        int yAxisFirstLabelValueHeight = Math.round(resource.getDimension(R.dimen.y26));
        int yAxisFirstLabelValueRight = Math.round(resource.getDimension(R.dimen.x333));
        int yAxisFirstLabelValueTop = Math.round(resource.getDimension(R.dimen.y41));

        // mYAxisPaint is right-aligned, so each label ends at this rect's right edge, x333 plus
        // x31.
        mYAxisFirstLabelRect.set(yAxisFirstLabelValueRight, yAxisFirstLabelValueTop,
                yAxisFirstLabelValueRight + yAxisFirstLabelValueWidth,
                yAxisFirstLabelValueTop + yAxisFirstLabelValueHeight);
    }

    /**
     * Null data keeps all previous values. A null calorie array keeps the previous bars while the
     * latest and goal values are still replaced.
     */
    private void updateCalorieData(CalorieHistogramData calorieHistogramData) {
        if (calorieHistogramData == null) {
            SdkDebugLog.e(TAG, "[updateCalorieData] data is empty");
            return;
        }
        SdkDebugLog.d(TAG, "[updateCalorieData] " + calorieHistogramData.toString());
        mLatestCalorieValue = calorieHistogramData.getLatestCalories();
        mGoalCalorieValue = calorieHistogramData.getGoalCalories();
        int[] calories = calorieHistogramData.getCalories();
        if (calories != null) {
            mCalorieHistogramItems.clear();
            for (int calorie : calories) {
                mCalorieHistogramItems.add(calorie);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Layout is in local coordinates, so translating by the bounds offset places the card, and
        // restore undoes that for the caller.
        canvas.save();
        canvas.translate(mTranslateX, mTranslateY);

        drawHorizontalLines(canvas);
        drawYAxisValues(canvas);
        drawXAxisValues(canvas);
        drawLatestCalorie(canvas);
        drawCalorieHistogram(canvas);
        canvas.restore();
    }

    private void drawHorizontalLines(Canvas canvas) {
        // Lines sit at the histogram top and then one and two line spaces below it.
        for (int count = 0; count < H_LINE_NUM; count++) {
            // Lines start at x = 0 and end at mXAxisEndX.
            canvas.drawLine(0f, mHistogramRectTop + count * mHorizontalLineSpace, mXAxisEndX,
                    mHistogramRectTop + count * mHorizontalLineSpace, mHorizontalLinePaint);
        }
    }

    private void drawYAxisValues(Canvas canvas) {
        Rect rect = new Rect(mYAxisFirstLabelRect);
        // Each label's baseline is recomputed because the rect moves down one line space per
        // label.
        for (int calorie : mYAxisValues) {
            float baseline = TextUtil.getTextBaseLine(mYAxisPaint, rect);
            canvas.drawText(String.valueOf(calorie), rect.right, baseline, mYAxisPaint);
            rect.offset(0, mHorizontalLineSpace);
        }
    }

    /**
     * A maximum of 20 or less, including an empty list, keeps {20, 10}. Otherwise it rounds up to
     * a multiple of 10 and halves it: 37 gives 40 and 20, and 21 gives 30 and 15.
     */
    private int[] getDynamicYAxisValues() {
        int maxCalorie = getMaxCalorie();
        if (maxCalorie <= 20) {
            return Y_AXIS_VALUES_FIXED;
        }
        int maxRef = 10 * ((int) Math.ceil(maxCalorie / 10.0d));
        return new int[]{maxRef, maxRef / 2};
    }

    private int getMaxCalorie() {
        // Starting at 0 means an empty list or all-negative values give 0.
        int max = 0;
        if (mCalorieHistogramItems != null && mCalorieHistogramItems.size() != 0) {
            for (int i = 0; i < mCalorieHistogramItems.size(); i++) {
                if (mCalorieHistogramItems.get(i) > max) {
                    max = mCalorieHistogramItems.get(i);
                }
            }
        }
        return max;
    }

    private void drawXAxisValues(Canvas canvas) {
        Rect rect = new Rect(mXAxisFirstLabelRect);

        // This changes the shared mTextPaint, which is why both calorie text methods set LEFT
        // again before drawing.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // One baseline serves every label because the rect only moves sideways.
        float baseline = TextUtil.getTextBaseLine(mTextPaint, rect);
        for (int i = 0; i < X_AXIS_VALUES_FIXED.length; i++) {
            canvas.drawText(String.valueOf(X_AXIS_VALUES_FIXED[i]), rect.centerX(), baseline,
                    mTextPaint);
            rect.offset(mVerticalLineSpace, 0);
        }
    }

    private void drawLatestCalorie(Canvas canvas) {
        if (mUiMode == UiMode.MODE_PRIVACY){
            drawLatestCalorieForPrivacyMode(canvas);
        }
        else {
            drawLatestCalorieForNormalMode(canvas);
        }
    }

    private void drawLatestCalorieForNormalMode(Canvas canvas) {
        String latestCalorie = mCalorieDefValue;
        String goalCalorie = mCalorieDefValue;
        // If either value is negative, both parts show the no-data text.
        if (mLatestCalorieValue >= 0 && mGoalCalorieValue >= 0) {
            // A goal of 0 means none was set, so the default goal is shown.
            if (mLatestCalorieValue >= 0 && mGoalCalorieValue == 0) {
                latestCalorie = String
                        .valueOf(DataUtils.getFormatActivityData(mLatestCalorieValue,
                                DailyActivityMaxData.MAX_BURN_CALORIES));
                goalCalorie = String.valueOf(DEFAULT_GOAL_CALORIE);
            } else {
                latestCalorie = String
                        .valueOf(DataUtils.getFormatActivityData(mLatestCalorieValue,
                                DailyActivityMaxData.MAX_BURN_CALORIES));
                goalCalorie = String.valueOf(mGoalCalorieValue);
            }
        }
        // Recomputed on every draw because the text widths change with the values.
        calcCalorieTextRect(latestCalorie, goalCalorie);
        int baseline = TextUtil.getTextBaseLine(mHighlightTextPaint, mTextHighLightRect);
        canvas.drawText(latestCalorie, mTextHighLightRect.left, baseline, mHighlightTextPaint);

        mTextPaint.setTextAlign(Paint.Align.LEFT);
        baseline = TextUtil.getTextBaseLine(mTextPaint, mTextLowLightRect);
        // The separator and unit go around the goal, all in the smaller low-light paint.
        canvas.drawText(mSeparator + goalCalorie + mCalorieValueUnit, mTextLowLightRect.left,
                baseline, mTextPaint);
    }

    private void drawLatestCalorieForPrivacyMode(Canvas canvas) {
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        int baseline = TextUtil.getTextBaseLine(mTextPaint, mLatestCalorieRect);
        canvas.drawText(mCalorieTipsForPrivacyMode, mLatestCalorieRect.left, baseline, mTextPaint);
    }

    private void drawCalorieHistogram(Canvas canvas) {
        // Privacy mode suppresses the bars as well as replacing the text.
        if (mCalorieHistogramItems == null || mCalorieHistogramItems.isEmpty()
                || mUiMode == UiMode.MODE_PRIVACY) {
            SdkDebugLog.d(TAG, "[drawCalorieHistogram] calorieHistogramItems is empty");
            return;
        }
        for (int i = 0; i < mCalorieHistogramItems.size(); i++) {
            drawSingleHistogramItem(canvas, mCalorieHistogramItems.get(i), i);
        }
    }

    private float getCoordinateX(int index) {
        // For example, index 10 with 5.75 px slots and a left edge of 24 gives x = 81.5.
        return index * mIntervalX + mHistogramRect.left;
    }

    private float getCoordinateY(int h) {
        // For example, a bottom of 100 with h = 10 at 3 px per unit gives y = 70, so larger values
        // reach higher.
        return mHistogramRect.bottom - h * mIntervalY;
    }

    private void drawSingleHistogramItem(Canvas canvas, int h, int index) {
        float x = getCoordinateX(index);

        float startY = getCoordinateY(0);
        float endY = getCoordinateY(h);

        // A zero value has no height, so it is drawn as a dot in the quaternary color.
        // mCurrentStyle is only set by setStyle, so setStyle must have run before such an item is
        // drawn.
        if (startY == endY) {
            mHistogramPaint.setColor(mCurrentStyle.getQuaternaryColor());
            canvas.drawPoint(x, startY, mHistogramPaint);
        } else {
            mHistogramPaint.setColor(mPrimaryColor);
            canvas.drawLine(x, startY, x, endY, mHistogramPaint);
        }
    }

    /**
     * Only the offset is used; the size of the bounds does not affect the layout, which comes from
     * resources.
     */
    private void onBoundsChanged(Rect bounds) {
        mTranslateX = bounds.left;
        mTranslateY = bounds.top;
    }

    /**
     * Re-runs all resource loading so strings and dimensions match the new locale.
     */
    public void onLocaleChanged() {
        init();
    }

    public void setUiMode(final int mode) {
        mUiMode = mode;
    }

    public void setStyle(ComplicationStyle style) {
        mCurrentStyle = style;
        mPrimaryColor = mCurrentStyle.getPrimaryColor();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        //not implement
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        //not implement
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        onBoundsChanged(new Rect(left, top, right, bottom));
    }

    @Override
    public void setBounds(Rect bounds) {
        super.setBounds(bounds);

        onBoundsChanged(bounds);
    }

    /**
     * The order matters: the y-axis scale needs the new items' maximum, and mIntervalY needs the
     * new top value.
     */
    public void setCalorieHistogramData(CalorieHistogramData calorieHistogramData) {
        updateCalorieData(calorieHistogramData);
        calcYAxisValues();
        calcXYIntervals();
    }

    public CalorieHistogramDrawable(Context context) {
        mContext = context;
        init();
    }
}
