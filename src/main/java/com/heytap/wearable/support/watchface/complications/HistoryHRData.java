/*
 * Carries two long time values, an int threshold and a list of points, and can pass them through a
 * Parcel. Values are set directly by the first constructor, or rebuilt by the Parcel constructor,
 * which CREATOR calls. The fields are public, and getPoints hands out the stored list itself, so
 * callers can change the data in place.
 */
package com.heytap.wearable.support.watchface.complications;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HistoryHRData implements Parcelable {

    public static final Parcelable.Creator<HistoryHRData> CREATOR =
            new Parcelable.Creator<HistoryHRData>() {
                public HistoryHRData createFromParcel(Parcel source) {
                    return new HistoryHRData(source);
                }

                public HistoryHRData[] newArray(int size) {
                    return new HistoryHRData[size];
                }
            };
    public long mStartTimeBySec;
    public long mEndTimeBySec;
    public int mNeighbouringThresholdByMin;
    public List<Point> mPoints = new ArrayList<>();

    public HistoryHRData(long startTimeBySec, long endTimeBySec, int neighbouringThresholdByMin, List<Point> pts) {
        this.mStartTimeBySec = startTimeBySec;
        this.mEndTimeBySec = endTimeBySec;
        this.mNeighbouringThresholdByMin = neighbouringThresholdByMin;
        // A null pts keeps the empty list made at declaration. Otherwise the points are copied
        // into this object's own list, so later additions or removals in pts do not reach it.
        if (pts != null) {
            this.mPoints.clear();
            this.mPoints.addAll(pts);
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: long, long, int, then the
     * typed list. A change to one side must be mirrored in the other, or the fields come back
     * shifted.
     */
    public HistoryHRData(Parcel in) {
        mStartTimeBySec = in.readLong();
        mEndTimeBySec = in.readLong();
        mNeighbouringThresholdByMin = in.readInt();
        mPoints = in.createTypedArrayList(Point.CREATOR);
    }

    public long getStartTime() {
        return mStartTimeBySec;
    }

    public long getEndTime() {
        return mEndTimeBySec;
    }

    public int getNeighbouringThreshold() {
        return mNeighbouringThresholdByMin;
    }

    /**
     * Returns the live list, not a copy, so a caller's edits show up in this object and in what is
     * parcelled later.
     */
    public List<Point> getPoints() {
        return mPoints;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mStartTimeBySec);
        dest.writeLong(mEndTimeBySec);
        dest.writeInt(mNeighbouringThresholdByMin);
        dest.writeTypedList(mPoints);
    }

    @Override
    public String toString() {
        return "HistoryHRData{" +
                "mStartTimeBySec=" + mStartTimeBySec +
                ", mEndTimeBySec=" + mEndTimeBySec +
                ", mNeighbouringThresholdByMin=" + mNeighbouringThresholdByMin +
                ", mPoints=" + mPoints +
                '}';
    }
}
