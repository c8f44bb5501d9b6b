/*
 * Holds ten int readings, a forecast time, an index and eight others, and moves them across a
 * Parcel as ten ints in a fixed order. The Parcel constructor reads them in exactly the order
 * writeToParcel writes them, so adding or moving a field means changing both in step. The
 * accessors only read or assign the fields; no value is checked or limited.
 */
package com.heytap.wearable.support.watchface.complications.proto;

import android.os.Parcel;
import android.os.Parcelable;

public class WeatherAirQuality implements Parcelable {

  public int mForecastTime;

  public int mIndex;

  public int mPm25;

  public int mPm10;

  public int mO3;

  public int mCo;

  public int mNo;

  public int mNo2;

  public int mSo;

  public int mLead;

  /**
   * Leaves every reading at 0 until the setters are called.
   */
  public WeatherAirQuality() {
  }

  /**
   * Expects a Parcel laid out by writeToParcel; each readInt takes the next int in the Parcel, so
   * any change in order assigns values to the wrong fields.
   */
  public WeatherAirQuality(Parcel in) {
    mForecastTime = in.readInt();
    mIndex = in.readInt();
    mPm25 = in.readInt();
    mPm10 = in.readInt();
    mO3 = in.readInt();
    mCo = in.readInt();
    mNo = in.readInt();
    mNo2 = in.readInt();
    mSo = in.readInt();
    mLead = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Write order is forecast time, index, then the eight remaining readings as declared, matching
    // the Parcel constructor one for one.
    dest.writeInt(mForecastTime);
    dest.writeInt(mIndex);
    dest.writeInt(mPm25);
    dest.writeInt(mPm10);
    dest.writeInt(mO3);
    dest.writeInt(mCo);
    dest.writeInt(mNo);
    dest.writeInt(mNo2);
    dest.writeInt(mSo);
    dest.writeInt(mLead);
  }

  public static final Creator<WeatherAirQuality> CREATOR = new Creator<WeatherAirQuality>() {
    @Override
    public WeatherAirQuality createFromParcel(Parcel in) {
      return new WeatherAirQuality(in);
    }

    @Override
    public WeatherAirQuality[] newArray(int size) {
      return new WeatherAirQuality[size];
    }
  };

  public int getForecastTime() {
    return mForecastTime;
  }

  public int getIndex() {
    return mIndex;
  }

  public int getPm25() {
    return mPm25;
  }

  public int getPm10() {
    return mPm10;
  }

  public int getO3() {
    return mO3;
  }

  public int getCo() {
    return mCo;
  }

  public int getNo() {
    return mNo;
  }

  public int getNo2() {
    return mNo2;
  }

  public int getSo() {
    return mSo;
  }

  public int getLead() {
    return mLead;
  }

  public void setForecastTime(int forecastTime) {
    mForecastTime = forecastTime;
  }

  public void setIndex(int index) {
    mIndex = index;
  }

  public void setPm25(int pm25) {
    mPm25 = pm25;
  }

  public void setPm10(int pm10) {
    mPm10 = pm10;
  }

  public void setO3(int o3) {
    mO3 = o3;
  }

  public void setCo(int co) {
    mCo = co;
  }

  public void setNo(int no) {
    mNo = no;
  }

  public void setNo2(int no2) {
    mNo2 = no2;
  }

  public void setSo(int so) {
    mSo = so;
  }

  public void setLead(int lead) {
    mLead = lead;
  }

  @Override
  public String toString() {
    return "WeatherAirQuality{"
      + "mForecastTime=" + mForecastTime
      + ", mIndex=" + mIndex
      + ", mPm25=" + mPm25
      + ", mPm10=" + mPm10
      + ", mO3=" + mO3
      + ", mCo=" + mCo
      + ", mNo=" + mNo
      + ", mNo2=" + mNo2
      + ", mSo=" + mSo
      + ", mLead=" + mLead
      + '}';
  }
}
