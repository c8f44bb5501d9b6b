/*
 * Holds the resource names used to draw a hand-style time display: a background, a circle, and the
 * hour, minute and second hands. It is carried between processes as a Parcelable, and each name is
 * stored and returned unchanged. The Parcel constructor and writeToParcel share one fixed
 * sequence: the background first, then the circle, hour, minute and second names. This sequence
 * differs from the order in which the fields are declared.
 */
package com.heytap.wearable.support.watchface.runtime.config;

import android.os.Parcel;
import android.os.Parcelable;

public class WatchFaceTimeHandConfig implements Parcelable {
    public static final Parcelable.Creator<WatchFaceTimeHandConfig> CREATOR =
            new Parcelable.Creator<WatchFaceTimeHandConfig>() {

                @Override
                public WatchFaceTimeHandConfig createFromParcel(Parcel source) {
                    return new WatchFaceTimeHandConfig(source);
                }

                @Override
                public WatchFaceTimeHandConfig[] newArray(int size) {
                    return new WatchFaceTimeHandConfig[size];
                }
            };

    public String mCircleHandResName;

    public String mHourHandResName;

    public String mMinuteHandResName;

    public String mSecondHandResName;

    /**
     * This name goes into the parcel first, ahead of the four hand-related names.
     */
    public String mTimeBackground;

    public WatchFaceTimeHandConfig() {
    }

    /**
     * All five values are strings, so reading them in a different order than writeToParcel would
     * not fail. It would only assign each name to the wrong part. A name written as null reads
     * back as null.
     */
    public WatchFaceTimeHandConfig(Parcel in) {
        mTimeBackground = in.readString();
        mCircleHandResName = in.readString();
        mHourHandResName = in.readString();
        mMinuteHandResName = in.readString();
        mSecondHandResName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCircleHandResName() {
        return mCircleHandResName;
    }

    public String getHourHandResName() {
        return mHourHandResName;
    }

    public String getMinuteHandResName() {
        return mMinuteHandResName;
    }

    public String getSecondHandResName() {
        return mSecondHandResName;
    }

    public String getTimeBackground() {
        return mTimeBackground;
    }

    public void setCircleHandResName(String circleHandResName) {
        mCircleHandResName = circleHandResName;
    }

    public void setHourHandResName(String hourHandResName) {
        mHourHandResName = hourHandResName;
    }

    public void setMinuteHandResName(String minuteHandResName) {
        mMinuteHandResName = minuteHandResName;
    }

    public void setSecondHandResName(String secondHandResName) {
        mSecondHandResName = secondHandResName;
    }

    public void setTimeBackground(String timeBackground) {
        mTimeBackground = timeBackground;
    }

    /**
     * Keep this order in step with the Parcel constructor: background, circle, hour, minute,
     * second.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTimeBackground);
        dest.writeString(mCircleHandResName);
        dest.writeString(mHourHandResName);
        dest.writeString(mMinuteHandResName);
        dest.writeString(mSecondHandResName);
    }
}
