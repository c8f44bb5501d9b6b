/*
 * Wraps another drawable and shows it with rounded corners. Each draw renders the wrapped drawable
 * into an offscreen bitmap the size of the bounds, uses that bitmap as a shader and fills a
 * rounded rect with it. Alpha and colour filter apply to that final fill.
 */
package com.heytap.wearable.support.watchface.complications.rendering;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws another drawable clipped to a rounded rect of the given corner radius.
 */
public class RoundedDrawable extends Drawable {
    public final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final RectF mTmpBounds = new RectF();
    public Drawable mDrawable;
    public int mRadius;

    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
    }

    public void setRadius(int radius) {
        mRadius = radius;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (mDrawable == null || bounds.isEmpty()) {
            return;
        }
        // A new bitmap is created on every draw. The wrapped drawable is laid out from 0,0 so its
        // pixels line up with the shader's origin.
        Bitmap bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);
        mDrawable.setBounds(0, 0, bounds.width(), bounds.height());
        mDrawable.draw(bitmapCanvas);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mPaint.setShader(shader);
        mTmpBounds.set(0, 0, bounds.width(), bounds.height());
        canvas.save();
        // Shifts the canvas to the bounds' corner so the round rect drawn at 0,0 lands where the
        // shader image starts.
        canvas.translate(bounds.left, bounds.top);
        canvas.drawRoundRect(mTmpBounds, mRadius, mRadius, mPaint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the clipped corners are transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
