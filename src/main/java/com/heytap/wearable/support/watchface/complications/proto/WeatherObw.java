/*
 * Holds body temperature and temperature as strings, humidity, pressure, UV index, visibility and
 * three wind values as ints, plus a weather Icon, and moves them across a Parcel. writeToParcel
 * and the Parcel constructor follow the declaration order field by field, with the icon between
 * visibility and wind degree, so any new field must be added at the same spot in both. Getters and
 * setters just read or assign, with no range checks on the ints.
 */
package com.heytap.wearable.support.watchface.complications.proto;

import android.graphics.drawable.Icon;
import android.os.Parcel;
import android.os.Parcelable;

public class WeatherObw implements Parcelable {

  public String mBodyTemp;
  public int mHumidity;
  public int mPressure;
  public String mTemp;
  public int mUvIndex;
  public int mVisibility;
  public Icon mWeatherIcon;

  public int mWindDegree;
  public int mWindPower;
  public int mWindSpeed;

  /**
   * Reads a string, two ints, a string, two ints, the icon, then three ints; null strings or a
   * null icon written earlier come back as null.
   */
  public WeatherObw(Parcel in) {
    mBodyTemp = in.readString();
    mHumidity = in.readInt();
    mPressure = in.readInt();
    mTemp = in.readString();
    mUvIndex = in.readInt();
    mVisibility = in.readInt();
    mWeatherIcon = in.readParcelable(Icon.class.getClassLoader());
    mWindDegree = in.readInt();
    mWindPower = in.readInt();
    mWindSpeed = in.readInt();
  }

  public static final Creator<WeatherObw> CREATOR = new Creator<WeatherObw>() {
    @Override
    public WeatherObw createFromParcel(Parcel in) {
      return new WeatherObw(in);
    }

    @Override
    public WeatherObw[] newArray(int size) {
      return new WeatherObw[size];
    }
  };

  /**
   * Returns the same CREATOR instance as the public static field.
   */
  public static Creator<WeatherObw> getCREATOR() {
    return CREATOR;
  }

  public String getBodyTemp() {
    return mBodyTemp;
  }

  public int getHumidity() {
    return mHumidity;
  }

  public int getPressure() {
    return mPressure;
  }

  public String getTemp() {
    return mTemp;
  }

  public int getUvIndex() {
    return mUvIndex;
  }

  public int getVisibility() {
    return mVisibility;
  }

  public Icon getWeatherIcon() {
    return mWeatherIcon;
  }

  public int getWindDegree() {
    return mWindDegree;
  }

  public int getWindPower() {
    return mWindPower;
  }

  public int getWindSpeed() {
    return mWindSpeed;
  }

  public void setBodyTemp(String bodyTemp) {
    mBodyTemp = bodyTemp;
  }

  public void setHumidity(int humidity) {
    mHumidity = humidity;
  }

  public void setPressure(int pressure) {
    mPressure = pressure;
  }

  public void setTemp(String temp) {
    mTemp = temp;
  }

  public void setUvIndex(int uvIndex) {
    mUvIndex = uvIndex;
  }

  public void setVisibility(int visibility) {
    mVisibility = visibility;
  }

  public void setWeatherIcon(Icon weatherIcon) {
    mWeatherIcon = weatherIcon;
  }

  public void setWindDegree(int windDegree) {
    mWindDegree = windDegree;
  }

  public void setWindPower(int windPower) {
    mWindPower = windPower;
  }

  public void setWindSpeed(int windSpeed) {
    mWindSpeed = windSpeed;
  }

  /**
   * Leaves the strings and icon null and every int 0.
   */
  public WeatherObw() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This order must mirror the Parcel constructor, because a field written out of place would be
    // read into its neighbour.
    dest.writeString(mBodyTemp);
    dest.writeInt(mHumidity);
    dest.writeInt(mPressure);
    dest.writeString(mTemp);
    dest.writeInt(mUvIndex);
    dest.writeInt(mVisibility);
    dest.writeParcelable(mWeatherIcon, flags);
    dest.writeInt(mWindDegree);
    dest.writeInt(mWindPower);
    dest.writeInt(mWindSpeed);
  }

  @Override
  public String toString() {
    return "WeatherObw{"
      + "mBodyTemp='" + mBodyTemp + '\''
      + ", mHumidity=" + mHumidity
      + ", mPressure=" + mPressure
      + ", mTemp='" + mTemp + '\''
      + ", mUvIndex=" + mUvIndex
      + ", mVisibility=" + mVisibility
      + ", mWeatherIcon=" + mWeatherIcon
      + ", mWindDegree=" + mWindDegree
      + ", mWindPower=" + mWindPower
      + ", mWindSpeed=" + mWindSpeed
      + '}';
  }
}
