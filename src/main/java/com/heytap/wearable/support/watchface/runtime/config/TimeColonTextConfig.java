/*
 * Holds a colon text element's exist flag, font, color and size strings, and its coordinate and
 * size arrays, and carries them as a Parcelable. Only the color is converted, by
 * getColonTextColor. Every other value is handed back as stored. The Parcel constructor must read
 * the fields in exactly the order writeToParcel writes them.
 */
package com.heytap.wearable.support.watchface.runtime.config;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

public class TimeColonTextConfig implements Parcelable {
    public String[] mColonCoordinates;
    public boolean mExist;
    public String[] mColonSizes;
    public String mColonTextColor;
    public String mColonTextFont;
    public String mColonTextSize;

    /**
     * Only the arrays get defaults. The flag starts false and the strings stay null until they are
     * set or read from a parcel.
     */
    public TimeColonTextConfig() {
        this.mColonCoordinates = new String[2];
        this.mColonSizes = new String[2];
    }

    /**
     * Reads in this order: flag byte, font, color, size, coordinates, sizes. This must match
     * writeToParcel.
     */
    public TimeColonTextConfig(Parcel in) {
        this.mColonCoordinates = new String[2];
        this.mColonSizes = new String[2];
        this.mExist = in.readByte() != 0;
        this.mColonTextFont = in.readString();
        this.mColonTextColor = in.readString();
        this.mColonTextSize = in.readString();
        this.mColonCoordinates = in.createStringArray();
        this.mColonSizes = in.createStringArray();
    }

    public static final Creator<TimeColonTextConfig> CREATOR = new Creator<TimeColonTextConfig>() {
        public TimeColonTextConfig createFromParcel(Parcel in) {
            return new TimeColonTextConfig(in);
        }

        public TimeColonTextConfig[] newArray(int size) {
            return new TimeColonTextConfig[size];
        }
    };

    public boolean isExist() {
        return this.mExist;
    }

    public String getColonTextFont() {
        return this.mColonTextFont;
    }

    public String getColonTextSize() {
        return this.mColonTextSize;
    }

    /**
     * Parses on every call. Color.parseColor throws IllegalArgumentException for a string that is
     * neither a #RRGGBB or #AARRGGBB value nor a color name it knows.
     */
    public int getColonTextColor() {
        return Color.parseColor(this.mColonTextColor);
    }

    public String[] getColonCoordinates() {
        return this.mColonCoordinates;
    }

    public String[] getColonSizes() {
        return this.mColonSizes;
    }

    public void setExist(boolean exist) {
        this.mExist = exist;
    }

    public void setColonTextFont(String colonTextFont) {
        this.mColonTextFont = colonTextFont;
    }

    public void setColonTextSize(String colonTextSize) {
        this.mColonTextSize = colonTextSize;
    }

    public void setColonTextColor(String colonTextColor) {
        this.mColonTextColor = colonTextColor;
    }

    /**
     * Keeps the caller's array reference, so later edits by the caller change this config.
     */
    public void setColonCoordinates(String[] colonCoordinates) {
        this.mColonCoordinates = colonCoordinates;
    }

    public void setColonSizes(String[] colonSizes) {
        this.mColonSizes = colonSizes;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.mExist ? (byte) 1 : (byte) 0);
        dest.writeString(this.mColonTextFont);
        dest.writeString(this.mColonTextColor);
        dest.writeString(this.mColonTextSize);
        dest.writeStringArray(this.mColonCoordinates);
        dest.writeStringArray(this.mColonSizes);
    }
}
