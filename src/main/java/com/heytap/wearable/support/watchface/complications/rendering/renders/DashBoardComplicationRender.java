/*
 * Draws a dashboard complication: a round background, a scale drawable, a text line and a pointer
 * icon rotated by the complication value. onBoundsChanged works out the text size, the text box
 * and the icon bounds from the complication bounds. onDataChanged loads both drawables from the
 * complication data, and each is given the bounds stored at that moment. onDraw paints the layers
 * in order: background, scale, text, then the rotated pointer on top.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.VectorDrawable;
import android.text.TextPaint;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.TextRenderer;

public class DashBoardComplicationRender extends ComplicationRender {
    public static final String TAG = "DashBoardComplicationRender";

    /* 表盘背景*/
    public Drawable mScaleIcon;
    /* 表盘指针*/
    public  Drawable mIndicatorIcon;

    /**
     * Fraction of the width that the pointer icon gets. It is centered horizontally by insetting
     * each side.
     */
    public static final float ICON_SCALE = 0.16F;
    public static final float TEXT_RECT_HEIGHT_SCALE = 0.161F;
    public static final float TEXT_SIZE_SCALE = 0.161F;
    public static final float TEXT_MARGIN_TOP_SCALE = 0.634F;

    public TextRenderer mTextRender = new TextRenderer();
    public TextPaint mPaint;

    public float mTextSize = 0;

    public RectF mBackgroundBounds = new RectF();
    public Rect mScaleBounds = new Rect();
    public Rect mIconBounds = new Rect();
    public Rect mTextRect = new Rect();
    public Paint mBackgroundPaint = new Paint();

    public DashBoardComplicationRender(Context context) {
        super(context);
        init();
    }

    private void init() {
        mPaint = new TextPaint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(0xffffffff);
        mPaint.setTypeface(getTypeface());
        mPaint.setFakeBoldText(true);

        mBackgroundPaint.setAntiAlias(true);
    }

    /**
     * A missing Icon returns early and leaves any earlier scale drawable in place. A failed load
     * sets the field to null, so the scale is then skipped when drawing.
     */
    private void loadBackDrawable() {
        Icon background = mComplicationData.getDashBoardScale();
        if (background == null) {
            SdkDebugLog.d(TAG, "[loadBackDrawable] background is null");
            return;
        }
        mScaleIcon = background.loadDrawable(mContext);
        if (mScaleIcon == null) {
            SdkDebugLog.d(TAG, "[loadBackDrawable] background drawable is null");
            return;
        }

        mScaleIcon.mutate();
        mScaleIcon.setBounds(mScaleBounds);
    }

    private void loadIconDrawable() {
        Icon icon = mComplicationData.getIcon();
        if (icon == null) {
            SdkDebugLog.d(TAG, "[loadBackDrawable] icon is null");
            return;
        }
        mIndicatorIcon = icon.loadDrawable(mContext);
        if (mIndicatorIcon == null) {
            SdkDebugLog.d(TAG, "[loadBackDrawable] icon drawable is null");
            return;
        }

        mIndicatorIcon.mutate();
        // Only vector drawables are tinted, so other icon types keep their own colors.
        if (mIndicatorIcon instanceof VectorDrawable) {
            mIndicatorIcon.setTint(mCurStyle.getPrimaryColor());
        }

        mIndicatorIcon.setBounds(mIconBounds);
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        // Example with 200 x 200 bounds: the text size is 32.2. newWidth is (int)(200 - 32) = 168,
        // so the icon is inset by 84 on each side, which leaves a 32 px wide strip at full height.
        // The text box runs from top + 126 to top + 158.
        mTextSize = bounds.width() * TEXT_SIZE_SCALE;
        int newWidth = (int) (bounds.width() - bounds.width() * ICON_SCALE);
        int iconWidthOffset = newWidth / 2;

        int textRectHeight = (int) (bounds.height() * TEXT_RECT_HEIGHT_SCALE);
        int textMarginTop = (int) (bounds.height() * TEXT_MARGIN_TOP_SCALE);

        mPaint.setTextSize(mTextSize);
        mTextRect.set(bounds.left, bounds.top + textMarginTop,
                bounds.right , bounds.top + textMarginTop + textRectHeight);
        mTextRender.setPaint(mPaint);

        mScaleBounds.set(bounds);
        mBackgroundBounds.set(bounds);
        mIconBounds.set(bounds);
        mIconBounds.inset(iconWidthOffset, 0);

        // The drawables are loaded in onDataChanged. Drawables that already exist get the new
        // bounds here, and ones loaded later pick up the stored bounds.
        if (mScaleIcon != null) {
            mScaleIcon.setBounds(mScaleBounds);
        }

        if (mIndicatorIcon != null) {
            mIndicatorIcon.setBounds(mIconBounds);
        }
    }

    @Override
    public void onDataChanged() {
        loadBackDrawable();
        loadIconDrawable();
    }

    @Override
    public void onDraw(Canvas canvas) {

        drawBackground(canvas);

        if (mScaleIcon != null) {
            drawScale(canvas);
        }

        drawText(canvas);
        drawIcon(canvas);
    }

    private void drawBackground(Canvas canvas) {
        if (isBackgroundEnabled()) {
            canvas.drawRoundRect(mBackgroundBounds,
                    mBackgroundBounds.width() / 2,
                    mBackgroundBounds.height() / 2,
                    mBackgroundPaint);
        }
    }

    /**
     * canvas.rotate takes degrees, so the complication value is used directly as the pointer
     * angle. save and restore keep the rotation from affecting later drawing.
     */
    private void drawIcon(Canvas canvas) {
        canvas.save();
        // The pointer is rotated around the center by the complication value
        canvas.rotate(mComplicationData.getValue(),
                mBackgroundBounds.centerX(),
                mBackgroundBounds.centerY());

        if (mIndicatorIcon != null) {
            if (mIndicatorIcon instanceof VectorDrawable) {
                // The tint is applied again on each draw, so the pointer follows the current
                // style's primary color.
                mIndicatorIcon.setTint(mCurStyle.getPrimaryColor());
            }
            mIndicatorIcon.draw(canvas);
        }

        canvas.restore();
    }

    private void drawScale(Canvas canvas) {
        if (mScaleIcon != null) {
            mScaleIcon.draw(canvas);
        }
    }

    private void drawText(Canvas canvas) {
        // The text is read on every draw, with 0L passed as the time argument.
        CharSequence text = mComplicationData.getText().getText(mContext, 0L);
        mTextRender.setText(text);
        mTextRender.draw(canvas, mTextRect);
    }

    /**
     * init replaces the text paint with a new one, which drops the text size. The saved size is
     * set again, and the new paint is handed back to the text renderer.
     */
    @Override
    public void onLocaleChanged() {
        init();

        mPaint.setTextSize(mTextSize);
        mTextRender.setPaint(mPaint);
    }

    @Override
    public void onStyleChanged() {
        if (mIndicatorIcon instanceof VectorDrawable) {
            mIndicatorIcon.setTint(mCurStyle.getPrimaryColor());
        }

        // The background paint's color is set only here, so the background uses the tertiary color
        // of the most recent style.
        mBackgroundPaint.setColor(mCurStyle.getTertiaryColor());
    }
}
