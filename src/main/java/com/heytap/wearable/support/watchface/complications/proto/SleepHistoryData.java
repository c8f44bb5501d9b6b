/*
 * Describes one sleep record: start and end times, a status, two int durations and a list of
 * history items. Each history item pairs a mode with a time value and a flag. The record parcels
 * its scalar fields followed by a typed list, and each item parcels itself through its own
 * CREATOR, so the outer and inner read orders must match their write orders. Two nested constant
 * interfaces supply int codes, but nothing in these classes checks stored ints against them.
 */
package com.heytap.wearable.support.watchface.complications.proto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SleepHistoryData implements Parcelable {
    public int mDuration;
    public long mEndTime;
    /**
     * Held by reference: setHistory and getHistory pass the same list object, with no copy.
     */
    public List<HistoryItem> mHistory;
    public long mStartTime;
    public int mStatus;
    public int mTotalTime;

    /**
     * The codes run 0, 1, 2 for IHOS_LESS, IHOS_NORMAL, IHOS_MORE, so their numeric order differs
     * from the order they are declared in.
     */
    public interface SleepStatus {
        int IHOS_LESS = 0;
        int IHOS_MORE = 2;
        int IHOS_NORMAL = 1;
    }

    /**
     * These are plain int constants. mSleepMode accepts any int, including values outside 0 to 3.
     */
    public interface SleepMode {
        int SLEEP_DEEP = 2;
        int SLEEP_LOW = 1;
        int SLEEP_REM = 3;
        int SLEEP_WAKE = 0;
    }

    public static final Parcelable.Creator<SleepHistoryData> CREATOR = new Parcelable.Creator<SleepHistoryData>() {
        public SleepHistoryData createFromParcel(Parcel parcel) {
            return new SleepHistoryData(parcel);
        }

        public SleepHistoryData[] newArray(int size) {
            return new SleepHistoryData[size];
        }
    };

    /**
     * Each item's three values are parcelled as int, int, byte, in the order the item's own Parcel
     * constructor reads them.
     */
    public static class HistoryItem implements Parcelable {
        public boolean mIsWaso;
        public int mSleepMode;
        public int mTimeValue;

        public static final Parcelable.Creator<HistoryItem> CREATOR = new Parcelable.Creator<HistoryItem>() {
            public HistoryItem createFromParcel(Parcel parcel) {
                return new HistoryItem(parcel);
            }

            public HistoryItem[] newArray(int size) {
                return new HistoryItem[size];
            }
        };

        public HistoryItem(int sleepMode, int timeValue, boolean isWaso) {
            this.mSleepMode = sleepMode;
            this.mTimeValue = timeValue;
            this.mIsWaso = isWaso;
        }

        public HistoryItem(Parcel parcel) {
            this.mSleepMode = parcel.readInt();
            this.mTimeValue = parcel.readInt();
            // The boolean travels as one byte, 1 for true and 0 for false. Reading tests for
            // non-zero, so any other non-zero byte also comes back as true.
            this.mIsWaso = parcel.readByte() != 0;
        }

        public int describeContents() {
            return 0;
        }

        public int getSleepMode() {
            return this.mSleepMode;
        }

        public int getTimeValue() {
            return this.mTimeValue;
        }

        public boolean isIsWaso() {
            return this.mIsWaso;
        }

        public void setIsWaso(boolean isWaso) {
            this.mIsWaso = isWaso;
        }

        public void setSleepMode(int sleepMode) {
            this.mSleepMode = sleepMode;
        }

        public void setTimeValue(int timeValue) {
            this.mTimeValue = timeValue;
        }

        public String toString() {
            return "HistoryItem{mSleepMode=" + this.mSleepMode + ", mTimeValue=" + this.mTimeValue + ", mIsWaso=" + this.mIsWaso + '}';
        }

        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(this.mSleepMode);
            parcel.writeInt(this.mTimeValue);
            parcel.writeByte(this.mIsWaso ? (byte) 1 : 0);
        }
    }

    public SleepHistoryData() {
    }

    /**
     * Reads the two longs, then the three ints, then the history list, matching writeToParcel. A
     * null history list is restored as null.
     */
    public SleepHistoryData(Parcel parcel) {
        this.mStartTime = parcel.readLong();
        this.mEndTime = parcel.readLong();
        this.mStatus = parcel.readInt();
        this.mDuration = parcel.readInt();
        this.mTotalTime = parcel.readInt();
        this.mHistory = parcel.createTypedArrayList(HistoryItem.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public int getDuration() {
        return this.mDuration;
    }

    public long getEndTime() {
        return this.mEndTime;
    }

    public List<HistoryItem> getHistory() {
        return this.mHistory;
    }

    public long getStartTime() {
        return this.mStartTime;
    }

    public int getStatus() {
        return this.mStatus;
    }

    public int getTotalTime() {
        return this.mTotalTime;
    }

    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    public void setEndTime(long endTime) {
        this.mEndTime = endTime;
    }

    public void setHistory(List<HistoryItem> history) {
        this.mHistory = history;
    }

    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public void setTotalTime(int totalTime) {
        this.mTotalTime = totalTime;
    }

    public String toString() {
        return "SleepHistoryData{mStartTime=" + this.mStartTime + ", mEndTime=" + this.mEndTime + ", mStatus=" + this.mStatus + ", mDuration=" + this.mDuration + ", mHistory=" + this.mHistory + '}';
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.mStartTime);
        parcel.writeLong(this.mEndTime);
        parcel.writeInt(this.mStatus);
        parcel.writeInt(this.mDuration);
        // mTotalTime is written between mDuration and the history list and must be read at that
        // same spot.
        parcel.writeInt(this.mTotalTime);
        parcel.writeTypedList(this.mHistory);
    }
}
