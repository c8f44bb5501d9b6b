/*
 * Shared base for renderers that each draw one complication type. Callers push bounds, data and
 * style through the setters, which store the value and then call the matching abstract hook so the
 * subclass can recompute its layout. draw then hands the canvas to onDraw, wrapping it in an
 * offscreen layer when an alpha or a colour filter is set. The renderer also keeps a back
 * reference to its ComplicationDrawable and takes its font from FontUtils.
 */
package com.heytap.wearable.support.watchface.complications.rendering;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.heytap.wearable.support.watchface.common.UiMode;
import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.utils.FontUtils;
import com.heytap.wearable.support.watchface.complications.ComplicationData;

/**
 * The base of the renders that draw one type of {@link ComplicationData} for a {@link ComplicationDrawable}.
 */
public abstract class ComplicationRender {
    public static final String TAG = "ComplicationRender";
    public static final String DEFAULT_FONT = "sys-sans-en";

    public Context mContext;
    /**
     * Starts with a style built from white, so the renderer has a style before setStyle is ever
     * called.
     */
    public ComplicationStyle mCurStyle = new ComplicationStyle(Color.WHITE);
    public ComplicationData mComplicationData;
    public final Rect mBounds = new Rect();
    public ComplicationDrawable mComplicationDrawable;
    public int mType;
    public int mUiMode = UiMode.MODE_NORMAL;
    public boolean mBackgroundEnabled;
    // alpha and color filter of the whole complication, applied as a layer
    public final Paint mLayerPaint = new Paint();

    public ComplicationRender(Context context) {
        mContext = context;
    }

    public abstract void onBoundsChanged(Rect bounds);

    public abstract void onDataChanged();

    public abstract void onDraw(Canvas canvas);

    public abstract void onStyleChanged();

    public void onLocaleChanged() {
    }

    public void draw(Canvas canvas) {
        // Without data there is nothing to draw, so onDraw is not called from here with null data.
        if (mComplicationData == null) {
            SdkDebugLog.d(TAG, "[draw] no data");
            return;
        }
        // Fully opaque with no filter: the costly offscreen layer is skipped and the content is
        // drawn directly.
        if (mLayerPaint.getAlpha() == 255 && mLayerPaint.getColorFilter() == null) {
            onDraw(canvas);
            return;
        }
        // The layer makes alpha apply to the finished picture; at alpha 128, overlapping text and
        // icon are blended once at half opacity rather than showing through each other.
        canvas.saveLayer(null, mLayerPaint);
        onDraw(canvas);
        canvas.restore();
    }

    public void setBounds(Rect bounds) {
        mBounds.set(bounds);
        // Gives the subclass a copy, so any change it makes to the passed rect leaves mBounds as
        // set.
        onBoundsChanged(new Rect(bounds));
    }

    public void setComplicationData(ComplicationData data) {
        mComplicationData = data;
        // Null clears the data without calling onDataChanged; draw then skips.
        if (data != null) {
            onDataChanged();
        }
    }

    public ComplicationData getComplicationData() {
        return mComplicationData;
    }

    public void setStyle(ComplicationStyle style) {
        // A null style is ignored and the current one kept.
        if (style != null) {
            mCurStyle = style;
            onStyleChanged();
        }
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getUiMode() {
        return mUiMode;
    }

    public void setUiMode(int uiMode) {
        mUiMode = uiMode;
    }

    public boolean isBackgroundEnabled() {
        return mBackgroundEnabled;
    }

    public void setBackgroundEnabled(boolean backgroundEnabled) {
        mBackgroundEnabled = backgroundEnabled;
    }

    public boolean isSupportPrivacyMode() {
        return mComplicationData != null && mComplicationData.isSupportPrivacyMode();
    }

    public boolean isSupportInActiveReset() {
        return mComplicationData != null && mComplicationData.isSupportInActiveReset();
    }

    public Typeface getTypeface() {
        return FontUtils.getFont(mContext, DEFAULT_FONT);
    }

    public void setComplicationDrawable(ComplicationDrawable complicationDrawable) {
        mComplicationDrawable = complicationDrawable;
    }

    public void setAlpha(int alpha) {
        mLayerPaint.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter colorFilter) {
        mLayerPaint.setColorFilter(colorFilter);
    }
}
