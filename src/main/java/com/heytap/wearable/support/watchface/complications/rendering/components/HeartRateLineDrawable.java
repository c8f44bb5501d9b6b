/*
 * Draws a heart-rate chart complication: a dashed and solid grid, hour and value axis labels, the
 * latest reading with how long ago it was taken, and a smoothed curve of history points. Layout
 * positions come from dimension resources in init(), which runs at construction and again on
 * locale change. setHeartRateComplicationData must run before drawing new data: it stores the
 * latest reading and history points, then picks the y-axis scale and the pixel-per-unit factors
 * the curve uses. draw() translates the canvas to the bounds origin recorded by setBounds, so all
 * layout coordinates are relative to the drawable's top-left corner. UI mode switches the
 * latest-reading text to a privacy tip and hides the curve.
 */
package com.heytap.wearable.support.watchface.complications.rendering.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.heytap.wearable.support.watchface.common.UiMode;
import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.utils.FontUtils;
import com.heytap.wearable.support.watchface.common.utils.TextUtil;
import com.heytap.wearable.support.watchface.complications.HistoryHRData;
import com.heytap.wearable.support.watchface.complications.MixHRData;
import com.heytap.wearable.support.watchface.complications.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HeartRateLineDrawable extends Drawable {
  public static final String TAG = "HeartRateLineDrawable";

  /**
   * Kept false, so calcYAxisValues picks a scale from the data's peak value and not the fixed one.
   */
  public static final boolean FIX_Y_AXIS_VALUES = false;

  public static final int DEFAULT_COLOR = 0x99ffffff;
  public static final int TEXT_COLOR = 0x66ffffff;

  public static final int H_LINE_NUM = 4;
  public static final float H_LINE_STROKE_WIDTH = 1f;
  public static final int H_LINE_COLOR = 0x3fd8d8d8;
  public static final int H_LINE_COLOR_END = 0x6fd8d8d8;

  public static final int V_LINE_NUM = 5;
  public static final float V_LINE_STROKE_WIDTH = 2f;
  public static final int V_LINE_COLOR = 0x1affffff;

  public static final float CURVE_STROKE_WIDTH = 2f;

  /**
   * Each scale lists labels top to bottom; element 0 is the value mapped to the top grid line by
   * calcXYIntervals.
   */
  public static final int[] Y_AXIS_VALUES1 = {120, 80, 40};
  public static final int[] Y_AXIS_VALUES2 = {150, 100, 50};
  public static final int[] Y_AXIS_VALUES3 = {180, 120, 60};
  public static final int[] Y_AXIS_VALUES4 = {210, 140, 70};
  public static final int[] Y_AXIS_VALUES5 = {220, 150, 80};
  public static final int[] Y_AXIS_VALUES_FIXED = {220, 150, 80};

  public static final int X_AXIS_VALUE_NUM = 5;
  public static final int[] X_AXIS_VALUES_FIXED = {0, 6, 12, 18, 24};

  /**
   * Sentinel results of getLatestHeartRateMinutesAgo; a result of 1 to 9 is a real minute count.
   */
  public static final int LATEST_HR_TIMESTAMP_NOW = 0;
  public static final int LATEST_HR_TIMESTAMP_INVALID = -1;
  public static final int LATEST_HR_EXPIRATION_MINUTES = 10;

  /**
   * Largest x gap between consecutive history points that still joins them in one curve segment; a
   * gap of 24 or more starts a new segment.
   */
  public static final int NEIGHBOURING_THRESHOLD = 24;

  /**
   * Fallback span of 1440 minutes (one day), used when the history span is under a minute.
   */
  public static final int DURATION_BY_MINUTE_DEF = 24 * 60;

  public Context mContext;
  public Paint mHorizontalLinePaint;
  public Paint mVerticalLinePaint;
  public Paint mCurvePaint;
  public Paint mYAxisPaint;
  public Paint mTextPaint;

  /**
   * Plot area spanning all grid lines; its width and height set the scale for every curve point.
   */
  public Rect mCurveRect = new Rect();
  public Rect mXAxisFirstLabelRect;
  public Rect mYAxisFirstLabelRect;

  public int mWidth;
  public int mHeight;
  public int mCurveRectLeft;
  public int mCurveRectTop;
  public int mHorizontalLineSpace;
  public int mVerticalLineSpace;
  public int mYAxisLabelRectSpace;
  public float mRightBorderX;
  public float mTextSize;

  public String mHourUnit;

  public String mRHValueUnit;
  public String mRHTimeUnit;

  public int mTranslateX;
  public int mTranslateY;
  public int mLatestHRValue;
  public long mLatestHRTimestamp;

  public HistoryHRData mHistoryHRData;

  public int[] mYAxisValues;
  public int[] mXAxisValues;
  public int mDurationByMinute;

  public float mIntervalX;
  public float mIntervalY;

  /**
   * History points; x is measured from the history start in the same unit as mDurationByMinute, y
   * on the same scale as the y-axis labels.
   */
  public List<Point> mHRPoints;
  public Rect mHourUnitRect;

  public int mUiMode;
  public String mRHDefTimestamp;
  public String mRHDefValue;
  public String mRHNowTimestamp;

  public String mHRTipsForPrivacyMode;
  public float mLatestHRValueX;
  public float mLatestHRValueY;
  public float mLatestHRTimeX;
  public float mLatestHRTimeY;

  public HeartRateLineDrawable(Context context) {
    mUiMode = UiMode.MODE_NORMAL;
    mCurvePaint = new Paint();
    mHorizontalLinePaint = new Paint();
    mVerticalLinePaint = new Paint();
    mRHDefTimestamp = "";
    mLatestHRValue = 0;
    mLatestHRTimestamp = 0;
    mLatestHRValueX = 0f;
    mLatestHRValueY = 0f;
    mLatestHRTimeX = 0f;
    mLatestHRTimeY = 0f;
    mHRPoints = new ArrayList<>();
    mHRTipsForPrivacyMode = "";
    mXAxisFirstLabelRect = new Rect();
    mHourUnitRect = new Rect();
    mXAxisValues = X_AXIS_VALUES_FIXED;
    mYAxisFirstLabelRect = new Rect();
    mYAxisPaint = new Paint();
    mYAxisValues = Y_AXIS_VALUES_FIXED;
    mDurationByMinute = DURATION_BY_MINUTE_DEF;

    mContext = context;

    // Needs mContext to be set first, since every init step reads resources through it.
    init();
  }

  /**
   * The order matters: the scale depends on the new points, and the intervals divide by the
   * scale's top value and the new duration.
   */
  public void setHeartRateComplicationData(MixHRData data) {
    SdkDebugLog.d(TAG, "[setHeartRateComplicationData]");
    updateHRData(data);
    calcYAxisValues();
    calcXYIntervals();
  }

  private void init() {
    Resources resources = mContext.getResources();
    initGlobals(resources);
    // Must run before initLatestHR, which measures text baselines with mTextPaint that is created
    // here.
    initPaints();
    initLatestHR(resources);
    initHourUnit(resources);
    initXAxis(resources);
    initYAxis(resources);
    initCurve(resources);
  }

  private void initGlobals(Resources resources) {
    mWidth = (int) resources.getDimension(R.dimen.x335);
    mHeight = (int) resources.getDimension(R.dimen.y140);
    mTextSize = resources.getDimension(R.dimen.y18);
    mRightBorderX = resources.getDimension(R.dimen.x378);
  }

  private void initHourUnit(Resources resources) {
    int hourUnitRectWidth = (int) resources.getDimension(R.dimen.x18);
    int hourUnitRectHeight = (int) resources.getDimension(R.dimen.y21);
    int hourUnitRectLeft = (int) resources.getDimension(R.dimen.x346);
    int hourUnitRectTop = (int) resources.getDimension(R.dimen.y113);
    // Builds the rect at the origin, then moves it, so left/top are offsets and width/height are
    // sizes.
    mHourUnitRect.set(0, 0, hourUnitRectWidth, hourUnitRectHeight);
    mHourUnitRect.offset(hourUnitRectLeft, hourUnitRectTop);
    mHourUnit = mContext.getString(R.string.hour_unit);
  }

  private void initYAxis(Resources resources) {
    mYAxisLabelRectSpace = (int) resources.getDimension(R.dimen.y25);
    int yAxisFirstLabelRectWidth = (int) resources.getDimension(R.dimen.x35);
    int yAxisFirstLabelRectHeight = (int) resources.getDimension(R.dimen.y21);
    int yAxisFirstLabelRectTop = (int) resources.getDimension(R.dimen.y20);
    int yAxisFirstLabelRectLeft = (int) resources.getDimension(R.dimen.x329);
    mYAxisFirstLabelRect.set(yAxisFirstLabelRectLeft, yAxisFirstLabelRectTop, yAxisFirstLabelRectLeft + yAxisFirstLabelRectWidth, yAxisFirstLabelRectTop +
        yAxisFirstLabelRectHeight);
  }

  private void initXAxis(Resources resources) {
    int xAxisFirstLabelRectWidth = (int) resources.getDimension(R.dimen.x22);
    int xAxisFirstLabelRectHeight = (int) resources.getDimension(R.dimen.y25);
    int xAxisFirstLabelRectLeft = (int) resources.getDimension(R.dimen.x20);
    int xAxisFirstLabelRectTop = (int) resources.getDimension(R.dimen.y111);
    mXAxisFirstLabelRect.set(xAxisFirstLabelRectLeft, xAxisFirstLabelRectTop, xAxisFirstLabelRectLeft +
        xAxisFirstLabelRectWidth, xAxisFirstLabelRectTop + xAxisFirstLabelRectHeight);
  }

  private void initCurve(Resources resources) {
    mCurveRectTop = (int) resources.getDimension(R.dimen.y31);
    mHorizontalLineSpace = (int) resources.getDimension(R.dimen.y25);

    mCurveRectLeft = (int) resources.getDimension(R.dimen.x30);
    mVerticalLineSpace = (int) resources.getDimension(R.dimen.x71);
    // With V_LINE_NUM 5 the rect spans four vertical gaps, and with H_LINE_NUM 4 it spans three
    // horizontal gaps, so its edges sit on the outer grid lines.
    mCurveRect.set(mCurveRectLeft, mCurveRectTop, mCurveRectLeft + ((V_LINE_NUM - 1) * mVerticalLineSpace), mCurveRectTop + (H_LINE_NUM - 1) *
        mHorizontalLineSpace);
  }

  private void initLatestHR(Resources resources) {
    // Quantity 1 gives the singular unit forms; the time plural is fetched again per count when
    // drawing.
    mRHValueUnit = mContext.getResources().getQuantityString(R.plurals.heart_rate_text_unit, 1);
    mRHTimeUnit = mContext.getResources().getQuantityString(R.plurals.heart_rate_time_unit, 1);
    mRHDefValue = mContext.getString(R.string.heart_rate_default_value);
    mRHNowTimestamp = mContext.getString(R.string.heart_rate_time_now);

    mHRTipsForPrivacyMode = mContext.getString(R.string.privacy_mode_tips);

    int latestHRRectWidth = (int) resources.getDimension(R.dimen.x72);
    int latestHRRectHeight = (int) resources.getDimension(R.dimen.y25);
    int latestHRRectLeft = (int) resources.getDimension(R.dimen.x24);
    int latestHRRectTop = (int) resources.getDimension(R.dimen.y4);

    int latestHRTimeLeft = (int) resources.getDimension(R.dimen.x102);

    Rect latestHRValueRect = new Rect();
    latestHRValueRect.set(0, 0, latestHRRectWidth, latestHRRectHeight);
    latestHRValueRect.offset(latestHRRectLeft, latestHRRectTop);

    Rect latestHRTimeRect = new Rect();
    latestHRTimeRect.set(0, 0, latestHRRectWidth, latestHRRectHeight);
    latestHRTimeRect.offset(latestHRTimeLeft, latestHRRectTop);

    // Positions are fixed here because text is drawn centered horizontally at these x values and
    // on the computed baseline.
    mLatestHRValueX = latestHRValueRect.centerX();
    mLatestHRValueY = TextUtil.getTextBaseLine(mTextPaint, latestHRValueRect);
    mLatestHRTimeX = latestHRTimeRect.centerX();
    mLatestHRTimeY = TextUtil.getTextBaseLine(mTextPaint, latestHRTimeRect);
  }

  private void initPaints() {
    // init horizontal line paint
    mHorizontalLinePaint.setAntiAlias(true);
    mHorizontalLinePaint.setColor(H_LINE_COLOR);
    mHorizontalLinePaint.setStyle(Paint.Style.STROKE);
    mHorizontalLinePaint.setStrokeWidth(H_LINE_STROKE_WIDTH);

    // init vertical line paint
    mVerticalLinePaint.setAntiAlias(true);
    mVerticalLinePaint.setColor(V_LINE_COLOR);
    mVerticalLinePaint.setStyle(Paint.Style.STROKE);
    mVerticalLinePaint.setStrokeWidth(V_LINE_STROKE_WIDTH);
    // Each vertical line is already drawn as separate 2-pixel pieces by drawVerticalLines.
    mVerticalLinePaint.setPathEffect(new DashPathEffect(new float[]{2, 2}, 0));

    // Recreated on each init, unlike the other paints, so onLocaleChanged replaces it with a fresh
    // paint.
    mTextPaint = new Paint();
    mTextPaint.setAntiAlias(true);
    mTextPaint.setColor(TEXT_COLOR);
    mTextPaint.setTextSize(mTextSize);
    mTextPaint.setTextAlign(Paint.Align.CENTER);
    mTextPaint.setTypeface(FontUtils.getFont(mContext, "sys-sans-en"));
    mTextPaint.setFakeBoldText(true);

    mYAxisPaint.setAntiAlias(true);
    mYAxisPaint.setColor(DEFAULT_COLOR);
    mYAxisPaint.setTextSize(mTextSize);
    mYAxisPaint.setTextAlign(Paint.Align.RIGHT);
    mYAxisPaint.setTypeface(FontUtils.getFont(mContext, "sys-sans-en"));
    mYAxisPaint.setFakeBoldText(true);

    mCurvePaint.setAntiAlias(true);
    mCurvePaint.setColor(DEFAULT_COLOR);
    mCurvePaint.setStrokeWidth(CURVE_STROKE_WIDTH);
    mCurvePaint.setStyle(Paint.Style.STROKE);
    mCurvePaint.setStrokeCap(Paint.Cap.ROUND);
  }

  @Override
  public void draw(Canvas canvas) {
    // Translation is undone by restore so the caller's canvas state is unchanged.
    canvas.save();
    canvas.translate(mTranslateX, mTranslateY);

    drawHorizontalLines(canvas);
    drawVerticalLines(canvas);
    drawYAxisValues(canvas);
    drawXAxisValues(canvas);
    // Sets the text paint to white; drawXAxisValues resets it at the start of the next frame.
    drawLatestHeart(canvas);
    drawHRCurve(canvas);

    canvas.restore();
  }

  private void drawVerticalLines(Canvas canvas) {
    // Number of dash steps from half the distance from the top to the bottom grid line; for
    // example top 31 and space 25 give (75 + 31) / 2 = 53, minus 1 is 52, so j runs 0 to 50 in
    // steps of 2 and draws 26 dashes.
    int overHeight = (int) (((H_LINE_NUM - 1) * mHorizontalLineSpace + mCurveRectTop) / 2.0f) - 1;
    for (int i = 0; i < V_LINE_NUM; i++) {
      float startX = mCurveRectLeft + (i * mVerticalLineSpace);
      float startY = 0;
      for (int j = 0; j < overHeight; j += 2) {
        // Dashes are 2 pixels long with 2-pixel gaps, the first starting at y 4.
        startY += 4;
        canvas.drawLine(startX, startY, startX, startY + 2, mVerticalLinePaint);
      }
    }
  }

  private void drawHorizontalLines(Canvas canvas) {
    float endX = mWidth;

    // Reset each frame because the last line of the previous frame left the paint at the end
    // color.
    mHorizontalLinePaint.setColor(H_LINE_COLOR);
    for (int i = 0; i < H_LINE_NUM; i++) {
      float startY = mCurveRectTop + (i * mHorizontalLineSpace);
      // Only the bottom line gets the stronger color and extends to the right border, under the
      // hour unit.
      if (i == H_LINE_NUM - 1) {
        mHorizontalLinePaint.setColor(H_LINE_COLOR_END);
        endX = mRightBorderX;
      }
      canvas.drawLine(0, startY, endX, startY, mHorizontalLinePaint);
    }
  }

  private void drawYAxisValues(Canvas canvas) {
    Rect rect = new Rect(mYAxisFirstLabelRect);
    for (int value : mYAxisValues) {
      float baseY = TextUtil.getTextBaseLine(mYAxisPaint, rect);
      // Right-aligned paint, so labels share a right edge while moving down by
      // mYAxisLabelRectSpace per value.
      canvas.drawText(String.valueOf(value), rect.right, baseY, mYAxisPaint);
      rect.offset(0, mYAxisLabelRectSpace);
    }
  }

  private void drawXAxisValues(Canvas canvas) {
    Rect rect = new Rect(mXAxisFirstLabelRect);
    // The latest-reading text turns this paint white each frame, so the axis color is restored
    // here.
    mTextPaint.setColor(TEXT_COLOR);
    for (int i = 0; i < X_AXIS_VALUE_NUM; i++) {
      float baseY = TextUtil.getTextBaseLine(mTextPaint, rect);
      // Labels step by the vertical line spacing so each sits under its grid line; only
      // X_AXIS_VALUE_NUM entries are read.
      canvas.drawText(String.valueOf(mXAxisValues[i]), rect.centerX(), baseY, mTextPaint);
      rect.offset(mVerticalLineSpace, 0);
    }

    float baseY = TextUtil.getTextBaseLine(mTextPaint, mHourUnitRect);
    canvas.drawText(mHourUnit, mHourUnitRect.centerX(), baseY, mTextPaint);
  }

  private void drawLatestHeart(Canvas canvas) {
    if (mUiMode == UiMode.MODE_PRIVACY) {
      drawLatestHeartForPrivacyMode(canvas);
    } else {
      drawLatestHeartForNormalMode(canvas);
    }
  }

  private void drawLatestHeartForNormalMode(Canvas canvas) {
    String heartRateValue;
    String heartRateTime;
    int latestHeartRateMinutesAgo = getLatestHeartRateMinutesAgo();

    // A zero value is treated as no reading even when the timestamp is recent.
    if (latestHeartRateMinutesAgo == LATEST_HR_TIMESTAMP_INVALID || mLatestHRValue == 0) {
      heartRateValue = mRHDefValue + mRHValueUnit;
      heartRateTime = mRHDefTimestamp;
    } else if (latestHeartRateMinutesAgo == LATEST_HR_TIMESTAMP_NOW) {
      heartRateValue = mLatestHRValue + mRHValueUnit;
      heartRateTime = mRHNowTimestamp;
    } else {
      heartRateValue = mLatestHRValue + mRHValueUnit;
      // For example a reading 3 minutes old shows "3" followed by the plural form chosen for 3.
      heartRateTime = latestHeartRateMinutesAgo + mContext.getResources().getQuantityString(R.plurals.heart_rate_time_unit, latestHeartRateMinutesAgo);
    }

    mTextPaint.setColor(Color.WHITE);
    canvas.drawText(heartRateValue, mLatestHRValueX, mLatestHRValueY, mTextPaint);
    canvas.drawText(heartRateTime, mLatestHRTimeX, mLatestHRTimeY, mTextPaint);
  }

  private void drawLatestHeartForPrivacyMode(Canvas canvas) {
    mTextPaint.setColor(Color.WHITE);
    // Only the tip is shown; the time position and reading are left empty.
    canvas.drawText(mHRTipsForPrivacyMode, mLatestHRValueX, mLatestHRValueY, mTextPaint);
  }

  private int getLatestHeartRateMinutesAgo() {
    // A zero or negative timestamp means no reading has been stored.
    if (mLatestHRTimestamp <= 0) {
      return LATEST_HR_TIMESTAMP_INVALID;
    }

    long systemTimeMillis = System.currentTimeMillis();
    // the timestamp is in seconds
    long latestHRTimeMillis = TimeUnit.SECONDS.toMillis(1) * mLatestHRTimestamp;
    if (latestHRTimeMillis > systemTimeMillis) {
      SdkDebugLog.e(TAG, "[getLatestHeartRateMinutesAgo] latest hr timestamp is future");
      return LATEST_HR_TIMESTAMP_INVALID;
    }

    long timeDiffSeconds = (int) ((systemTimeMillis - latestHRTimeMillis) / TimeUnit.SECONDS.toMillis(1));
    // Anything under 60 seconds old is reported as now.
    if (timeDiffSeconds < TimeUnit.MINUTES.toSeconds(1)) {
      SdkDebugLog.e(TAG, "[getLatestHeartRateMinutesAgo] lastest hr timestamp is now");
      return LATEST_HR_TIMESTAMP_NOW;
    }

    // Whole minutes, truncated; for example 125 seconds gives 2 and 599 seconds gives 9, while 600
    // seconds gives 10 and falls to the expired case.
    int minutesAgo = (int) (timeDiffSeconds / TimeUnit.MINUTES.toSeconds(1));
    if (minutesAgo < LATEST_HR_EXPIRATION_MINUTES) {
      return minutesAgo;
    }

    SdkDebugLog.e(TAG, "[getLatestHeartRateMinutesAgo] latest hr timestamp is expired");

    return LATEST_HR_TIMESTAMP_INVALID;
  }

  private void calcYAxisValues() {
    mYAxisValues = FIX_Y_AXIS_VALUES ? getFixedYAxisValues() : getDynamicYAxisValues();
  }

  private void calcXYIntervals() {
    // Pixels per time unit; for example width 284 over 1440 gives about 0.197, so x 720 lands 142
    // pixels right of the plot's left edge.
    mIntervalX = mCurveRect.width() * 1.0f / mDurationByMinute;
    // Pixels per value unit, so the top label value reaches the top grid line; for example height
    // 75 over 120 gives 0.625, and y 80 sits 50 pixels above the bottom.
    mIntervalY = mCurveRect.height() * 1.0f / mYAxisValues[0];
  }

  private int[] getDynamicYAxisValues() {
    // With no points this is 0, which selects the smallest scale.
    int value = getMaxHeartValue();
    if (value <= 100) {
      return Y_AXIS_VALUES1;
    } else if (value <= 120) {
      return Y_AXIS_VALUES2;
    } else if (value <= 150) {
      // For example a peak of 130 falls here, giving labels 180, 120 and 60.
      return Y_AXIS_VALUES3;
    } else if (value <= 180) {
      return Y_AXIS_VALUES4;
    } else {
      return Y_AXIS_VALUES5;
    }
  }

  private int[] getFixedYAxisValues() {
    return Y_AXIS_VALUES_FIXED;
  }

  private int getMaxHeartValue() {
    int result = 0;

    if (mHRPoints == null || mHRPoints.size() == 0) {
      return result;
    }

    for (int i = 0; i < mHRPoints.size(); i++) {
      if (mHRPoints.get(i).y > result) {
        result = mHRPoints.get(i).y;
      }
    }

    return result;
  }

  private void drawHRCurve(Canvas canvas) {
    // The curve is hidden in privacy mode as well as when there is no data.
    if (mHRPoints == null || mHRPoints.size() == 0 || mUiMode == UiMode.MODE_PRIVACY) {
      SdkDebugLog.d(TAG, "[drawHRCurve] HR points is empty");
      return;
    }

    // split the curve into segments wherever two points are too far apart
    List<Point> segment = new ArrayList<>();
    segment.add(mHRPoints.get(0));
    Point prevPoint = mHRPoints.get(0);
    for (int i = 1; i < mHRPoints.size(); i++) {
      Point currentPoint = mHRPoints.get(i);
      // The segment built so far is drawn and emptied before the current point starts a new one;
      // for x values 0, 10, 40, 50 this draws [0, 10] and then [40, 50].
      if (!isNeighbouring(prevPoint, currentPoint)) {
        drawHRSegment(canvas, segment);
        segment.clear();
      }
      segment.add(currentPoint);
      prevPoint = currentPoint;
    }
    // Draws the last segment, which always holds at least the final point.
    drawHRSegment(canvas, segment);
  }

  private boolean isNeighbouring(Point p1, Point p2) {
    // Only the forward gap is measured, so points are expected in ascending x order; a decrease
    // gives a negative gap and counts as neighbouring.
    return (p2.x - p1.x) < NEIGHBOURING_THRESHOLD;
  }

  private void drawHRSegment(Canvas canvas, List<Point> points) {
    if (points == null || points.isEmpty()) {
      SdkDebugLog.e(TAG, "[drawHRSegment] points is empty");
      return;
    }

    if (points.size() == 1) {
      // A lone point can't form a path, so it is drawn as a dot; the round cap and 2-pixel stroke
      // give it a visible size.
      drawHRPoint(canvas, points.get(0));
    } else {
      Path path = new Path();
      int prevPointX = getPointCoordinateX(points.get(0));
      int prevPointY = getPointCoordinateY(points.get(0));
      float controlX;
      path.moveTo(prevPointX, prevPointY);
      for (int i = 1; i < points.size(); i++) {
        int currentPointX = getPointCoordinateX(points.get(i));
        int currentPointY = getPointCoordinateY(points.get(i));
        // Both control points share the midpoint x and keep the previous and current y, so each
        // span leaves and enters its points flat, and the curve never overshoots the values
        // between points.
        controlX = (prevPointX + currentPointX) / 2.0f;
        path.cubicTo(controlX, prevPointY, controlX, currentPointY, currentPointX, currentPointY);
        prevPointX = currentPointX;
        prevPointY = currentPointY;
      }
      canvas.drawPath(path, mCurvePaint);
    }
  }

  private void drawHRPoint(Canvas canvas, Point point) {
    canvas.drawPoint(getPointCoordinateX(point), getPointCoordinateY(point), mCurvePaint);
  }

  private int getPointCoordinateX(Point point) {
    // Truncates the scaled offset to whole pixels before adding the plot's left edge.
    return (int) (point.x * mIntervalX) + mCurveRect.left;
  }

  private int getPointCoordinateY(Point point) {
    // Screen y grows downward, so the scaled value is subtracted from the plot's bottom.
    return mCurveRect.bottom - (int) (point.y * mIntervalY);
  }

  private void updateHRData(MixHRData mixHRData) {
    if (mixHRData == null) {
      SdkDebugLog.e(TAG, "[updateHRData] data is empty");
      return;
    }

    // When a part of the data is missing the earlier latest reading or history is kept.
    if (mixHRData.getLatestHRData() != null) {
      mLatestHRValue = mixHRData.getLatestHRData().getValue();
      mLatestHRTimestamp = mixHRData.getLatestHRData().getTimestamp();
    }

    if (mixHRData.getHistoryHRData() != null) {
      mHistoryHRData = mixHRData.getHistoryHRData();
      // Points are copied into the existing list, which replaces the old history.
      mHRPoints.clear();
      mHRPoints.addAll(mHistoryHRData.getPoints());

      long duration = mHistoryHRData.getEndTime() - mHistoryHRData.getStartTime();
      // Start and end are in seconds; for example a span of 86400 gives 1440 minutes, while a span
      // under 60 seconds, zero or negative gives 0 and falls back to the default.
      mDurationByMinute = duration/TimeUnit.MINUTES.toSeconds(1) > 0 ? (int) (duration/TimeUnit.MINUTES.toSeconds(1)) : DURATION_BY_MINUTE_DEF;
    }
  }

  @Override
  public void setAlpha(int alpha) {
    // do nothing
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    // Only the y-axis and curve paints take the filter; grid and text paints keep their colors.
    mYAxisPaint.setColorFilter(colorFilter);
    mCurvePaint.setColorFilter(colorFilter);
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  public void onLocaleChanged() {
    // Reloads localized strings and the layout measured from them.
    init();
  }

  public void setUiMode(int uiMode) {
    mUiMode = uiMode;
  }

  @Override
  public void setBounds(int left, int top, int right, int bottom) {
    super.setBounds(left, top, right, bottom);
    // Only the top-left corner is used; the size of the bounds does not scale the layout.
    onBoundsChanged(new Rect(left, top, right, bottom));
  }

  @Override
  public void setBounds(Rect bounds) {
    super.setBounds(bounds);
    onBoundsChanged(bounds);
  }

  private void onBoundsChanged(Rect bounds) {
    mTranslateX = bounds.left;
    mTranslateY = bounds.top;
  }
}
