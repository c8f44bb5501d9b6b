/*
 * Carries one complication's content as an integer type plus a Bundle of named fields, and moves
 * it between processes as a Parcelable. The nested Builder collects fields through setters that
 * check each key against the type's rows in REQUIRED_FIELDS and OPTIONAL_FIELDS, and build()
 * rejects any missing required key before cloning the Bundle into an instance. Getters read the
 * same keys back and only log when a field is not listed for the type, so unset values come back
 * as Bundle defaults (null, 0, false). Parcelable values are unpacked lazily on first read, which
 * is why several getters route through a helper that turns unparcelling failures into null. Both
 * tables are indexed by the type constant, so a new type needs a row at the same index in each
 * table.
 */
package com.heytap.wearable.support.watchface.complications;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.complications.rendering.CalendarComplicationData;
import com.heytap.wearable.support.watchface.complications.rendering.WeatherComplicationData;
import com.heytap.wearable.support.watchface.complications.rendering.components.RangedBorderRender;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Immutable once built in the sense that mType and the mFields reference are final, though the
 * Bundle itself is a public mutable object; its contents are fixed only by convention after the
 * Builder clones them in.
 */
@TargetApi(Build.VERSION_CODES.N)
public class ComplicationData implements Parcelable {
    /**
     * Shared zero-length row used by TYPE_EMPTY in both field tables, so the loops over that row
     * do nothing and an empty instance builds without any fields.
     */
    public static final String[] EMPTY_FIELDS = {};

    /**
     * Rebuilds an instance through the Parcel constructor, which must read in exactly the order
     * writeToParcel writes: the int type first, then the Bundle.
     */
    public static final Creator<ComplicationData> CREATOR =
            new Creator<ComplicationData>() {
                @Override
                public ComplicationData createFromParcel(Parcel p) {
                    return new ComplicationData(p);
                }

                @Override
                public ComplicationData[] newArray(int size) {
                    return new ComplicationData[size];
                }
            };

    /**
     * Each type constant doubles as a row index into REQUIRED_FIELDS and OPTIONAL_FIELDS, and
     * isTypeSupported accepts 0 up to REQUIRED_FIELDS.length - 1. With 31 rows,
     * TYPE_DOUBLE_TEXT_COLOR = 30 is the highest valid value, so a new constant needs the next
     * number and a row in both tables.
     */
    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_ICON = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_SINGLE_TEXT = 3;
    public static final int TYPE_DOUBLE_TEXT = 4;
    public static final int TYPE_ICON_TEXT = 5;
    public static final int TYPE_WEATHER = 6;
    public static final int TYPE_TIMELINE_LARGE = 7;
    public static final int TYPE_DASH_BOARD = 8;
    public static final int TYPE_ANIMATION = 9;
    public static final int TYPE_DAILY_ACTIVITY = 10;
    public static final int TYPE_DAILY_ACTIVITY_CARD = 11;
    public static final int TYPE_HEART_RATE_CARD = 12;
    public static final int TYPE_STOP_WATCH = 13;
    public static final int TYPE_COUNT_DOWN = 14;
    public static final int TYPE_WORLD_CLOCK_MEDIUM = 15;
    public static final int TYPE_BATTERY_SMALL = 16;
    public static final int TYPE_BATTERY_MEDIUM = 17;
    public static final int TYPE_WORLD_CLOCK_SMALL = 18;
    public static final int TYPE_TIMELINE_MEDIUM = 19;
    public static final int TYPE_SCHEDULE_WATCHFACE = 20;
    public static final int TYPE_DATA = 21;
    public static final int TYPE_HR_HISTOGRAM = 22;
    public static final int TYPE_AIR_PRESSURE = 23;
    public static final int TYPE_SLEEP_HISTOGRAM = 24;
    public static final int TYPE_STEP_HISTOGRAM = 25;
    public static final int TYPE_CALORIE_HISTOGRAM = 26;
    public static final int TYPE_PRESSURE_HISTOGRAM = 27;
    public static final int TYPE_FAT_MANAGEMENT = 28;
    public static final int TYPE_IMAGE_COLOR_PROGRESS = 29;
    public static final int TYPE_DOUBLE_TEXT_COLOR = 30;

    /**
     * Field names are the literal Bundle keys; renaming a value changes the wire format, so data
     * parcelled under the old key would no longer be found by the getters.
     */
    public static final String FIELD_PROGRESS = "PROGRESS";
    public static final String FIELD_COLOR_PROGRESS = "COLOR_PROGRESS";
    public static final String FIELD_TARGET_VALUE = "TARGET_VALUE";
    public static final String FIELD_RANGED_BORDER_STYLE = "RANGED_BORDER_STYLE";
    public static final String FIELD_PERCENTAGE = "PERCENTAGE";
    public static final String FIELD_VALUE = "VALUE";
    public static final String FIELD_MIN_VALUE = "MIN_VALUE";
    public static final String FIELD_MAX_VALUE = "MAX_VALUE";

    public static final String FIELD_ICON = "ICON";
    public static final String FIELD_COLORFUL_ICON = "COLORFUL_ICON";
    public static final String FIELD_IMAGE = "IMAGE";
    public static final String FIELD_COLORFUL_IMAGE = "COLORFUL_IMAGE";
    public static final String FIELD_TITLE = "TITLE";
    public static final String FIELD_TEXT = "TEXT";
    public static final String FIELD_TEXT_NUMBER = "TEXT_NUMBER";

    public static final String FIELD_WEATHER = "WEATHER";
    public static final String FIELD_JUMP_ACTION = "JUMP_ACTION";
    public static final String FIELD_TIME_DURATION = "TIME_DURATION";
    public static final String FIELD_ANIMATION_STATE = "ANIMATION_STATE";
    /**
     * The stored key is "TARGET_VALUES", which differs from FIELD_TARGET_VALUE ("TARGET_VALUE")
     * only by its last letter, so the two fields never overwrite each other in the Bundle.
     */
    public static final String FIELD_DAILY_ACTIVITY_TARGET_VALUES = "TARGET_VALUES";
    public static final String FIELD_DAILY_ACTIVITY_CURRENT_VALUES = "CURRENT_VALUES";
    public static final String FIELD_HEART_RATE = "HEART_RATE";

    /**
     * FIELD_EXTRA and FIELD_EXTRA_BUNDLE both hold a Bundle but under separate keys, and each type
     * lists them independently, so a type may accept one without the other.
     */
    public static final String FIELD_TAP_ACTION = "TAP_ACTION";
    public static final String FIELD_COLORFUL_COLOR = "COLORFUL_COLOR";
    public static final String FIELD_EXTRA = "EXTRA";
    public static final String FIELD_EXTRA_BUNDLE = "EXTRA_BUNDLE";
    public static final String FIELD_SUPPORT_PRIVACY_MODE = "SUPPORT_PRIVACY_MODE";
    public static final String FIELD_SUPPORT_INACTIVE_RESET = "SUPPORT_INACTIVE_RESET";

    public static final String FIELD_WORLD_CLOCK_TYPE = "WORLD_CLOCK_TYPE";
    public static final String FIELD_CITY = "CITY";
    public static final String FIELD_TIME_ZONE = "TIME_ZONE";
    public static final String FIELD_START_TIME = "START_TIME";
    public static final String FIELD_END_TIME = "END_TIME";
    public static final String FIELD_CALENDAR_LIST = "CALENDAR_LIST";

    /**
     * The dashboard scale is stored as an Icon Parcelable, not a number; see setDashBoardScale and
     * getDashBoardScale.
     */
    public static final String FIELD_DASH_BOARD_SCALE = "DASH_BOARD_SCALE";
    public static final String FIELD_EXPIRED_ACTION = "EXPIRED_ACTION";

    /**
     * Holds an arbitrary Parcelable, for example the histogram types' payloads, read back through
     * getParcelData.
     */
    public static final String FIELD_PARCEL = "PARCEL_DATA";

    /**
     * Row i lists the keys a type-i instance must contain; build() checks only containsKey, not
     * the value. For TYPE_DOUBLE_TEXT (row 4) a builder must set TITLE, TEXT and COLORFUL_COLOR,
     * otherwise build() throws naming the first missing key. A required key also counts as valid
     * for setters and getters.
     */
    public static final String[][] REQUIRED_FIELDS = {
            /*TYPE_EMPTY*/  EMPTY_FIELDS,
            /*TYPE_ICON*/  {FIELD_ICON, FIELD_COLORFUL_COLOR},
            /*TYPE_IMAGE*/  {FIELD_IMAGE, FIELD_COLORFUL_IMAGE},
            /*TYPE_SINGLE_TEXT*/  {FIELD_TITLE, FIELD_COLORFUL_COLOR},
            /*TYPE_DOUBLE_TEXT*/  {FIELD_TITLE, FIELD_TEXT, FIELD_COLORFUL_COLOR},
            /*TYPE_ICON_TEXT*/  {FIELD_ICON, FIELD_TEXT, FIELD_COLORFUL_COLOR},
            /*TYPE_WEATHER*/ {FIELD_WEATHER},
            /*TYPE_TIMELINE_LARGE*/ {FIELD_PARCEL, FIELD_START_TIME, FIELD_END_TIME, FIELD_COLORFUL_COLOR},
            /*TYPE_DASH_BOARD*/  {FIELD_VALUE, FIELD_DASH_BOARD_SCALE, FIELD_ICON, FIELD_COLORFUL_COLOR},
            /*TYPE_ANIMATION*/   {FIELD_ICON, FIELD_ANIMATION_STATE},
            /*TYPE_DAILY_ACTIVITY*/ {FIELD_DAILY_ACTIVITY_TARGET_VALUES, FIELD_DAILY_ACTIVITY_CURRENT_VALUES},
            /*TYPE_DAILY_ACTIVITY_CARD*/ {FIELD_DAILY_ACTIVITY_TARGET_VALUES, FIELD_DAILY_ACTIVITY_CURRENT_VALUES},
            /*TYPE_HEART_RATE_CARD*/ {FIELD_HEART_RATE},
            /*TYPE_STOP_WATCH*/ {FIELD_ICON, FIELD_COLORFUL_COLOR, FIELD_TIME_DURATION},
            /*TYPE_COUNT_DOWN*/ {FIELD_COLORFUL_COLOR, FIELD_TIME_DURATION},
            /*TYPE_WORLD_CLOCK_MEDIUM*/ {FIELD_COLORFUL_COLOR, FIELD_WORLD_CLOCK_TYPE, FIELD_CITY,FIELD_TIME_ZONE},
            /*TYPE_BATTERY_SMALL*/{FIELD_ICON, FIELD_COLORFUL_COLOR, FIELD_VALUE},
            /*TYPE_BATTERY_MEDIUM */{FIELD_ICON, FIELD_COLORFUL_COLOR, FIELD_VALUE},
            /*TYPE_WORLD_CLOCK_SMALL*/{FIELD_COLORFUL_COLOR, FIELD_WORLD_CLOCK_TYPE, FIELD_CITY,FIELD_TIME_ZONE},
            /*TYPE_TIMELINE_MEDIUM*/{FIELD_ICON,FIELD_TEXT,FIELD_COLORFUL_COLOR,FIELD_START_TIME,FIELD_END_TIME},
            /*TYPE_SCHEDULE_WATCHFACE*/{FIELD_CALENDAR_LIST},
            /*TYPE_DATA*/{FIELD_PARCEL} ,
            /*TYPE_HR_HISTOGRAM*/ {FIELD_PARCEL,FIELD_COLORFUL_COLOR},
            /*TYPE_AIR_PRESSURE*/{FIELD_COLORFUL_COLOR, FIELD_VALUE},
            /*TYPE_SLEEP_HISTOGRAM*/{FIELD_PARCEL,FIELD_COLORFUL_COLOR},
            /*TYPE_STEP_HISTOGRAM*/{FIELD_PARCEL,FIELD_COLORFUL_COLOR} ,
            /*TYPE_CALORIE_HISTOGRAM*/{FIELD_PARCEL,FIELD_COLORFUL_COLOR},
            /*TYPE_PRESSURE_HISTOGRAM*/{FIELD_PARCEL,FIELD_COLORFUL_COLOR},
            /*TYPE_FAT_MANAGEMENT*/{FIELD_PARCEL,FIELD_COLORFUL_COLOR},
            /*TYPE_IMAGE_COLOR_PROGRESS*/{FIELD_ICON, FIELD_COLORFUL_ICON, FIELD_PERCENTAGE, FIELD_TEXT_NUMBER, FIELD_TITLE, FIELD_TEXT},
            /*TYPE_DOUBLE_TEXT_COLOR*/{FIELD_TITLE, FIELD_TEXT}
    };

    /**
     * Row i lists keys a type-i instance may carry besides its required ones; a key in neither row
     * makes checked setters throw. For example TYPE_SINGLE_TEXT lists TEXT_NUMBER but not TEXT, so
     * setText on that type throws. This table must have at least as many rows as REQUIRED_FIELDS,
     * since isFieldValidForType indexes it with any type that passes isTypeSupported.
     */
    public static final String[][] OPTIONAL_FIELDS = {
            /*TYPE_EMPTY*/  EMPTY_FIELDS,
            /*TYPE_ICON*/  {FIELD_PROGRESS, FIELD_RANGED_BORDER_STYLE, FIELD_TARGET_VALUE, FIELD_PERCENTAGE, FIELD_VALUE, FIELD_MIN_VALUE, FIELD_MAX_VALUE, FIELD_TAP_ACTION, FIELD_COLORFUL_ICON, FIELD_EXTRA, FIELD_EXTRA_BUNDLE,FIELD_SUPPORT_PRIVACY_MODE},
            /*TYPE_IMAGE*/  {FIELD_PROGRESS, FIELD_RANGED_BORDER_STYLE, FIELD_TARGET_VALUE, FIELD_PERCENTAGE, FIELD_VALUE, FIELD_MIN_VALUE, FIELD_MAX_VALUE, FIELD_TAP_ACTION, FIELD_EXTRA, FIELD_EXTRA_BUNDLE,FIELD_SUPPORT_PRIVACY_MODE},
            /*TYPE_SINGLE_TEXT*/  {FIELD_PROGRESS, FIELD_RANGED_BORDER_STYLE, FIELD_TARGET_VALUE, FIELD_PERCENTAGE, FIELD_VALUE, FIELD_MIN_VALUE, FIELD_MAX_VALUE, FIELD_TAP_ACTION, FIELD_EXTRA, FIELD_EXTRA_BUNDLE, FIELD_TEXT_NUMBER, FIELD_SUPPORT_PRIVACY_MODE},
            /*TYPE_DOUBLE_TEXT*/  {FIELD_TAP_ACTION, FIELD_EXTRA, FIELD_EXTRA_BUNDLE, FIELD_TEXT_NUMBER, FIELD_SUPPORT_PRIVACY_MODE},
            /*TYPE_ICON_TEXT*/  {FIELD_TAP_ACTION, FIELD_PROGRESS, FIELD_RANGED_BORDER_STYLE, FIELD_TARGET_VALUE, FIELD_PERCENTAGE, FIELD_VALUE, FIELD_MIN_VALUE, FIELD_MAX_VALUE, FIELD_COLORFUL_ICON, FIELD_EXTRA, FIELD_EXTRA_BUNDLE, FIELD_START_TIME, FIELD_END_TIME, FIELD_SUPPORT_PRIVACY_MODE, FIELD_SUPPORT_INACTIVE_RESET},
            /*TYPE_WEATHER*/ {FIELD_TAP_ACTION,FIELD_EXTRA, FIELD_EXTRA_BUNDLE, FIELD_SUPPORT_PRIVACY_MODE},
            /*TYPE_TIMELINE_LARGE*/ {FIELD_TAP_ACTION, FIELD_EXTRA, FIELD_EXTRA_BUNDLE,FIELD_SUPPORT_PRIVACY_MODE, FIELD_EXPIRED_ACTION},
            /*TYPE_DASH_BOARD*/ {FIELD_TAP_ACTION, FIELD_TEXT, FIELD_EXTRA, FIELD_EXTRA_BUNDLE, FIELD_SUPPORT_PRIVACY_MODE},
            /*TYPE_ANIMATION*/ {FIELD_TAP_ACTION, FIELD_EXTRA, FIELD_EXTRA_BUNDLE, FIELD_SUPPORT_PRIVACY_MODE},
            /*TYPE_DAILY_ACTIVITY*/ {FIELD_TAP_ACTION, FIELD_EXTRA, FIELD_EXTRA_BUNDLE, FIELD_SUPPORT_PRIVACY_MODE},
            /*TYPE_DAILY_ACTIVITY_CARD*/ {FIELD_TAP_ACTION, FIELD_EXTRA, FIELD_EXTRA_BUNDLE, FIELD_SUPPORT_PRIVACY_MODE},
            /*TYPE_HEART_RATE_CARD*/ {FIELD_TAP_ACTION, FIELD_EXTRA, FIELD_EXTRA_BUNDLE, FIELD_SUPPORT_PRIVACY_MODE},
            /*TYPE_STOP_WATCH*/ {FIELD_TAP_ACTION, FIELD_COLORFUL_ICON, FIELD_EXTRA, FIELD_EXTRA_BUNDLE, FIELD_SUPPORT_PRIVACY_MODE},
            /*TYPE_COUNT_DOWN*/ {FIELD_PROGRESS, FIELD_RANGED_BORDER_STYLE, FIELD_TARGET_VALUE, FIELD_PERCENTAGE, FIELD_VALUE, FIELD_MIN_VALUE, FIELD_MAX_VALUE, FIELD_TAP_ACTION, FIELD_EXTRA, FIELD_EXTRA_BUNDLE,FIELD_SUPPORT_PRIVACY_MODE},
            /*TYPE_WORLD_CLOCK_MEDIUM*/ {FIELD_TAP_ACTION, FIELD_EXTRA, FIELD_EXTRA_BUNDLE, FIELD_SUPPORT_PRIVACY_MODE},
            /*TYPE_BATTERY_SMALL*/{FIELD_TAP_ACTION, FIELD_EXTRA, FIELD_EXTRA_BUNDLE, FIELD_SUPPORT_PRIVACY_MODE},
            /*TYPE_BATTERY_MEDIUM */{FIELD_TAP_ACTION, FIELD_EXTRA, FIELD_EXTRA_BUNDLE, FIELD_SUPPORT_PRIVACY_MODE},
            /*TYPE_WORLD_CLOCK_SMALL*/ {FIELD_TAP_ACTION, FIELD_EXTRA, FIELD_EXTRA_BUNDLE, FIELD_SUPPORT_PRIVACY_MODE},
            /*TYPE_TIMELINE_MEDIUM*/{FIELD_TAP_ACTION, FIELD_COLORFUL_ICON,FIELD_EXTRA, FIELD_EXTRA_BUNDLE, FIELD_SUPPORT_PRIVACY_MODE, FIELD_EXPIRED_ACTION, FIELD_SUPPORT_INACTIVE_RESET},
            /*TYPE_SCHEDULE_WATCHFACE*/{FIELD_EXTRA,FIELD_SUPPORT_PRIVACY_MODE},
            /*TYPE_DATA*/ {FIELD_EXTRA,FIELD_SUPPORT_PRIVACY_MODE},
            /*TYPE_HR_HISTOGRAM*/ {FIELD_TAP_ACTION,FIELD_EXTRA,FIELD_SUPPORT_PRIVACY_MODE},
            /*TYPE_AIR_PRESSURE*/{FIELD_TAP_ACTION,FIELD_EXTRA,FIELD_EXTRA_BUNDLE,FIELD_SUPPORT_PRIVACY_MODE},
            /*TYPE_SLEEP_HISTOGRAM*/{FIELD_TAP_ACTION,FIELD_EXTRA,FIELD_SUPPORT_PRIVACY_MODE},
            /*TYPE_STEP_HISTOGRAM*/{FIELD_TAP_ACTION,FIELD_EXTRA,FIELD_SUPPORT_PRIVACY_MODE} ,
            /*TYPE_CALORIE_HISTOGRAM*/{FIELD_TAP_ACTION,FIELD_EXTRA,FIELD_SUPPORT_PRIVACY_MODE},
            /*TYPE_PRESSURE_HISTOGRAM*/{FIELD_TAP_ACTION,FIELD_EXTRA,FIELD_SUPPORT_PRIVACY_MODE},
            /*TYPE_FAT_MANAGEMENT*/{FIELD_TAP_ACTION,FIELD_EXTRA,FIELD_SUPPORT_PRIVACY_MODE},
            /*TYPE_IMAGE_COLOR_PROGRESS*/{FIELD_TAP_ACTION, FIELD_COLORFUL_COLOR, FIELD_COLOR_PROGRESS, FIELD_PROGRESS, FIELD_TARGET_VALUE, FIELD_PERCENTAGE, FIELD_VALUE, FIELD_MIN_VALUE,FIELD_MAX_VALUE, FIELD_EXTRA, FIELD_EXTRA_BUNDLE,FIELD_START_TIME, FIELD_END_TIME},
            /*TYPE_DOUBLE_TEXT_COLOR*/ {FIELD_TAP_ACTION, FIELD_COLORFUL_COLOR, FIELD_COLORFUL_ICON, FIELD_TEXT_NUMBER, FIELD_EXTRA, FIELD_EXTRA_BUNDLE}
    };

    public static final String KEY_END_ANGLE = "end_angle";
    public static final String KEY_START_ANGLE = "start_angle";
    public static final String KEY_TEXT_COLOR = "text_color";
    public static final String KEY_TITLE_COLOR = "title_color";

    public static final String TAP_ACTION_PKG_PREFIX = "pkg:";

    public static final String TAG = "ComplicationData";

    /**
     * Read directly by callers as well as through getType; set once by a constructor.
     */
    public final int mType;
    /**
     * Holds every field value keyed by the FIELD_* names; when built through the Builder it is a
     * clone of the builder's Bundle.
     */
    public final Bundle mFields;

    /**
     * Created during static initialisation, so it must stay textually below REQUIRED_FIELDS; moved
     * above it, build() would read a still-null table. TYPE_EMPTY requires no keys, so this build
     * cannot fail on missing fields.
     */
    public static final ComplicationData EMPTY_DATA = new Builder(TYPE_EMPTY).build();

    /**
     * Bundle.clone() copies the key map but keeps references to the same values, so later builder
     * calls do not add or remove keys here, while mutable values such as an int[] stay shared.
     */
    public ComplicationData(Builder builder) {
        mType = builder.mType;
        mFields = (Bundle) builder.mFields.clone();
    }

    /**
     * Passing this class's loader lets the Bundle resolve this package's Parcelable classes when a
     * value is unpacked later; the Bundle defers that unpacking until a key is first read.
     */
    public ComplicationData(Parcel in) {
        mType = in.readInt();
        mFields = in.readBundle(ComplicationData.class.getClassLoader());
    }

    public int getType() {
        return mType;
    }

    /**
     * The check only logs when TEXT is not listed for the type; the read still happens and returns
     * null if the key is absent or cannot be unparcelled.
     */
    public ComplicationText getText() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_TEXT, mType);
        return getParcelableField(FIELD_TEXT);
    }

    public ComplicationText getTitle() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_TITLE, mType);
        return getParcelableField(FIELD_TITLE);
    }

    public Icon getIcon() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_ICON, mType);
        return getParcelableField(FIELD_ICON);
    }

    /**
     * Unlike most getters this one throws IllegalStateException when the field is not listed for
     * the type, for example on TYPE_WEATHER. It reads the Bundle directly, so an unparcelling
     * failure propagates instead of becoming null.
     */
    public Icon getColorfulModeIcon() {
        checkFieldValidForTypeThrowingException(FIELD_COLORFUL_ICON, mType);
        return mFields.getParcelable(FIELD_COLORFUL_ICON);
    }

    /**
     * Throws for types that do not list COLORFUL_COLOR; for types that list it only as optional,
     * such as TYPE_DOUBLE_TEXT_COLOR, an unset color reads as 0.
     */
    public int getColorfulModeColor() {
        checkFieldValidForTypeThrowingException(FIELD_COLORFUL_COLOR, mType);
        return mFields.getInt(FIELD_COLORFUL_COLOR);
    }


    public Icon getImage() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_IMAGE, mType);
        return getParcelableField(FIELD_IMAGE);
    }

    public Icon getColorfulModeImage() {
        checkFieldValidForTypeThrowingException(FIELD_COLORFUL_IMAGE, mType);
        return mFields.getParcelable(FIELD_COLORFUL_IMAGE);
    }

    /**
     * Reads the Bundle directly rather than through getParcelableField, so a
     * BadParcelableException reaches the caller; returns null when no list was set.
     */
    public ArrayList<WeatherComplicationData> getWeatherData() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_WEATHER,
                mType);
        return mFields.getParcelableArrayList(FIELD_WEATHER);
    }

    public ArrayList<CalendarComplicationData> getCalendarData() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_CALENDAR_LIST,
                mType);
        return mFields.getParcelableArrayList(FIELD_CALENDAR_LIST);
    }

    /**
     * Returns 0 when START_TIME was never set, which isSetTimeRange treats as "no start".
     */
    public long getStartTime() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_START_TIME, mType);
        return mFields.getLong(FIELD_START_TIME);
    }

    public long getEndTime() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_END_TIME, mType);
        return mFields.getLong(FIELD_END_TIME);
    }

    /**
     * The return type is inferred from the call site without a check, so assigning the result to
     * the wrong class fails with ClassCastException where the caller uses it.
     */
    public  <T extends Parcelable> T  getParcelData() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_PARCEL,
                mType);
        return getParcelableField(FIELD_PARCEL);
    }

    public Icon getDashBoardScale() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_DASH_BOARD_SCALE, mType);
        return getParcelableField(FIELD_DASH_BOARD_SCALE);
    }

    public PendingIntent getExpiredAction() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_EXPIRED_ACTION, mType);
        return mFields.getParcelable(FIELD_EXPIRED_ACTION);
    }

    /**
     * An unset percentage reads as 0f, indistinguishable from a stored 0.
     */
    public float getPercentage() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_PERCENTAGE, mType);
        return mFields.getFloat(FIELD_PERCENTAGE);
    }

    public float getMinValue(){
        checkFieldValidForTypeWithoutThrowingException(FIELD_MIN_VALUE, mType);
        return mFields.getFloat(FIELD_MIN_VALUE);
    }

    public float getMaxValue(){
        checkFieldValidForTypeWithoutThrowingException(FIELD_MAX_VALUE, mType);
        return mFields.getFloat(FIELD_MAX_VALUE);
    }

    public float getValue() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_VALUE, mType);
        return mFields.getFloat(FIELD_VALUE);
    }

    public boolean getAnimationState() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_ANIMATION_STATE, mType);
        return mFields.getBoolean(FIELD_ANIMATION_STATE);
    }

    public int[] getDailyActivityTargetValues() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_DAILY_ACTIVITY_TARGET_VALUES, mType);
        return mFields.getIntArray(FIELD_DAILY_ACTIVITY_TARGET_VALUES);
    }

    public int[] getDailyActivityCurrentValues() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_DAILY_ACTIVITY_CURRENT_VALUES, mType);
        return mFields.getIntArray(FIELD_DAILY_ACTIVITY_CURRENT_VALUES);
    }

    /**
     * Direct Bundle read: returns null when unset, and an unparcelling failure propagates rather
     * than being logged.
     */
    public MixHRData getHeartRateComplicationData() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_HEART_RATE, mType);
        return mFields.getParcelable(FIELD_HEART_RATE);
    }

    public int getWorldClockType(){
        checkFieldValidForTypeWithoutThrowingException(FIELD_WORLD_CLOCK_TYPE, mType);
        return mFields.getInt(FIELD_WORLD_CLOCK_TYPE);
    }

    public ComplicationText getCity(){
        checkFieldValidForTypeWithoutThrowingException(FIELD_CITY, mType);
        return getParcelableField(FIELD_CITY);
    }

    /**
     * Defaults to false when never set, so the progress ring stays off unless a builder enables
     * it.
     */
    public boolean isRangedProgressEnable() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_PROGRESS, mType);
        return mFields.getBoolean(FIELD_PROGRESS, false);
    }

    public boolean isSupportPrivacyMode(){
        checkFieldValidForTypeWithoutThrowingException(FIELD_SUPPORT_PRIVACY_MODE, mType);
        return mFields.getBoolean(FIELD_SUPPORT_PRIVACY_MODE, false);
    }

    /**
     * Unlike the other flags this defaults to true, so an instance that never called
     * setSupportInActiveReset reports inactive reset as supported.
     */
    public boolean isSupportInActiveReset(){
        checkFieldValidForTypeWithoutThrowingException(FIELD_SUPPORT_INACTIVE_RESET, mType);
        return mFields.getBoolean(FIELD_SUPPORT_INACTIVE_RESET, true);
    }

    public boolean isNumberText(){
        checkFieldValidForTypeWithoutThrowingException(FIELD_TEXT_NUMBER, mType);
        return mFields.getBoolean(FIELD_TEXT_NUMBER, false);
    }

    public ComplicationText getTimeZone(){
        checkFieldValidForTypeWithoutThrowingException(FIELD_TIME_ZONE, mType);
        return getParcelableField(FIELD_TIME_ZONE);
    }

    public long getDuration(){
        checkFieldValidForTypeWithoutThrowingException(FIELD_TIME_DURATION, mType);
        return mFields.getLong(FIELD_TIME_DURATION);
    }

    public int getTargetValue() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_TARGET_VALUE, mType);
        return mFields.getInt(FIELD_TARGET_VALUE);
    }

    public int getBorderStyle() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_RANGED_BORDER_STYLE, mType);
        return mFields.getInt(FIELD_RANGED_BORDER_STYLE);
    }

    public String getTapAction() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_TAP_ACTION, mType);
        return mFields.getString(FIELD_TAP_ACTION);
    }

    public Bundle getExtra() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_EXTRA, mType);
        return getParcelableField(FIELD_EXTRA);
    }

    public Bundle getExtraBundle() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_EXTRA_BUNDLE, mType);
        return getParcelableField(FIELD_EXTRA_BUNDLE);
    }

    /**
     * Only bounds-checks against the table length; it is the guard that keeps isFieldValidForType
     * from indexing past either table.
     */
    public static boolean isTypeSupported(int type) {
        return type >= 0 && type < REQUIRED_FIELDS.length;
    }

    /**
     * A time counts as set only when positive, so 0 or a negative value means unset. For types
     * that list neither START_TIME nor END_TIME, such as TYPE_ICON, both getters log a debug line
     * and return 0, so the range is treated as unset.
     */
    private boolean isSetTimeRange(){
        return getStartTime() > 0 || getEndTime() > 0;
    }

    /**
     * Active when no range is set; otherwise time must be at or after start, and at or before end
     * unless end is 0 or negative (open-ended). With start 1000 and end 0, time 500 is inactive
     * and 1500 active; with start 0 and end 2000, time 2500 is inactive and a negative time is
     * also inactive.
     */
    public boolean isActive(long time) {
        return !isSetTimeRange() || (time >= getStartTime() && (getEndTime() <= 0 || time <= getEndTime()));
    }

    /**
     * JUMP_ACTION appears in neither field table, so the check logs for every type and the read
     * returns null unless a key was placed in mFields directly.
     */
    public ComplicationText getJumpAction(){
        checkFieldValidForTypeWithoutThrowingException(FIELD_JUMP_ACTION, mType);
        return getParcelableField(FIELD_JUMP_ACTION);
    }

    /**
     * Returns the one shared instance rather than a new one, so callers must not modify its public
     * mFields.
     */
    public static ComplicationData emptyData() {
        return EMPTY_DATA;
    }

    /**
     * The first read of a key unpacks it from the parcelled Bundle; a class the loader cannot
     * resolve raises BadParcelableException, which becomes a warning and a null result instead of
     * a crash in the caller.
     */
    private <T extends Parcelable> T getParcelableField(String key) {
        try {
            return mFields.getParcelable(key);
        } catch (BadParcelableException e) {
            SdkDebugLog.w(TAG, "Could not unparcel ComplicationData. "
                    + "Provider apps must exclude wearable support complication classes "
                    + "from proguard.");
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Field order here fixes the wire layout that the Parcel constructor reads back.
        out.writeInt(mType);
        out.writeBundle(mFields);
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a base instance;
     * the Bundle comparison goes through Objects.equals, which also covers a null mFields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ComplicationData.class != o.getClass()) {
            return false;
        }
        ComplicationData data = (ComplicationData) o;
        return mType == data.mType && Objects.equals(mFields, data.mFields);
    }

    @Override
    public int hashCode() {
        // Built from the same two members equals compares, keeping equal instances in the same
        // hash bucket.
        return Objects.hash(mType, mFields);
    }

    @Override
    public String toString() {
        return "ComplicationData{" +
                "mType=" + mType +
                ", mFields=" + mFields.toString() +
                '}';
    }

    /** A **Builder** class ensures correctness of ComplicationData. */
    public static final class Builder {
        /**
         * Fixed at construction; every checked setter validates its key against this type's table
         * rows.
         */
        public final int mType;
        /**
         * Collects field values until build(); setters write into it and putFieldIfNotNull removes
         * a key when given null.
         */
        public final Bundle mFields;

        /**
         * The type is not validated here; an unknown type throws IllegalStateException at the
         * first checked setter, or ArrayIndexOutOfBoundsException in build() when it indexes
         * REQUIRED_FIELDS.
         */
        public Builder(int type) {
            mType = type;
            mFields = new Bundle();
        }

        /**
         * Cloning lets the copy be edited, for example to change one field of received data,
         * without touching the source instance's Bundle.
         */
        public Builder(ComplicationData complicationData) {
            mType = complicationData.getType();
            mFields = (Bundle) complicationData.mFields.clone();
        }

        /**
         * Only key presence is tested, and extra keys outside the type's rows are not rejected
         * here. For example new Builder(TYPE_ICON).setIcon(icon).build() throws because
         * COLORFUL_COLOR is missing, and calling setIcon(null) afterwards would remove ICON again.
         */
        public ComplicationData build() {
            for (String requiredField : REQUIRED_FIELDS[mType]) {
                if (!mFields.containsKey(requiredField)) {
                    throw new IllegalStateException(
                            "Field " + requiredField + " is required for type " + mType);
                }
            }
            return new ComplicationData(this);
        }

        /**
         * Throws if TEXT is not valid for the builder's type; passing null clears any earlier
         * text.
         */
        public Builder setText(ComplicationText text) {
            putFieldIfNotNull(FIELD_TEXT, text);
            return this;
        }

        /**
         * Stored as a plain long with no range check; throws for types that do not list
         * TIME_DURATION.
         */
        public Builder setDuration(long duration){
            checkFieldValidForTypeThrowingException(FIELD_TIME_DURATION, mType);
            mFields.putLong(FIELD_TIME_DURATION, duration);
            return this;
        }

        /**
         * Any positive value makes isActive enforce the range; 0 leaves the start open.
         */
        public Builder setStartTime(long startTime) {
            checkFieldValidForTypeThrowingException(FIELD_START_TIME, mType);
            mFields.putLong(FIELD_START_TIME, startTime);
            return this;
        }

        /**
         * A value of 0 or below leaves the range open-ended in isActive.
         */
        public Builder setEndTime(long endTime) {
            checkFieldValidForTypeThrowingException(FIELD_END_TIME, mType);
            mFields.putLong(FIELD_END_TIME, endTime);
            return this;
        }

        public Builder setWorldClockType(int type){
            checkFieldValidForTypeThrowingException(FIELD_WORLD_CLOCK_TYPE, mType);
            mFields.putInt(FIELD_WORLD_CLOCK_TYPE, type);
            return this;
        }

        public Builder setCity(ComplicationText city){
            putFieldIfNotNull(FIELD_CITY, city);
            return this;
        }

        public Builder setTimeZone(ComplicationText timeZone){
            putFieldIfNotNull(FIELD_TIME_ZONE, timeZone);
            return this;
        }

        public Builder setIcon(Icon icon) {
            putFieldIfNotNull(FIELD_ICON, icon);
            return this;
        }

        public Builder setImage(Icon image) {
            putFieldIfNotNull(FIELD_IMAGE, image);
            return this;
        }

        public Builder setColorfulModeImage(Icon icon) {
            putFieldIfNotNull(FIELD_COLORFUL_IMAGE, icon);
            return this;
        }

        public Builder setColorfulModeIcon(Icon icon) {
            putFieldIfNotNull(FIELD_COLORFUL_ICON, icon);
            return this;
        }

        /**
         * Required for many types, so forgetting it is a common cause of build() throwing.
         */
        public Builder setColorfulModeColor(int color) {
            checkFieldValidForTypeThrowingException(FIELD_COLORFUL_COLOR, mType);
            mFields.putInt(FIELD_COLORFUL_COLOR, color);
            return this;
        }

        public Builder setTitle(ComplicationText title) {
            putFieldIfNotNull(FIELD_TITLE, title);
            return this;
        }

        /**
         * Read back by isRangedProgressEnable, which defaults to false.
         */
        public Builder setProgressEnabled(boolean enabled) {
            checkFieldValidForTypeThrowingException(FIELD_PROGRESS, mType);
            mFields.putBoolean(FIELD_PROGRESS, enabled);
            return this;
        }

        public Builder setSupportPrivacyMode(boolean enable) {
            checkFieldValidForTypeThrowingException(FIELD_SUPPORT_PRIVACY_MODE, mType);
            mFields.putBoolean(FIELD_SUPPORT_PRIVACY_MODE, enable);
            return this;
        }

        public Builder setSupportInActiveReset(boolean enable) {
            checkFieldValidForTypeThrowingException(FIELD_SUPPORT_INACTIVE_RESET, mType);
            mFields.putBoolean(FIELD_SUPPORT_INACTIVE_RESET, enable);
            return this;
        }

        public Builder setNumberTextType(boolean enable) {
            checkFieldValidForTypeThrowingException(FIELD_TEXT_NUMBER, mType);
            mFields.putBoolean(FIELD_TEXT_NUMBER, enable);
            return this;
        }

        /**
         * The annotation restricts accepted constants at lint time only; at run time any int is
         * stored.
         */
        public Builder setTargetValue(@RangedBorderRender.TargetValue int targetValue) {
            checkFieldValidForTypeThrowingException(FIELD_TARGET_VALUE, mType);
            mFields.putInt(FIELD_TARGET_VALUE, targetValue);
            return this;
        }

        public Builder setBorderStyle(@RangedBorderRender.RangedBorderStyle int borderStyle) {
            checkFieldValidForTypeThrowingException(FIELD_RANGED_BORDER_STYLE, mType);
            mFields.putInt(FIELD_RANGED_BORDER_STYLE, borderStyle);
            return this;
        }

        /**
         * Sets the percentage of represented goal that the {@link ComplicationData} has reached. Value may be
         * between 0 and 1.
         */
        public Builder setPercentage(float percentage) {
            checkFieldValidForTypeThrowingException(FIELD_PERCENTAGE, mType);
            mFields.putFloat(FIELD_PERCENTAGE, percentage);
            return this;
        }

        /**
         * Sets the value of the {@link ComplicationData}.
         */
        public Builder setValue(float value) {
            checkFieldValidForTypeThrowingException(FIELD_VALUE, mType);
            mFields.putFloat(FIELD_VALUE, value);
            return this;
        }

        /**
         * Sets the minimum value of the {@link ComplicationData}.
         */
        public Builder setMinValue(float minValue) {
            checkFieldValidForTypeThrowingException(FIELD_MIN_VALUE, mType);
            mFields.putFloat(FIELD_MIN_VALUE, minValue);
            return this;
        }

        /**
         * Sets the maximum value of the {@link ComplicationData}.
         */
        public Builder setMaxValue(float maxValue) {
            checkFieldValidForTypeThrowingException(FIELD_MAX_VALUE, mType);
            mFields.putFloat(FIELD_MAX_VALUE, maxValue);
            return this;
        }

        /**
         * Sets the state of the {@link ComplicationData}.
         */
        public Builder setAnimationState(boolean state) {
            checkFieldValidForTypeThrowingException(FIELD_ANIMATION_STATE, mType);
            mFields.putBoolean(FIELD_ANIMATION_STATE, state);
            return this;
        }

        /**
         * the target values of daily activity.
         * @param targetValues The target activity
         */
        public Builder setDailyActivityTargetValues(int[] targetValues) {
            // Unlike most setters this skips the type check, so the array is stored under any type
            // and build() still accepts it; a null array is stored as-is rather than removed.
            mFields.putIntArray(FIELD_DAILY_ACTIVITY_TARGET_VALUES, targetValues);
            return this;
        }

        /**
         * the current values of daily activity.
         * @param currentValues The current activity
         */
        public Builder setDailyActivityCurrentValues(int[] currentValues) {
            mFields.putIntArray(FIELD_DAILY_ACTIVITY_CURRENT_VALUES, currentValues);
            return this;
        }

        /**
         * Skips the type check, so any type can carry a weather list, though only TYPE_WEATHER
         * lists it.
         */
        public Builder setWeatherData(ArrayList<WeatherComplicationData> weatherDataList) {
            mFields.putParcelableArrayList(FIELD_WEATHER, weatherDataList);
            return this;
        }

        /**
         * Like setWeatherData, no type check; only TYPE_SCHEDULE_WATCHFACE lists CALENDAR_LIST.
         */
        public Builder setCalendarData(ArrayList<CalendarComplicationData> calendarDataList) {
            mFields.putParcelableArrayList(FIELD_CALENDAR_LIST, calendarDataList);
            return this;
        }

        /**
         * The value's class must be loadable by ComplicationData's class loader on the reading
         * side, otherwise getParcelData logs and returns null.
         */
        public Builder setParcelData(Parcelable parcel) {
            putFieldIfNotNull(FIELD_PARCEL, parcel);
            return this;
        }

        /**
         * Only the timeline types list EXPIRED_ACTION; other types throw here.
         */
        public Builder setExpiredAction(PendingIntent intent){
            putFieldIfNotNull(FIELD_EXPIRED_ACTION, intent);
            return this;
        }

        /**
         * 设置表盘上的线条图
         */
        public Builder setDashBoardScale(Icon scale) {
            putFieldIfNotNull(FIELD_DASH_BOARD_SCALE, scale);
            return this;
        }

        /**
         * 设置心率数据
         */
        public Builder setHeartRateComplicationData(MixHRData data){
            putFieldIfNotNull(FIELD_HEART_RATE, data);
            return this;
        }

        /**
         * Stored as a plain string, with no check on its format.
         */
        public Builder setTapAction(String packageName) {
            checkFieldValidForTypeThrowingException(FIELD_TAP_ACTION, mType);
            mFields.putString(FIELD_TAP_ACTION, packageName);
            return this;
        }

        public Builder setExtra(Bundle extra) {
            putFieldIfNotNull(FIELD_EXTRA, extra);
            return this;
        }

        public Builder setExtraBundle(Bundle extraBundle) {
            putFieldIfNotNull(FIELD_EXTRA_BUNDLE, extraBundle);
            return this;
        }

        /**
         * Only TYPE_IMAGE_COLOR_PROGRESS lists COLOR_PROGRESS, so every other type throws here.
         */
        public Builder setColorProgress(int color) {
            checkFieldValidForTypeThrowingException(FIELD_COLOR_PROGRESS, mType);
            mFields.putInt(FIELD_COLOR_PROGRESS, color);
            return this;
        }

        /**
         * Pairs the type check with a typed put, so the key is validated before anything is
         * written.
         */
        private void putIntField(String fieldName, int value) {
            checkFieldValidForTypeThrowingException(fieldName, mType);
            mFields.putInt(fieldName, value);
        }

        private void putLongField(String fieldName, long value) {
            checkFieldValidForTypeThrowingException(fieldName, mType);
            mFields.putLong(fieldName, value);
        }

        private void putFloatField(String fieldName, float value) {
            checkFieldValidForTypeThrowingException(fieldName, mType);
            mFields.putFloat(fieldName, value);
        }

        private void putBooleanField(String fieldName, boolean value) {
            checkFieldValidForTypeThrowingException(fieldName, mType);
            mFields.putBoolean(fieldName, value);
        }

        private void putStringField(String fieldName, String value) {
            checkFieldValidForTypeThrowingException(fieldName, mType);
            mFields.putString(fieldName, value);
        }

        /**
         * The check runs before the null test, so even clearing a field throws for a type that
         * does not accept it. A String goes in as a string and a Parcelable as a parcelable;
         * anything else, such as an Integer, throws IllegalArgumentException naming its class.
         */
        private void putFieldIfNotNull(String fieldName, Object fieldValue) {
            checkFieldValidForTypeThrowingException(fieldName, mType);

            if (fieldValue == null) {
                mFields.remove(fieldName);
            } else if (fieldValue instanceof String) {
                mFields.putString(fieldName, (String) fieldValue);
            } else if (fieldValue instanceof Parcelable) {
                mFields.putParcelable(fieldName, (Parcelable) fieldValue);
            } else {
                throw new IllegalArgumentException("Unexpected object type: "
                        + fieldValue.getClass().toString());
            }
        }
    }

    /**
     * Scans the required row, then the optional row, with String.equals. It does no bounds check
     * of its own, so callers run isTypeSupported first. Example: TEXT with TYPE_SINGLE_TEXT
     * matches neither row and gives false.
     */
    public static boolean isFieldValidForType(String field, int type) {
        for (String requiredField : REQUIRED_FIELDS[type]) {
            if (requiredField.equals(field)) {
                return true;
            }
        }
        for (String optionalField : OPTIONAL_FIELDS[type]) {
            if (optionalField.equals(field)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Used by Builder setters and the colorful getters; an unknown type is reported before field
     * validity, since the field lookup would otherwise index past the tables.
     */
    public static void checkFieldValidForTypeThrowingException(String field, int type) {
        if (!isTypeSupported(type)) {
            throw new IllegalStateException("Type " + type + " can not be recognized");
        } else if (!isFieldValidForType(field, type)) {
            throw new IllegalStateException(
                    "Field " + field + " is not supported for type " + type);
        }
    }

    /**
     * Logs a warning for an unknown type and a debug line for an unlisted field, then returns, so
     * the calling getter still reads the Bundle and yields its default value.
     */
    public static void checkFieldValidForTypeWithoutThrowingException(String field, int type) {
        if (!isTypeSupported(type)) {
            SdkDebugLog.w(TAG, "Type " + type + " can not be recognized");
        } else if (!isFieldValidForType(field, type)) {
            SdkDebugLog.d(TAG, "Field " + field + " is not supported for type " + type);
        }
    }
}
