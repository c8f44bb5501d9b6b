/*
 * Renders a small icon complication in three layers: an optional pill-shaped background, an
 * optional ranged progress border, then the icon. onDataChanged loads both a single-color and a
 * colorful drawable from the complication data; at draw time the colorful one is used in colorful
 * style when present, and otherwise the single-color one tinted with the primary color.
 * Background, border and icon all share the bounds set in onBoundsChanged.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

import com.heytap.wearable.support.watchface.common.UiMode;
import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.components.RangedBorderRender;

/**
 * 用于应对icon表盘复杂情况的渲染实现
 */
public class IconComplicationRender extends ComplicationRender {
    public static final String TAG = "IconComplicationRender";

    // drawables
    public Drawable mSingleColorIconDrawable;
    public Drawable mColorfulIconDrawable;

    // paints
    public Paint mBackgroundPaint;

    // rects
    public RectF mBackgroundBounds;
    public Rect mIconBounds;

    // border
    public RangedBorderRender mRangedRender;

    public IconComplicationRender(Context context) {
        super(context);
        mBackgroundPaint = new Paint();
        mBackgroundBounds = new RectF();
        mIconBounds = new Rect();
        initPaint();
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        // Background and icon use the same area, so the icon fills the whole complication and the
        // border is laid over the same rect.
        mBackgroundBounds.set(bounds);
        mIconBounds.set(bounds);
    }

    @Override
    public void onDataChanged() {
        loadSingleColorIcon();
        loadColorfulIcon();
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawRangedProgress(canvas);
        drawIcon(canvas);
    }


    @Override
    public void onStyleChanged() {
        // nothing to do
    }

    private void initPaint() {
        mBackgroundPaint.setAntiAlias(true);
    }

    private void drawBackground(Canvas canvas) {
        if (isBackgroundEnabled()) {
            mBackgroundPaint.setColor(mCurStyle.getTertiaryColor());
            // Corner radii of half the width and height give a pill or circle. For example, a
            // 100×60 rect gets radii 50 and 30, and a 60×60 rect becomes a circle.
            canvas.drawRoundRect(mBackgroundBounds,
                    mBackgroundBounds.width() / 2, mBackgroundBounds.height() / 2, mBackgroundPaint);
        }
    }

    private void drawRangedProgress(Canvas canvas) {
        if (!mComplicationData.isRangedProgressEnable()) {
            return;
        }

        // create and set values to RangedBorderRender
        mRangedRender = RangedBorderRender.createRangedBorderRenderNeeded(mContext, mRangedRender,
                mComplicationData);
        if (null != mRangedRender) {
            updateRangedRenderFields();
            // UI 模式 1 为隐私模式
            mRangedRender.draw(canvas,
                    UiMode.MODE_PRIVACY == getUiMode() && isSupportPrivacyMode());
        }
    }

    private void drawIcon(Canvas canvas) {
        // 彩色
        if (mCurStyle.isColorfulStyle() && null != mColorfulIconDrawable) {
            drawColorfulIcon(canvas);
        } else {
            drawSingleColorIcon(canvas);
        }
    }

    private void drawSingleColorIcon(Canvas canvas) {
        if (null != mSingleColorIconDrawable) {
            mSingleColorIconDrawable.setBounds(mIconBounds);
            // The tint is applied on every draw, so a style change needs no reload; mutate() in
            // loadSingleColorIcon keeps this tint off other drawables that share the same state.
            mSingleColorIconDrawable.setTint(mCurStyle.getPrimaryColor());
            mSingleColorIconDrawable.draw(canvas);
        }
    }

    private void drawColorfulIcon(Canvas canvas) {
        if (null != mColorfulIconDrawable) {
            mColorfulIconDrawable.setBounds(mIconBounds);
            mColorfulIconDrawable.draw(canvas);
        }
    }

    /**
     * load single color icon resource
     */
    private void loadSingleColorIcon() {
        Icon icon = mComplicationData.getIcon();
        if (null == icon) {
            SdkDebugLog.e(TAG, "[loadSingleColorIcon] icon is null");
            // Cleared so that an icon from earlier data is not drawn after the provider drops it.
            mSingleColorIconDrawable = null;
            return;
        }
        mSingleColorIconDrawable = icon.loadDrawable(mContext);
        if (null == mSingleColorIconDrawable) {
            SdkDebugLog.e(TAG, "[loadSingleColorIcon mSingleColorIconDrawable is null]");
            return;
        }
        // Gives this drawable its own state, so later setTint calls do not change other drawables
        // loaded from the same resource.
        mSingleColorIconDrawable.mutate();
    }

    private void loadColorfulIcon() {
        Icon colorfulIcon = mComplicationData.getColorfulModeIcon();
        if (null == colorfulIcon) {
            SdkDebugLog.e(TAG, "[loadColorfulIcon] provider not set COLORFUL_ICON field");
            // Cleared so drawIcon falls back to the single-color icon instead of a stale colorful
            // one.
            mColorfulIconDrawable = null;
            return;
        }
        mColorfulIconDrawable = colorfulIcon.loadDrawable(mContext);
        if (null == mColorfulIconDrawable) {
            SdkDebugLog.e(TAG, "[loadColorfulIcon] mColorfulIconDrawable is null");
            return;
        }
        mColorfulIconDrawable.mutate();
    }

    private void updateRangedRenderFields() {
        // Bounds, style and data are reapplied on every draw, so the border follows any change
        // since the last frame.
        mRangedRender.setBounds(mIconBounds);
        mRangedRender.setStyle(mCurStyle);
        mRangedRender.setComplicationData(mComplicationData);
    }
}
