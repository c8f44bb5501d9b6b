/*
 * Carries a calorie histogram, a latest reading and a goal across a Parcel so it can move between
 * Android processes. The Parcel constructor reads back exactly what writeToParcel wrote, in the
 * same order.
 */
package com.heytap.wearable.support.watchface.complications.proto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class CalorieHistogramData implements Parcelable {
    /**
     * Holds the histogram values. This may be null, because writeIntArray and createIntArray carry
     * null through as null. The getter returns this same array, not a copy.
     */
    public int[] mCalories;
    public int mGoalCalories;
    public int mLatestCalories;

    public static final Parcelable.Creator<CalorieHistogramData> CREATOR = new Parcelable.Creator<CalorieHistogramData>() {
        public CalorieHistogramData createFromParcel(Parcel parcel) {
            return new CalorieHistogramData(parcel);
        }

        public CalorieHistogramData[] newArray(int size) {
            return new CalorieHistogramData[size];
        }
    };

    public CalorieHistogramData() {
    }

    public CalorieHistogramData(Parcel parcel) {
        // The read order (latest, goal, array) must match writeToParcel. Swapping the two readInt
        // calls would silently exchange the latest and goal values.
        this.mLatestCalories = parcel.readInt();
        this.mGoalCalories = parcel.readInt();
        this.mCalories = parcel.createIntArray();
    }

    public int describeContents() {
        return 0;
    }

    public int[] getCalories() {
        return this.mCalories;
    }

    public int getGoalCalories() {
        return this.mGoalCalories;
    }

    public int getLatestCalories() {
        return this.mLatestCalories;
    }

    public void setCalories(int[] calories) {
        this.mCalories = calories;
    }

    public void setGoalCalories(int goalCalories) {
        this.mGoalCalories = goalCalories;
    }

    public void setLatestCalories(int latestCalories) {
        this.mLatestCalories = latestCalories;
    }

    public String toString() {
        return "CalorieHistogramData{mLatestCalories=" + this.mLatestCalories + ", mGoalCalories=" + this.mGoalCalories + ", mCalories=" + Arrays.toString(this.mCalories) + '}';
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.mLatestCalories);
        parcel.writeInt(this.mGoalCalories);
        parcel.writeIntArray(this.mCalories);
    }
}
