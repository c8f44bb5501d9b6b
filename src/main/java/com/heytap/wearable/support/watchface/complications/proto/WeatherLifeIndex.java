/*
 * Describes one life index as a type code, a name and a level string, and moves them across a
 * Parcel in the order type, name, level. The two constants are type codes that can go in mType;
 * the constructor and setType accept any int, not only these two.
 */
package com.heytap.wearable.support.watchface.complications.proto;

import android.os.Parcel;
import android.os.Parcelable;

public class WeatherLifeIndex implements Parcelable {

  // 运动指数
  public static final int INDEX_SPORT = 1;
  // 洗车指数
  public static final int INDEX_CAR_WASH = 2;

  public int mType;
  public String mName;
  public String mLevel;

  /**
   * Assigns the three values as given; a null name or level is kept and written as a null string.
   */
  public WeatherLifeIndex(int type, String name, String level) {
    mType = type;
    mName = name;
    mLevel = level;
  }

  /**
   * Reads in the same order writeToParcel writes.
   */
  public WeatherLifeIndex(Parcel in) {
    mType = in.readInt();
    mName = in.readString();
    mLevel = in.readString();
  }

  public static final Creator<WeatherLifeIndex> CREATOR = new Creator<WeatherLifeIndex>() {
    @Override
    public WeatherLifeIndex createFromParcel(Parcel in) {
      return new WeatherLifeIndex(in);
    }

    @Override
    public WeatherLifeIndex[] newArray(int size) {
      return new WeatherLifeIndex[size];
    }
  };

  public int getType() {
    return mType;
  }

  public String getName() {
    return mName;
  }

  public String getLevel() {
    return mLevel;
  }

  public void setType(int type) {
    mType = type;
  }

  public void setName(String name) {
    mName = name;
  }

  public void setLevel(String level) {
    mLevel = level;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(mType);
    dest.writeString(mName);
    dest.writeString(mLevel);
  }

  @Override
  public String toString() {
    return "WeatherLifeIndex{"
      + "mType=" + mType
      + ", mName='" + mName + '\''
      + ", mLevel='" + mLevel + '\''
      + '}';
  }
}
