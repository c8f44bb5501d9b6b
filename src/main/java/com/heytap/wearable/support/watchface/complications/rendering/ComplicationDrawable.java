/*
 * Wraps a ComplicationRender in an Android Drawable so a watch face can draw, resize and tap one
 * complication. The Builder fixes the context, an optional renderer, the style policy, the stub
 * flag and the click mode. setComplicationData then picks or replaces the renderer by data type
 * through ComplicationRenderFactory and pushes the cached background flag, bounds, data, UI mode
 * and style into it. Drawing, alpha, color filter, bounds and locale calls go to the renderer and
 * do nothing while none exists, and onTap hit-tests the bounds and launches the renderer's tap
 * intent.
 */
package com.heytap.wearable.support.watchface.complications.rendering;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.heytap.wearable.support.watchface.common.UiMode;
import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.utils.ColorUtils;
import com.heytap.wearable.support.watchface.complications.ComplicationData;
import com.heytap.wearable.support.watchface.complications.ComplicationTapUtils;

public class ComplicationDrawable extends Drawable {
    public static final String EXTRA_CITY_ID = "extra_city_id";
    public static final String EXTRA_COMPLICATION_ID = "EXTRA_COMPLICATION_ID";
    public static final String TAG = "ComplicationDrawable";
    /**
     * Fraction of width and height added on every side of the tap area when mMode is 0, so the
     * clickable region is 1.5 times the drawn size in each dimension.
     */
    public static final float ZOOM_IN_FACTOR = 0.25f;
    public boolean mBackgroundEnabled;
    public boolean mChangeProviderEnabled;
    public boolean mChangeStyleEnabled;
    public Context mContext;
    public boolean mIsStub;
    public int mMode;
    public ComplicationRender mRender;
    public ComplicationStyle mStyle;
    /**
     * Cached so that a renderer created later in setComplicationData starts in the current UI
     * mode.
     */
    public int mUiMode = UiMode.MODE_NORMAL;

    /**
     * The style always starts white; when style changes are disabled, the builder's fixed color is
     * applied here once and later setStyle calls leave it alone.
     */
    private ComplicationDrawable(Builder builder) {
        this.mContext = builder.mContext;
        this.mRender = builder.mRender;
        this.mChangeStyleEnabled = builder.mChangeStyleEnabled;
        this.mStyle = new ComplicationStyle(Color.WHITE);
        if (!this.mChangeStyleEnabled) {
            this.mStyle.updateStyle(builder.mFixedColor);
        }
        this.mChangeProviderEnabled = builder.mChangeProviderEnabled;
        this.mBackgroundEnabled = builder.mBackgroundEnabled;
        this.mIsStub = builder.mIsStub;
        this.mMode = builder.mMode;
    }

    /**
     * Builds a detached ImageView the size of the drawable as the source view of the launch
     * animation; it shows the icon only for a resource icon, so other icon types leave it empty.
     */
    private ActivityOptions getActivityOptions(ComplicationData data) {
        ImageView imageView = new ImageView(this.mContext);
        Icon icon = data.getIcon();
        if (icon != null && icon.getType() == Icon.TYPE_RESOURCE) {
            imageView.setImageBitmap(BitmapFactory.decodeResource(this.mContext.getResources(), icon.getResId()));
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(getBounds().width(), getBounds().height());
        layoutParams.leftMargin = (getBounds().left + getBounds().right) / 2;
        layoutParams.topMargin = (getBounds().top + getBounds().bottom) / 2;
        imageView.setLayoutParams(layoutParams);
        return getActivityOptions(imageView);
    }

    /**
     * Mode 0 hit-tests the enlarged rect from zoomInBounds; any other mode uses the exact drawn
     * bounds.
     */
    private Rect getClickAreaBounds() {
        if (this.mMode == 0) {
            return zoomInBounds(getBounds());
        }
        return getBounds();
    }

    // Grows the rect by a quarter of its width and height on each side.
    private Rect zoomInBounds(Rect rect) {
        // Example: bounds (100, 100, 200, 160) give width 100 and height 60, so the result is (75,
        // 85, 225, 175).
        float width = rect.right - rect.left;
        float height = rect.bottom - rect.top;
        return new Rect((int) (rect.left - (ZOOM_IN_FACTOR * width)), (int) (rect.top - (height * ZOOM_IN_FACTOR)), (int) (rect.right + (width * ZOOM_IN_FACTOR)), (int) (rect.bottom + (height * ZOOM_IN_FACTOR)));
    }

    public void draw(Canvas canvas) {
        ComplicationRender complicationRender = this.mRender;
        if (complicationRender != null) {
            complicationRender.draw(canvas);
        }
    }

    /**
     * The activity scales up from the centre of the drawable's bounds, starting from a zero-sized
     * rectangle.
     */
    public ActivityOptions getActivityOptions(ImageView imageView) {
        return ActivityOptions.makeScaleUpAnimation(imageView, (getBounds().left + getBounds().right) / 2, (getBounds().top + getBounds().bottom) / 2, 0, 0);
    }

    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void onBoundsChange(Rect rect) {
        ComplicationRender complicationRender = this.mRender;
        if (complicationRender != null) {
            complicationRender.setBounds(rect);
        }
    }

    public void onLocaleChanged() {
        ComplicationRender complicationRender = this.mRender;
        if (complicationRender != null) {
            complicationRender.onLocaleChanged();
        }
    }

    /**
     * Returns false with no renderer, for a point outside the click area, or when no tap intent
     * can be built. Inside the area it returns true even when no activity resolves the intent; the
     * resolveActivity check keeps startActivity from throwing ActivityNotFoundException.
     */
    public boolean onTap(int x, int y) {
        if (this.mRender == null) {
            return false;
        }
        if (getClickAreaBounds().contains(x, y)) {
            Intent tapIntent = ComplicationTapUtils.buildTapIntent(this.mContext, this.mRender.getComplicationData());
            if (tapIntent == null) {
                SdkDebugLog.w(TAG, "[onTap] tap intent is null");
                return false;
            }
            ActivityOptions activityOptions = getActivityOptions(this.mRender.getComplicationData());
            if (this.mContext.getPackageManager() != null && this.mContext.getPackageManager().resolveActivity(tapIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                this.mContext.startActivity(tapIntent, activityOptions.toBundle());
            } else {
                SdkDebugLog.e(TAG, "[onTap] not found activity");
            }
            return true;
        }
        return false;
    }

    public void setAlpha(int alpha) {
        ComplicationRender complicationRender = this.mRender;
        if (complicationRender != null) {
            complicationRender.setAlpha(alpha);
        }
    }

    /**
     * The flag is stored even without a renderer, and setComplicationData reapplies it to each new
     * renderer.
     */
    public void setBackgroundEnabled(boolean backgroundEnabled) {
        this.mBackgroundEnabled = backgroundEnabled;
        ComplicationRender complicationRender = this.mRender;
        if (complicationRender != null) {
            complicationRender.setBackgroundEnabled(this.mBackgroundEnabled);
        }
    }

    /**
     * Only flips the flag; the current style is not reapplied until the next setStyle call.
     */
    public void setChangeStyleEnabled(boolean changeStyleEnabled) {
        this.mChangeStyleEnabled = changeStyleEnabled;
    }

    public void setColorFilter(ColorFilter colorFilter) {
        ComplicationRender complicationRender = this.mRender;
        if (complicationRender != null) {
            complicationRender.setColorFilter(colorFilter);
        }
    }

    /**
     * data must be non-null unless this drawable is a stub, since its type is read at once.
     */
    public void setComplicationData(ComplicationData data) {
        // A stub shows no UI: any renderer, including one from the Builder, is dropped and the
        // data is ignored.
        if (this.mIsStub) {
            SdkDebugLog.e(TAG, "[setComplicationData] the ComplicationDrawable not need show ui");
            this.mRender = null;
            return;
        }
        ComplicationRender complicationRender = this.mRender;
        // The renderer is reused when its type matches the data's. If creating a new one fails,
        // mRender stays null and the old renderer is lost, so draw and onTap do nothing until data
        // of a supported type arrives.
        if (complicationRender == null || complicationRender.getType() != data.getType()) {
            SdkDebugLog.e(TAG, "[setComplicationData] create render");
            this.mRender = ComplicationRenderFactory.createRenderer(this.mContext, data.getType());
            if (this.mRender == null) {
                SdkDebugLog.e(TAG, "[setComplicationData] create render occurred exception");
                return;
            } else {
                // Only a fresh renderer gets its type, UI mode and back-reference to this
                // drawable, and it gets them before any data.
                this.mRender.setType(data.getType());
                this.mRender.setUiMode(this.mUiMode);
                this.mRender.setComplicationDrawable(this);
            }
        }
        this.mRender.setBackgroundEnabled(this.mBackgroundEnabled);
        // Bounds are pushed again because a new renderer has not seen earlier onBoundsChange
        // calls.
        this.mRender.setBounds(getBounds());
        this.mRender.setComplicationData(data);
        // The shared style is refreshed from the data before it is handed over, so the renderer
        // gets it after the data.
        this.mStyle.updateColorfulStyle(data);
        this.mRender.setStyle(this.mStyle);
    }

    /**
     * When enabled, the color goes into the shared style at once; without a renderer it is kept
     * and passed on by the next setComplicationData.
     */
    public void setStyle(int color) {
        SdkDebugLog.d(TAG, "[setStyle] " + ColorUtils.int2ArgbString(color));
        if (this.mChangeStyleEnabled) {
            this.mStyle.updateStyle(color);
            if (this.mRender != null) {
                SdkDebugLog.d(TAG, "[setStyle] mCurStyle:" + String.format("#%08x", this.mStyle.getPrimaryColor()));
                this.mRender.setStyle(this.mStyle);
            }
            return;
        }
        SdkDebugLog.d(TAG, "[setStyle] style is disabled");
    }

    public void setUiMode(int uiMode) {
        this.mUiMode = uiMode;
        ComplicationRender complicationRender = this.mRender;
        if (complicationRender != null) {
            complicationRender.setUiMode(uiMode);
        }
    }

    /**
     * Unset fields keep Java defaults: false flags, mode 0 (enlarged tap area) and no renderer.
     */
    public static final class Builder {
        public boolean mBackgroundEnabled;
        public boolean mChangeProviderEnabled;
        public boolean mChangeStyleEnabled;
        public Context mContext;
        public int mFixedColor;
        public boolean mIsStub;
        public int mMode;
        public ComplicationRender mRender;

        public Builder(Context context) {
            this.mContext = context;
        }

        public ComplicationDrawable build() {
            return new ComplicationDrawable(this);
        }

        public Builder setBackgroundEnabled(boolean backgroundEnabled) {
            this.mBackgroundEnabled = backgroundEnabled;
            return this;
        }

        public Builder setChangeProviderEnabled(boolean changeProviderEnabled) {
            this.mChangeProviderEnabled = changeProviderEnabled;
            return this;
        }

        public Builder setChangeStyleEnabled(boolean enabled) {
            this.mChangeStyleEnabled = enabled;
            return this;
        }

        public Builder setFixedColor(int fixedColor) {
            this.mFixedColor = fixedColor;
            return this;
        }

        public Builder setIsStub(boolean bIsStub) {
            this.mIsStub = bIsStub;
            return this;
        }

        public Builder setMode(int mode) {
            this.mMode = mode;
            return this;
        }

        /**
         * A renderer given here is used until setComplicationData sees data of another type; a
         * stub drawable drops it on the first setComplicationData call.
         */
        public Builder setRender(ComplicationRender complicationRender) {
            this.mRender = complicationRender;
            return this;
        }
    }
}
