/*
 * Draws a countdown complication: the remaining time as text, over either a ranged-progress ring
 * or, when the ring is off, an optional elliptical background. onDataChanged turns the
 * complication's duration in milliseconds into a short display string. drawText picks the text
 * size from that string's length at draw time. Text and background colors are read from the
 * current style while drawing, so onStyleChanged has nothing to update.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;

import com.heytap.wearable.support.watchface.common.UiMode;
import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.TextRenderer;
import com.heytap.wearable.support.watchface.complications.rendering.components.RangedBorderRender;

/**
 * @description 倒计时快捷卡片渲染器
 */
public class CountDownComplicationRender extends ComplicationRender {

    public static final String TAG = "CountDownComplicationRender";

    /**绘制background的画笔*/
    public Paint mBackgroundPaint = new Paint();

    /**圆环*/
    public RangedBorderRender mRangedRender;

    /**
     * Bounds handed to the ring renderer before each draw.
     */
    public Rect mComplicationBounds = new Rect();

    public RectF mBackgroundBounds = new RectF();
    /**绘制倒计时文字*/
    public Rect mTextBounds = new Rect();

    /**绘制Paint*/
    public TextPaint mTextPaint;
    /**倒计时文字大小 默认0*/
    public float mTextSize = 0;

    /**绘制渲染器*/
    public TextRenderer mTextRender = new TextRenderer();

    /**倒计时时间string*/
    public String mText;

    /**短文字,长度<=2*/
    public static final int SHORT_TEXT_MAX_LENGTH = 2;

    public static final String TIME_SEPARATOR = ":";

    /**
     * Lengths in milliseconds of a second, a minute and an hour, used by getTimeString.
     */
    public static final int SECOND_TIME = 1000;
    public static final int MINUTE_TIME = 60 * 1000;
    public static final int HOUR_TIME = 60 * 60 * 1000;

    /**
     * Text size as a fraction of the bounds width: the larger one for strings of up to
     * SHORT_TEXT_MAX_LENGTH characters, the smaller one for longer strings.
     */
    public static final float SHORT_TEXT_SIZE_SCALE = 0.34f;
    public static final float LONG_TEXT_SIZE_SCALE = 0.275f;

    public CountDownComplicationRender(Context context) {
        super(context);
        //初始化画笔
        initPaint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawRangedProgress(canvas);
        drawText(canvas);
    }

    /**
     * 绘制背景
     *
     * @param canvas Canvas
     */
    private void drawBackground(Canvas canvas) {
        // The background is drawn only when the ring is off, so the two never draw together.
        if (!mComplicationData.isRangedProgressEnable() && isBackgroundEnabled()) {
            mBackgroundPaint.setColor(mCurStyle.getTertiaryColor());
            canvas.drawRoundRect(mBackgroundBounds, mBackgroundBounds.width() / 2, mBackgroundBounds.height() / 2,
                    mBackgroundPaint);
        }
    }

    /**
     * 绘制圆环
     */
    private void drawRangedProgress(Canvas canvas) {
        if (mComplicationData.isRangedProgressEnable()) {
            // The helper receives the current renderer and its result replaces it; when the result
            // is null no ring is drawn.
            mRangedRender = RangedBorderRender.createRangedBorderRenderNeeded(mContext, mRangedRender,
                    mComplicationData);
            if (mRangedRender != null) {
                // Bounds, style and data are refreshed on the ring before every draw.
                updateRangedRenderFields();
                // The privacy flag is true only when the UI is in privacy mode and this render
                // supports it.
                mRangedRender.draw(canvas, UiMode.MODE_PRIVACY == getUiMode() && isSupportPrivacyMode());
            }
        }
    }

    /**
     * 绘制中间的文字
     *
     * @param canvas Canvas
     */
    private void drawText(Canvas canvas) {
        // A null or empty string, as before the first onDataChanged, logs an error and draws no
        // text.
        if (TextUtils.isEmpty(mText)) {
            SdkDebugLog.e(TAG, "[drawText] text is empty");
            return;
        }
        // Example with 100-wide bounds: "45" has two characters and gets size 34, while "02:05"
        // has five and gets 27.5.
        float textScale = mText.length() > SHORT_TEXT_MAX_LENGTH ? LONG_TEXT_SIZE_SCALE : SHORT_TEXT_SIZE_SCALE;
        mTextSize = mBackgroundBounds.width() * textScale;
        mTextPaint.setTextSize(mTextSize);
        // White text over the ring, the style's primary color otherwise.
        if (mComplicationData.isRangedProgressEnable()){
            mTextPaint.setColor(Color.WHITE);
        } else {
            mTextPaint.setColor(mCurStyle.getPrimaryColor());
        }
        mTextRender.setPaint(mTextPaint);
        mTextRender.setText(mText);
        mTextRender.draw(canvas,mTextBounds);
    }

    /**
     * @param countdown 以毫秒为单位的时间
     *                  <p>
     *                  不足60秒时只展示秒数；
     *                  有小时时展示 时:分；
     *                  否则展示 分:秒
     * @return 返回时间差展示文本信息
     */
    public static String getTimeString(long countdown) {
        // Splits the duration into whole hours, minutes and seconds, dropping leftover
        // milliseconds.
        int hours = (int) (countdown / HOUR_TIME);
        // The product is computed as a long, so it cannot overflow int for large hour counts.
        long lostHours = countdown - (long) hours * HOUR_TIME;

        int minutes = (int) (lostHours / MINUTE_TIME);
        long lostMinutes = lostHours - minutes * MINUTE_TIME;
        int seconds = (int) (lostMinutes / SECOND_TIME);

        String hourText;
        String minuteText;
        String secondText;

        // Each part is padded to two digits; hours of 100 or more keep all of their digits.
        if (hours < 10) {
            hourText = "0" + hours;
        } else {
            hourText = hours + "";
        }
        if (minutes < 10){
            minuteText = "0" + minutes;
        } else {
            minuteText = minutes + "";
        }
        if (seconds < 10){
            secondText = "0" + seconds;
        } else {
            secondText = seconds + "";
        }

        StringBuilder textBuilder = new StringBuilder();

        // Under a minute, bare seconds without padding: 45 000 ms gives "45", 5 000 ms gives "5".
        // With at least an hour, hours and minutes: 3 723 000 ms gives "01:02". Otherwise minutes
        // and seconds: 125 000 ms gives "02:05".
        if (countdown / SECOND_TIME < 60) {
            textBuilder.append(countdown / SECOND_TIME);
        } else if (hours > 0){
            textBuilder.append(hourText);
            textBuilder.append(TIME_SEPARATOR);
            textBuilder.append(minuteText);
        } else {
            textBuilder.append(minuteText);
            textBuilder.append(TIME_SEPARATOR);
            textBuilder.append(secondText);
        }
        return textBuilder.toString();
    }

    /**
     * 初始化绘制提示Paint
     */
    private void initPaint() {
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        // mTextSize is 0 here until drawText sets the real size on each draw.
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setTypeface(getTypeface());
        mTextPaint.setFakeBoldText(true);

        mBackgroundPaint.setAntiAlias(true);
        mTextRender.setPaint(mTextPaint);
    }

    /**
     * 更新圆环相关信息
     */
    private void updateRangedRenderFields() {
        mRangedRender.setBounds(mComplicationBounds);
        mRangedRender.setStyle(mCurStyle);
        mRangedRender.setComplicationData(mComplicationData);
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        mComplicationBounds.set(bounds);
        mBackgroundBounds.set(bounds);
        // The text uses a separate copy of the full bounds.
        mTextBounds = new Rect(bounds);
    }

    @Override
    public void onDataChanged() {
        // The duration is in milliseconds, as getTimeString expects.
        mText = getTimeString(mComplicationData.getDuration());
    }

    @Override
    public void onLocaleChanged() {
        // Only the paint needs rebuilding, because drawText sets its size and color on every draw.
        initPaint();
    }

    /**
     * Left empty because the background and text colors are read from the current style at draw
     * time and the ring gets the style before each draw.
     */
    @Override
    public void onStyleChanged() {

    }
}
