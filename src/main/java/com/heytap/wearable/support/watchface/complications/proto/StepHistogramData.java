/*
 * Carries a step histogram, the latest step count with its timestamp, and a step goal through a
 * Parcel. They are written as two ints, a long and an int array. The Parcel constructor must read
 * them in the same order writeToParcel writes them.
 */
package com.heytap.wearable.support.watchface.complications.proto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class StepHistogramData implements Parcelable {
    public int mGoalSteps;
    public int mLatestSteps;
    public long mLatestStepsTimestamp;
    /**
     * The getter and setter share this array by reference. A null array comes back as null after
     * parcelling, because writeIntArray records null and createIntArray returns it.
     */
    public int[] mSteps;

    public static final Parcelable.Creator<StepHistogramData> CREATOR = new Parcelable.Creator<StepHistogramData>() {
        public StepHistogramData createFromParcel(Parcel parcel) {
            return new StepHistogramData(parcel);
        }

        public StepHistogramData[] newArray(int size) {
            return new StepHistogramData[size];
        }
    };

    public StepHistogramData() {
    }

    public StepHistogramData(Parcel parcel) {
        this.mLatestSteps = parcel.readInt();
        this.mGoalSteps = parcel.readInt();
        // The timestamp is a long, so it is read with readLong between the goal and the array.
        // Reading it as an int would misalign the array that follows.
        this.mLatestStepsTimestamp = parcel.readLong();
        this.mSteps = parcel.createIntArray();
    }

    public int describeContents() {
        return 0;
    }

    public int getGoalSteps() {
        return this.mGoalSteps;
    }

    public int getLatestSteps() {
        return this.mLatestSteps;
    }

    public long getLatestStepsTimestamp() {
        return this.mLatestStepsTimestamp;
    }

    public int[] getSteps() {
        return this.mSteps;
    }

    public void setGoalSteps(int goalSteps) {
        this.mGoalSteps = goalSteps;
    }

    public void setLatestSteps(int latestSteps) {
        this.mLatestSteps = latestSteps;
    }

    public void setLatestStepsTimestamp(long latestStepsTimestamp) {
        this.mLatestStepsTimestamp = latestStepsTimestamp;
    }

    public void setSteps(int[] steps) {
        this.mSteps = steps;
    }

    public String toString() {
        return "StepHistogramData{mLatestSteps=" + this.mLatestSteps + ", mGoalSteps=" + this.mGoalSteps + ", mLatestStepsTimestamp=" + this.mLatestStepsTimestamp + ", mSteps=" + Arrays.toString(this.mSteps) + '}';
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.mLatestSteps);
        parcel.writeInt(this.mGoalSteps);
        parcel.writeLong(this.mLatestStepsTimestamp);
        parcel.writeIntArray(this.mSteps);
    }
}
