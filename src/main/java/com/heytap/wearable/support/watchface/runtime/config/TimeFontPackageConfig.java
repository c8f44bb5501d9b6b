/*
 * Holds a time font package's location, given as one of the TimeFontPackageLocation corner values,
 * plus the coordinate and size strings of the time text, and carries them as a Parcelable.
 * writeToParcel writes the location int first and then the two arrays. The Parcel constructor
 * reads them back in that same order.
 */
package com.heytap.wearable.support.watchface.runtime.config;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeFontPackageConfig implements Parcelable {
    public String[] mTimeCoordinates;
    public String[] mTimeSizes;
    /**
     * The annotation is kept only in source, so any int is accepted at runtime. The default of 0
     * equals TOP_LEFT.
     */
    @TimeFontPackageLocation
    public int mTimeFontPackageLocation;

    public TimeFontPackageConfig() {
        this.mTimeCoordinates = new String[2];
        this.mTimeSizes = new String[2];
    }

    /**
     * A null array written by writeToParcel replaces the two-slot default with null.
     */
    public TimeFontPackageConfig(Parcel in) {
        this.mTimeCoordinates = new String[2];
        this.mTimeSizes = new String[2];
        this.mTimeFontPackageLocation = in.readInt();
        this.mTimeCoordinates = in.createStringArray();
        this.mTimeSizes = in.createStringArray();
    }

    public static final Creator<TimeFontPackageConfig> CREATOR = new Creator<TimeFontPackageConfig>() {
        public TimeFontPackageConfig createFromParcel(Parcel in) {
            return new TimeFontPackageConfig(in);
        }

        public TimeFontPackageConfig[] newArray(int size) {
            return new TimeFontPackageConfig[size];
        }
    };

    public int getTimeFontPackageLocation() {
        return this.mTimeFontPackageLocation;
    }

    public String[] getTimeCoordinates() {
        return this.mTimeCoordinates;
    }

    public String[] getTimeSizes() {
        return this.mTimeSizes;
    }

    public void setTimeFontPackageLocation(@TimeFontPackageLocation int timeFontPackageLocation) {
        this.mTimeFontPackageLocation = timeFontPackageLocation;
    }

    /**
     * Stores the given array reference without copying it.
     */
    public void setTimeCoordinates(String[] timeCoordinates) {
        this.mTimeCoordinates = timeCoordinates;
    }

    public void setTimeSizes(String[] timeSizes) {
        this.mTimeSizes = timeSizes;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mTimeFontPackageLocation);
        dest.writeStringArray(this.mTimeCoordinates);
        dest.writeStringArray(this.mTimeSizes);
    }
}
