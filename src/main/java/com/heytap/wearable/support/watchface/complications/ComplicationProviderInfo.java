/*
 * Immutable provider name and mode that can cross processes in a Parcel. writeToParcel writes the
 * name and then the mode, and CREATOR reads them back in that same order; changing one side
 * without the other would mix up the fields.
 */
package com.heytap.wearable.support.watchface.complications;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Information about a complication provider, as the launcher reports it for a watch face complication.
 */
public class ComplicationProviderInfo implements Parcelable {

    public static final Creator<ComplicationProviderInfo> CREATOR = new Creator<ComplicationProviderInfo>() {
        @Override
        public ComplicationProviderInfo createFromParcel(Parcel in) {
            // readString has to run before readInt, matching the write order in writeToParcel.
            return new ComplicationProviderInfo(in.readString(), in.readInt());
        }

        @Override
        public ComplicationProviderInfo[] newArray(int size) {
            return new ComplicationProviderInfo[size];
        }
    };

    public final String providerName;
    public final int mode;

    public ComplicationProviderInfo(String providerName, int mode) {
        this.providerName = providerName;
        this.mode = mode;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(providerName);
        dest.writeInt(mode);
    }

    @Override
    public String toString() {
        return "ComplicationProviderInfo{providerName=" + providerName + ", mode=" + mode + "}";
    }
}
