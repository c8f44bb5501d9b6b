/*
 * Draws a complication's title as one centred text over a pill-shaped background, or inside a
 * ranged progress border when that is enabled. onDataChanged captures the title and whether it is
 * numeric. The text size is chosen on every draw from that flag and from the text length, scaled
 * by the bounds width. The text rectangle is the whole complication rectangle.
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

public class SingleTextComplicationRender extends ComplicationRender {
    public static final float LONG_TEXT_SIZE_SCALE = 0.25f;
    public static final float NUMBER_TEXT_SIZE_SCALE = 0.583f;
    /**
     * Texts longer than this many characters use the long-text scale.
     */
    public static final int SHORT_TEXT_MAX_LENGTH = 2;
    public static final float SHORT_TEXT_SIZE_SCALE = 0.304f;
    public static final String TAG = "SingleTextComplicationRender";
    public RangedBorderRender mRangedRender;
    public String mText;
    public TextPaint mTextPaint;
    public TextRenderer mTextRender = new TextRenderer();
    public Paint mBackgroundPaint = new Paint();
    public Rect mComplicationBounds = new Rect();
    public RectF mBackgroundBounds = new RectF();
    public Rect mTextBounds = new Rect();
    public float mTextSize = 0.0f;
    public boolean mIsNumberText = false;

    public SingleTextComplicationRender(Context context) {
        super(context);
        initPaint();
    }

    private void drawBackground(Canvas canvas) {
        if (!this.mComplicationData.isRangedProgressEnable() && isBackgroundEnabled()) {
            canvas.drawRoundRect(this.mBackgroundBounds, this.mBackgroundBounds.width() / 2.0f, this.mBackgroundBounds.height() / 2.0f, this.mBackgroundPaint);
        }
    }

    private void drawRangedProgress(Canvas canvas) {
        if (this.mComplicationData.isRangedProgressEnable()) {
            this.mRangedRender = RangedBorderRender.createRangedBorderRenderNeeded(this.mContext, this.mRangedRender, this.mComplicationData);
            if (this.mRangedRender != null) {
                updateRangedRenderFields();
                this.mRangedRender.draw(canvas, UiMode.MODE_PRIVACY == getUiMode() && isSupportPrivacyMode());
            }
        }
    }

    private void drawText(Canvas canvas) {
        int color;
        // Null or empty text, including before the first onDataChanged, skips the text while the
        // background and border still draw.
        if (TextUtils.isEmpty(this.mText)) {
            SdkDebugLog.e(TAG, "[drawText] text is empty");
            return;
        }
        // For a width of 100, numeric text gets 58.3, text of up to 2 characters gets 30.4, and
        // longer text gets 25. The numeric flag wins regardless of length.
        this.mTextSize = (this.mIsNumberText ? NUMBER_TEXT_SIZE_SCALE : this.mText.length() > SHORT_TEXT_MAX_LENGTH ? LONG_TEXT_SIZE_SCALE : SHORT_TEXT_SIZE_SCALE) * this.mBackgroundBounds.width();
        this.mTextPaint.setTextSize(this.mTextSize);
        // Inside a ranged border the text is always white, ignoring the style colour.
        if (this.mComplicationData.isRangedProgressEnable()) {
            color = Color.WHITE;
        } else {
            color = this.mCurStyle.getPrimaryColor();
        }
        this.mTextPaint.setColor(color);
        this.mTextRender.setPaint(this.mTextPaint);
        this.mTextRender.setText(this.mText);
        this.mTextRender.draw(canvas, this.mTextBounds);
    }

    private void initPaint() {
        this.mTextPaint = new TextPaint();
        this.mTextPaint.setAntiAlias(true);
        this.mTextPaint.setStyle(Paint.Style.FILL);
        this.mTextPaint.setTextSize(this.mTextSize);
        this.mTextPaint.setTypeface(getTypeface());
        this.mTextPaint.setFakeBoldText(true);
        this.mBackgroundPaint.setAntiAlias(true);
    }

    private void updateRangedRenderFields() {
        // Bounds, style and data are pushed to the border render on every draw, so it always
        // matches the latest state.
        this.mRangedRender.setBounds(this.mComplicationBounds);
        this.mRangedRender.setStyle(this.mCurStyle);
        this.mRangedRender.setComplicationData(this.mComplicationData);
    }

    public void onBoundsChanged(Rect rect) {
        this.mComplicationBounds.set(rect);
        this.mBackgroundBounds.set(rect);
        // A new Rect is created instead of copying into the old one, so any earlier reference to
        // mTextBounds keeps the old values.
        this.mTextBounds = new Rect(rect);
    }

    public void onDataChanged() {
        // Uses the title field of the data, not its text field.
        this.mText = this.mComplicationData.getTitle().getText(this.mContext, System.currentTimeMillis()).toString();
        this.mIsNumberText = this.mComplicationData.isNumberText();
    }

    public void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawRangedProgress(canvas);
        drawText(canvas);
    }

    public void onLocaleChanged() {
        // The fresh paint from initPaint starts at the stored mTextSize; drawText recomputes the
        // size on the next draw anyway.
        initPaint();
        this.mTextPaint.setColor(this.mCurStyle.getPrimaryColor());
        this.mTextRender.setPaint(this.mTextPaint);
    }

    public void onStyleChanged() {
        // The text colour set here is overwritten in drawText, which chooses white or the primary
        // colour on each draw.
        this.mTextPaint.setColor(this.mCurStyle.getPrimaryColor());
        this.mBackgroundPaint.setColor(this.mCurStyle.getTertiaryColor());
    }
}
