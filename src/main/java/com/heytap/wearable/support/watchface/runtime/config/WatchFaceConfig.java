/*
 * Holds a list of style configurations with a selected index and a second, local index, and
 * carries them as a Parcelable. Each style in the list is parceled through its own CREATOR.
 * getCurrentStyleConfig picks the style at mCurrentStyleIndex and falls back to
 * WatchFaceStyleConfig.getDefault() when the list is null or empty or the index is out of range.
 * The no-argument constructor leaves the list null. addStyle then does nothing until setStyles is
 * called, or the object comes from getDefaultWatchFaceConfig or from a parcel that carried a list.
 */
package com.heytap.wearable.support.watchface.runtime.config;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WatchFaceConfig implements Parcelable {
    public int mCurrentStyleIndex;
    /**
     * Parceled and exposed by its getter and setter, but not used by getCurrentStyleConfig, which
     * reads only mCurrentStyleIndex.
     */
    public int mLocalCurrentStyleIndex;
    public ArrayList<WatchFaceStyleConfig> mStyles;

    public WatchFaceConfig() {
    }

    public WatchFaceConfig(Parcel in) {
        this.mCurrentStyleIndex = in.readInt();
        this.mLocalCurrentStyleIndex = in.readInt();
        this.mStyles = in.createTypedArrayList(WatchFaceStyleConfig.CREATOR);
    }

    public static final Creator<WatchFaceConfig> CREATOR = new Creator<WatchFaceConfig>() {
        public WatchFaceConfig createFromParcel(Parcel in) {
            return new WatchFaceConfig(in);
        }

        public WatchFaceConfig[] newArray(int size) {
            return new WatchFaceConfig[size];
        }
    };

    public ArrayList<WatchFaceStyleConfig> getStyles() {
        // A null list yields a new empty list that is not stored, so anything added to it is lost.
        return (this.mStyles == null) ? new ArrayList() : this.mStyles;
    }

    public int getCurrentStyleIndex() {
        return this.mCurrentStyleIndex;
    }

    public int getLocalCurrentStyleIndex() {
        return this.mLocalCurrentStyleIndex;
    }

    public WatchFaceStyleConfig getCurrentStyleConfig() {
        if (this.mStyles != null && this.mStyles.size() > 0) {
            if (this.mCurrentStyleIndex >= 0 && this.mCurrentStyleIndex < this.mStyles.size()) {
                return this.mStyles.get(this.mCurrentStyleIndex);
            }
        }
        return WatchFaceStyleConfig.getDefault();
    }

    public static WatchFaceConfig getDefaultWatchFaceConfig() {
        WatchFaceConfig config = new WatchFaceConfig();
        config.mStyles = new ArrayList();
        WatchFaceStyleConfig defaultStyle = WatchFaceStyleConfig.getDefault();
        config.mStyles.add(defaultStyle);
        return config;
    }

    /**
     * styleIndex must be inside the list, or get throws IndexOutOfBoundsException. The
     * complication counts as colorful when its chosen color is 0. That color is the style's color
     * when style change is enabled, otherwise its parsed fixed color. Example: a fixed "#FF000000"
     * parses to a nonzero value, so the result is false.
     */
    public boolean isColorfulStyle(int styleIndex, int cid) {
        if (this.mStyles == null) {
            return false;
        }

        WatchFaceStyleConfig styleConfig = this.mStyles.get(styleIndex);
        if (styleConfig == null) {
            return false;
        }
        ComplicationConfig complicationConfig = styleConfig.getComplicationConfig(cid);
        if (complicationConfig == null) {
            return false;
        }

        if (complicationConfig.isChangeStyleEnabled()) {
            return styleConfig.getColor() == 0;
        } else {
            return Color.parseColor(complicationConfig.getFixedColor()) == 0;
        }
    }


    public void setStyles(ArrayList<WatchFaceStyleConfig> styles) {
        this.mStyles = styles;
    }

    public void setCurrentStyleIndex(int index) {
        this.mCurrentStyleIndex = index;
    }

    public void setLocalCurrentStyleIndex(int localIndex) {
        this.mLocalCurrentStyleIndex = localIndex;
    }

    public void addStyle(WatchFaceStyleConfig styleConfig) {
        if (this.mStyles != null) {
            this.mStyles.add(styleConfig);
        }
    }

    public void addStyle(int index, WatchFaceStyleConfig styleConfig) {
        // An index equal to size is allowed and appends. A null list or an index outside that
        // range is ignored without error.
        if (this.mStyles == null || index < 0 || index > this.mStyles.size()) {
            return;
        }
        this.mStyles.add(index, styleConfig);
    }

    public void removeStyle(int index) {
        // Out-of-range indexes and a null or empty list are ignored rather than throwing.
        if (this.mStyles == null || this.mStyles.size() <= 0 || index < 0 || index >= this.mStyles.size()) {
            return;
        }
        this.mStyles.remove(index);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * writeTypedList writes a marker for a null list, and createTypedArrayList reads that back as
     * null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mCurrentStyleIndex);
        dest.writeInt(this.mLocalCurrentStyleIndex);
        dest.writeTypedList(this.mStyles);
    }
}
