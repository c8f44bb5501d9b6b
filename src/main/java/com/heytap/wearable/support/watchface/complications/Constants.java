/*
 * Holds string constants: one intent action name with the extra key for complication ids, plus
 * three further extra keys.
 */
package com.heytap.wearable.support.watchface.complications;

public final class Constants {
    public static final String ACTION_REMOVE_COMPLICATIONS = "heytap.wearable.intent.action.complication.ACTION_REMOVE_COMPLICATIONS";
    public static final String EXTRA_COMPLICATION_IDS = "heytap.wearable.intent.extra.complication.EXTRA_COMPLICATION_IDS";

    /**
     * These three keys are short unprefixed strings, unlike the two names above.
     */
    public static final String EXTRA_DASHED_TARGET_VALUE = "extra_dashed_target_value";
    public static final String EXTRA_LATEST_HR = "extra_latest_hr";
    public static final String EXTRA_WEATHER_CODE = "extra_weather_code";
}
