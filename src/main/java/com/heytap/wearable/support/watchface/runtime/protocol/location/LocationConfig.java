/*
 * Carries a launcher-supplied location, the province, city and district names, longitude and
 * latitude, and a last-update time, across Binder as a Parcelable. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, three strings, then two doubles, then a
 * long, so adding or reordering a field means changing both.
 */
package com.heytap.wearable.support.watchface.runtime.protocol.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Launcher下发的定位信息(extra_location_data), 字段同Constants.Location
 */
public class LocationConfig implements Parcelable {
    public String mProvince;
    public String mCity;
    public String mDistrict;
    public double mLongitude;
    public double mLatitude;
    public long mLastUpdateTime;

    public LocationConfig() {
    }

    public LocationConfig(Parcel in) {
        this.mProvince = in.readString();
        this.mCity = in.readString();
        this.mDistrict = in.readString();
        this.mLongitude = in.readDouble();
        this.mLatitude = in.readDouble();
        this.mLastUpdateTime = in.readLong();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a parcel; it delegates to the
     * Parcel constructor.
     */
    public static final Creator<LocationConfig> CREATOR = new Creator<LocationConfig>() {
        public LocationConfig createFromParcel(Parcel in) {
            return new LocationConfig(in);
        }

        public LocationConfig[] newArray(int size) {
            return new LocationConfig[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mProvince);
        dest.writeString(this.mCity);
        dest.writeString(this.mDistrict);
        dest.writeDouble(this.mLongitude);
        dest.writeDouble(this.mLatitude);
        dest.writeLong(this.mLastUpdateTime);
    }
}
