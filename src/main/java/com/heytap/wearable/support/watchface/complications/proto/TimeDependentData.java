package com.heytap.wearable.support.watchface.complications.proto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A numeric value with an optional time range in which it is active.
 *
 */
public class TimeDependentData implements Parcelable {
  // UTC time in millis since epoch.
  public long startTime;

  // UTC time in millis since epoch.
  public long endTime;

  public float value;

  public float getValue() {
    return value;
  }

  public long getStartTime() {
    return startTime;
  }

  public long getEndTime() {
    return endTime;
  }

  public void setValue(float value) {
    this.value = value;
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  public void setEndTime(long endTime) {
    this.endTime = endTime;
  }

  @Override
  public String toString() {
    return "TimeDependentData{"
      + "value=" + value
      + ", startTime=" + startTime
      + ", endTime=" + endTime
      + '}';
  }

  public static final Creator<TimeDependentData> CREATOR = new Creator<TimeDependentData>() {
    @Override
    public TimeDependentData createFromParcel(Parcel source) {
      return new TimeDependentData(source);
    }

    @Override
    public TimeDependentData[] newArray(int size) {
      return new TimeDependentData[size];
    }
  };

  public TimeDependentData() {

  }

  /**
   * Whether a time range is set, that is, whether the start time or the end time is greater than 0.
   * @return if a time range is set
   */
  private boolean isSetTimeRange() {
    // A negative bound counts as not set, the same as 0.
    return getStartTime() > 0 || getEndTime() > 0;
  }

  /**
   * Test whether this entry is active at the time specified by {@code timeMillis}.  The entry is
   * always active if no time range is set; otherwise it is active if {@code timeMillis} lies
   * between the start time and the end time, both inclusive, and an end time of 0 leaves it open.
   *
   * @param timeMillis The UTC time in milliseconds since epoch.
   * @return {@code true} if the value was active at that time, {@code false} if not
   */
  public boolean isActive(long timeMillis) {
    // A time range counts as set when either bound is above 0, so start 0 and end 0 means always
    // active. Start 100 with end 0 is active for any time from 100 on. Start 100 with end 200 is
    // active from 100 to 200, both ends included.
    return !isSetTimeRange() || (timeMillis >= getStartTime() && (getEndTime() <= 0 || timeMillis <= getEndTime()));
  }

  public int describeContents() {
    return 0;
  }

  /**
   * The field order here (value, startTime, endTime) must match the Parcel constructor, or the
   * fields come back shifted.
   */
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeFloat(value);
    dest.writeLong(startTime);
    dest.writeLong(endTime);
  }

  public TimeDependentData(Parcel in) {
    value = in.readFloat();
    startTime = in.readLong();
    endTime = in.readLong();
  }
}
