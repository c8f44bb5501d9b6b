/*
 * Carries a title and a text, both ComplicationText, plus a start time, an end time and an all-day
 * int across a Parcel. writeToParcel and the Parcel constructor must keep the same field order
 * (title, text, start, end, all-day), since the Parcel holds no field names. The getters and
 * setters only read and assign the public fields, without checks.
 */
package com.heytap.wearable.support.watchface.complications.proto;

import android.os.Parcel;
import android.os.Parcelable;

import com.heytap.wearable.support.watchface.complications.ComplicationText;

public class TimeLineData implements Parcelable {

  public ComplicationText mTitle;
  public ComplicationText mText;
  public long mStartTime;
  public long mEndTime;

  public int mAllDay;

  public TimeLineData() {
  }

  /**
   * Rebuilds an entry from a Parcel produced by writeToParcel; a null title or text written there
   * comes back as null.
   */
  public TimeLineData(Parcel in) {
    // ComplicationText's class loader is passed so the Parcel can instantiate that class when
    // reading.
    mTitle = in.readParcelable(ComplicationText.class.getClassLoader());
    mText = in.readParcelable(ComplicationText.class.getClassLoader());
    mStartTime = in.readLong();
    mEndTime = in.readLong();
    mAllDay = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(mTitle, flags);
    dest.writeParcelable(mText, flags);
    dest.writeLong(mStartTime);
    dest.writeLong(mEndTime);
    dest.writeInt(mAllDay);
  }

  public static final Creator<TimeLineData> CREATOR = new Creator<TimeLineData>() {
    @Override
    public TimeLineData createFromParcel(Parcel in) {
      return new TimeLineData(in);
    }

    @Override
    public TimeLineData[] newArray(int size) {
      return new TimeLineData[size];
    }
  };

  public ComplicationText getTitle() {
    return mTitle;
  }

  public ComplicationText getText() {
    return mText;
  }

  public int getAllDay() {
    return mAllDay;
  }

  public long getEndTime() {
    return mEndTime;
  }

  public long getStartTime() {
    return mStartTime;
  }

  public void setTitle(ComplicationText title) {
    mTitle = title;
  }

  public void setText(ComplicationText text) {
    mText = text;
  }

  public void setAllDay(int allDay) {
    mAllDay = allDay;
  }

  public void setEndTime(long endTime) {
    mEndTime = endTime;
  }

  public void setStartTime(long startTime) {
    mStartTime = startTime;
  }
}
