/*
 * Draws the day's pressure panel: three horizontal grid lines, fixed x labels 0 to 24 and y labels
 * 100 and 50, the latest value as large text, and one bar per pressure item. init turns resource
 * dimensions into the label rects, histogram rect and spacings that the draw helpers read.
 * setPressureData, setStyle and setUiMode only change fields that the next draw reads. setBounds
 * stores an offset that draw translates by, so every coordinate here is relative to the bounds'
 * top-left. In privacy mode a tip replaces the latest value and the bars are left out.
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

import com.heytap.wearable.support.watchface.common.UiMode;
import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.utils.FontUtils;
import com.heytap.wearable.support.watchface.common.utils.TextUtil;
import com.heytap.wearable.support.watchface.complications.R;
import com.heytap.wearable.support.watchface.complications.proto.PressureHistogramData;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationStyle;

import java.util.ArrayList;

/**
 * The pressure (stress) of the day: the latest value over a histogram of the values, one bar each half
 * hour, laid out as {@link StepHistogramDrawable}.
 */
public class PressureHistogramDrawable extends Drawable {
    public static final String TAG = "PressureHistogramDrawable";
    public static final int DEFAULT_PRIMARY_COLOR = -10303063;
    /**
     * The least number of slots the histogram width is split into; a list longer than this gets
     * narrower slots, and a shorter one leaves the right side empty.
     */
    public static final int HISTOGRAM_ITEM_NUM = 48;
    public static final float HISTOGRAM_ITEM_WIDTH = 4.0f;
    public static final int H_LINE_COLOR = 869849304;
    public static final int H_LINE_NUM = 3;
    public static final float H_LINE_STROKE_WIDTH = 1.0f;
    /**
     * Pressures are clamped to 0..MAX_PRESSURE, and a value of MAX_PRESSURE fills the histogram
     * rect's full height.
     */
    public static final int MAX_PRESSURE = 100;
    /**
     * Drawn top down, one mYAxisLabelRectSpace apart, so each label lines up with a grid line.
     */
    public static final int[] Y_AXIS_VALUES_FIXED = {100, 50};
    public static final int X_AXIS_VALUE_COLOR = -1711276033;
    /**
     * Five labels spaced one mVerticalLineSpace apart, matching the histogram's width of four such
     * spaces.
     */
    public static final int[] X_AXIS_VALUES_FIXED = {0, 6, 12, 18, 24};

    public Context mContext;
    public ComplicationStyle mCurrentStyle;
    /**
     * Replaced by the style's primary colour in setStyle; it colours the bars that are above zero.
     */
    public int mPrimaryColor = DEFAULT_PRIMARY_COLOR;
    public int mUiMode = UiMode.MODE_NORMAL;
    public Paint mHorizontalLinePaint = new Paint();
    public Paint mHighlightTextPaint = new Paint();
    public Paint mTextPaint = new Paint();
    public Paint mYAxisPaint = new Paint();
    public Paint mHistogramPaint = new Paint();
    public Rect mHistogramRect = new Rect();
    public Rect mLatestPressureRect = new Rect();
    public Rect mXAxisFirstLabelRect = new Rect();
    public Rect mYAxisFirstLabelRect = new Rect();
    public int mHistogramRectTop;
    public int mHorizontalLineSpace;
    public int mVerticalLineSpace;
    public int mXAxisEndX;
    public int mYAxisLabelRectSpace;
    /**
     * Set from the bounds' left and top in setBounds, then applied as a canvas translation in
     * draw.
     */
    public int mTranslateX;
    public int mTranslateY;
    /**
     * Any value that is not above zero, this -1 included, shows mPressureDefValue in place of a
     * number.
     */
    public int mLatestPressure = -1;
    public ArrayList<Integer> mPressureItems = new ArrayList<>();
    public String mPressureDefValue;
    public String mPressureTipsForPrivacyMode;

    public PressureHistogramDrawable(Context context) {
        mContext = context;
        init();
    }

    /**
     * Runs from the constructor and again from onLocaleChanged, so the strings, rects and paints
     * are all rebuilt together. The histogram rect is four vertical spaces wide and two horizontal
     * spaces tall, less the y4 inset. With top T and line space S, the grid lines sit at T, T+S
     * and T+2S, but the bar base sits a little above the last line.
     */
    private void init() {
        Resources resources = mContext.getResources();
        mPressureDefValue = resources.getString(R.string.complicationDrawable_noDataText);
        mPressureTipsForPrivacyMode = resources.getString(R.string.privacy_mode_tips);
        mXAxisEndX = Math.round(resources.getDimension(R.dimen.x378));
        mHistogramRectTop = Math.round(resources.getDimension(R.dimen.y41));
        mHorizontalLineSpace = Math.round(resources.getDimension(R.dimen.y32));
        mVerticalLineSpace = Math.round(resources.getDimension(R.dimen.x69));
        int left = Math.round(resources.getDimension(R.dimen.x24));
        mHistogramRect.set(left, mHistogramRectTop, left + mVerticalLineSpace * 4,
                mHistogramRectTop + mHorizontalLineSpace * 2 - Math.round(resources.getDimension(R.dimen.y4)));
        // One height is shared by the latest-value rect and both first-label rects, so the
        // baselines match in size.
        int labelHeight = Math.round(resources.getDimension(R.dimen.y26));
        int top = Math.round(resources.getDimension(R.dimen.y10));
        mLatestPressureRect.set(left, top, left + Math.round(resources.getDimension(R.dimen.x121)), top + labelHeight);
        int xLabelLeft = Math.round(resources.getDimension(R.dimen.x16));
        int xLabelTop = Math.round(resources.getDimension(R.dimen.y111));
        mXAxisFirstLabelRect.set(xLabelLeft, xLabelTop,
                xLabelLeft + Math.round(resources.getDimension(R.dimen.x12)), xLabelTop + labelHeight);
        int yLabelLeft = Math.round(resources.getDimension(R.dimen.x322));
        mYAxisFirstLabelRect.set(yLabelLeft, mHistogramRectTop,
                yLabelLeft + Math.round(resources.getDimension(R.dimen.x42)), mHistogramRectTop + labelHeight);
        // Y labels step by the grid spacing, so the second label's rect starts on the second grid
        // line.
        mYAxisLabelRectSpace = mHorizontalLineSpace;
        initPaints(resources.getDimension(R.dimen.y28), resources.getDimension(R.dimen.y18));
    }

    private void initPaints(float highlightTextSize, float textSize) {
        mHorizontalLinePaint.setAntiAlias(true);
        mHorizontalLinePaint.setColor(H_LINE_COLOR);
        mHorizontalLinePaint.setStyle(Paint.Style.STROKE);
        mHorizontalLinePaint.setStrokeWidth(H_LINE_STROKE_WIDTH);
        mHighlightTextPaint.setAntiAlias(true);
        mHighlightTextPaint.setColor(Color.WHITE);
        mHighlightTextPaint.setTextSize(highlightTextSize);
        mHighlightTextPaint.setTypeface(FontUtils.getFont(mContext, "sys-sans-en"));
        mHighlightTextPaint.setFakeBoldText(true);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(X_AXIS_VALUE_COLOR);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTypeface(FontUtils.getFont(mContext, "sys-sans-en"));
        mTextPaint.setFakeBoldText(true);
        // Copies every text setting of mTextPaint and then aligns right, so the y labels end at
        // their rect's right edge.
        mYAxisPaint.set(mTextPaint);
        mYAxisPaint.setTextAlign(Paint.Align.RIGHT);
        mHistogramPaint.setAntiAlias(true);
        mHistogramPaint.setStrokeWidth(HISTOGRAM_ITEM_WIDTH);
        mHistogramPaint.setStyle(Paint.Style.STROKE);
        // With a stroke style and a round cap, drawPoint gives a round dot as wide as the stroke,
        // which is how a zero value still shows.
        mHistogramPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Lines run from x 0 to mXAxisEndX in translated coordinates, wider than the histogram rect,
     * so they pass under the y labels too.
     */
    private void drawHorizontalLines(Canvas canvas) {
        for (int i = 0; i < H_LINE_NUM; i++) {
            float y = mHistogramRectTop + mHorizontalLineSpace * i;
            canvas.drawLine(0.0f, y, mXAxisEndX, y, mHorizontalLinePaint);
        }
    }

    /**
     * Works on a copy so the first-label rects stay in place for the next frame. The centre
     * alignment is set on every call because drawLatestPressure sets the same paint to LEFT in
     * privacy mode.
     */
    private void drawAxisValues(Canvas canvas) {
        Rect rect = new Rect(mXAxisFirstLabelRect);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int value : X_AXIS_VALUES_FIXED) {
            canvas.drawText(String.valueOf(value), rect.centerX(), TextUtil.getTextBaseLine(mTextPaint, rect), mTextPaint);
            rect.offset(mVerticalLineSpace, 0);
        }
        rect.set(mYAxisFirstLabelRect);
        for (int value : Y_AXIS_VALUES_FIXED) {
            // With right alignment, rect.right is where the text ends.
            canvas.drawText(String.valueOf(value), rect.right, TextUtil.getTextBaseLine(mYAxisPaint, rect), mYAxisPaint);
            rect.offset(0, mYAxisLabelRectSpace);
        }
    }

    /**
     * In privacy mode the tip is drawn in the small text paint, left-aligned from the rect's left
     * edge. Otherwise the value uses the highlight paint, whose default left alignment also starts
     * it at rect.left.
     */
    private void drawLatestPressure(Canvas canvas) {
        if (mUiMode == UiMode.MODE_PRIVACY) {
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(mPressureTipsForPrivacyMode, mLatestPressureRect.left,
                    TextUtil.getTextBaseLine(mTextPaint, mLatestPressureRect), mTextPaint);
            return;
        }
        // A latest pressure of 0 shows the no-data text just as -1 does.
        String text = mLatestPressure > 0 ? String.valueOf(mLatestPressure) : mPressureDefValue;
        canvas.drawText(text, mLatestPressureRect.left,
                TextUtil.getTextBaseLine(mHighlightTextPaint, mLatestPressureRect), mHighlightTextPaint);
    }

    private void drawHistogram(Canvas canvas) {
        // Both an empty list and privacy mode skip the bars; the grid lines and labels are still
        // drawn.
        if (mPressureItems.isEmpty() || mUiMode == UiMode.MODE_PRIVACY) {
            SdkDebugLog.d(TAG, "[drawHistogram] pressureItems is empty");
            return;
        }
        // Slot width is width / max(48, count). Example: for a width of 276, 48 or fewer items
        // give 5.75 per slot, while 60 items give 4.6. Item i is drawn at left + i * slot, so the
        // last bar sits one slot short of the right edge.
        float intervalX = mHistogramRect.width() * 1.0f / Math.max(HISTOGRAM_ITEM_NUM, mPressureItems.size());
        // Pixels per pressure unit. Example: a height of 60 gives 0.6, so a value of 50 draws a
        // bar 30 px tall.
        float intervalY = mHistogramRect.height() * 1.0f / MAX_PRESSURE;
        for (int i = 0; i < mPressureItems.size(); i++) {
            float x = mHistogramRect.left + i * intervalX;
            // Clamps into 0..100. Example: 130 draws a full-height bar, and -5 becomes 0 and is
            // drawn as a dot.
            int value = Math.max(0, Math.min(mPressureItems.get(i), MAX_PRESSURE));
            if (value == 0) {
                // A zero value becomes a dot on the base line, in the style's quaternary colour,
                // or in the primary colour when no style has been set.
                mHistogramPaint.setColor(mCurrentStyle == null ? mPrimaryColor : mCurrentStyle.getQuaternaryColor());
                canvas.drawPoint(x, mHistogramRect.bottom, mHistogramPaint);
            } else {
                mHistogramPaint.setColor(mPrimaryColor);
                canvas.drawLine(x, mHistogramRect.bottom, x, mHistogramRect.bottom - intervalY * value, mHistogramPaint);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // save, translate and restore keep the offset from leaking into whatever the caller draws
        // next. The order of the helpers puts the grid lines beneath the labels, the value and the
        // bars.
        canvas.save();
        canvas.translate(mTranslateX, mTranslateY);
        drawHorizontalLines(canvas);
        drawAxisValues(canvas);
        drawLatestPressure(canvas);
        drawHistogram(canvas);
        canvas.restore();
    }

    /**
     * A null argument leaves the previous data in place. Otherwise the list is cleared before
     * copying, so no items from older data remain, and a null pressures array leaves the list
     * empty, which hides the bars.
     */
    public void setPressureData(PressureHistogramData data) {
        if (data == null) {
            SdkDebugLog.e(TAG, "[setPressureData] data is empty");
            return;
        }
        SdkDebugLog.d(TAG, "[setPressureData] " + data);
        mLatestPressure = data.getLatestPressure();
        mPressureItems.clear();
        if (data.getPressures() != null) {
            for (int pressure : data.getPressures()) {
                mPressureItems.add(pressure);
            }
        }
    }

    /**
     * The style must not be null because it is dereferenced here. The primary colour is copied
     * now, while the quaternary colour is read from the stored style at draw time.
     */
    public void setStyle(ComplicationStyle style) {
        mCurrentStyle = style;
        mPrimaryColor = style.getPrimaryColor();
    }

    public void setUiMode(int uiMode) {
        mUiMode = uiMode;
    }

    /**
     * Calls init again, which rereads the localized strings and also recomputes every rect and
     * paint.
     */
    public void onLocaleChanged() {
        init();
    }

    /**
     * Only left and top are kept, as the draw offset; the layout sizes come from resource
     * dimensions, not from the bounds' size.
     */
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        mTranslateX = left;
        mTranslateY = top;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Reports the drawable as transparent whatever it draws.
        return PixelFormat.TRANSPARENT;
    }
}
