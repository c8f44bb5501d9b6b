/*
 * Carries one calendar entry between processes through Android's Parcel mechanism: a title, start
 * and end times as longs, and an int all-day value. writeToParcel flattens the four fields, and
 * the CREATOR rebuilds an object through the private Parcel constructor, so both must use the same
 * field order.
 */
package com.heytap.wearable.support.watchface.complications.rendering;

import android.os.Parcel;
import android.os.Parcelable;

public class CalendarComplicationData implements Parcelable {
    /**
     * Parcelable requires this static CREATOR field; the framework calls createFromParcel to
     * rebuild an instance and newArray to allocate typed arrays of the given size.
     */
    public static final Creator<CalendarComplicationData> CREATOR = new Creator<CalendarComplicationData>() {
        public CalendarComplicationData createFromParcel(Parcel parcel) {
            return new CalendarComplicationData(parcel);
        }

        public CalendarComplicationData[] newArray(int size) {
            return new CalendarComplicationData[size];
        }
    };
    public long mEndTime;
    public long mStartTime;
    public String mTitle;
    public int mAllDay;

    /**
     * Leaves the title null and the times and all-day value at zero until the setters fill them.
     */
    public CalendarComplicationData() {

    }

    public CalendarComplicationData(
            String title, long startTime, long endTime, int allDay) {
        mTitle = title;
        mStartTime = startTime;
        mEndTime = endTime;
        mAllDay = allDay;
    }

    /**
     * Reads title, start time, end time, then the all-day int; this order must match writeToParcel
     * exactly or values land in the wrong fields.
     */
    private CalendarComplicationData(Parcel parcel) {
        mTitle = parcel.readString();
        mStartTime = parcel.readLong();
        mEndTime = parcel.readLong();
        mAllDay = parcel.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public long getEndTime() {
        return this.mEndTime;
    }

    public long getStartTime() {
        return this.mStartTime;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public long getmAllDay() {
        return mAllDay;
    }

    public void setEndTime(long endTime) {
        this.mEndTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setmAllDay(int allDay) {
        this.mAllDay = allDay;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("WeatherComplicationData{mTitle='");
        stringBuilder.append(this.mTitle);
        stringBuilder.append('\'');
        stringBuilder.append(", mStartTime='");
        stringBuilder.append(this.mStartTime);
        stringBuilder.append('\'');
        stringBuilder.append(", mEndTime=");
        stringBuilder.append(this.mEndTime);
        stringBuilder.append(", mAllDay=");
        stringBuilder.append(this.mAllDay);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    /**
     * Writes in the order the Parcel constructor reads; flags is not consulted.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.mTitle);
        parcel.writeLong(this.mStartTime);
        parcel.writeLong(this.mEndTime);
        parcel.writeInt(this.mAllDay);
    }
}
