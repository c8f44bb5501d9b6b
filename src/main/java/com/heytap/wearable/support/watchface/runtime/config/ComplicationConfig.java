/*
 * Holds the settings of one complication slot as a Parcelable: its id, position and size strings,
 * provider mode and id, a fixed color string and four flags. Position and size stay as unresolved
 * strings until getBounds passes them, with a Context, to the inherited
 * WatchFaceBaseBoundsConfig.getBounds, which turns them into a pixel Rect. The Parcel constructor
 * and writeToParcel must handle fields in the same order. Any new field has to be added at
 * matching points in both, or every later field is read from the wrong bytes.
 */
package com.heytap.wearable.support.watchface.runtime.config;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class ComplicationConfig extends WatchFaceBaseBoundsConfig implements Parcelable {
    public boolean mBgEnabled;
    public boolean mChangeProviderEnabled;
    public boolean mChangeStyleEnabled;
    /**
     * Two entries, x then y, matching COORDINATE_X_INDEX and COORDINATE_Y_INDEX in the base class.
     */
    public String[] mCoordinates;
    /**
     * Read with Color.parseColor by WatchFaceConfig.isColorfulStyle when style change is off. The
     * default is the fully transparent ARGB color string.
     */
    public String mFixedColor;
    public int mId;
    public boolean mIsStub;
    public int mProviderId;
    public int mProviderMode;
    /**
     * Two entries, width then height, matching WIDTH_INDEX and HEIGHT_INDEX. getBounds compares
     * them after their first character to decide whether the box is square.
     */
    public String[] mSizes;

    /**
     * Defaults are two-slot empty arrays, background on, style and provider change off and not a
     * stub. The id, provider id and provider mode stay 0.
     */
    public ComplicationConfig() {
        this.mCoordinates = new String[2];
        this.mSizes = new String[2];
        this.mFixedColor = "#00000000";
        this.mChangeStyleEnabled = false;
        this.mChangeProviderEnabled = false;
        this.mBgEnabled = true;
        this.mIsStub = false;
    }

    /**
     * Sets the same defaults, then overwrites every field in the order writeToParcel wrote them. A
     * null array written there comes back as null, not as the two-slot default.
     */
    public ComplicationConfig(Parcel in) {
        this.mCoordinates = new String[2];
        this.mSizes = new String[2];
        this.mFixedColor = "#00000000";
        this.mChangeStyleEnabled = false;
        this.mChangeProviderEnabled = false;
        this.mBgEnabled = true;
        this.mIsStub = false;
        this.mId = in.readInt();
        this.mCoordinates = in.createStringArray();
        this.mSizes = in.createStringArray();
        this.mProviderMode = in.readInt();
        this.mProviderId = in.readInt();
        this.mFixedColor = in.readString();
        this.mChangeStyleEnabled = in.readByte() != 0;
        this.mChangeProviderEnabled = in.readByte() != 0;
        this.mBgEnabled = in.readByte() != 0;
        this.mIsStub = in.readByte() != 0;
    }

    public static final Creator<ComplicationConfig> CREATOR = new Creator<ComplicationConfig>() {
        public ComplicationConfig createFromParcel(Parcel in) {
            return new ComplicationConfig(in);
        }

        public ComplicationConfig[] newArray(int size) {
            return new ComplicationConfig[size];
        }
    };

    public int getId() {
        return this.mId;
    }

    public String[] getCoordinates() {
        return this.mCoordinates;
    }

    public String[] getSizes() {
        return this.mSizes;
    }

    /**
     * Returns an empty Rect when the coordinates resolve to fewer than two values. The sizes must
     * resolve to at least two.
     */
    public Rect getBounds(Context context) {
        return getBounds(context, this.mCoordinates, this.mSizes);
    }

    public int getProviderMode() {
        return this.mProviderMode;
    }

    public int getProviderId() {
        return this.mProviderId;
    }

    public String getFixedColor() {
        return this.mFixedColor;
    }

    public boolean isChangeStyleEnabled() {
        return this.mChangeStyleEnabled;
    }

    public boolean isChangeProviderEnabled() {
        return this.mChangeProviderEnabled;
    }

    public boolean isBgEnabled() {
        return this.mBgEnabled;
    }

    public boolean isStub() {
        return this.mIsStub;
    }

    public void setId(int id) {
        this.mId = id;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show up in getBounds and in
     * the parcel.
     */
    public void setCoordinate(String[] coordinates) {
        this.mCoordinates = coordinates;
    }

    public void setSize(String[] sizes) {
        this.mSizes = sizes;
    }

    public void setProviderMode(int providerMode) {
        this.mProviderMode = providerMode;
    }

    public void setProviderId(int providerId) {
        this.mProviderId = providerId;
    }

    public void setFixedColor(String fixedColor) {
        this.mFixedColor = fixedColor;
    }

    public void setChangeStyleEnabled(boolean changeStyleEnabled) {
        this.mChangeStyleEnabled = changeStyleEnabled;
    }

    public void setChangeProviderEnabled(boolean changeProviderEnabled) {
        this.mChangeProviderEnabled = changeProviderEnabled;
    }

    public void setBgEnabled(boolean bgEnabled) {
        this.mBgEnabled = bgEnabled;
    }

    public void setIsStub(boolean stub) {
        this.mIsStub = stub;
    }

    /**
     * Arrays.toString prints each array's contents, or "null" for a null array.
     */
    public String toString() {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("ComplicationConfig{mId=");
        localStringBuilder.append(this.mId);
        localStringBuilder.append(", mCoordinates=");
        localStringBuilder.append(Arrays.toString(this.mCoordinates));
        localStringBuilder.append(", mSizes=");
        localStringBuilder.append(Arrays.toString(this.mSizes));
        localStringBuilder.append(", mProviderMode=");
        localStringBuilder.append(this.mProviderMode);
        localStringBuilder.append(", mProviderId=");
        localStringBuilder.append(this.mProviderId);
        localStringBuilder.append(", mFixedColor='");
        localStringBuilder.append(this.mFixedColor);
        localStringBuilder.append('\'');
        localStringBuilder.append(", mChangeStyleEnabled=");
        localStringBuilder.append(this.mChangeStyleEnabled);
        localStringBuilder.append(", mChangeProviderEnabled=");
        localStringBuilder.append(this.mChangeProviderEnabled);
        localStringBuilder.append(", mBgEnabled=");
        localStringBuilder.append(this.mBgEnabled);
        localStringBuilder.append(", mIsStub");
        localStringBuilder.append(this.mIsStub);
        localStringBuilder.append('}');
        return localStringBuilder.toString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean goes out as one byte, 1 or 0, and any nonzero byte reads back as true.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mId);
        dest.writeStringArray(this.mCoordinates);
        dest.writeStringArray(this.mSizes);
        dest.writeInt(this.mProviderMode);
        dest.writeInt(this.mProviderId);
        dest.writeString(this.mFixedColor);
        dest.writeByte(this.mChangeStyleEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mChangeProviderEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mBgEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsStub ? (byte) 1 : (byte) 0);
    }
}
