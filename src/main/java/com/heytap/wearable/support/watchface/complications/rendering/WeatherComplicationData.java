/*
 * Holds a weather complication's temperature text, time text and icon, and moves them across
 * processes as a Parcelable. writeToParcel writes the three fields in the order temperature, time,
 * icon, and the private Parcel constructor reads them back in that same order. If either order
 * changes alone, the fields are restored into the wrong places. The no-argument constructor leaves
 * all three fields null, to be filled through the setters.
 */
package com.heytap.wearable.support.watchface.complications.rendering;

import android.graphics.drawable.Icon;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * WeatherComplicationData for data source of weather complications.
 */

public class WeatherComplicationData implements Parcelable {

  /**
   * Android uses this creator to rebuild instances and arrays from a Parcel.
   */
  public static final Parcelable.Creator<WeatherComplicationData> CREATOR =
      new Parcelable.Creator<WeatherComplicationData>() {
        public WeatherComplicationData createFromParcel(Parcel source) {
          return new WeatherComplicationData(source);
        }

        public WeatherComplicationData[] newArray(int size) {
          return new WeatherComplicationData[size];
        }
      };
  public String mTemp;
  public String mTime;
  public Icon mIcon;

  private WeatherComplicationData(Parcel in) {
    mTemp = in.readString();
    mTime = in.readString();
    // Icon's class loader is passed so that the parcelled Icon can be recreated.
    mIcon = in.readParcelable(Icon.class.getClassLoader());
  }

  public WeatherComplicationData(String temp, String time, Icon icon) {
    mTemp = temp;
    mTime = time;
    mIcon = icon;
  }

  public WeatherComplicationData() {

  }

  @Override public int describeContents() {
    // Returns 0 because none of the fields carries a file descriptor.
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mTemp);
    dest.writeString(mTime);
    dest.writeParcelable(mIcon, flags);
  }

  public String getTemperature() {
    return mTemp;
  }

  public void setTemperature(String temp) {
    mTemp = temp;
  }

  public String getTime() {
    return mTime;
  }

  public void setTime(String time) {
    mTime = time;
  }

  public Icon getIcon() {
    return mIcon;
  }

  public void setIcon(Icon icon) {
    mIcon = icon;
  }

  @Override public String toString() {
    return "WeatherComplicationData{" +
        "mTemp='" + mTemp + '\'' +
        ", mTime='" + mTime + '\'' +
        ", mIcon=" + mIcon +
        '}';
  }
}
