/*
 * Pairs a temperature string with an Icon and passes them across a Parcel; the string is written
 * first and the icon second, and the Parcel constructor reads them back in that same order.
 */
package com.heytap.wearable.support.watchface.complications.proto;

import android.graphics.drawable.Icon;
import android.os.Parcel;
import android.os.Parcelable;

public class Weather implements Parcelable {

  public String mTemperature;
  public Icon mIcon;

  public Weather(Parcel in) {
    mTemperature = in.readString();
    // A null icon written by writeParcelable is read back as null, so getIcon may return null.
    mIcon = in.readParcelable(Weather.class.getClassLoader());
  }

  /**
   * The given icon object is stored as is, not copied.
   */
  public Weather(String temperature, Icon icon) {
    mTemperature = temperature;
    mIcon = icon;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mTemperature);
    dest.writeParcelable(mIcon, flags);
  }

  public static final Creator<Weather> CREATOR = new Creator<Weather>() {
    @Override
    public Weather createFromParcel(Parcel in) {
      return new Weather(in);
    }

    @Override
    public Weather[] newArray(int size) {
      return new Weather[size];
    }
  };

  public String getTemperature() {
    return mTemperature;
  }

  public Icon getIcon() {
    return mIcon;
  }

  @Override
  public String toString() {
    return "Weather{"
      + "mTemperature='" + mTemperature + '\''
      + ", mIcon=" + mIcon
      + '}';
  }
}
