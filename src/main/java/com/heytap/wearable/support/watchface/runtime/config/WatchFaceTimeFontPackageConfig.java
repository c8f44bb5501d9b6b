/*
 * Holds a list of time font package entries plus two int selectors, and carries them between
 * processes as a Parcelable. The Parcel constructor reads the fields in the exact order
 * writeToParcel writes them: the type, then the index, then the typed list. getBounds(context, i)
 * picks one package by its position in the list and passes that package's time coordinates and
 * sizes to the inherited bounds overload.
 */
package com.heytap.wearable.support.watchface.runtime.config;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WatchFaceTimeFontPackageConfig extends WatchFaceBaseBoundsConfig
        implements Parcelable {

    public static final Creator<WatchFaceTimeFontPackageConfig> CREATOR =
            new Creator<WatchFaceTimeFontPackageConfig>() {

                @Override
                public WatchFaceTimeFontPackageConfig createFromParcel(Parcel source) {
                    return new WatchFaceTimeFontPackageConfig(source);
                }

                @Override
                public WatchFaceTimeFontPackageConfig[] newArray(int size) {
                    return new WatchFaceTimeFontPackageConfig[size];
                }
            };

    /**
     * Filled from the parcel through TimeFontPackageConfig.CREATOR. getBounds indexes into this
     * list by position.
     */
    public ArrayList<TimeFontPackageConfig> mTimeFontPackages;
    public int mTimeFontPackageType;
    public int mTimeFontTypeIndex;

    public WatchFaceTimeFontPackageConfig() {
    }

    /**
     * The read order must mirror writeToParcel. Both leading values are ints, so swapping the two
     * readInt calls would not fail; it would silently exchange the type and the index.
     */
    public WatchFaceTimeFontPackageConfig(Parcel in) {
        mTimeFontPackageType = in.readInt();
        mTimeFontTypeIndex = in.readInt();
        // A list written as null comes back as null, and each non-null element is rebuilt through
        // TimeFontPackageConfig.CREATOR.
        mTimeFontPackages = in.createTypedArrayList(TimeFontPackageConfig.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * i is a position in mTimeFontPackages. If the entry at that position is null, the method
     * returns null instead of a Rect, so callers must check the result.
     */
    public Rect getBounds(Context context, int i) {
        if (mTimeFontPackages.get(i) == null) {
            return null;
        }
        return getBounds(context,
                mTimeFontPackages.get(i).getTimeCoordinates(), mTimeFontPackages.get(i).getTimeSizes());
    }

    public int getTimeFontPackageType() {
        return mTimeFontPackageType;
    }

    public ArrayList<TimeFontPackageConfig> getTimeFontPackages() {
        return mTimeFontPackages;
    }

    public int getTimeFontTypeIndex() {
        return mTimeFontTypeIndex;
    }

    public void setTimeFontPackageType(int timeFontPackageType) {
        mTimeFontPackageType = timeFontPackageType;
    }

    public void setTimeFontPackages(ArrayList<TimeFontPackageConfig> timeFontPackages) {
        mTimeFontPackages = timeFontPackages;
    }

    public void setTimeFontTypeIndex(int timeFontTypeIndex) {
        mTimeFontTypeIndex = timeFontTypeIndex;
    }

    /**
     * The order here is type, index, list, and the Parcel constructor depends on it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mTimeFontPackageType);
        dest.writeInt(mTimeFontTypeIndex);
        dest.writeTypedList(mTimeFontPackages);
    }

}
