/*
 * Describes a plain-text time display: a background, a font, a color string, a size string, an int
 * text style, and two string arrays for position and size. It is carried between processes as a
 * Parcelable. getBounds hands the coordinate and size arrays to the inherited bounds overload. The
 * color is kept as text and is converted to a packed int only when getTimeFontColor is called.
 */
package com.heytap.wearable.support.watchface.runtime.config;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class WatchFaceTimeTextConfig extends WatchFaceBaseBoundsConfig implements Parcelable {

    public static final Parcelable.Creator<WatchFaceTimeTextConfig> CREATOR =
            new Parcelable.Creator<WatchFaceTimeTextConfig>() {

                @Override
                public WatchFaceTimeTextConfig createFromParcel(Parcel source) {
                    return new WatchFaceTimeTextConfig(source);
                }

                @Override
                public WatchFaceTimeTextConfig[] newArray(int size) {
                    return new WatchFaceTimeTextConfig[size];
                }
            };

    /**
     * A new instance starts with two-element arrays whose slots are both null. setCoordinates and
     * setSizes replace the whole array reference instead of filling these slots.
     */
    public String[] mCoordinates = new String[2];
    public String[] mSizes = new String[2];

    public String mTimeBackground;

    public String mTimeFontColor;
    public String mTimeFontSize;
    public String mTimeFont;
    public int mTextStyle;

    public WatchFaceTimeTextConfig() {
    }

    /**
     * The fields are read in writeToParcel order: four strings, one int, then the two arrays. An
     * array written as null comes back null here, replacing the two-slot defaults.
     */
    public WatchFaceTimeTextConfig(Parcel in) {
        mTimeBackground = in.readString();
        mTimeFont = in.readString();
        mTimeFontColor = in.readString();
        mTimeFontSize = in.readString();
        mTextStyle = in.readInt();
        mCoordinates = in.createStringArray();
        mSizes = in.createStringArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The bounds come from the coordinate and size arrays as they currently stand, so a null array
     * or null slots reach the inherited overload unchanged.
     */
    public Rect getBounds(Context context) {
        return getBounds(context, mCoordinates, mSizes);
    }


    public String[] getCoordinates() {
        return mCoordinates;
    }

    public String[] getSizes() {
        return mSizes;
    }

    public int getTextStyle() {
        return mTextStyle;
    }

    public String getTimeBackground() {
        return mTimeBackground;
    }

    public String getTimeFont() {
        return mTimeFont;
    }


    /**
     * The color is parsed on every call. Color.parseColor accepts forms such as #RRGGBB or
     * #AARRGGBB; for example, #FF0000 gives 0xFFFF0000 because a six-digit form is treated as
     * fully opaque. An unrecognized string throws IllegalArgumentException.
     */
    public int getTimeFontColor() {
        return Color.parseColor(mTimeFontColor);
    }

    public String getTimeFontSize() {
        return mTimeFontSize;
    }

    /**
     * The caller's array is stored by reference, so later changes to that array also change this
     * config's bounds.
     */
    public void setCoordinates(String[] coordinates) {
        mCoordinates = coordinates;
    }

    public void setSizes(String[] sizes) {
        mSizes = sizes;
    }

    public void setTextStyle(int textStyle) {
        mTextStyle = textStyle;
    }

    public void setTimeBackground(String timeBackground) {
        mTimeBackground = timeBackground;
    }

    public void setTimeFont(String timeFont) {
        mTimeFont = timeFont;
    }

    public void setTimeFontColor(String timeFontColor) {
        mTimeFontColor = timeFontColor;
    }

    public void setTimeFontSize(String timeFontSize) {
        mTimeFontSize = timeFontSize;
    }

    /**
     * The parcel layout is background, font, color, size, style, coordinates, sizes, and the
     * Parcel constructor reads it back in the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTimeBackground);
        dest.writeString(mTimeFont);
        dest.writeString(mTimeFontColor);
        dest.writeString(mTimeFontSize);
        dest.writeInt(mTextStyle);
        dest.writeStringArray(mCoordinates);
        dest.writeStringArray(mSizes);
    }
}
