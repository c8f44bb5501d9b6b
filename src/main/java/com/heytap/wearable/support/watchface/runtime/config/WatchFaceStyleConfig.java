/*
 * Describes one watch face style. It holds an index and a name, a color string, and a flag for
 * file versus drawable sources. It also carries names and paths for the preview, edit background,
 * hand and engine background images, optional video data, and nested date, time text, hand,
 * diversity and font package settings. Extra JSON text and a list of complication settings
 * complete it. WatchFaceConfigUtils reads the flag with the name and path pairs to decide where
 * each image loads from. The whole object, nested configs included, travels through a Parcel. The
 * Parcel constructor and writeToParcel must list fields in the same order and types, or every
 * later field is misread.
 */
package com.heytap.wearable.support.watchface.runtime.config;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.utils.ColorUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class WatchFaceStyleConfig implements Parcelable {
    public static final String TAG = "WatchFaceStyleConfig";

    public int mIndex;
    public String mStyleName;
    public String mColor;
    /**
     * Selects which branch each loader in WatchFaceConfigUtils takes, and each branch ranks names
     * and paths in its own way; it is written to a Parcel as one byte, 1 or 0.
     */
    public boolean mFromSdcard;
    public String mPreviewResName;
    public String mPreviewResNamePath;
    public String mEditBackground;
    public String mEditBackgroundPath;
    public String mEditHandDrawable;
    public String mEngineBackground;
    public String mVideoName;
    public int[] mVideoKeyframes;
    public WatchFaceDateTextConfig mDateTextConfig;
    public int mTimeStyle;
    public WatchFaceTimeTextConfig mTimeTextConfig;
    public WatchFaceTimeHandConfig mTimeHandConfig;
    public WatchFaceTimeTextDiversityConfig mTimeTextDiversityConfig;
    public WatchFaceTimeFontPackageConfig mTimeFontPackageConfig;
    public String mExtraJson;
    /**
     * May be null; getComplicationConfigs and getComplicationConfig both treat null as an empty
     * list.
     */
    public ArrayList<ComplicationConfig> mComplicationConfigs;

    public WatchFaceStyleConfig() {
    }

    /**
     * Builds a fallback style with index 0, a color from ColorUtils.int2RgbString(0) and an empty
     * preview name. All other fields stay at Java defaults, so the sdcard flag is false, the
     * complication list is null and the nested configs are null. An error is logged on every call.
     */
    public static WatchFaceStyleConfig getDefault(){
        WatchFaceStyleConfig defaultStyle = new WatchFaceStyleConfig();
        defaultStyle.setColor(ColorUtils.int2RgbString(0));
        defaultStyle.setIndex(0);
        defaultStyle.setPreviewResName("");
        SdkDebugLog.e(TAG, "[getDefault] --> something wrong, get default style config");
        return defaultStyle;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each nested config is rebuilt
     * through its class's CREATOR, found via that class's loader. A list written as null by
     * writeTypedList comes back as null.
     */
    public WatchFaceStyleConfig(Parcel in) {
        this.mIndex = in.readInt();
        this.mStyleName = in.readString();
        this.mColor = in.readString();
        this.mFromSdcard = in.readByte() != 0;
        this.mPreviewResName = in.readString();
        this.mPreviewResNamePath = in.readString();
        this.mEditBackground = in.readString();
        this.mEditBackgroundPath = in.readString();
        this.mEditHandDrawable = in.readString();
        this.mEngineBackground = in.readString();
        this.mVideoName = in.readString();
        this.mVideoKeyframes = in.createIntArray();
        this.mDateTextConfig = in.readParcelable(WatchFaceDateTextConfig.class.getClassLoader());
        this.mTimeStyle = in.readInt();
        this.mTimeTextConfig = in.readParcelable(WatchFaceTimeTextConfig.class.getClassLoader());
        this.mTimeHandConfig = in.readParcelable(WatchFaceTimeHandConfig.class.getClassLoader());
        this.mTimeTextDiversityConfig = in.readParcelable(WatchFaceTimeTextDiversityConfig.class.getClassLoader());
        this.mTimeFontPackageConfig = in.readParcelable(WatchFaceTimeFontPackageConfig.class.getClassLoader());
        this.mExtraJson = in.readString();
        this.mComplicationConfigs = in.createTypedArrayList(ComplicationConfig.CREATOR);
    }

    /**
     * Turns the stored string into an ARGB int with two fallbacks. A null or empty string gives 0.
     * Color.parseColor is tried first, so "#FF0000" gives 0xFFFF0000. If that throws, the string
     * is read as a decimal int, so "-16777216" gives 0xFF000000. If both fail, as with "abc", the
     * result is 0, which is fully transparent black.
     */
    public int getColor() {
        if (TextUtils.isEmpty(mColor)){
            return 0;
        }
        try {
            return Color.parseColor(mColor);
        } catch (Exception e) {
            SdkDebugLog.e(TAG, "[getColor] --> parseColor error , mColor=" + mColor);
            try {
                return Integer.parseInt(mColor);
            } catch (Exception ex) {
                SdkDebugLog.e(TAG, "[getColor] --> parseInt error , mColor=" + mColor);
                return 0;
            }
        }
    }

    /**
     * Scans the list in order, skipping null entries, and returns the first whose id matches, so
     * with duplicate ids only the earliest is ever found. A null list or no match gives null.
     */
    public ComplicationConfig getComplicationConfig(int complicationId) {
        ComplicationConfig targetComplicationConfig = null;
        if (mComplicationConfigs != null){
            for (ComplicationConfig complicationConfig : mComplicationConfigs) {
                if (complicationConfig != null && complicationConfig.getId() == complicationId){
                    return complicationConfig;
                }
            }
        }
        return targetComplicationConfig;
    }

    /**
     * When the field is null, a fresh empty list is returned but not stored, so items added to it
     * are lost; otherwise the live list itself is returned.
     */
    public ArrayList<ComplicationConfig> getComplicationConfigs() {
        return mComplicationConfigs == null ? new ArrayList<ComplicationConfig>() : mComplicationConfigs;
    }

    public WatchFaceDateTextConfig getDateTextConfig() {
        return mDateTextConfig;
    }

    public String getEditBackground() {
        return mEditBackground;
    }

    public String getEditBackgroundPath() {
        return mEditBackgroundPath;
    }

    public String getEditHandDrawable() {
        return mEditHandDrawable;
    }

    public String getEngineBackground() {
        return mEngineBackground;
    }

    public String getExtraJson() {
        return mExtraJson;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getPreviewResName() {
        return mPreviewResName;
    }

    public String getPreviewResNamePath() {
        return mPreviewResNamePath;
    }

    public String getStyleName() {
        return mStyleName;
    }

    public WatchFaceTimeFontPackageConfig getTimeFontPackageConfig() {
        return mTimeFontPackageConfig;
    }

    public WatchFaceTimeHandConfig getTimeHandConfig() {
        return mTimeHandConfig;
    }

    public int getTimeStyle() {
        return mTimeStyle;
    }

    public WatchFaceTimeTextConfig getTimeTextConfig() {
        return mTimeTextConfig;
    }

    public WatchFaceTimeTextDiversityConfig getTimeTextDiversityConfig() {
        return mTimeTextDiversityConfig;
    }

    public int[] getVideoKeyframes() {
        return mVideoKeyframes;
    }

    public String getVideoName() {
        return mVideoName;
    }

    public boolean isFromSdcard() {
        return mFromSdcard;
    }

    /**
     * Stores the raw string; parsing and its fallbacks happen in getColor.
     */
    public void setColor(String color) {
        this.mColor = color;
    }

    /**
     * Keeps the caller's list by reference, so later changes to it are seen here and are written
     * by writeToParcel.
     */
    public void setComplicationConfigs(ArrayList<ComplicationConfig> complicationConfigs) {
        this.mComplicationConfigs = complicationConfigs;
    }

    public void setDateTextConfig(WatchFaceDateTextConfig dateTextConfig) {
        this.mDateTextConfig = dateTextConfig;
    }

    public void setEditBackground(String editBackground) {
        this.mEditBackground = editBackground;
    }

    public void setEditBackgroundPath(String editBackgroundPath) {
        this.mEditBackgroundPath = editBackgroundPath;
    }

    public void setEditHandDrawable(String editHandDrawable) {
        this.mEditHandDrawable = editHandDrawable;
    }

    public void setEngineBackground(String engineBackground) {
        this.mEngineBackground = engineBackground;
    }

    public void setExtraJson(String extraJson) {
        this.mExtraJson = extraJson;
    }

    public void setFromSdcard(boolean fromSdcard) {
        this.mFromSdcard = fromSdcard;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public void setPreviewResName(String previewResName) {
        this.mPreviewResName = previewResName;
    }

    public void setPreviewResNamePath(String previewResNamePath) {
        this.mPreviewResNamePath = previewResNamePath;
    }

    public void setStyleName(String styleName) {
        this.mStyleName = styleName;
    }

    public void setTimeFontPackageConfig(WatchFaceTimeFontPackageConfig timeFontPackageConfig) {
        this.mTimeFontPackageConfig = timeFontPackageConfig;
    }

    public void setTimeHandConfig(WatchFaceTimeHandConfig timeHandConfig) {
        this.mTimeHandConfig = timeHandConfig;
    }

    public void setTimeStyle(int timeStyle) {
        this.mTimeStyle = timeStyle;
    }

    public void setTimeTextConfig(WatchFaceTimeTextConfig timeTextConfig) {
        this.mTimeTextConfig = timeTextConfig;
    }

    public void setTimeTextDiversityConfig(WatchFaceTimeTextDiversityConfig timeTextDiversityConfig) {
        this.mTimeTextDiversityConfig = timeTextDiversityConfig;
    }

    public void setVideoKeyframes(int[] videoKeyframes) {
        this.mVideoKeyframes = videoKeyframes;
    }

    public void setVideoName(String videoName) {
        this.mVideoName = videoName;
    }

    /**
     * Prints every field except the complication list; nested configs are appended through string
     * concatenation, which calls their toString or prints "null".
     */
    @Override
    public String toString() {
        return "WatchFaceStyleConfig{" +
                "mIndex=" + mIndex +
                ", mStyleName='" + mStyleName + '\'' +
                ", mColor='" + mColor + '\'' +
                ", mFromSdcard=" + mFromSdcard +
                ", mPreviewResName='" + mPreviewResName + '\'' +
                ", mPreviewResNamePath='" + mPreviewResNamePath + '\'' +
                ", mEditBackground='" + mEditBackground + '\'' +
                ", mEditBackgroundPath='" + mEditBackgroundPath + '\'' +
                ", mEditHandDrawable='" + mEditHandDrawable + '\'' +
                ", mEngineBackground='" + mEngineBackground + '\'' +
                ", mVideoName='" + mVideoName + '\'' +
                ", mVideoKeyframes=" + Arrays.toString(mVideoKeyframes) +
                ", mDateTextConfig=" + mDateTextConfig +
                ", mTimeStyle=" + mTimeStyle +
                ", mTimeTextConfig=" + mTimeTextConfig +
                ", mTimeHandConfig=" + mTimeHandConfig +
                ", mTimeTextDiversityConfig=" + mTimeTextDiversityConfig +
                ", mTimeFontPackageConfig=" + mTimeFontPackageConfig +
                ", mExtraJson='" + mExtraJson + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wire order is index, style name, color, one flag byte, seven name and path strings, the
        // keyframe array, the date config, the time style int, four nested configs, extra JSON,
        // then the typed complication list. A new field must go in at the same spot in the Parcel
        // constructor.
        dest.writeInt(this.mIndex);
        dest.writeString(this.mStyleName);
        dest.writeString(this.mColor);
        dest.writeByte(this.mFromSdcard ? (byte) 1 : (byte) 0);
        dest.writeString(this.mPreviewResName);
        dest.writeString(this.mPreviewResNamePath);
        dest.writeString(this.mEditBackground);
        dest.writeString(this.mEditBackgroundPath);
        dest.writeString(this.mEditHandDrawable);
        dest.writeString(this.mEngineBackground);
        dest.writeString(this.mVideoName);
        dest.writeIntArray(this.mVideoKeyframes);
        // writeParcelable records the class name before the data, so a null nested config is
        // allowed and reads back as null.
        dest.writeParcelable(this.mDateTextConfig, flags);
        dest.writeInt(this.mTimeStyle);
        dest.writeParcelable(this.mTimeTextConfig, flags);
        dest.writeParcelable(this.mTimeHandConfig, flags);
        dest.writeParcelable(this.mTimeTextDiversityConfig, flags);
        dest.writeParcelable(this.mTimeFontPackageConfig, flags);
        dest.writeString(this.mExtraJson);
        // Each entry is written through its own writeToParcel; the reader rebuilds them with
        // ComplicationConfig.CREATOR.
        dest.writeTypedList(mComplicationConfigs);
    }

    /**
     * Parcel readers such as readParcelable and createTypedArrayList use this to rebuild styles.
     */
    public static final Creator<WatchFaceStyleConfig> CREATOR = new Creator<WatchFaceStyleConfig>() {
        @Override
        public WatchFaceStyleConfig createFromParcel(Parcel in) {
            return new WatchFaceStyleConfig(in);
        }

        @Override
        public WatchFaceStyleConfig[] newArray(int size) {
            return new WatchFaceStyleConfig[size];
        }
    };

}
