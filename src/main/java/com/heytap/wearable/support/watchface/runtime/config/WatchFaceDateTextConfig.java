/*
 * Holds string-valued font, color, size, height and stroke settings for week text, date text and a
 * divider, plus two coordinate and two size strings. The inherited getBounds turns those strings
 * into a Rect. The object travels across processes as a Parcelable, and the private Parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.heytap.wearable.support.watchface.runtime.config;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class WatchFaceDateTextConfig extends WatchFaceBaseBoundsConfig implements Parcelable {

    public String mWeekTextFont;
    public String mDateTextFont;
    public String mTextColor;
    public String mDividerColor;
    public String mWeekTextSize;
    public String mDateTextSize;
    public String mWeekTextHeight;
    public String mDateTextHeight;
    public String mDividerStrokeWidth;
    /**
     * These start as two-slot arrays, but setters and the Parcel constructor replace them whole,
     * so the length is whatever the source supplied; a null array written to a Parcel reads back
     * as null.
     */
    public String[] mCoordinates = new String[2];
    public String[] mSizes = new String[2];

    public WatchFaceDateTextConfig() {}

    private WatchFaceDateTextConfig(Parcel in) {
        this.mWeekTextFont = in.readString();
        this.mDateTextFont = in.readString();
        this.mTextColor = in.readString();
        this.mDividerColor = in.readString();
        this.mWeekTextSize = in.readString();
        this.mDateTextSize = in.readString();
        this.mWeekTextHeight = in.readString();
        this.mDateTextHeight = in.readString();
        this.mDividerStrokeWidth = in.readString();
        this.mCoordinates = in.createStringArray();
        this.mSizes = in.createStringArray();
    }

    /**
     * Passes the current coordinate and size arrays to the inherited three-argument getBounds, so
     * any later change to those arrays changes the result.
     */
    public Rect getBounds(Context context) {
        return getBounds(context, mCoordinates, mSizes);
    }

    /**
     * Returns the live array, not a copy, so edits by the caller alter this config.
     */
    public String[] getCoordinates() {
        return mCoordinates;
    }

    public String getDateTextFont() {
        return mDateTextFont;
    }

    public String getDateTextHeight() {
        return mDateTextHeight;
    }

    public String getDateTextSize() {
        return mDateTextSize;
    }

    /**
     * Parses on every call. Color.parseColor reads forms such as #RRGGBB or #AARRGGBB and throws
     * for anything it cannot read, null included; this getter has no fallback.
     */
    public int getDividerColor() {
        return Color.parseColor(mDividerColor);
    }

    public String getDividerStrokeWidth() {
        return mDividerStrokeWidth;
    }

    public String[] getSizes() {
        return mSizes;
    }

    public int getTextColor() {
        return Color.parseColor(mTextColor);
    }

    public String getWeekTextFont() {
        return mWeekTextFont;
    }

    public String getWeekTextHeight() {
        return mWeekTextHeight;
    }

    public String getWeekTextSize() {
        return mWeekTextSize;
    }

    /**
     * Stores the caller's array itself, so later edits to it show through getCoordinates and
     * getBounds.
     */
    public void setCoordinates(String[] coordinates) {
        this.mCoordinates = coordinates;
    }

    public void setDateTextFont(String dateTextFont) {
        this.mDateTextFont = dateTextFont;
    }

    public void setDateTextHeight(String dateTextHeight) {
        this.mDateTextHeight = dateTextHeight;
    }

    public void setDateTextSize(String dateTextSize) {
        this.mDateTextSize = dateTextSize;
    }

    public void setDividerColor(String dividerColor) {
        this.mDividerColor = dividerColor;
    }

    public void setDividerStrokeWidth(String dividerStrokeWidth) {
        this.mDividerStrokeWidth = dividerStrokeWidth;
    }

    public void setSizes(String[] sizes) {
        this.mSizes = sizes;
    }

    public void setTextColor(String textColor) {
        this.mTextColor = textColor;
    }

    public void setWeekTextFont(String weekTextFont) {
        this.mWeekTextFont = weekTextFont;
    }

    public void setWeekTextHeight(String weekTextHeight) {
        this.mWeekTextHeight = weekTextHeight;
    }

    public void setWeekTextSize(String weekTextSize) {
        this.mWeekTextSize = weekTextSize;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: nine strings, then the coordinate array, then the size
        // array, matched one for one by the Parcel constructor.
        dest.writeString(this.mWeekTextFont);
        dest.writeString(this.mDateTextFont);
        dest.writeString(this.mTextColor);
        dest.writeString(this.mDividerColor);
        dest.writeString(this.mWeekTextSize);
        dest.writeString(this.mDateTextSize);
        dest.writeString(this.mWeekTextHeight);
        dest.writeString(this.mDateTextHeight);
        dest.writeString(this.mDividerStrokeWidth);
        dest.writeStringArray(this.mCoordinates);
        dest.writeStringArray(this.mSizes);
    }

    /**
     * Parcel readers such as readParcelable in WatchFaceStyleConfig use this to rebuild nested
     * date text settings.
     */
    public static final Creator<WatchFaceDateTextConfig> CREATOR = new Creator<WatchFaceDateTextConfig>() {
        @Override
        public WatchFaceDateTextConfig createFromParcel(Parcel in) {
            return new WatchFaceDateTextConfig(in);
        }

        @Override
        public WatchFaceDateTextConfig[] newArray(int size) {
            return new WatchFaceDateTextConfig[size];
        }
    };

}
