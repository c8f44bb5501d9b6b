/*
 * Bundles one date string with dynamic, basic and total calorie figures and two targets. They move
 * through a Parcel as a string followed by five ints. Each value is stored as given and the class
 * does no arithmetic. So totalCalorie is not computed from dynamicCalorie and basicCalorie here,
 * and any relation between them is up to the code that sets them.
 */
package com.heytap.wearable.support.watchface.complications.proto;

import android.os.Parcel;
import android.os.Parcelable;

public class FatCalorieData implements Parcelable {
    public int basicCalorie;
    public int basicCalorieTarget;
    /**
     * Kept as an unparsed String. writeString and readString carry null through unchanged, so a
     * missing date comes back as null.
     */
    public String date;
    public int dynamicCalorie;
    public int totalCalorie;
    public int totalCalorieTarget;

    public static final Parcelable.Creator<FatCalorieData> CREATOR = new Parcelable.Creator<FatCalorieData>() {
        public FatCalorieData createFromParcel(Parcel parcel) {
            return new FatCalorieData(parcel);
        }

        public FatCalorieData[] newArray(int size) {
            return new FatCalorieData[size];
        }
    };

    public FatCalorieData() {
    }

    /**
     * Reads the date first and then the five ints, in the order writeToParcel writes them. That
     * order differs from the order the fields are declared in, so changing this constructor or
     * writeToParcel alone would shuffle values between fields.
     */
    public FatCalorieData(Parcel parcel) {
        this.date = parcel.readString();
        this.dynamicCalorie = parcel.readInt();
        this.basicCalorie = parcel.readInt();
        this.totalCalorie = parcel.readInt();
        this.basicCalorieTarget = parcel.readInt();
        this.totalCalorieTarget = parcel.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public int getBasicCalorie() {
        return this.basicCalorie;
    }

    public int getBasicCalorieTarget() {
        return this.basicCalorieTarget;
    }

    public String getDate() {
        return this.date;
    }

    public int getDynamicCalorie() {
        return this.dynamicCalorie;
    }

    public int getTotalCalorie() {
        return this.totalCalorie;
    }

    public int getTotalCalorieTarget() {
        return this.totalCalorieTarget;
    }

    public void setBasicCalorie(int basicCalorie) {
        this.basicCalorie = basicCalorie;
    }

    public void setBasicCalorieTarget(int basicCalorieTarget) {
        this.basicCalorieTarget = basicCalorieTarget;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDynamicCalorie(int dynamicCalorie) {
        this.dynamicCalorie = dynamicCalorie;
    }

    public void setTotalCalorie(int totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    public void setTotalCalorieTarget(int totalCalorieTarget) {
        this.totalCalorieTarget = totalCalorieTarget;
    }

    public String toString() {
        return "FatCalorieData{date='" + this.date + '\'' + ", dynamicCalorie=" + this.dynamicCalorie + ", basicCalorie=" + this.basicCalorie + ", totalCalorie=" + this.totalCalorie + ", basicCalorieTarget=" + this.basicCalorieTarget + ", totalCalorieTarget=" + this.totalCalorieTarget + '}';
    }

    /**
     * flags is not used, because only a String and ints are written and neither takes write flags.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.date);
        parcel.writeInt(this.dynamicCalorie);
        parcel.writeInt(this.basicCalorie);
        parcel.writeInt(this.totalCalorie);
        parcel.writeInt(this.basicCalorieTarget);
        parcel.writeInt(this.totalCalorieTarget);
    }
}
