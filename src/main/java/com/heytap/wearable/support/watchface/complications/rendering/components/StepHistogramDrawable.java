package com.heytap.wearable.support.watchface.complications.rendering.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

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
    public static final int DURATION_BY_MINUTE = 48;
    public static final float HISTOGRAM_ITEM_WIDTH = 4.0f;
    public static final int H_LINE_COLOR = 869849304;
    public static final int H_LINE_NUM = 3;
    public static final float H_LINE_STROKE_WIDTH = 1.0f;
    public static final String TAG = "StepHistogramDrawable";
    public static final int V_LINE_NUM = 5;
    public static final int[] Y_AXIS_VALUES_FIXED = {500, 250};
    public static final int X_AXIS_VALUE_COLOR = -1711276033;
    public static final int[] X_AXIS_VALUES_FIXED = {0, 6, 12, 18, 24};
    public ComplicationStyle mCurrentStyle;
    public Paint mHighlightTextPaint;
    public Paint mHistogramPaint;
    public int mHistogramRectTop;
    public int mHorizontalLineSpace;
    public Paint mHorizontalLinePaint;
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
    public ArrayList<Integer> mStepHistogramItems;
    public Rect mXAxisFirstLabelRect;
    public Rect mYAxisFirstLabelRect;
    public int mYAxisLabelRectSpace;
    public int[] mYAxisValues;

    public String mStepTipsForPrivacyMode;

    public StepHistogramDrawable(Context context) {
        mPrimaryColor = DEFAULT_PRIMARY_COLOR;
        mUiMode = 0;
        mHorizontalLinePaint = new Paint();


        mYAxisPaint = new Paint();
        mHistogramPaint = new Paint();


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
        init();
    }

    private void calcStepTextRect(String str, String str2) {
        mHighlightTextPaint.getTextBounds(str, 0, str.length(), mTextHighLightRect);
        mTextHighLightRect.set(mStepValueLeft, mStepValueTop, mTextHighLightRect.width() + mStepValueLeft, mTextHighLightRect.height() + mStepValueTop);
        mTextPaint.getTextBounds(str2, 0, str2.length(), mTextLowLightRect);
        mTextLowLightRect.set(mTextHighLightRect.right, mStepValueTop, mTextHighLightRect.right + mTextLowLightRect.width(), mLatestStepRect.bottom);
    }

    private void calcXYIntervals() {
        mIntervalX = (mHistogramRect.width() * 1.0f) / 48.0f;
        mIntervalY = (mHistogramRect.height() * 1.0f) / ((float) mYAxisValues[0]);
    }

    private void calcYAxisValues() {
        mYAxisValues = getDynamicYAxisValues();
    }

    private void drawHorizontalLines(Canvas canvas) {
        for (int i = 0; i < 3; i++) {
            float f = (float) (mHistogramRectTop + (mHorizontalLineSpace * i));
            canvas.drawLine(0.0f, f, (float) mXAxisEndX, f, mHorizontalLinePaint);
        }
    }

    private void drawLatestStep(Canvas canvas) {
        if (mUiMode == 1) {
            drawLatestStepForPrivacyMode(canvas);
        } else {
            drawLatestStepForNormalMode(canvas);
        }
    }

    private void drawLatestStepForNormalMode(Canvas canvas) {
        String str;
        String str2;
        if (mLatestStepValue >= 0 && mGoalStepValue >= 0) {
            if (mLatestStepValue < 0 || mGoalStepValue != 0) {
                str = String.valueOf(DataUtils.getFormatActivityData(mLatestStepValue, 99999));
                str2 = String.valueOf(mGoalStepValue);
            } else {
                str = String.valueOf(DataUtils.getFormatActivityData(mLatestStepValue, 99999));
                str2 = String.valueOf((int) DEFAULT_GOAL_STEP);
            }
        } else {
            str = mStepDefValue;
            str2 = str;
        }
        calcStepTextRect(str, str2);
        canvas.drawText(str, (float) mTextHighLightRect.left, (float) TextUtil.getTextBaseLine(mHighlightTextPaint, mTextHighLightRect), mHighlightTextPaint);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText((mSeparator + str2) + mStepValueUnit, (float) mTextLowLightRect.left, (float) TextUtil.getTextBaseLine(mTextPaint, mTextLowLightRect), mTextPaint);
    }

    private void drawLatestStepForPrivacyMode(Canvas canvas) {
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(mStepTipsForPrivacyMode, (float) mLatestStepRect.left, (float) TextUtil.getTextBaseLine(mTextPaint, mLatestStepRect), mTextPaint);
    }

    private void drawSingleHistogramItem(Canvas canvas, int i, int i2) {
        float coordinateX = getCoordinateX(i2);
        float coordinateY = getCoordinateY(0);
        float coordinateY2 = getCoordinateY(i);
        if (coordinateY == coordinateY2) {
            mHistogramPaint.setColor(mCurrentStyle.getQuaternaryColor());
            canvas.drawPoint(coordinateX, coordinateY, mHistogramPaint);
            return;
        }
        mHistogramPaint.setColor(mPrimaryColor);
        canvas.drawLine(coordinateX, coordinateY, coordinateX, coordinateY2, mHistogramPaint);
    }

    private void drawStepHistogram(Canvas canvas) {
        if (mStepHistogramItems == null || mStepHistogramItems.isEmpty() || mUiMode == 1) {
            SdkDebugLog.d(TAG, "[drawStepHistogram] stepHistogramItems is empty");
            return;
        }
        for (int i = 0; i < mStepHistogramItems.size(); i++) {
            drawSingleHistogramItem(canvas, (int) mStepHistogramItems.get(i), i);
        }
    }

    private void drawXAxisValues(Canvas canvas) {
        Rect rect = new Rect(mXAxisFirstLabelRect);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float textBaseLine = TextUtil.getTextBaseLine(mTextPaint, rect);
        for (int i = 0; i < X_AXIS_VALUES_FIXED.length; i++) {
            canvas.drawText(String.valueOf(X_AXIS_VALUES_FIXED[i]), (float) rect.centerX(), textBaseLine, mTextPaint);
            rect.offset(mVerticalLineSpace, 0);
        }
    }

    private void drawYAxisValues(Canvas canvas) {
        Rect rect = new Rect(mYAxisFirstLabelRect);
        for (int i : mYAxisValues) {
            canvas.drawText(getYAxisValuesStr(i), (float) rect.right, (float) TextUtil.getTextBaseLine(mYAxisPaint, rect), mYAxisPaint);
            rect.offset(0, mYAxisLabelRectSpace);
        }
    }

    private float getCoordinateX(int i) {
        return (((float) i) * mIntervalX) + ((float) mHistogramRect.left);
    }

    private float getCoordinateY(int i) {
        return ((float) mHistogramRect.bottom) - (mIntervalY * ((float) i));
    }

    private int[] getDynamicYAxisValues() {
        int maxStep = getMaxStep();
        if (maxStep <= 500) {
            return Y_AXIS_VALUES_FIXED;
        }
        int i = (int) (Math.ceil(((double) maxStep) / 1000.0d) * 1000.0d);
        return new int[]{i, i / 2};
    }

    private int getMaxStep() {
        int i = 0;
        if (mStepHistogramItems == null || mStepHistogramItems.size() == 0) {
            return 0;
        }
        int i2 = 0;
        while (true) {
            int i3 = i;
            if (i2 >= mStepHistogramItems.size()) {
                return i3;
            }
            if (mStepHistogramItems.get(i2) > i3) {
                i3 = mStepHistogramItems.get(i2);
            }
            i = i3;
            i2++;
        }
    }

    private String getYAxisValuesStr(int i) {
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        if (i >= 1000) {
            return decimalFormat.format(((float) i) / 1000.0f) + "k";
        }
        return String.valueOf(i);
    }

    private void init() {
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
        int round = Math.round(resources.getDimension(R.dimen.x24));
        mHistogramRect.set(round, mHistogramRectTop, (mVerticalLineSpace * 4) + round, (mHorizontalLineSpace * 2) + (mHistogramRectTop - mVerticalLineYOffset));
    }

    private void initLatestStep(Resources resources) {
        mStepDefValue = mContext.getString(R.string.complicationDrawable_noDataText);
        mStepValueUnit = mContext.getResources().getQuantityString(R.plurals.daily_activity_step_unit, 1);
        mStepTipsForPrivacyMode = mContext.getString(R.string.privacy_mode_tips);
        mSeparator = resources.getString(R.string.complicationDrawable_separator);
        int round = Math.round(resources.getDimension(R.dimen.x121));
        int round2 = Math.round(resources.getDimension(R.dimen.y26));
        mStepValueLeft = Math.round(resources.getDimension(R.dimen.x24));
        mStepValueTop = Math.round(resources.getDimension(R.dimen.y10));
        mLatestStepRect.set(0, 0, round, round2);
        mLatestStepRect.offset(mStepValueLeft, mStepValueTop);
    }

    private void initPaints() {
        mHorizontalLinePaint.setAntiAlias(true);
        mHorizontalLinePaint.setColor(H_LINE_COLOR);
        mHorizontalLinePaint.setStyle(Paint.Style.STROKE);
        mHorizontalLinePaint.setStrokeWidth(H_LINE_STROKE_WIDTH);
        mHighlightTextPaint = new Paint();
        mHighlightTextPaint.setAntiAlias(true);
        mHighlightTextPaint.setColor(-1);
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
        int round = Math.round(resources.getDimension(R.dimen.x12));
        int round2 = Math.round(resources.getDimension(R.dimen.y26));
        int round3 = Math.round(resources.getDimension(R.dimen.x16));
        int round4 = Math.round(resources.getDimension(R.dimen.y111));
        mXAxisFirstLabelRect.set(round3, round4, round3 + round, round4 + round2);
    }

    private void initYAxis(Resources resources) {
        mYAxisLabelRectSpace = Math.round(resources.getDimension(R.dimen.y32));
        int round = Math.round(resources.getDimension(R.dimen.x42));
        int round2 = Math.round(resources.getDimension(R.dimen.y26));
        int round3 = Math.round(resources.getDimension(R.dimen.y41));
        int round4 = Math.round(resources.getDimension(R.dimen.x322));
        mYAxisFirstLabelRect.set(round4, round3, round4 + round, round3 + round2);
    }

    private void onBoundsChanged(Rect rect) {
        mTranslateX = rect.left;
        mTranslateY = rect.top;
    }

    private void updateStepData(StepHistogramData stepHistogramData) {
        if (stepHistogramData == null) {
            SdkDebugLog.e(TAG, "[updateStepData] data is empty");
            return;
        }
        StringBuilder append = new StringBuilder().append("[updateStepData] ");
        SdkDebugLog.d(TAG, append.append(stepHistogramData.toString()).toString());
        mLatestStepValue = stepHistogramData.getLatestSteps();
        mGoalStepValue = stepHistogramData.getGoalSteps();
        int[] iArr = stepHistogramData.getSteps();
        if (iArr != null) {
            mStepHistogramItems.clear();
            for (int i : iArr) {
                mStepHistogramItems.add(Integer.valueOf(i));
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate((float) mTranslateX, (float) mTranslateY);
        drawHorizontalLines(canvas);
        drawYAxisValues(canvas);
        drawXAxisValues(canvas);
        drawLatestStep(canvas);
        drawStepHistogram(canvas);
        canvas.restore();
    }

    @Override
    public int getOpacity() {
        return -2;
    }

    public void onLocaleChanged() {
        init();
    }

    @Override
    public void setAlpha(int i) {
    }

    @Override
    public void setBounds(int i, int i2, int i3, int i4) {
        super.setBounds(i, i2, i3, i4);
        onBoundsChanged(new Rect(i, i2, i3, i4));
    }

    @Override
    public void setBounds(Rect rect) {
        super.setBounds(rect);
        onBoundsChanged(rect);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    public void setStepHistogramData(StepHistogramData stepHistogramData) {
        updateStepData(stepHistogramData);
        calcYAxisValues();
        calcXYIntervals();
    }

    public void setStyle(ComplicationStyle complicationStyle) {
        mCurrentStyle = complicationStyle;
        mPrimaryColor = mCurrentStyle.getPrimaryColor();
    }

    public void setUiMode(int i) {
        mUiMode = i;
    }
}
