/*
 * Complication text that never changes with time. getText returns the stored sequence whatever the
 * time or context, returnsSameText is always true, and no change time ever comes. Instances come
 * only from plainText or from a Parcel, which CREATOR reads with TextUtils.CHAR_SEQUENCE_CREATOR,
 * the counterpart of the TextUtils.writeToParcel call in writeToParcel.
 */
package com.heytap.wearable.support.watchface.complications;

import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;

/**
 * A text shown by a complication. It is plain text: the same at every time.
 */
public class ComplicationText implements TimeDependentText {

    public static final Creator<ComplicationText> CREATOR = new Creator<ComplicationText>() {
        @Override
        public ComplicationText createFromParcel(Parcel in) {
            return new ComplicationText(in);
        }

        @Override
        public ComplicationText[] newArray(int size) {
            return new ComplicationText[size];
        }
    };

    public final CharSequence mText;

    /**
     * Private, so plainText and the Parcel constructor are the only ways to build one.
     */
    private ComplicationText(CharSequence text) {
        mText = text;
    }

    private ComplicationText(Parcel in) {
        mText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
    }

    public static ComplicationText plainText(CharSequence text) {
        return new ComplicationText(text);
    }

    @Override
    public CharSequence getText(Context context, long currentTimeMillis) {
        return mText;
    }

    @Override
    public boolean returnsSameText(long firstTime, long secondTime) {
        return true;
    }

    @Override
    public long getNextChangeTime(long afterTimeMillis) {
        // Long.MAX_VALUE is the latest time a long can hold, so a caller waiting for the next
        // change never gets one.
        return Long.MAX_VALUE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Must stay in step with the reader in the Parcel constructor, which decodes the same
        // TextUtils format.
        TextUtils.writeToParcel(mText, out, flags);
    }

    @Override
    public String toString() {
        return "ComplicationText{mText=" + mText + '}';
    }
}
