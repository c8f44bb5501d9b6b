/*
 * Wraps a map from Integer keys to WeatherLifeIndex entries and passes the whole map through a
 * Parcel in one writeMap call.
 */
package com.heytap.wearable.support.watchface.complications.proto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class WeatherLifeIndices implements Parcelable {

  public HashMap<Integer, WeatherLifeIndex> mWeatherLifeIndexMap;

  /**
   * Keeps the caller's map itself, so later changes to that map show up here and through
   * getWeatherLifeIndexMap.
   */
  public WeatherLifeIndices(HashMap<Integer, WeatherLifeIndex> weatherLifeIndexMap) {
    mWeatherLifeIndexMap = weatherLifeIndexMap;
  }

  public WeatherLifeIndices(Parcel in) {
    // readHashMap returns an untyped map and uses this class loader to load the value classes; a
    // null map written by writeMap reads back as null.
    mWeatherLifeIndexMap = in.readHashMap(WeatherLifeIndices.class.getClassLoader());
  }

  public static final Creator<WeatherLifeIndices> CREATOR = new Creator<WeatherLifeIndices>() {
    @Override
    public WeatherLifeIndices createFromParcel(Parcel in) {
      return new WeatherLifeIndices(in);
    }

    @Override
    public WeatherLifeIndices[] newArray(int size) {
      return new WeatherLifeIndices[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeMap(mWeatherLifeIndexMap);
  }

  public HashMap<Integer, WeatherLifeIndex> getWeatherLifeIndexMap() {
    return mWeatherLifeIndexMap;
  }

  public void setWeatherLifeIndexMap(
      HashMap<Integer, WeatherLifeIndex> weatherLifeIndexMap) {
    mWeatherLifeIndexMap = weatherLifeIndexMap;
  }
}
