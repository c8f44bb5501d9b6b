/*
 * Holds four current daily activity counts and their four targets as plain ints, and parcels them
 * as eight ints in a fixed order. The Parcel constructor and writeToParcel must list the fields in
 * the same sequence. getCurrentValues and getTargetValues expose the current and target sets as
 * parallel arrays, so index i of one lines up with index i of the other.
 */
package com.heytap.wearable.support.watchface.complications.proto;

import android.os.Parcel;
import android.os.Parcelable;

public class DailyActivityData implements Parcelable {
    public int activityTimes;
    public int burnCalorie;
    public int exerciseTime;
    public int stepCounts;
    public int targetActivityTimes;
    public int targetBurnCalorie;
    public int targetExerciseTime;
    public int targetStepCounts;

    public static final Parcelable.Creator<DailyActivityData> CREATOR = new Parcelable.Creator<DailyActivityData>() {
        public DailyActivityData createFromParcel(Parcel parcel) {
            return new DailyActivityData(parcel);
        }

        public DailyActivityData[] newArray(int size) {
            return new DailyActivityData[size];
        }
    };

    public DailyActivityData() {
    }

    /**
     * Reads the four current values first and then the four targets, which is the order
     * writeToParcel uses. A new field has to be added at the same position in both methods.
     */
    public DailyActivityData(Parcel parcel) {
        this.burnCalorie = parcel.readInt();
        this.stepCounts = parcel.readInt();
        this.activityTimes = parcel.readInt();
        this.exerciseTime = parcel.readInt();
        this.targetBurnCalorie = parcel.readInt();
        this.targetStepCounts = parcel.readInt();
        this.targetActivityTimes = parcel.readInt();
        this.targetExerciseTime = parcel.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public int getActivityTimes() {
        return this.activityTimes;
    }

    public int getBurnCalorie() {
        return this.burnCalorie;
    }

    /**
     * Builds a fresh array on each call, in the order burnCalorie, stepCounts, activityTimes,
     * exerciseTime. With burnCalorie 300 and stepCounts 4000 the result starts {300, 4000, ...}.
     * Changing the returned array does not touch the fields.
     */
    public int[] getCurrentValues() {
        return new int[]{this.burnCalorie, this.stepCounts, this.activityTimes, this.exerciseTime};
    }

    public int getExerciseTime() {
        return this.exerciseTime;
    }

    public int getStepCounts() {
        return this.stepCounts;
    }

    public int getTargetActivityTimes() {
        return this.targetActivityTimes;
    }

    public int getTargetBurnCalorie() {
        return this.targetBurnCalorie;
    }

    public int getTargetExerciseTime() {
        return this.targetExerciseTime;
    }

    public int getTargetStepCounts() {
        return this.targetStepCounts;
    }

    /**
     * Uses the same index order as getCurrentValues. So getCurrentValues()[1] against
     * getTargetValues()[1] compares stepCounts with targetStepCounts, for example 4000 against
     * 8000.
     */
    public int[] getTargetValues() {
        return new int[]{this.targetBurnCalorie, this.targetStepCounts, this.targetActivityTimes, this.targetExerciseTime};
    }

    public void setActivityTimes(int activityTimes) {
        this.activityTimes = activityTimes;
    }

    public void setBurnCalorie(int burnCalorie) {
        this.burnCalorie = burnCalorie;
    }

    public void setExerciseTime(int exerciseTime) {
        this.exerciseTime = exerciseTime;
    }

    public void setStepCounts(int stepCounts) {
        this.stepCounts = stepCounts;
    }

    public void setTargetActivityTimes(int targetActivityTimes) {
        this.targetActivityTimes = targetActivityTimes;
    }

    public void setTargetBurnCalorie(int targetBurnCalorie) {
        this.targetBurnCalorie = targetBurnCalorie;
    }

    public void setTargetExerciseTime(int targetExerciseTime) {
        this.targetExerciseTime = targetExerciseTime;
    }

    public void setTargetStepCounts(int targetStepCounts) {
        this.targetStepCounts = targetStepCounts;
    }

    public String toString() {
        return "DailyActivityData{burnCalorie=" + this.burnCalorie + ", stepCounts=" + this.stepCounts + ", activityTimes=" + this.activityTimes + ", exerciseTime=" + this.exerciseTime + ", targetBurnCalorie=" + this.targetBurnCalorie + ", targetStepCounts=" + this.targetStepCounts + ", targetActivityTimes=" + this.targetActivityTimes + ", targetExerciseTime=" + this.targetExerciseTime + '}';
    }

    /**
     * Writes the current values before the targets, which is the order the Parcel constructor
     * expects.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.burnCalorie);
        parcel.writeInt(this.stepCounts);
        parcel.writeInt(this.activityTimes);
        parcel.writeInt(this.exerciseTime);
        parcel.writeInt(this.targetBurnCalorie);
        parcel.writeInt(this.targetStepCounts);
        parcel.writeInt(this.targetActivityTimes);
        parcel.writeInt(this.targetExerciseTime);
    }
}
