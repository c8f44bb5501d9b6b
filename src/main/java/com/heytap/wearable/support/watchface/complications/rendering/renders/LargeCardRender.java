/*
 * Paints a rounded-rectangle card background filled with a diagonal gradient of the style's
 * primary colour, with alpha going from 38 down to 25. onBoundsChanged computes the corner radius
 * and the gradient, onStyleChanged rebuilds the gradient for a new colour, and onDraw only paints
 * them when the background is enabled. Subclasses draw their own content over this background.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationRender;

public class LargeCardRender extends ComplicationRender {
    public static final int ALPHA_END = 25;
    public static final int ALPHA_START = 38;
    public static final float ARC_RADIUS_SCALE = 0.09f;
    /**
     * The gradient endpoints are inset horizontally by this fraction of the width. A width of 200
     * gives a margin of 55, so the gradient runs from (left+55, top) to (right-55, bottom).
     */
    public static final float GRADIENT_MARGIN_FRACTION = 0.275f;
    public static final String TAG = "LargeCardRender";
    public Paint mBgPaint = new Paint();
    public LinearGradient mBgGradient;
    public RectF mBgRect = new RectF();
    public float mArcRadius = 0.0f;

    public LargeCardRender(Context context) {
        super(context);
        init();
    }

    private void drawBackground(Canvas canvas) {
        if (!isBackgroundEnabled()) {
            return;
        }
        this.mBgPaint.setShader(this.mBgGradient);
        canvas.drawRoundRect(this.mBgRect, this.mArcRadius, this.mArcRadius, this.mBgPaint);
    }

    private int[] getGradientColors(int color) {
        // Only the alpha channel is replaced; the colour's RGB is kept.
        return new int[]{ColorUtils.setAlphaComponent(color, ALPHA_START), ColorUtils.setAlphaComponent(color, ALPHA_END)};
    }

    private void init() {
        this.mBgPaint.setAntiAlias(true);
        this.mBgPaint.setStyle(Paint.Style.FILL);
    }

    public void onBoundsChanged(Rect rect) {
        SdkDebugLog.i(TAG, "[onBoundsChanged] ");
        // Reads mCurStyle, so a style must be set before the first bounds change.
        int[] gradientColors = getGradientColors(this.mCurStyle.getPrimaryColor());
        // The radius is truncated to whole pixels; for example, a width of 200 gives 18.
        this.mArcRadius = (int) (ARC_RADIUS_SCALE * rect.width());
        this.mBgRect.set(rect);
        float margin = this.mBgRect.width() * GRADIENT_MARGIN_FRACTION;
        RectF rectF = this.mBgRect;
        // CLAMP keeps the end colours beyond the inset endpoints, so the margins are filled with
        // solid start and end alphas.
        this.mBgGradient = new LinearGradient(rectF.left + margin, rectF.top, rectF.right - margin, rectF.bottom, gradientColors, null, Shader.TileMode.CLAMP);
    }

    public void onDataChanged() {
    }

    public void onDraw(Canvas canvas) {
        drawBackground(canvas);
    }

    /**
     * Uses the rectangle from the last onBoundsChanged; before any bounds arrive mBgRect is empty
     * and the margin is 0.
     */
    public void onStyleChanged() {
        int[] gradientColors = getGradientColors(this.mCurStyle.getPrimaryColor());
        float margin = this.mBgRect.width() * GRADIENT_MARGIN_FRACTION;
        RectF rectF = this.mBgRect;
        this.mBgGradient = new LinearGradient(rectF.left + margin, rectF.top, rectF.right - margin, rectF.bottom, gradientColors, null, Shader.TileMode.CLAMP);
    }
}
