/*
 * Draws a complication's image clipped by a single reused RoundedDrawable to the stored bounds,
 * with a corner radius of half the bounds width. onDataChanged loads both the normal image and the
 * colourful-mode image. At draw time the current style chooses between them, and
 * setRoundedDrawableColorFilter either clears the filter for the colourful style or tints the
 * image with the primary colour. onBoundsChanged only stores the rectangle. onStyleChanged does
 * nothing, because alpha and filter are reapplied on every draw.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.VectorDrawable;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.RoundedDrawable;

public class ImageComplicationRender extends ComplicationRender {
    public static final String TAG = "ImageComplicationRender";

    public Drawable mColorfulImageDrawable;

    public Drawable mImageDrawable;

    public Rect mBgRect = new Rect();

    /**
     * Shared by both images; its drawable, alpha, filter, radius and bounds are all set again
     * before each draw.
     */
    public final RoundedDrawable mRoundedDrawable = new RoundedDrawable();

    public ImageComplicationRender(Context context) {
        super(context);
    }

    private void drawImage(Canvas canvas) {
        Drawable imageDrawable;
        if (this.mCurStyle.isColorfulStyle()) {
            // In the colourful style only the colourful image is drawn; if it is null, nothing is
            // drawn, even when the normal image exists.
            imageDrawable = this.mColorfulImageDrawable;
        } else {
            imageDrawable = this.mImageDrawable;
        }
        if (imageDrawable != null) {
            setRoundedDrawableColorFilter();
            this.mRoundedDrawable.setDrawable(imageDrawable);
            // For example, 80-pixel-wide bounds give a radius of 40, which makes a circle when the
            // bounds are square.
            this.mRoundedDrawable.setRadius(this.mBgRect.width() / 2);
            this.mRoundedDrawable.setBounds(this.mBgRect);
            this.mRoundedDrawable.draw(canvas);
        }
    }

    private void loadColorfulImageDrawable() {
        Icon colorfulModeImage = this.mComplicationData.getColorfulModeImage();
        // A missing image clears the previous drawable so that an image from earlier data is not
        // drawn.
        if (colorfulModeImage == null) {
            SdkDebugLog.e(TAG, "[loadColorfulImageDrawable] image is null");
            this.mColorfulImageDrawable = null;
            return;
        }
        this.mColorfulImageDrawable = colorfulModeImage.loadDrawable(this.mContext);
        if (this.mColorfulImageDrawable == null) {
            SdkDebugLog.e(TAG, "[loadColorfulImageDrawable] image is null");
            return;
        }
        this.mColorfulImageDrawable.mutate();
    }

    private void loadImageDrawable() {
        String message;
        Icon image = this.mComplicationData.getImage();
        if (image == null) {
            this.mImageDrawable = null;
            message = "[loadImageDrawable] icon is null";
        } else {
            this.mImageDrawable = image.loadDrawable(this.mContext);
            if (this.mImageDrawable != null) {
                this.mImageDrawable.mutate();
                // Vector images get the primary-colour tint at load time as well; drawImage resets
                // alpha and filter from the style before each draw.
                if (this.mImageDrawable instanceof VectorDrawable) {
                    int primaryColor = this.mCurStyle.getPrimaryColor();
                    this.mRoundedDrawable.setAlpha(Color.alpha(primaryColor));
                    this.mRoundedDrawable.setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
                }
                return;
            }
            message = "[loadImageDrawable] image is null";
        }
        SdkDebugLog.e(TAG, message);
    }

    private void setRoundedDrawableColorFilter() {
        if (this.mCurStyle.isColorfulStyle()) {
            // Colourful style keeps the image's own colours at full opacity.
            this.mRoundedDrawable.setAlpha(255);
            this.mRoundedDrawable.setColorFilter(null);
            return;
        }
        int primaryColor = this.mCurStyle.getPrimaryColor();
        // The primary colour's alpha becomes the image alpha, and SRC_ATOP paints that colour over
        // the image's opaque pixels, keeping its shape. A primary colour of 0x80FFFFFF gives alpha
        // 128.
        this.mRoundedDrawable.setAlpha(Color.alpha(primaryColor));
        this.mRoundedDrawable.setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
    }

    public void onBoundsChanged(Rect rect) {
        this.mBgRect.set(rect);
    }

    public void onDataChanged() {
        loadImageDrawable();
        loadColorfulImageDrawable();
    }

    public void onDraw(Canvas canvas) {
        drawImage(canvas);
    }

    public void onStyleChanged() {
    }
}
