/*
 * Draws a timeline card as three stacked, left-aligned lines (title, main text and time range)
 * over the large-card background. onBoundsChanged stacks the three rects down from the top of
 * mBgRect, and onDataChanged caches the TimeLineData. On each onDraw, the data's expired action is
 * sent first if the complication is no longer active, then the title, text and time are drawn. In
 * privacy mode the main text is replaced by a fixed tip and the time line is skipped. init builds
 * all three paints and runs again on a locale change to reload the typeface and strings.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.heytap.wearable.support.watchface.common.UiMode;
import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.utils.ResourcesUtil;
import com.heytap.wearable.support.watchface.complications.R;
import com.heytap.wearable.support.watchface.complications.proto.TimeLineData;
import com.heytap.wearable.support.watchface.complications.rendering.TextRenderer;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeLineLargeComplicationRender extends LargeCardRender {

    public static final String TAG = "TimeLineLargeComplicationRender";

    /**
     * When getAllDay returns this value, the localized all-day string replaces the start-end
     * range.
     */
    public static final int ALL_DAY_TIME = 1;
    public static final String TIME_PATTERN = "HH:mm";
    public static final String TIME_DIVIDER = " - ";
    /**
     * The time line is drawn white with 0x99 alpha, which is about 60 percent opacity.
     */
    public static final int TIME_TEXT_COLOR = 0x99FFFFFF;

    /**
     * These constants are dimension resource ids, not pixels. They are turned into pixel sizes
     * through ResourcesUtil.getDimension when used.
     */
    public static final int TITLE_SIZE = R.dimen.y18;
    public static final int TEXT_SIZE = R.dimen.y34;
    public static final int TIME_SIZE = R.dimen.y28;

    public static final int TITLE_RECT_HEIGHT = R.dimen.y24;
    public static final int TEXT_RECT_HEIGHT = R.dimen.y53;
    public static final int TIME_RECT_HEIGHT = R.dimen.y38;

    public static final int TEXT_MARGIN_START = R.dimen.x32;
    public static final int TEXT_MARGIN_TOP = R.dimen.y16;
    public static final int TEXT_MARGIN = R.dimen.x4;
    public static final int TIME_MARGIN_TEXT_TOP = R.dimen.y35;

    public TextPaint mTitlePaint;
    public TextPaint mTextPaint;
    public TextPaint mTimePaint;

    public TimeLineData mTimeLineData;
    public TextRenderer mTitleRender = new TextRenderer();
    public TextRenderer mTextRender = new TextRenderer();
    public TextRenderer mTimeRender = new TextRenderer();

    public Rect mTitleRect = new Rect();
    public Rect mTextRect = new Rect();
    public Rect mTimeRect = new Rect();

    public String mTimeLineTipsForPrivacyMode = "";

    public TimeLineLargeComplicationRender(Context context) {
        super(context);
        init();
    }

    /**
     * Runs on every frame. While the data is inactive at the current time, the expired action is
     * sent again on each draw, because nothing records that a request already went out. A
     * cancelled intent is only logged.
     */
    private void checkUpdate() {
        long currentTimeMillis = System.currentTimeMillis();
        if (!mComplicationData.isActive(currentTimeMillis)) {
            SdkDebugLog.d(TAG, "request update timeline");

            PendingIntent expiredAction = mComplicationData.getExpiredAction();
            if (expiredAction == null) {
                SdkDebugLog.d(TAG, "[checkUpdate] expiredAction is null");
                return;
            }
            SdkDebugLog.d(TAG, "[checkUpdate] expiredAction:" + expiredAction.toString());
            try {
                expiredAction.send();
            } catch (PendingIntent.CanceledException e) {
                SdkDebugLog.d(TAG, "[checkUpdate] pendingIntent send error");
            }
        }
    }

    private void drawText(Canvas canvas) {
        String text;
        // UI mode 1 is the privacy mode
        if (getUiMode() == UiMode.MODE_PRIVACY) {
            text = mTimeLineTipsForPrivacyMode;
        } else {
            text = String.valueOf(mTimeLineData.getText().getText(mContext, System.currentTimeMillis()));
        }

        // An empty text skips only this line; the title and the time are still drawn.
        if (TextUtils.isEmpty(text)) {
            SdkDebugLog.e(TAG, "[TimeLineLargeComplicationRender#drawText] text is null!");
            return;
        }
        // The paint is set again on each draw because onLocaleChanged replaces the paint objects.
        mTextRender.setPaint(mTextPaint);
        mTextRender.setText(text);
        mTextRender.draw(canvas, mTextRect);
    }

    private void drawTime(Canvas canvas) {
        if (getUiMode() == UiMode.MODE_PRIVACY) {
            return;
        }
        mTimeRender.setPaint(mTimePaint);
        String allDay = mContext.getString(R.string.time_line_all_day);
        if (mTimeLineData.getAllDay() == ALL_DAY_TIME) {
            mTimeRender.setText(allDay);
        } else {
            mTimeRender.setText(getTimeText());
        }

        mTimeRender.draw(canvas, mTimeRect);
    }

    private void drawTitle(Canvas canvas) {
        mTitleRender.setPaint(mTitlePaint);
        mTitleRender.setText(mTimeLineData.getTitle().getText(mContext, System.currentTimeMillis()));
        mTitleRender.draw(canvas, mTitleRect);

    }

    /**
     * Formats epoch milliseconds as a 24-hour time in the default locale and time zone, building a
     * new formatter on each call. For example, 9:05 local time gives "09:05".
     */
    private String getFormatDate(long time) {
        return new SimpleDateFormat(TIME_PATTERN, Locale.getDefault()).format(time);
    }

    private String getTimeText() {
        long start = mTimeLineData.getStartTime();
        long end = mTimeLineData.getEndTime();
        // A zero start or end time is treated as unset and shows the default text. Otherwise the
        // result looks like "09:00 - 10:30".
        if (start == 0 || end == 0) {
            SdkDebugLog.e(TAG, "[TimeLineLargeComplicationRender#drawText] start or end time is error");
            return mContext.getString(R.string.complicationDrawable_default_text);
        } else {
            return getFormatDate(start) + TIME_DIVIDER + getFormatDate(end);
        }
    }

    private void init() {
        mTitlePaint = new TextPaint();
        mTextPaint = new TextPaint();
        mTimePaint = new TextPaint();
        // One typeface is shared by all three paints, and it is read again each time init runs.
        Typeface typeface = getTypeface();

        mTitlePaint.setTextSize(ResourcesUtil.getDimension(mContext, TITLE_SIZE));
        // setFlags replaces every existing flag, leaving only anti-aliasing on.
        mTitlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTitlePaint.setTextAlign(Paint.Align.LEFT);
        // Only the title takes its color from the style. The text stays white and the time stays
        // translucent white, and onStyleChanged updates only the title.
        mTitlePaint.setColor(mCurStyle.getPrimaryColor());
        mTitlePaint.setTypeface(typeface);
        mTitlePaint.setFakeBoldText(true);

        mTextPaint.setTextSize(ResourcesUtil.getDimension(mContext, TEXT_SIZE));
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTypeface(typeface);
        mTextPaint.setFakeBoldText(true);

        mTimePaint.setTextSize(ResourcesUtil.getDimension(mContext, TIME_SIZE));
        mTimePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTimePaint.setTextAlign(Paint.Align.LEFT);
        mTimePaint.setColor(TIME_TEXT_COLOR);
        mTimePaint.setTypeface(typeface);
        mTimePaint.setFakeBoldText(true);

        mTitleRender.setAlignment(Layout.Alignment.ALIGN_NORMAL);
        mTextRender.setAlignment(Layout.Alignment.ALIGN_NORMAL);
        mTimeRender.setAlignment(Layout.Alignment.ALIGN_NORMAL);

        // The tip is loaded here so a locale change, which calls init, reloads it in the new
        // language.
        mTimeLineTipsForPrivacyMode = mContext.getString(R.string.privacy_mode_tips);
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        super.onBoundsChanged(bounds);
        // The title band starts TEXT_MARGIN_TOP below the top of the background and is
        // TITLE_RECT_HEIGHT tall, spanning the full background width before the inset.
        mTitleRect.set((int) mBgRect.left,
                (int) (mBgRect.top + ResourcesUtil.getDimension(mContext, TEXT_MARGIN_TOP)),
                (int) mBgRect.right,
                (int) (mBgRect.top + ResourcesUtil.getDimension(mContext, TITLE_RECT_HEIGHT) + ResourcesUtil.getDimension(mContext, TEXT_MARGIN_TOP)));
        // The inset applies to both sides. The text and time rects copy this left and right, so
        // all three lines share the same horizontal margins.
        mTitleRect.inset((int) ResourcesUtil.getDimension(mContext, TEXT_MARGIN_START), 0);
        // The top is TEXT_MARGIN below the title, but the bottom is measured from the title's
        // bottom. The text band is therefore TEXT_RECT_HEIGHT minus TEXT_MARGIN tall.
        mTextRect.set(mTitleRect.left,
                mTitleRect.bottom + (int) ResourcesUtil.getDimension(mContext, TEXT_MARGIN),
                mTitleRect.right,
                mTitleRect.bottom + (int) ResourcesUtil.getDimension(mContext, TEXT_RECT_HEIGHT));
        // The time band starts right at the text's bottom and is TIME_MARGIN_TEXT_TOP tall.
        mTimeRect.set(mTextRect.left,
                mTextRect.bottom,
                mTextRect.right,
                mTextRect.bottom + (int) ResourcesUtil.getDimension(mContext, TIME_MARGIN_TEXT_TOP));
    }

    @Override
    public void onDataChanged() {
        // The cached value is what every draw method reads, so onDraw needs data to have arrived
        // first. A parcel of another type throws ClassCastException here.
        mTimeLineData = (TimeLineData) mComplicationData.getParcelData();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Checking before drawing means an expired timeline asks for new data on the same frame it
        // is found stale.
        checkUpdate();
        drawTitle(canvas);
        drawText(canvas);
        drawTime(canvas);
    }

    @Override
    public void onLocaleChanged() {
        // Rebuilding through init picks up the typeface and privacy tip for the new locale.
        init();
        mTitlePaint.setColor(mCurStyle.getPrimaryColor());
    }

    @Override
    public void onStyleChanged() {
        super.onStyleChanged();
        // Only the title paint follows the style; the text and time colors are fixed in init.
        mTitlePaint.setColor(mCurStyle.getPrimaryColor());
    }
}
