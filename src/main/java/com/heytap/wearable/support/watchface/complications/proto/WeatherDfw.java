/*
 * Holds a time, a day icon and a night icon, minimum and maximum temperatures as strings, and
 * sunrise and sunset times, and carries them across a Parcel. writeToParcel and the Parcel
 * constructor use one order (time, day icon, night icon, min, max, sunrise, sunset), so both must
 * change together. The setters only assign; setNightCode stores the night icon.
 */
package com.heytap.wearable.support.watchface.complications.proto;

import android.graphics.drawable.Icon;
import android.os.Parcel;
import android.os.Parcelable;

public class WeatherDfw implements Parcelable {

  public long mTime;
  public Icon mDayIcon;
  public Icon mNightIcon;
  public String mMinTemp;
  public String mMaxTemp;
  public long mSunriseTime;
  public long mSunsetTime;

  /**
   * Icons are read with the Icon class loader; a null icon or string written earlier is read back
   * as null.
   */
  public WeatherDfw(Parcel in) {
    mTime = in.readLong();
    mDayIcon = in.readParcelable(Icon.class.getClassLoader());
    mNightIcon = in.readParcelable(Icon.class.getClassLoader());
    mMinTemp = in.readString();
    mMaxTemp = in.readString();
    mSunriseTime = in.readLong();
    mSunsetTime = in.readLong();
  }

  public static final Creator<WeatherDfw> CREATOR = new Creator<WeatherDfw>() {
    @Override
    public WeatherDfw createFromParcel(Parcel in) {
      return new WeatherDfw(in);
    }

    @Override
    public WeatherDfw[] newArray(int size) {
      return new WeatherDfw[size];
    }
  };

  public long getTime() {
    return mTime;
  }

  public Icon getDayIcon() {
    return mDayIcon;
  }

  public Icon getNightIcon() {
    return mNightIcon;
  }

  public String getMinTemp() {
    return mMinTemp;
  }

  public String getMaxTemp() {
    return mMaxTemp;
  }

  public long getSunriseTime() {
    return mSunriseTime;
  }

  public long getSunsetTime() {
    return mSunsetTime;
  }

  /**
   * Leaves both icons and both temperature strings null and all three times 0.
   */
  public WeatherDfw() {
  }

  public void setTime(long time) {
    mTime = time;
  }

  public void setDayIcon(Icon dayIcon) {
    mDayIcon = dayIcon;
  }

  public void setNightCode(Icon nightIcon) {
    mNightIcon = nightIcon;
  }

  public void setMinTemp(String minTemp) {
    mMinTemp = minTemp;
  }

  public void setMaxTemp(String maxTemp) {
    mMaxTemp = maxTemp;
  }

  public void setSunriseTime(long sunriseTime) {
    mSunriseTime = sunriseTime;
  }

  public void setSunsetTime(long sunsetTime) {
    mSunsetTime = sunsetTime;
  }

  @Override
  public String toString() {
    return "WeatherDfw{"
      + "mTime=" + mTime
      + ", mDayIcon=" + mDayIcon
      + ", mNightIcon=" + mNightIcon
      + ", mMinTemp='" + mMinTemp + '\''
      + ", mMaxTemp='" + mMaxTemp + '\''
      + ", mSunriseTime=" + mSunriseTime
      + ", mSunsetTime=" + mSunsetTime
      + '}';
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The layout is one long, then two parcelables, two strings and two longs, which the Parcel
    // constructor reads back in the same sequence.
    dest.writeLong(mTime);
    dest.writeParcelable(mDayIcon, flags);
    dest.writeParcelable(mNightIcon, flags);
    dest.writeString(mMinTemp);
    dest.writeString(mMaxTemp);
    dest.writeLong(mSunriseTime);
    dest.writeLong(mSunsetTime);
  }
}
