/*
 * Holds an hour text element's font, color and size strings plus its coordinate and size arrays,
 * and carries them as a Parcelable. The color stays a string until getHourTextColor parses it. The
 * other values are returned unconverted. Fields go into the parcel in the order font, color, size,
 * coordinates, sizes, and the Parcel constructor must keep that order.
 */
package com.heytap.wearable.support.watchface.runtime.config;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

public class TimeHourTextConfig implements Parcelable {
    public String[] mHourCoordinates;
    public String[] mHourSizes;
    public String mHourTextColor;
    public String mHourTextFont;
    public String mHourTextSize;

    /**
     * Only the two-slot arrays get defaults. The font, color and size stay null until set.
     */
    public TimeHourTextConfig() {
        this.mHourCoordinates = new String[2];
        this.mHourSizes = new String[2];
    }

    /**
     * Arrays read back as null if null was written, replacing the defaults just assigned.
     */
    public TimeHourTextConfig(Parcel in) {
        this.mHourCoordinates = new String[2];
        this.mHourSizes = new String[2];
        this.mHourTextFont = in.readString();
        this.mHourTextColor = in.readString();
        this.mHourTextSize = in.readString();
        this.mHourCoordinates = in.createStringArray();
        this.mHourSizes = in.createStringArray();
    }

    public static final Creator<TimeHourTextConfig> CREATOR = new Creator<TimeHourTextConfig>() {
        public TimeHourTextConfig createFromParcel(Parcel in) {
            return new TimeHourTextConfig(in);
        }

        public TimeHourTextConfig[] newArray(int size) {
            return new TimeHourTextConfig[size];
        }
    };

    public String getHourTextFont() {
        return this.mHourTextFont;
    }

    /**
     * Parses on each call. Color.parseColor throws IllegalArgumentException for a string that is
     * not a #RRGGBB or #AARRGGBB value or a known color name.
     */
    public int getHourTextColor() {
        return Color.parseColor(this.mHourTextColor);
    }

    public String getHourTextSize() {
        return this.mHourTextSize;
    }

    public String[] getHourCoordinates() {
        return this.mHourCoordinates;
    }

    public String[] getHourSizes() {
        return this.mHourSizes;
    }

    public void setHourTextFont(String hourTextFont) {
        this.mHourTextFont = hourTextFont;
    }

    public void setHourTextColor(String hourTextColor) {
        this.mHourTextColor = hourTextColor;
    }

    public void setHourTextSize(String hourTextSize) {
        this.mHourTextSize = hourTextSize;
    }

    /**
     * Stores the reference, so the caller and this config share one array.
     */
    public void setHourCoordinates(String[] hourCoordinates) {
        this.mHourCoordinates = hourCoordinates;
    }

    public void setHourSizes(String[] hourSizes) {
        this.mHourSizes = hourSizes;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mHourTextFont);
        dest.writeString(this.mHourTextColor);
        dest.writeString(this.mHourTextSize);
        dest.writeStringArray(this.mHourCoordinates);
        dest.writeStringArray(this.mHourSizes);
    }
}
