/*
 * Describes a time display built from separate hour, minute and colon text parts, plus a
 * background string, and carries it between processes as a Parcelable. Each part is a nested
 * Parcelable config that may be null. The three bounds getters each return null when their part is
 * absent; otherwise they pass that part's coordinates and sizes to the inherited bounds overload.
 * The colon has an extra condition: it must also report isExist() as true before any bounds are
 * computed.
 */
package com.heytap.wearable.support.watchface.runtime.config;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class WatchFaceTimeTextDiversityConfig extends WatchFaceBaseBoundsConfig
        implements Parcelable {

    public static final Parcelable.Creator<WatchFaceTimeTextDiversityConfig> CREATOR =
            new Parcelable.Creator<WatchFaceTimeTextDiversityConfig>() {

                @Override
                public WatchFaceTimeTextDiversityConfig createFromParcel(Parcel source) {
                    return new WatchFaceTimeTextDiversityConfig(source);
                }

                @Override
                public WatchFaceTimeTextDiversityConfig[] newArray(int size) {
                    return new WatchFaceTimeTextDiversityConfig[size];
                }
            };

    public String mTimeBackground;

    /**
     * The hour part is written and read second, right after the background.
     */
    public TimeHourTextConfig mTimeHourTextConfig;

    public TimeMinuteTextConfig mTimeMinuteTextConfig;

    /**
     * This part may be present yet still switched off through isExist(). getColonBounds treats
     * that case the same as a missing part.
     */
    public TimeColonTextConfig mTimeColonTextConfig;

    public WatchFaceTimeTextDiversityConfig() {
    }

    /**
     * The sequence is background, hour, minute, colon, matching writeToParcel. Each readParcelable
     * call uses the class loader of its expected type to resolve the class name stored by
     * writeParcelable, and a part written as null reads back as null.
     */
    public WatchFaceTimeTextDiversityConfig(Parcel in) {
        mTimeBackground = in.readString();
        mTimeHourTextConfig = in.readParcelable(TimeHourTextConfig.class.getClassLoader());
        mTimeMinuteTextConfig = in.readParcelable(TimeMinuteTextConfig.class.getClassLoader());
        mTimeColonTextConfig = in.readParcelable(TimeColonTextConfig.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Both conditions must hold. A null colon part, or one whose isExist() is false, yields null,
     * so the caller can skip drawing the colon.
     */
    public Rect getColonBounds(Context context) {
        if (mTimeColonTextConfig != null && mTimeColonTextConfig.isExist()) {
            return getBounds(context, mTimeColonTextConfig.getColonCoordinates(), mTimeColonTextConfig.getColonSizes());
        }
        return null;
    }

    /**
     * Only null is checked here. Unlike the colon, the hour part has no existence flag to consult.
     */
    public Rect getHourBounds(Context context) {
        if (mTimeHourTextConfig == null) {
            return null;
        }
        return getBounds(context,
                mTimeHourTextConfig.getHourCoordinates(),
                mTimeHourTextConfig.getHourSizes());
    }

    /**
     * Like getHourBounds, this checks only for null before delegating the minute coordinates and
     * sizes.
     */
    public Rect getMinuteBounds(Context context) {
        if (mTimeMinuteTextConfig == null) {
            return null;
        }
        return getBounds(context,
                mTimeMinuteTextConfig.getMinuteCoordinates(),
                mTimeMinuteTextConfig.getMinuteSizes());
    }

    public String getTimeBackground() {
        return mTimeBackground;
    }

    public TimeColonTextConfig getTimeColonTextConfig() {
        return mTimeColonTextConfig;
    }

    public TimeHourTextConfig getTimeHourTextConfig() {
        return mTimeHourTextConfig;
    }

    public TimeMinuteTextConfig getTimeMinuteTextConfig() {
        return mTimeMinuteTextConfig;
    }

    public void setTimeBackground(String timeBackground) {
        mTimeBackground = timeBackground;
    }

    public void setTimeColonTextConfig(TimeColonTextConfig timeColonTextConfig) {
        mTimeColonTextConfig = timeColonTextConfig;
    }

    public void setTimeHourTextConfig(TimeHourTextConfig timeHourTextConfig) {
        mTimeHourTextConfig = timeHourTextConfig;
    }

    public void setTimeMinuteTextConfig(TimeMinuteTextConfig timeMinuteTextConfig) {
        mTimeMinuteTextConfig = timeMinuteTextConfig;
    }

    /**
     * The flags are passed unchanged to each nested writeParcelable. The parts are written after
     * the background, in the same hour, minute, colon order that the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTimeBackground);
        dest.writeParcelable(mTimeHourTextConfig, flags);
        dest.writeParcelable(mTimeMinuteTextConfig, flags);
        dest.writeParcelable(mTimeColonTextConfig, flags);
    }
}
