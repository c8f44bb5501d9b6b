/*
 * Draws a step chart: the latest and goal step counts as text, three horizontal grid lines, x-axis
 * labels 0 to 24, two y-axis labels, and one vertical bar per entry in the step list. Layout comes
 * from dimension resources read in init, which runs at construction and again on locale change.
 * Bounds only move the canvas origin. setStepHistogramData copies the data, picks the y scale from
 * the largest step, then derives pixel intervals, and draw reads these in a fixed order. setStyle
 * supplies bar colours, and setUiMode switches privacy mode, which hides the bars and replaces the
 * step text with a tips string.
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
import com.heytap.wearable.support.watchface.complications.proto.StepHistogramData;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationStyle;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class StepHistogramDrawable extends Drawable {
    public static final int DEFAULT_GOAL_STEP = 10000;
    public static final int DEFAULT_PRIMARY_COLOR = -10303063;
    /**
     * Number of equal slots the histogram width is split into. Item index i sits i slots right of
     * the left edge, so index 48 would land exactly on the right edge.
     */
    public static final int DURATION_BY_MINUTE = 48;
    public static final float HISTOGRAM_ITEM_WIDTH = 4.0f;
    public static final int H_LINE_COLOR = 869849304;
    public static final int H_LINE_NUM = 3;
    public static final float H_LINE_STROKE_WIDTH = 1.0f;
    public static final String TAG = "StepHistogramDrawable";
    public static final int V_LINE_NUM = 5;
    /**
     * Scale used while no step exceeds 500. Index 0 is the top label and the value mapped to the
     * histogram's top edge; index 1 is the middle label. mYAxisValues can point at this shared
     * array, so it must never be written through that field.
     */
    public static final int[] Y_AXIS_VALUES_FIXED = {500, 250};
    public static final int X_AXIS_VALUE_COLOR = -1711276033;
    public static final int[] X_AXIS_VALUES_FIXED = {0, 6, 12, 18, 24};
    public ComplicationStyle mCurrentStyle;
    public Paint mHighlightTextPaint;
    public Paint mHistogramPaint;
    public int mHistogramRectTop;
    public int mHorizontalLineSpace;
    public Paint mHorizontalLinePaint;
    /**
     * Pixels per item index and pixels per step. Both stay zero until setStepHistogramData runs;
     * bars can only exist after that call, so draw never uses the zero values.
     */
    public float mIntervalX;
    public float mIntervalY;
    public int mLatestStepValue;
    public int mPrimaryColor;
    public String mSeparator;
    public String mStepDefValue;
    public int mStepValueLeft;
    public int mStepValueTop;
    public String mStepValueUnit;
    public Paint mTextPaint;
    /**
     * Top-left of the current bounds. draw translates the canvas by it, and every other coordinate
     * is relative to it.
     */
    public int mTranslateX;
    public int mTranslateY;
    public int mUiMode;
    public int mVerticalLineSpace;
    public int mVerticalLineYOffset;
    public int mXAxisEndX;
    public Paint mYAxisPaint;
    public Context mContext;

    public float mHighlightTextSize;
    public Rect mHistogramRect;
    public float mTextSize;
    public Rect mLatestStepRect;
    public Rect mTextHighLightRect;
    public Rect mTextLowLightRect;
    public int mGoalStepValue;
    /**
     * One bar per entry, in order. Replaced only when the incoming steps array is non-null, so a
     * null array keeps the previous bars.
     */
    public ArrayList<Integer> mStepHistogramItems;
    public Rect mXAxisFirstLabelRect;
    public Rect mYAxisFirstLabelRect;
    public int mYAxisLabelRectSpace;
    public int[] mYAxisValues;

    public String mStepTipsForPrivacyMode;

    public StepHistogramDrawable(Context context) {
        mPrimaryColor = DEFAULT_PRIMARY_COLOR;
        mUiMode = UiMode.MODE_NORMAL;
        mHorizontalLinePaint = new Paint();


        mYAxisPaint = new Paint();
        mHistogramPaint = new Paint();


        // Default scale until data arrives, so the y labels can be drawn before any data is set.
        mYAxisValues = Y_AXIS_VALUES_FIXED;


        mXAxisFirstLabelRect = new Rect();
        mYAxisFirstLabelRect = new Rect();
        mLatestStepRect = new Rect();
        mTextHighLightRect = new Rect();
        mTextLowLightRect = new Rect();


        mHistogramRect = new Rect();
        mLatestStepValue = 0;
        mGoalStepValue = 0;

        mStepHistogramItems = new ArrayList<>();
        mStepTipsForPrivacyMode = "";
        mContext = context;
        // Must come after the allocations above, because init fills these rects and paints in
        // place rather than creating them.
        init();
    }

    /**
     * The highlight rect is the measured latest-step text placed at the step origin. The goal rect
     * starts at its right edge and reaches down to the bottom of mLatestStepRect. Its width comes
     * from the goal digits alone, and drawing uses only its left edge and vertical extent.
     */
    private void calcStepTextRect(String latestStep, String goalStep) {
        mHighlightTextPaint.getTextBounds(latestStep, 0, latestStep.length(), mTextHighLightRect);
        mTextHighLightRect.set(mStepValueLeft, mStepValueTop, mTextHighLightRect.width() + mStepValueLeft, mTextHighLightRect.height() + mStepValueTop);
        mTextPaint.getTextBounds(goalStep, 0, goalStep.length(), mTextLowLightRect);
        mTextLowLightRect.set(mTextHighLightRect.right, mStepValueTop, mTextHighLightRect.right + mTextLowLightRect.width(), mLatestStepRect.bottom);
    }

    /**
     * Example: a histogram 64 px tall with a top value of 500 gives 0.128 px per step, so 250
     * steps rise 32 px, half the height. Requires mYAxisValues to be updated first.
     */
    private void calcXYIntervals() {
        mIntervalX = (mHistogramRect.width() * 1.0f) / DURATION_BY_MINUTE;
        mIntervalY = (mHistogramRect.height() * 1.0f) / mYAxisValues[0];
    }

    private void calcYAxisValues() {
        mYAxisValues = getDynamicYAxisValues();
    }

    private void drawHorizontalLines(Canvas canvas) {
        for (int i = 0; i < H_LINE_NUM; i++) {
            float y = mHistogramRectTop + (mHorizontalLineSpace * i);
            canvas.drawLine(0.0f, y, mXAxisEndX, y, mHorizontalLinePaint);
        }
    }

    private void drawLatestStep(Canvas canvas) {
        if (mUiMode == UiMode.MODE_PRIVACY) {
            drawLatestStepForPrivacyMode(canvas);
        } else {
            drawLatestStepForNormalMode(canvas);
        }
    }

    /**
     * Both values non-negative: the latest count is formatted through DataUtils with the max step
     * constant, and a goal of 0 is shown as 10000. Either value negative: both strings become the
     * no-data text.
     */
    private void drawLatestStepForNormalMode(Canvas canvas) {
        String latestStep;
        String goalStep;
        if (mLatestStepValue >= 0 && mGoalStepValue >= 0) {
            if (mLatestStepValue < 0 || mGoalStepValue != 0) {
                latestStep = String.valueOf(DataUtils.getFormatActivityData(mLatestStepValue, DailyActivityMaxData.MAX_STEP_COUNTS));
                goalStep = String.valueOf(mGoalStepValue);
            } else {
                latestStep = String.valueOf(DataUtils.getFormatActivityData(mLatestStepValue, DailyActivityMaxData.MAX_STEP_COUNTS));
                goalStep = String.valueOf(DEFAULT_GOAL_STEP);
            }
        } else {
            latestStep = mStepDefValue;
            goalStep = latestStep;
        }
        calcStepTextRect(latestStep, goalStep);
        canvas.drawText(latestStep, mTextHighLightRect.left, TextUtil.getTextBaseLine(mHighlightTextPaint, mTextHighLightRect), mHighlightTextPaint);
        // mTextPaint is shared, and drawXAxisValues leaves it centre-aligned earlier in draw, so
        // the alignment must be reset before drawing here.
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText((mSeparator + goalStep) + mStepValueUnit, mTextLowLightRect.left, TextUtil.getTextBaseLine(mTextPaint, mTextLowLightRect), mTextPaint);
    }

    private void drawLatestStepForPrivacyMode(Canvas canvas) {
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(mStepTipsForPrivacyMode, mLatestStepRect.left, TextUtil.getTextBaseLine(mTextPaint, mLatestStepRect), mTextPaint);
    }

    /**
     * A step of 0 gives the same start and end Y, so a dot is drawn in the style's quaternary
     * colour. The round cap and 4 px stroke make the dot visible. setStyle must therefore have
     * been called before any zero step is drawn. The colour is set on every call because both
     * branches share one paint.
     */
    private void drawSingleHistogramItem(Canvas canvas, int step, int index) {
        float x = getCoordinateX(index);
        float startY = getCoordinateY(0);
        float endY = getCoordinateY(step);
        if (startY == endY) {
            mHistogramPaint.setColor(mCurrentStyle.getQuaternaryColor());
            canvas.drawPoint(x, startY, mHistogramPaint);
            return;
        }
        mHistogramPaint.setColor(mPrimaryColor);
        canvas.drawLine(x, startY, x, endY, mHistogramPaint);
    }

    private void drawStepHistogram(Canvas canvas) {
        // Privacy mode hides the bars but still draws the grid and axis labels.
        if (mStepHistogramItems == null || mStepHistogramItems.isEmpty() || mUiMode == UiMode.MODE_PRIVACY) {
            SdkDebugLog.d(TAG, "[drawStepHistogram] stepHistogramItems is empty");
            return;
        }
        for (int i = 0; i < mStepHistogramItems.size(); i++) {
            drawSingleHistogramItem(canvas, mStepHistogramItems.get(i), i);
        }
    }

    private void drawXAxisValues(Canvas canvas) {
        // Works on a copy so the stored first-label rect is not shifted by the offsets below. The
        // baseline is computed once because each label moves only horizontally.
        Rect rect = new Rect(mXAxisFirstLabelRect);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float textBaseLine = TextUtil.getTextBaseLine(mTextPaint, rect);
        for (int i = 0; i < X_AXIS_VALUES_FIXED.length; i++) {
            canvas.drawText(String.valueOf(X_AXIS_VALUES_FIXED[i]), rect.centerX(), textBaseLine, mTextPaint);
            rect.offset(mVerticalLineSpace, 0);
        }
    }

    private void drawYAxisValues(Canvas canvas) {
        Rect rect = new Rect(mYAxisFirstLabelRect);
        // Labels are right-aligned at the rect's right edge. Each one sits one label spacing
        // lower: the scale maximum goes on the top line and half of it on the next line. The
        // bottom grid line gets no label.
        for (int value : mYAxisValues) {
            canvas.drawText(getYAxisValuesStr(value), rect.right, TextUtil.getTextBaseLine(mYAxisPaint, rect), mYAxisPaint);
            rect.offset(0, mYAxisLabelRectSpace);
        }
    }

    private float getCoordinateX(int index) {
        return (index * mIntervalX) + mHistogramRect.left;
    }

    /**
     * Example: with a top value of 2000, a step of 2000 maps to mHistogramRect.top and a step of 0
     * maps to its bottom.
     */
    private float getCoordinateY(int step) {
        return mHistogramRect.bottom - (mIntervalY * step);
    }

    /**
     * Above 500, the top value is rounded up to a whole thousand. Example: a maximum of 1234 gives
     * ceil(1.234) = 2, so the labels are 2000 and 1000. A maximum of exactly 3000 stays 3000.
     */
    private int[] getDynamicYAxisValues() {
        int maxStep = getMaxStep();
        if (maxStep <= 500) {
            return Y_AXIS_VALUES_FIXED;
        }
        int maxRef = (int) (Math.ceil(maxStep / 1000.0d) * 1000.0d);
        return new int[]{maxRef, maxRef / 2};
    }

    /**
     * Starts from 0, so an empty list or one holding only values of 0 or less returns 0 and
     * selects the fixed scale.
     */
    private int getMaxStep() {
        int maxStep = 0;
        if (mStepHistogramItems == null || mStepHistogramItems.size() == 0) {
            return 0;
        }
        int index = 0;
        while (true) {
            int max = maxStep;
            if (index >= mStepHistogramItems.size()) {
                return max;
            }
            if (mStepHistogramItems.get(index) > max) {
                max = mStepHistogramItems.get(index);
            }
            maxStep = max;
            index++;
        }
    }

    /**
     * Values of 1000 or more are divided by 1000 and printed with up to two decimals plus "k":
     * 2000 becomes "2k" and 1500 becomes "1.5k". Smaller values are printed as plain integers.
     */
    private String getYAxisValuesStr(int value) {
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        if (value >= 1000) {
            return decimalFormat.format(value / 1000.0f) + "k";
        }
        return String.valueOf(value);
    }

    private void init() {
        // Order matters: initGlobals reads the text sizes that initPaints applies. The paints must
        // exist before any later step or draw uses them.
        Resources resources = mContext.getResources();
        initGlobals(resources);
        initPaints();
        initLatestStep(resources);
        initXAxis(resources);
        initYAxis(resources);
        initHistogram(resources);
    }

    private void initGlobals(Resources resources) {
        mHighlightTextSize = resources.getDimension(R.dimen.y28);
        mTextSize = resources.getDimension(R.dimen.y18);
        mXAxisEndX = Math.round(resources.getDimension(R.dimen.x378));
    }

    private void initHistogram(Resources resources) {
        mHistogramRectTop = Math.round(resources.getDimension(R.dimen.y41));
        mHorizontalLineSpace = Math.round(resources.getDimension(R.dimen.y32));
        mVerticalLineSpace = Math.round(resources.getDimension(R.dimen.x69));
        mVerticalLineYOffset = Math.round(resources.getDimension(R.dimen.y4));
        int left = Math.round(resources.getDimension(R.dimen.x24));
        // The width spans four vertical spacings, matching the five x labels. The bottom sits
        // mVerticalLineYOffset above the third grid line, so the zero baseline lies slightly above
        // it. Example: top 41, spacing 32 and offset 4 give a bottom of 41 + 64 − 4 = 101.
        mHistogramRect.set(left, mHistogramRectTop, (mVerticalLineSpace * 4) + left, (mHorizontalLineSpace * 2) + (mHistogramRectTop - mVerticalLineYOffset));
    }

    private void initLatestStep(Resources resources) {
        mStepDefValue = mContext.getString(R.string.complicationDrawable_noDataText);
        // Uses the quantity-1 form of the unit string for every count.
        mStepValueUnit = mContext.getResources().getQuantityString(R.plurals.daily_activity_step_unit, 1);
        mStepTipsForPrivacyMode = mContext.getString(R.string.privacy_mode_tips);
        mSeparator = resources.getString(R.string.complicationDrawable_separator);
        int width = Math.round(resources.getDimension(R.dimen.x121));
        int height = Math.round(resources.getDimension(R.dimen.y26));
        mStepValueLeft = Math.round(resources.getDimension(R.dimen.x24));
        mStepValueTop = Math.round(resources.getDimension(R.dimen.y10));
        mLatestStepRect.set(0, 0, width, height);
        // Text box for the privacy tips, anchored at the same origin as the step text.
        mLatestStepRect.offset(mStepValueLeft, mStepValueTop);
    }

    private void initPaints() {
        mHorizontalLinePaint.setAntiAlias(true);
        mHorizontalLinePaint.setColor(H_LINE_COLOR);
        mHorizontalLinePaint.setStyle(Paint.Style.STROKE);
        mHorizontalLinePaint.setStrokeWidth(H_LINE_STROKE_WIDTH);
        // These two paints are recreated on each init, while the others are only reconfigured.
        mHighlightTextPaint = new Paint();
        mHighlightTextPaint.setAntiAlias(true);
        mHighlightTextPaint.setColor(Color.WHITE);
        mHighlightTextPaint.setTextSize(mHighlightTextSize);
        mHighlightTextPaint.setTextAlign(Paint.Align.LEFT);
        mHighlightTextPaint.setTypeface(FontUtils.getFont(mContext, "sys-sans-en"));
        mHighlightTextPaint.setFakeBoldText(true);
        mTextPaint = new Paint();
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
        mHistogramPaint.setColor(mPrimaryColor);
        mHistogramPaint.setStrokeWidth(HISTOGRAM_ITEM_WIDTH);
        mHistogramPaint.setStyle(Paint.Style.STROKE);
        mHistogramPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void initXAxis(Resources resources) {
        int width = Math.round(resources.getDimension(R.dimen.x12));
        int height = Math.round(resources.getDimension(R.dimen.y26));
        int left = Math.round(resources.getDimension(R.dimen.x16));
        int top = Math.round(resources.getDimension(R.dimen.y111));
        mXAxisFirstLabelRect.set(left, top, left + width, top + height);
    }

    private void initYAxis(Resources resources) {
        mYAxisLabelRectSpace = Math.round(resources.getDimension(R.dimen.y32));
        int width = Math.round(resources.getDimension(R.dimen.x42));
        int height = Math.round(resources.getDimension(R.dimen.y26));
        int top = Math.round(resources.getDimension(R.dimen.y41));
        int left = Math.round(resources.getDimension(R.dimen.x322));
        mYAxisFirstLabelRect.set(left, top, left + width, top + height);
    }

    /**
     * Only the origin is kept. Width and height are ignored, because the layout size comes
     * entirely from resources.
     */
    private void onBoundsChanged(Rect rect) {
        mTranslateX = rect.left;
        mTranslateY = rect.top;
    }

    /**
     * A null object leaves every value unchanged. Otherwise the latest and goal counts are
     * overwritten, including with negative values, which later select the no-data text.
     */
    private void updateStepData(StepHistogramData stepHistogramData) {
        if (stepHistogramData == null) {
            SdkDebugLog.e(TAG, "[updateStepData] data is empty");
            return;
        }
        SdkDebugLog.d(TAG, "[updateStepData] " + stepHistogramData.toString());
        mLatestStepValue = stepHistogramData.getLatestSteps();
        mGoalStepValue = stepHistogramData.getGoalSteps();
        int[] steps = stepHistogramData.getSteps();
        if (steps != null) {
            mStepHistogramItems.clear();
            for (int step : steps) {
                mStepHistogramItems.add(step);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The save and restore pair keeps the translation from leaking to later drawing on the
        // caller's canvas. Bars are drawn last so they sit on top of the grid lines.
        canvas.save();
        canvas.translate(mTranslateX, mTranslateY);
        drawHorizontalLines(canvas);
        drawYAxisValues(canvas);
        drawXAxisValues(canvas);
        drawLatestStep(canvas);
        drawStepHistogram(canvas);
        canvas.restore();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    /**
     * Reloads strings, dimensions and text paints for the new locale. The pixel intervals are not
     * recomputed here.
     */
    public void onLocaleChanged() {
        init();
    }

    /**
     * Alpha and colour filter requests are ignored, so colours come only from the constants and
     * the style.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Converts to a Rect so both overloads share one path into onBoundsChanged.
        onBoundsChanged(new Rect(left, top, right, bottom));
    }

    @Override
    public void setBounds(Rect rect) {
        super.setBounds(rect);
        onBoundsChanged(rect);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    /**
     * Order is required: the scale depends on the new steps, and the intervals divide by the new
     * top value. Nothing here triggers a redraw.
     */
    public void setStepHistogramData(StepHistogramData stepHistogramData) {
        updateStepData(stepHistogramData);
        calcYAxisValues();
        calcXYIntervals();
    }

    /**
     * complicationStyle must be non-null. Its primary colour is used for bars, and the style
     * object is kept for the zero-step dot colour.
     */
    public void setStyle(ComplicationStyle complicationStyle) {
        mCurrentStyle = complicationStyle;
        mPrimaryColor = mCurrentStyle.getPrimaryColor();
    }

    /**
     * Compared against UiMode.MODE_PRIVACY on each draw. Any other value is drawn as normal mode.
     */
    public void setUiMode(int uiMode) {
        mUiMode = uiMode;
    }
}
