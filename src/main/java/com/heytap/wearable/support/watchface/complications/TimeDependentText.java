package com.heytap.wearable.support.watchface.complications;

import android.content.Context;
import android.os.Parcelable;

/**
 * An interface encapsulating a text whose value depends on the current time.
 */
public interface TimeDependentText extends Parcelable {

    /**
     * Return the text value represented by this object at the given time for use in the specified
     * context.
     * @param context the context being used
     * @param currentTimeMillis the UTC time to apply
     * @return the value of the text for the time and context
     */
    CharSequence getText(Context context, long currentTimeMillis);

    /**
     * Return whether the same text is represented at the two times specified.
     * @param firstTime the first time to compare
     * @param secondTime the second time to compare
     * @return true if the passed time represents the same text value
     */
    boolean returnsSameText(long firstTime, long secondTime);

    /**
     * Return the next UTC time on or after the time passed at which this object is guaranteed to
     * return a different value from the passed time.
     * @param afterTimeMillis the time to report a subsequent change relative to
     * @return the UTC time after which the text will certainly change
     */
    long getNextChangeTime(long afterTimeMillis);

}
