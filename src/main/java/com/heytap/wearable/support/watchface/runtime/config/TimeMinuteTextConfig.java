/*
 * Holds a minute text element's font, color and size strings, its coordinate and size arrays, and
 * a stroke flag with stroke color and width, and carries them as a Parcelable. Both colors are
 * strings that are parsed only when getMinuteTextColor or getStrokeColor is called. The stroke
 * fields are written after the arrays. The Parcel constructor reads them in the same position, so
 * reordering either side breaks the other.
 */
package com.heytap.wearable.support.watchface.runtime.config;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

public class TimeMinuteTextConfig implements Parcelable {
    public String[] mMinuteCoordinates;
    public String[] mMinuteSizes;
    public String mMinuteTextColor;
    public String mMinuteTextFont;
    public String mMinuteTextSize;
    public boolean mStroke;
    public String mStrokeColor;
    public String mStrokeWidth;

    /**
     * Only the arrays get defaults. The stroke flag starts false and every string is null.
     */
    public TimeMinuteTextConfig() {
        this.mMinuteCoordinates = new String[2];
        this.mMinuteSizes = new String[2];
    }

    /**
     * Order: font, color, size, coordinates, sizes, then stroke flag, stroke color and stroke
     * width.
     */
    public TimeMinuteTextConfig(Parcel in) {
        this.mMinuteCoordinates = new String[2];
        this.mMinuteSizes = new String[2];
        this.mMinuteTextFont = in.readString();
        this.mMinuteTextColor = in.readString();
        this.mMinuteTextSize = in.readString();
        this.mMinuteCoordinates = in.createStringArray();
        this.mMinuteSizes = in.createStringArray();
        this.mStroke = in.readByte() != 0;
        this.mStrokeColor = in.readString();
        this.mStrokeWidth = in.readString();
    }

    public static final Creator<TimeMinuteTextConfig> CREATOR = new Creator<TimeMinuteTextConfig>() {
        public TimeMinuteTextConfig createFromParcel(Parcel in) {
            return new TimeMinuteTextConfig(in);
        }

        public TimeMinuteTextConfig[] newArray(int size) {
            return new TimeMinuteTextConfig[size];
        }
    };

    public String getMinuteTextFont() {
        return this.mMinuteTextFont;
    }

    /**
     * Color.parseColor throws IllegalArgumentException when the stored string is not a recognised
     * color.
     */
    public int getMinuteTextColor() {
        return Color.parseColor(this.mMinuteTextColor);
    }

    public String getMinuteTextSize() {
        return this.mMinuteTextSize;
    }

    public String[] getMinuteCoordinates() {
        return this.mMinuteCoordinates;
    }

    public String[] getMinuteSizes() {
        return this.mMinuteSizes;
    }

    public boolean isStroke() {
        return this.mStroke;
    }

    /**
     * Parses independently of mStroke, so it throws on an unrecognised string even when the stroke
     * flag is false.
     */
    public int getStrokeColor() {
        return Color.parseColor(this.mStrokeColor);
    }

    public String getStrokeWidth() {
        return this.mStrokeWidth;
    }

    public void setMinuteTextFont(String minuteTextFont) {
        this.mMinuteTextFont = minuteTextFont;
    }

    public void setMinuteTextColor(String minuteTextColor) {
        this.mMinuteTextColor = minuteTextColor;
    }

    public void setMinuteTextSize(String minuteTextSize) {
        this.mMinuteTextSize = minuteTextSize;
    }

    public void setMinuteCoordinates(String[] minuteCoordinates) {
        this.mMinuteCoordinates = minuteCoordinates;
    }

    public void setMinuteSizes(String[] minuteSizes) {
        this.mMinuteSizes = minuteSizes;
    }

    public void setStroke(boolean stroke) {
        this.mStroke = stroke;
    }

    public void setStrokeColor(String strokeColor) {
        this.mStrokeColor = strokeColor;
    }

    public void setStrokeWidth(String strokeWidth) {
        this.mStrokeWidth = strokeWidth;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The stroke flag goes out as one byte, 1 or 0.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mMinuteTextFont);
        dest.writeString(this.mMinuteTextColor);
        dest.writeString(this.mMinuteTextSize);
        dest.writeStringArray(this.mMinuteCoordinates);
        dest.writeStringArray(this.mMinuteSizes);
        dest.writeByte(this.mStroke ? (byte) 1 : (byte) 0);
        dest.writeString(this.mStrokeColor);
        dest.writeString(this.mStrokeWidth);
    }
}
