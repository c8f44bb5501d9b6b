/*
 * Carries one int value with a long timestamp as a Parcelable, so it can be written to a Parcel
 * and rebuilt from one through CREATOR. writeToParcel and the Parcel constructor must handle the
 * two fields in the same order, int first and then long.
 */
package com.heytap.wearable.support.watchface.complications;

import android.os.Parcel;
import android.os.Parcelable;

public class LatestHRData implements Parcelable {
    public int mValue;
    public long mTimestamp;

    public LatestHRData(int value, long timestamp) {
        mValue = value;
        mTimestamp = timestamp;
    }

    /**
     * Reads the int before the long to mirror writeToParcel; swapping the order on either side
     * alone would misread both fields.
     */
    public LatestHRData(Parcel in) {
        mValue = in.readInt();
        mTimestamp = in.readLong();
    }

    public static final Creator<LatestHRData> CREATOR = new Creator<LatestHRData>() {
        @Override
        public LatestHRData createFromParcel(Parcel in) {
            return new LatestHRData(in);
        }

        @Override
        public LatestHRData[] newArray(int size) {
            return new LatestHRData[size];
        }
    };

    public int getValue() {
        return mValue;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    @Override
    public String toString() {
        return "LatestHRData{" +
                "mValue=" + mValue +
                ", mTimestamp=" + mTimestamp +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mValue);
        dest.writeLong(mTimestamp);
    }
}
