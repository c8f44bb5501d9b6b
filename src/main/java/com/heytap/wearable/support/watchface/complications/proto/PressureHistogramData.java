/*
 * Carries a pressure histogram through a Parcel, together with its latest value, a status code, a
 * start and end time and an Icon. The Parcel constructor reads two ints, two longs, the Icon and
 * the int array in the same order writeToParcel writes them. Any new field has to be added at the
 * same spot in both.
 */
package com.heytap.wearable.support.watchface.complications.proto;

import android.graphics.drawable.Icon;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class PressureHistogramData implements Parcelable {
    public long mEndTime;
    /**
     * The Icon is itself Parcelable and is nested inside this object's Parcel. A null Icon is
     * written and read back as null.
     */
    public Icon mIcon;
    public int mLatestPressure;
    /**
     * getPressures returns this same array, not a copy. A null array survives parcelling as null.
     */
    public int[] mPressures;
    public long mStartTime;
    public int mStatus;

    public static final Parcelable.Creator<PressureHistogramData> CREATOR = new Parcelable.Creator<PressureHistogramData>() {
        public PressureHistogramData createFromParcel(Parcel parcel) {
            return new PressureHistogramData(parcel);
        }

        public PressureHistogramData[] newArray(int size) {
            return new PressureHistogramData[size];
        }
    };

    public PressureHistogramData() {
    }

    public PressureHistogramData(Parcel parcel) {
        this.mLatestPressure = parcel.readInt();
        this.mStatus = parcel.readInt();
        this.mStartTime = parcel.readLong();
        this.mEndTime = parcel.readLong();
        // Icon's own class loader is passed so that readParcelable can find Icon's CREATOR.
        this.mIcon = parcel.readParcelable(Icon.class.getClassLoader());
        this.mPressures = parcel.createIntArray();
    }

    public int describeContents() {
        return 0;
    }

    public long getEndTime() {
        return this.mEndTime;
    }

    public Icon getIcon() {
        return this.mIcon;
    }

    public int getLatestPressure() {
        return this.mLatestPressure;
    }

    public int[] getPressures() {
        return this.mPressures;
    }

    public long getStartTime() {
        return this.mStartTime;
    }

    public int getStatus() {
        return this.mStatus;
    }

    public void setEndTime(long endTime) {
        this.mEndTime = endTime;
    }

    public void setIcon(Icon icon) {
        this.mIcon = icon;
    }

    public void setLatestPressure(int latestPressure) {
        this.mLatestPressure = latestPressure;
    }

    public void setPressures(int[] pressures) {
        this.mPressures = pressures;
    }

    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public String toString() {
        return "PressureHistogramData{mLatestPressure=" + this.mLatestPressure + ", mStatus=" + this.mStatus + ", mStartTime=" + this.mStartTime + ", mEndTime=" + this.mEndTime + ", mIcon=" + this.mIcon + ", mPressures=" + Arrays.toString(this.mPressures) + '}';
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.mLatestPressure);
        parcel.writeInt(this.mStatus);
        parcel.writeLong(this.mStartTime);
        parcel.writeLong(this.mEndTime);
        // flags is forwarded to the Icon because it is the only nested Parcelable. The other
        // fields are primitives or an int array.
        parcel.writeParcelable(this.mIcon, flags);
        parcel.writeIntArray(this.mPressures);
    }
}
