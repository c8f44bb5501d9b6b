/*
 * Pairs a LatestHRData with a HistoryHRData in one Parcelable. Each is written as a nested
 * Parcelable and read back in the same order, so the receiving side rebuilds both parts through
 * their own CREATOR objects.
 */
package com.heytap.wearable.support.watchface.complications;

import android.os.Parcel;
import android.os.Parcelable;

public class MixHRData implements Parcelable {
    public LatestHRData mLatestHRData;
    public HistoryHRData mHistoryHRData;

    public MixHRData(LatestHRData latestHRData, HistoryHRData historyHRData) {
        this.mLatestHRData = latestHRData;
        this.mHistoryHRData = historyHRData;
    }

    /**
     * The class loader of this class is used to find the nested types' CREATOR fields; the fields
     * are read in exactly the order writeToParcel wrote them.
     */
    public MixHRData(Parcel in) {
        mLatestHRData = in.readParcelable(MixHRData.class.getClassLoader());
        mHistoryHRData = in.readParcelable(MixHRData.class.getClassLoader());
    }

    public static final Creator<MixHRData> CREATOR = new Creator<MixHRData>() {
        @Override
        public MixHRData createFromParcel(Parcel in) {
            return new MixHRData(in);
        }

        @Override
        public MixHRData[] newArray(int size) {
            return new MixHRData[size];
        }
    };

    public LatestHRData getLatestHRData() {
        return mLatestHRData;
    }

    public HistoryHRData getHistoryHRData() {
        return mHistoryHRData;
    }

    @Override
    public String toString() {
        return "MixHRData{" +
                "mLatestHRData=" + mLatestHRData +
                ", mHistoryHRData=" + mHistoryHRData +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags pass through to both nested writes. Either field may be null, in which case
        // Parcel stores a null marker and the reading constructor gets null back for that field.
        dest.writeParcelable(mLatestHRData, flags);
        dest.writeParcelable(mHistoryHRData, flags);
    }
}
