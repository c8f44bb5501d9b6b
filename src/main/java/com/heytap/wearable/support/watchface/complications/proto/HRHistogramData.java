/*
 * Carries the latest heart-rate value with its timestamp, plus a list of per-slot min/max items,
 * parcelled as an int, a long and a typed list. The nested item type has its own CREATOR, which
 * the outer Parcel constructor passes to createTypedArrayList to rebuild each element. So the read
 * and write orders of both classes must stay aligned. There is no no-argument constructor;
 * buildEmpty supplies a zero-valued instance with a non-null empty list instead.
 */
package com.heytap.wearable.support.watchface.complications.proto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HRHistogramData implements Parcelable {
    /**
     * Stored as passed in, not copied. A null list survives a Parcel round trip as null.
     */
    public List<HRHistogramItem> mHistoryHRs;
    public int mLatestHR;
    public long mLatestHRTimestamp;

    public static final Parcelable.Creator<HRHistogramData> CREATOR = new Parcelable.Creator<HRHistogramData>() {
        public HRHistogramData createFromParcel(Parcel parcel) {
            return new HRHistogramData(parcel);
        }

        public HRHistogramData[] newArray(int size) {
            return new HRHistogramData[size];
        }
    };

    /**
     * Keeps the caller's list itself. Later changes to that list show up in this object and in
     * what writeToParcel sends.
     */
    public HRHistogramData(int latestHR, long latestHRTimestamp, List<HRHistogramItem> historyHRs) {
        this.mLatestHR = latestHR;
        this.mLatestHRTimestamp = latestHRTimestamp;
        this.mHistoryHRs = historyHRs;
    }

    public HRHistogramData(Parcel parcel) {
        this.mLatestHR = parcel.readInt();
        this.mLatestHRTimestamp = parcel.readLong();
        // createTypedArrayList calls HRHistogramItem.CREATOR for each element that writeTypedList
        // wrote.
        this.mHistoryHRs = parcel.createTypedArrayList(HRHistogramItem.CREATOR);
    }

    /**
     * Both numbers are 0 and the list is a new ArrayList. getHistoryHRs on the result is therefore
     * not null until setHistoryHRs replaces the list.
     */
    public static HRHistogramData buildEmpty() {
        return new HRHistogramData(0, 0, new ArrayList<>());
    }

    public int describeContents() {
        return 0;
    }

    public List<HRHistogramItem> getHistoryHRs() {
        return this.mHistoryHRs;
    }

    public int getLatestHR() {
        return this.mLatestHR;
    }

    public long getLatestHRTimestamp() {
        return this.mLatestHRTimestamp;
    }

    public void setHistoryHRs(List<HRHistogramItem> historyHRs) {
        this.mHistoryHRs = historyHRs;
    }

    public void setLatestHR(int latestHR) {
        this.mLatestHR = latestHR;
    }

    public void setLatestHRTimestamp(long latestHRTimestamp) {
        this.mLatestHRTimestamp = latestHRTimestamp;
    }

    public String toString() {
        return "HRHistogramData{mLatestHR=" + this.mLatestHR + ", mLatestHRTimestamp=" + this.mLatestHRTimestamp + ", mHistoryHRs=" + this.mHistoryHRs + '}';
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.mLatestHR);
        parcel.writeLong(this.mLatestHRTimestamp);
        parcel.writeTypedList(this.mHistoryHRs);
    }

    public static class HRHistogramItem implements Parcelable {
        public int mMax;
        public int mMin;
        public int mTimeIndex;

        public static final Parcelable.Creator<HRHistogramItem> CREATOR = new Parcelable.Creator<HRHistogramItem>() {
            public HRHistogramItem createFromParcel(Parcel parcel) {
                return new HRHistogramItem(parcel);
            }

            public HRHistogramItem[] newArray(int size) {
                return new HRHistogramItem[size];
            }
        };

        /**
         * The argument order is timeIndex, min, max, which is also the order the item is parcelled
         * in. Nothing checks that min is not above max.
         */
        public HRHistogramItem(int timeIndex, int min, int max) {
            this.mTimeIndex = timeIndex;
            this.mMin = min;
            this.mMax = max;
        }

        public HRHistogramItem(Parcel parcel) {
            this.mTimeIndex = parcel.readInt();
            this.mMin = parcel.readInt();
            this.mMax = parcel.readInt();
        }

        public int describeContents() {
            return 0;
        }

        public int getMax() {
            return this.mMax;
        }

        public int getMin() {
            return this.mMin;
        }

        public int getTimeIndex() {
            return this.mTimeIndex;
        }

        public void setMax(int max) {
            this.mMax = max;
        }

        public void setMin(int min) {
            this.mMin = min;
        }

        public void setTimeIndex(int timeIndex) {
            this.mTimeIndex = timeIndex;
        }

        public String toString() {
            return "HRHistogramItem{mTimeIndex=" + this.mTimeIndex + ", mMin=" + this.mMin + ", mMax=" + this.mMax + '}';
        }

        /**
         * Must mirror the Parcel constructor's order of timeIndex, min, max.
         */
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(this.mTimeIndex);
            parcel.writeInt(this.mMin);
            parcel.writeInt(this.mMax);
        }
    }
}
