/*
 * Holds fixed lookup tables for built-in complication providers, all filled once in the static
 * initializer when the class is first used. PROVIDERS turns a small integer id into a
 * "package/class" component string, PROVIDERS_MD5 turns a component into a key string, and ACTIONS
 * turns a component into its launch string. getProviderComponent goes from id to component,
 * getProviderMD5 and getProviderAction go from component to key or action, and getProviderId goes
 * from component back to id. For ids 8, 9, 13, 14 and 15 the component depends on
 * ColorOsVersionHelper.getColorOsVersion() compared with HeyBuildVersion.V_3, and the same test
 * picks the matching entries in the other two maps. The shown code only reads the tables after
 * initialization, but their contents are not locked against changes.
 */
package com.heytap.wearable.support.watchface.complications;

import a.a.ColorOsVersionHelper;

import android.text.TextUtils;
import android.util.SparseArray;

import com.heytap.wearable.support.watchface.common.Constants.HeyBuildVersion;
import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Built-in complication providers: ids, components, MD5 keys and launch actions.
 */
public class SystemProvider {

    /**
     * Log tag passed to SdkDebugLog in the static initializer; nothing else here reads it.
     */
    private static final String TAG = "SystemProvider";

    /**
     * Value stored under id 0 in PROVIDERS, so id 0 stands for an unset slot. It has no entry in
     * PROVIDERS_MD5 or ACTIONS, so both of those lookups return null for it.
     */
    public static final String COMPONENT_EMPTY = "";

    /**
     * Keyed by provider id. SparseArray keeps keys in ascending order whatever the put order, and
     * getProviderId scans it by index in that order. The ids in use run from 0 to 41 with 17 never
     * assigned. The reference is final but the array is mutable, so a put from elsewhere changes
     * every later lookup.
     */
    public static final SparseArray<String> PROVIDERS;
    /**
     * Keyed by full component string. It covers most PROVIDERS components and also several that
     * have no id (COMPONENT_FITNESS through COMPONENT_MUSIC). It leaves out COMPONENT_EMPTY and
     * the four weather components with ids 18 to 21, and getProviderMD5 returns null for those.
     */
    public static final Map<String, String> PROVIDERS_MD5;

    /**
     * Keyed by full component string, with the launch string for that component as the value.
     * Several components share one value. COMPONENT_EMPTY and the components declared from
     * COMPONENT_FITNESS to COMPONENT_MUSIC have no entry, so getProviderAction returns null for
     * them.
     */
    public static final Map<String, String> ACTIONS;

    /**
     * Components are written as package, slash, fully qualified class name. Every lookup compares
     * whole strings, so the short form with a leading dot after the slash would not match this
     * entry.
     */
    public static final String COMPONENT_BREENO = "com.heytap.wearable.launcher/com.heytap.wearable.launcher.watchface.complications.providers.BreenoProviderService";
    public static final String ACTION_BREENO = "com.heytap.wearable.breeno.intent.action.SPEECH";
    /**
     * Values are stored and returned exactly as given. Nothing here computes or checks a hash, so
     * changing one only changes what getProviderMD5 hands back.
     */
    public static final String COMPONENT_BREENO_MD5 = "dd8cde50e2e5d3f4150ad4873d517f61";

    public static final String COMPONENT_PHONE = "com.heytap.wearable.launcher/com.heytap.wearable.launcher.watchface.complications.providers.PhoneProviderService";
    public static final String ACTION_PHONE = "heytap.wearable.intent.action.dialer.TELECOM_ACTIVITY";
    public static final String COMPONENT_PHONE_MD5 = "bf6e0c85a2b5a6110faf0ba93d87c777";

    public static final String COMPONENT_CALENDAR = "com.heytap.wearable.launcher/com.heytap.wearable.launcher.watchface.complications.providers.CalendarProviderService";
    public static final String ACTION_CALENDAR = "heytap.wearable.intent.action.calendar.MAIN";
    public static final String COMPONENT_CALENDAR_MD5 = "0d902b0e4a6c2dfcdddc5149859549df";

    public static final String COMPONENT_LUNAR = "com.heytap.wearable.launcher/com.heytap.wearable.launcher.watchface.complications.providers.LunarProviderService";
    /**
     * Same string as ACTION_CALENDAR, so COMPONENT_LUNAR and COMPONENT_CALENDAR map to the same
     * action value.
     */
    public static final String ACTION_LUNAR = "heytap.wearable.intent.action.calendar.MAIN";
    public static final String COMPONENT_LUNAR_MD5 = "c71aa9bb9f768d3fe110df10de7a16f7";

    public static final String COMPONENT_ALIPAY = "com.heytap.wearable.launcher/com.heytap.wearable.launcher.watchface.complications.providers.AlipayProviderService";
    public static final String ACTION_ALIPAY = "com.google.android.wearable.localedition.action.PAY";
    public static final String COMPONENT_ALIPAY_MD5 = "378ec4774c510d7baac79b8932de4abe";

    /**
     * The version test in the static initializer picks this class path for id 9 when the version
     * is at least HeyBuildVersion.V_3, and COMPONENT_HEART_RATE otherwise. Only the chosen one is
     * put in any of the three maps.
     */
    public static final String COMPONENT_HEART_RATE2 = "com.heytap.wearable.health/com.heytap.wearable.health.complication.HeartRateProviderService";
    public static final String COMPONENT_HEART_RATE = "com.heytap.wearable.health/com.heytap.wearable.health.communication.complication.HeartRateProviderService";
    public static final String ACTION_HEALTH_HEART = "heytap.wearable.intent.action.health.START_HEARTRATE";
    /**
     * Shared by both heart-rate variants, so getProviderMD5 gives the same key whichever one the
     * version test chose. The daily-activity, countdown, stopwatch and alarm keys work the same
     * way.
     */
    public static final String COMPONENT_HEART_RATE_MD5 = "db75ca8e5441dc4381588a1302a244c0";

    public static final String COMPONENT_DAILY_ACTIVITY2 = "com.heytap.wearable.health/com.heytap.wearable.health.complication.DailyActivityProviderService";
    public static final String COMPONENT_DAILY_ACTIVITY = "com.heytap.wearable.health/com.heytap.wearable.health.communication.complication.DailyActivityProviderService";
    public static final String ACTION_HEALTH_DAILY_MAIN = "heytap.wearable.intent.action.health.START_DAILY";
    public static final String COMPONENT_DAILY_ACTIVITY_MD5 = "46e7a0a8d1bc0eac92c76c089468b078";

    public static final String COMPONENT_BREATHE = "com.heytap.wearable.launcher/com.heytap.wearable.launcher.watchface.complications.providers.BreatheProviderService";
    public static final String ACTION_BREATHE = "heytap.wearable.intent.action.health.START_BREATHE";
    public static final String COMPONENT_BREATHE_MD5 = "def2412b9acdca1d6c90102ea3ff09ee";

    public static final String COMPONENT_SPORT = "com.heytap.wearable.launcher/com.heytap.wearable.launcher.watchface.complications.providers.SportProviderService";
    /**
     * Unlike most ACTION_ values, this one is in package/class form, as are ACTION_STOP_WATCH and
     * ACTION_COUNT_DOWN. Results from getProviderAction therefore come in two shapes.
     */
    public static final String ACTION_SPORT = "com.heytap.wearable.sports/.MainActivity";
    public static final String COMPONENT_SPORT_MD5 = "9043cbcf50273783204829eb38d7a726";

    public static final String COMPONENT_BATTERY = "com.heytap.wearable.launcher/com.heytap.wearable.launcher.watchface.complications.providers.BatteryProviderService";
    public static final String ACTION_BATTERY = "android.settings.BATTERY_SETTING";
    public static final String COMPONENT_BATTERY_MD5 = "72af9305e952798cc5571ab919c78e4a";

    public static final String COMPONENT_WEATHER = "com.heytap.wearable.weather/com.heytap.wearable.weather.complication.WeatherProviderService";
    public static final String ACTION_WEATHER_DETAIL = "heytap.wearable.intent.action.weather.ACTION_WEATHER_DETAIL";
    public static final String COMPONENT_WEATHER_MD5 = "47c880b50a213e528702346c3e80bf34";

    public static final String COMPONENT_SUNRISE = "com.heytap.wearable.weather/com.heytap.wearable.weather.complication.SunriseProviderService";
    /**
     * Sunrise, sunset and the other weather components have no action constant of their own;
     * ACTIONS maps each of them to ACTION_WEATHER_DETAIL.
     */
    public static final String COMPONENT_SUNRISE_MD5 = "f4830212daa70539a3053c91c30da754";

    public static final String COMPONENT_SUNSET = "com.heytap.wearable.weather/com.heytap.wearable.weather.complication.SunsetProviderService";
    public static final String COMPONENT_SUNSET_MD5 = "9d2dbbeeba66c64b0e3ce7a6a0236b34";

    public static final String COMPONENT_WEATHER_AQI = "com.heytap.wearable.weather/com.heytap.wearable.weather.complication.AirQualityIndexProviderService";
    public static final String COMPONENT_WEATHER_AQI_MD5 = "af66a68ebb89bfaf6b44a06c2fc0e1b2";

    public static final String COMPONENT_WEATHER_PM25 = "com.heytap.wearable.weather/com.heytap.wearable.weather.complication.PM25ProviderService";
    public static final String COMPONENT_WEATHER_PM25_MD5 = "9a54e1c50b3aca85c7b4fb96c05217df";

    public static final String COMPONENT_WEATHER_NEW_AQI = "com.heytap.wearable.weather/com.heytap.wearable.weather.complication.AirQualityIndexNewProviderService";
    public static final String COMPONENT_WEATHER_NEW_AQI_MD5 = "fd57abcfe3f24e33f07dc47eba713aa3";

    public static final String COMPONENT_WEATHER_NEW_PM25 = "com.heytap.wearable.weather/com.heytap.wearable.weather.complication.PM25NewProviderService";
    public static final String COMPONENT_WEATHER_NEW_PM25_MD5 = "030a3e9bdd98ca18cf6301a730ff4374";

    public static final String COMPONENT_WEATHER_RAIN_PROBABILITY = "com.heytap.wearable.weather/com.heytap.wearable.weather.complication.RainProbabilityProviderService";
    public static final String COMPONENT_WEATHER_RAIN_PROBABILITY_MD5 = "86a46fe50cfab78533b90fc0fc46217c";

    /**
     * isComponentCameraAssistant compares against this exact string. In ACTIONS it is listed with
     * the weather components and gets ACTION_WEATHER_DETAIL.
     */
    public static final String COMPONENT_CAMERA_ASSISTANT = "com.heytap.wearable.cameraassistant/com.heytap.wearable.cameraassistant.widget.CameraAssistantService";
    public static final String COMPONENT_CAMERA_ASSISTANT_MD5 = "8d924ba03d09488531ac5c87e58383fc";

    public static final String COMPONENT_WEATHER_UV = "com.heytap.wearable.weather/com.heytap.wearable.weather.complication.UVIndexProviderService";
    public static final String COMPONENT_WEATHER_UV_MD5 = "62ad5dc2ef069fe5b885ae505787a67b";

    public static final String COMPONENT_WEATHER_AP = "com.heytap.wearable.weather/com.heytap.wearable.weather.complication.AirPressureProviderService";
    public static final String COMPONENT_WEATHER_AP_MD5 = "aab34363ba4b19cce2e15e1430bc01ae";

    public static final String COMPONENT_WEATHER_GOLDEN_HOUR = "com.heytap.wearable.weather/com.heytap.wearable.weather.complication.GoldenHourProviderService";
    public static final String COMPONENT_WEATHER_GOLDEN_HOUR_MD5 = "5be85b2087ae63deae87c0139eb722b5";

    public static final String COMPONENT_WEATHER_HUMIDITY = "com.heytap.wearable.weather/com.heytap.wearable.weather.complication.HumidityProviderService";
    public static final String COMPONENT_WEATHER_HUMIDITY_MD5 = "307886bee0ca7f66f881bc96fac565a1";

    public static final String COMPONENT_WEATHER_WIND_PATH = "com.heytap.wearable.weather/com.heytap.wearable.weather.complication.WindDirectionProviderService";
    public static final String COMPONENT_WEATHER_WIND_PATH_MD5 = "6ffb1768077eb5f376f855574d2d0d29";

    /**
     * These four have ids 18 to 21 and entries in ACTIONS, but no MD5 constants, so they are
     * absent from PROVIDERS_MD5.
     */
    public static final String COMPONENT_WEATHER_OBW = "com.heytap.wearable.weather/com.heytap.wearable.weather.complication.ObwProviderService";
    public static final String COMPONENT_WEATHER_DFW = "com.heytap.wearable.weather/com.heytap.wearable.weather.complication.DfwProviderService";
    public static final String COMPONENT_WEATHER_AQ = "com.heytap.wearable.weather/com.heytap.wearable.weather.complication.AirQualityProviderService";
    public static final String COMPONENT_WEATHER_LIFE_INDEX = "com.heytap.wearable.weather/com.heytap.wearable.weather.complication.LifeIndexProviderService";

    public static final String COMPONENT_HEALTH_CALORIE = "com.heytap.wearable.health/com.heytap.wearable.health.complication.CaloriesProviderService";
    public static final String COMPONENT_HEALTH_CALORIE_MD5 = "e818387c1789928456b1980ac89af49f";

    public static final String COMPONENT_HEALTH_STEP = "com.heytap.wearable.health/com.heytap.wearable.health.complication.StepProviderService";
    public static final String COMPONENT_HEALTH_STEP_MD5 = "ba2a385f11098e8b462f7895e690e9a2";

    public static final String COMPONENT_HEALTH_SLEEP = "com.heytap.wearable.health/com.heytap.wearable.health.complication.SleepProviderService";
    public static final String COMPONENT_HEALTH_SLEEP_MD5 = "78d086f6a654d36907e44c971af9217c";
    public static final String ACTION_HEALTH_SLEEP_MAIN = "heytap.wearable.intent.action.health.START_SLEEP";

    public static final String COMPONENT_HEALTH_PRESSURE = "com.heytap.wearable.health/com.heytap.wearable.health.complication.PressureProviderService";
    public static final String COMPONENT_HEALTH_PRESSURE_MD5 = "9d78fd0ac9691da7acbac14457986ae7";
    public static final String ACTION_HEALTH_PRESSURE = "heytap.wearable.intent.action.health.pressure.START_PRESSURE";

    public static final String COMPONENT_HEALTH_SPO = "com.heytap.wearable.health/com.heytap.wearable.health.complication.SpoProviderService";
    public static final String COMPONENT_HEALTH_SPO_MD5 = "e5d8fd8cce9d97c3d491a8555d171301";
    public static final String ACTION_HEALTH_SPO = "heytap.wearable.intent.action.health.START_OXYGEN";

    public static final String COMPONENT_HEALTH_FAT = "com.heytap.wearable.health/com.heytap.wearable.health.complication.FatReductionProviderService";
    public static final String COMPONENT_HEALTH_FAT_MD5 = "5c449c76c30e46374caa1881638d350b";
    public static final String ACTION_HEALTH_FAT = "heytap.wearable.intent.action.health.START_FITCOACH";

    /**
     * From here to COMPONENT_MUSIC the components have MD5 keys but are never put in PROVIDERS or
     * ACTIONS. getProviderId therefore returns 0 for them and getProviderAction returns null.
     */
    public static final String COMPONENT_FITNESS = "com.heytap.wearable.launcher/com.heytap.wearable.launcher.watchface.complications.providers.FitnessProviderService";
    public static final String COMPONENT_FITNESS_MD5 = "203b149a40a21721f4d375f5416a1302";

    public static final String COMPONENT_DRINK_WATER = "com.heytap.wearable.waterreminder/com.heytap.wearable.waterreminder.complication.DrinkWaterProviderService";
    public static final String COMPONENT_DRINK_WATER_MD5 = "37fbbc949a84383ad3e1fda87f6bda28";

    public static final String COMPONENT_BOO_HEE = "com.heytap.wearable.launcher/com.heytap.wearable.launcher.watchface.complications.providers.BooHeeProviderService";
    public static final String COMPONENT_BOO_HEE_MD5 = "07791e1618f1b23634c7ad210133e5b6";

    public static final String COMPONENT_MEI_YOU = "com.heytap.wearable.launcher/com.heytap.wearable.launcher.watchface.complications.providers.MeiYouProviderService";
    public static final String COMPONENT_MEI_YOU_MD5 = "71edb02175fae2bdc4d0348a9c2960d3";

    public static final String COMPONENT_FIT = "com.heytap.wearable.launcher/com.heytap.wearable.launcher.watchface.complications.providers.FitProviderService";
    public static final String COMPONENT_FIT_MD5 = "f7550ad56f103e0ac328cfbd82f7246b";

    public static final String COMPONENT_UME_TRIP = "com.heytap.wearable.launcher/com.heytap.wearable.launcher.watchface.complications.providers.UmetripProviderService";
    public static final String COMPONENT_UME_TRIP_MD5 = "69f0af931ab9a1209866f1a57872299b";

    public static final String COMPONENT_TING_SHU = "com.heytap.wearable.launcher/com.heytap.wearable.launcher.watchface.complications.providers.TingshuProviderService";
    public static final String COMPONENT_TING_SHU_MD5 = "286857c3848c773c25a70c981ca8224d";

    public static final String COMPONENT_EXPRESS = "com.heytap.wearable.launcher/com.heytap.wearable.launcher.watchface.complications.providers.ExpressProviderService";
    public static final String COMPONENT_EXPRESS_MD5 = "5aceea78266ecd9ca3224139cdbce8c4";

    public static final String COMPONENT_COMPASS = "com.heytap.wearable.launcher/com.heytap.wearable.launcher.watchface.complications.providers.CompassProviderService";
    public static final String COMPONENT_COMPASS_MD5 = "5f0800548006cdd2e7e7659785417784";

    public static final String COMPONENT_CALCULATOR = "com.heytap.wearable.launcher/com.heytap.wearable.launcher.watchface.complications.providers.CalculatorProviderService";
    public static final String COMPONENT_CALCULATOR_MD5 = "a6baeebe4f0240f622f90805ebd04591";

    public static final String COMPONENT_FLASH_LIGHT = "com.heytap.wearable.launcher/com.heytap.wearable.launcher.watchface.complications.providers.FlashLightProviderService";
    public static final String COMPONENT_FLASH_LIGHT_MD5 = "0dd779174665ace1e995cfcce9c90762";

    public static final String COMPONENT_TOMATO_CLOCK = "com.heytap.wearable.launcher/com.heytap.wearable.launcher.watchface.complications.providers.TomatoClockProviderService";
    public static final String COMPONENT_TOMATO_CLOCK_MD5 = "aee211e8f09517a2e3b93d8ae9153cbb";

    public static final String COMPONENT_TV_ASSISTANT = "com.heytap.wearable.launcher/com.heytap.wearable.launcher.watchface.complications.providers.TVAssistantProviderService";
    public static final String COMPONENT_TV_ASSISTANT_MD5 = "63de7dcf0c13af64e2e66fa8446db75c";

    public static final String COMPONENT_FLIGHT = "com.heytap.wearable.launcher/com.heytap.wearable.launcher.watchface.complications.providers.FlightProviderService";
    public static final String COMPONENT_FLIGHT_MD5 = "6b673c299dc84005c74c0704a896bbb9";

    public static final String COMPONENT_MUSIC = "com.heytap.wearable.launcher/com.heytap.wearable.launcher.watchface.complications.providers.MusicProviderService";
    public static final String COMPONENT_MUSIC_MD5 = "1940217dfcc5c5af2c17e1ac254704ae";

    /**
     * World clock has id 12, its own action and an MD5 key, and it is registered outside the
     * version branches, so the same class is used on both paths.
     */
    public static final String COMPONENT_WORLD_CLOCK = "com.heytap.wearable.clock/com.heytap.wearable.android.worldclock.complication.WorldClockProviderService";
    public static final String ACTION_WORLD_CLOCK = "heytap.wearable.intent.action.complication.WORLD_CLOCK_SELECTED";
    public static final String COMPONENT_WORLD_CLOCK_MD5 = "2d2d01c1cdbc522db0abccfeaea0101c";

    public static final String COMPONENT_TIMELINE = "com.heytap.wearable.calendar/com.heytap.wearable.calendar.complication.TimeLineProviderService";
    public static final String COMPONENT_TIMELINE_MD5 = "26867ddecb3760aff8671f65ada2116c";

    public static final String COMPONENT_STOPWATCH2 = "com.heytap.wearable.clock/com.heytap.wearable.android.stopwatch.complication.StopWatchProviderService";
    public static final String ACTION_STOP_WATCH = "com.heytap.wearable.clock/com.heytap.wearable.clock.stopwatch.StopWatchActivity";
    public static final String COMPONENT_STOPWATCH = "com.heytap.wearable.clock/com.heytap.wearable.clock.stopwatch.complication.StopWatchProviderService";
    public static final String COMPONENT_STOPWATCH_MD5 = "fc4e56163eae508f7aee2e2289d840ee";

    public static final String COMPONENT_COUNTDOWN2 = "com.heytap.wearable.clock/com.heytap.wearable.android.countdown.complication.CountdownProviderService";
    public static final String COMPONENT_COUNTDOWN = "com.heytap.wearable.clock/com.heytap.wearable.clock.countdown.complication.CountdownProviderService";
    public static final String ACTION_COUNT_DOWN = "com.heytap.wearable.clock/com.heytap.wearable.clock.countdown.ui.CountdownActivity";
    public static final String COMPONENT_COUNTDOWN_MD5 = "bbb7f84c23a8dfb8730e874c30cf78dc";

    public static final String COMPONENT_ALARM2 = "com.heytap.wearable.clock/com.heytap.wearable.android.alarm.complication.AlarmProviderService";
    public static final String COMPONENT_ALARM = "com.heytap.wearable.clock/com.heytap.wearable.clock.alarmclock.watchface.AlarmProviderService";
    public static final String ACTION_ALARM = "heytap.intent.action.complication.SHOW_ALARM";
    public static final String COMPONENT_ALARM_MD5 = "7b1d8a471706b3eede5cd1db733a4d6d";

    /**
     * Recorder gets id 34 along with its own MD5 key and action.
     */
    public static final String COMPONENT_RECORDER = "com.heytap.wearable.soundrecorder/com.heytap.wearable.soundrecorder.widget.RecordWidgetService";
    public static final String ACTION_RECORDER = "heytap.wearable.intent.action.soundrecorder.MAIN";
    public static final String COMPONENT_RECORDER_MD5 = "61b9753cce8ba7ac981b74f0fd590db0";

    static {

        // SparseArray sorts keys on insert, so the order of these puts does not matter, and a
        // repeated key would replace the earlier component.
        PROVIDERS = new SparseArray<String>();
        PROVIDERS.put(0, COMPONENT_EMPTY);
        PROVIDERS.put(1, COMPONENT_BREENO);
        PROVIDERS.put(2, COMPONENT_PHONE);
        PROVIDERS.put(3, COMPONENT_CALENDAR);
        PROVIDERS.put(4, COMPONENT_LUNAR);
        PROVIDERS.put(5, COMPONENT_ALIPAY);
        PROVIDERS.put(6, COMPONENT_WEATHER);
        // Ids 22 and 23 go in ahead of 7 here, but the array still stores them after 21.
        // getProviderId(COMPONENT_SUNRISE) therefore reaches index 21 (keys 0 to 16, then 18 to
        // 21, then 22) and returns 22.
        PROVIDERS.put(22, COMPONENT_SUNRISE);
        PROVIDERS.put(23, COMPONENT_SUNSET);
        PROVIDERS.put(7, COMPONENT_BATTERY);
        // getColorOsVersion is called here for the log and again at each of the three version
        // tests below.
        SdkDebugLog.d(TAG, "static initializer getColorOSVERSION: " + ColorOsVersionHelper.getColorOsVersion());
        // ColorOS 3 and later use the newer health and clock provider components
        if (ColorOsVersionHelper.getColorOsVersion() >= HeyBuildVersion.V_3) {
            // The ids stay 8, 9, 13, 14 and 15 on both paths; only the component string behind
            // them changes, so the same id names a different class depending on the version.
            PROVIDERS.put(8, COMPONENT_DAILY_ACTIVITY2);
            PROVIDERS.put(9, COMPONENT_HEART_RATE2);
            PROVIDERS.put(13, COMPONENT_COUNTDOWN2);
            PROVIDERS.put(14, COMPONENT_STOPWATCH2);
            PROVIDERS.put(15, COMPONENT_ALARM2);
        } else {
            // Below HeyBuildVersion.V_3 these ids get the other class paths. The tests that fill
            // PROVIDERS_MD5 and ACTIONS must take the same branch, or a component returned by
            // getProviderComponent would find no key or action.
            PROVIDERS.put(8, COMPONENT_DAILY_ACTIVITY);
            PROVIDERS.put(9, COMPONENT_HEART_RATE);
            PROVIDERS.put(13, COMPONENT_COUNTDOWN);
            PROVIDERS.put(14, COMPONENT_STOPWATCH);
            PROVIDERS.put(15, COMPONENT_ALARM);
        }
        PROVIDERS.put(10, COMPONENT_SPORT);
        PROVIDERS.put(11, COMPONENT_BREATHE);
        PROVIDERS.put(12, COMPONENT_WORLD_CLOCK);
        PROVIDERS.put(16, COMPONENT_TIMELINE);
        // Id 34 goes in here out of numeric order; as with 22 and 23, the stored order is still by
        // key.
        PROVIDERS.put(34, COMPONENT_RECORDER);
        PROVIDERS.put(18, COMPONENT_WEATHER_OBW);
        PROVIDERS.put(19, COMPONENT_WEATHER_DFW);
        PROVIDERS.put(20, COMPONENT_WEATHER_AQ);
        PROVIDERS.put(25, COMPONENT_WEATHER_AQI);
        PROVIDERS.put(26, COMPONENT_WEATHER_PM25);

        // Ids 38 to 41 are the highest in use: 40 is the camera assistant and the other three are
        // weather components.
        PROVIDERS.put(38, COMPONENT_WEATHER_NEW_AQI);
        PROVIDERS.put(39, COMPONENT_WEATHER_NEW_PM25);
        PROVIDERS.put(41, COMPONENT_WEATHER_RAIN_PROBABILITY);
        PROVIDERS.put(40, COMPONENT_CAMERA_ASSISTANT);
        PROVIDERS.put(27, COMPONENT_WEATHER_UV);
        PROVIDERS.put(24, COMPONENT_WEATHER_AP);
        PROVIDERS.put(35, COMPONENT_WEATHER_GOLDEN_HOUR);
        PROVIDERS.put(36, COMPONENT_WEATHER_HUMIDITY);
        PROVIDERS.put(37, COMPONENT_WEATHER_WIND_PATH);

        PROVIDERS.put(21, COMPONENT_WEATHER_LIFE_INDEX);

        PROVIDERS.put(28, COMPONENT_HEALTH_CALORIE);
        PROVIDERS.put(29, COMPONENT_HEALTH_STEP);
        PROVIDERS.put(30, COMPONENT_HEALTH_SLEEP);
        PROVIDERS.put(31, COMPONENT_HEALTH_PRESSURE);
        PROVIDERS.put(32, COMPONENT_HEALTH_SPO);
        PROVIDERS.put(33, COMPONENT_HEALTH_FAT);

        // Keys repeat the exact component strings used in PROVIDERS, so a component fetched by id
        // can be looked up here unchanged.
        PROVIDERS_MD5 = new HashMap<String, String>();
        PROVIDERS_MD5.put(COMPONENT_BREENO, COMPONENT_BREENO_MD5);
        PROVIDERS_MD5.put(COMPONENT_PHONE, COMPONENT_PHONE_MD5);
        PROVIDERS_MD5.put(COMPONENT_CALENDAR, COMPONENT_CALENDAR_MD5);
        PROVIDERS_MD5.put(COMPONENT_LUNAR, COMPONENT_LUNAR_MD5);
        PROVIDERS_MD5.put(COMPONENT_ALIPAY, COMPONENT_ALIPAY_MD5);
        PROVIDERS_MD5.put(COMPONENT_WEATHER, COMPONENT_WEATHER_MD5);
        PROVIDERS_MD5.put(COMPONENT_SUNRISE, COMPONENT_SUNRISE_MD5);
        PROVIDERS_MD5.put(COMPONENT_SUNSET, COMPONENT_SUNSET_MD5);
        PROVIDERS_MD5.put(COMPONENT_WEATHER_AQI, COMPONENT_WEATHER_AQI_MD5);
        PROVIDERS_MD5.put(COMPONENT_WEATHER_PM25, COMPONENT_WEATHER_PM25_MD5);
        PROVIDERS_MD5.put(COMPONENT_WEATHER_NEW_AQI, COMPONENT_WEATHER_NEW_AQI_MD5);
        PROVIDERS_MD5.put(COMPONENT_WEATHER_NEW_PM25, COMPONENT_WEATHER_NEW_PM25_MD5);
        PROVIDERS_MD5.put(COMPONENT_WEATHER_RAIN_PROBABILITY, COMPONENT_WEATHER_RAIN_PROBABILITY_MD5);
        PROVIDERS_MD5.put(COMPONENT_CAMERA_ASSISTANT, COMPONENT_CAMERA_ASSISTANT_MD5);
        PROVIDERS_MD5.put(COMPONENT_WEATHER_UV, COMPONENT_WEATHER_UV_MD5);
        PROVIDERS_MD5.put(COMPONENT_WEATHER_AP, COMPONENT_WEATHER_AP_MD5);
        PROVIDERS_MD5.put(COMPONENT_WEATHER_GOLDEN_HOUR, COMPONENT_WEATHER_GOLDEN_HOUR_MD5);
        PROVIDERS_MD5.put(COMPONENT_WEATHER_HUMIDITY, COMPONENT_WEATHER_HUMIDITY_MD5);
        PROVIDERS_MD5.put(COMPONENT_WEATHER_WIND_PATH, COMPONENT_WEATHER_WIND_PATH_MD5);
        PROVIDERS_MD5.put(COMPONENT_BATTERY, COMPONENT_BATTERY_MD5);
        // Same test as for PROVIDERS. The shared *_MD5 value goes under whichever variant is
        // registered, so with the same version result, ids 8, 9, 13, 14 and 15 each have a key.
        if (ColorOsVersionHelper.getColorOsVersion() >= HeyBuildVersion.V_3) {
            PROVIDERS_MD5.put(COMPONENT_DAILY_ACTIVITY2, COMPONENT_DAILY_ACTIVITY_MD5);
            PROVIDERS_MD5.put(COMPONENT_HEART_RATE2, COMPONENT_HEART_RATE_MD5);
            PROVIDERS_MD5.put(COMPONENT_COUNTDOWN2, COMPONENT_COUNTDOWN_MD5);
            PROVIDERS_MD5.put(COMPONENT_STOPWATCH2, COMPONENT_STOPWATCH_MD5);
            PROVIDERS_MD5.put(COMPONENT_ALARM2, COMPONENT_ALARM_MD5);
        } else {
            PROVIDERS_MD5.put(COMPONENT_DAILY_ACTIVITY, COMPONENT_DAILY_ACTIVITY_MD5);
            PROVIDERS_MD5.put(COMPONENT_HEART_RATE, COMPONENT_HEART_RATE_MD5);
            PROVIDERS_MD5.put(COMPONENT_COUNTDOWN, COMPONENT_COUNTDOWN_MD5);
            PROVIDERS_MD5.put(COMPONENT_STOPWATCH, COMPONENT_STOPWATCH_MD5);
            PROVIDERS_MD5.put(COMPONENT_ALARM, COMPONENT_ALARM_MD5);
        }
        PROVIDERS_MD5.put(COMPONENT_SPORT, COMPONENT_SPORT_MD5);
        PROVIDERS_MD5.put(COMPONENT_BREATHE, COMPONENT_BREATHE_MD5);
        PROVIDERS_MD5.put(COMPONENT_WORLD_CLOCK, COMPONENT_WORLD_CLOCK_MD5);
        PROVIDERS_MD5.put(COMPONENT_TIMELINE, COMPONENT_TIMELINE_MD5);
        PROVIDERS_MD5.put(COMPONENT_RECORDER, COMPONENT_RECORDER_MD5);

        PROVIDERS_MD5.put(COMPONENT_HEALTH_CALORIE, COMPONENT_HEALTH_CALORIE_MD5);
        PROVIDERS_MD5.put(COMPONENT_HEALTH_STEP, COMPONENT_HEALTH_STEP_MD5);
        PROVIDERS_MD5.put(COMPONENT_HEALTH_SLEEP, COMPONENT_HEALTH_SLEEP_MD5);
        PROVIDERS_MD5.put(COMPONENT_HEALTH_PRESSURE, COMPONENT_HEALTH_PRESSURE_MD5);
        PROVIDERS_MD5.put(COMPONENT_HEALTH_SPO, COMPONENT_HEALTH_SPO_MD5);
        PROVIDERS_MD5.put(COMPONENT_HEALTH_FAT, COMPONENT_HEALTH_FAT_MD5);

        PROVIDERS_MD5.put(COMPONENT_FITNESS, COMPONENT_FITNESS_MD5);

        PROVIDERS_MD5.put(COMPONENT_DRINK_WATER, COMPONENT_DRINK_WATER_MD5);
        PROVIDERS_MD5.put(COMPONENT_BOO_HEE, COMPONENT_BOO_HEE_MD5);
        PROVIDERS_MD5.put(COMPONENT_MEI_YOU, COMPONENT_MEI_YOU_MD5);
        PROVIDERS_MD5.put(COMPONENT_FIT, COMPONENT_FIT_MD5);
        PROVIDERS_MD5.put(COMPONENT_UME_TRIP, COMPONENT_UME_TRIP_MD5);
        PROVIDERS_MD5.put(COMPONENT_TING_SHU, COMPONENT_TING_SHU_MD5);
        PROVIDERS_MD5.put(COMPONENT_EXPRESS, COMPONENT_EXPRESS_MD5);
        PROVIDERS_MD5.put(COMPONENT_COMPASS, COMPONENT_COMPASS_MD5);
        PROVIDERS_MD5.put(COMPONENT_CALCULATOR, COMPONENT_CALCULATOR_MD5);
        PROVIDERS_MD5.put(COMPONENT_FLASH_LIGHT, COMPONENT_FLASH_LIGHT_MD5);
        PROVIDERS_MD5.put(COMPONENT_TOMATO_CLOCK, COMPONENT_TOMATO_CLOCK_MD5);
        PROVIDERS_MD5.put(COMPONENT_TV_ASSISTANT, COMPONENT_TV_ASSISTANT_MD5);
        PROVIDERS_MD5.put(COMPONENT_FLIGHT, COMPONENT_FLIGHT_MD5);
        PROVIDERS_MD5.put(COMPONENT_MUSIC, COMPONENT_MUSIC_MD5);

        // Values here are not unique, because ACTION_WEATHER_DETAIL is stored under eighteen
        // components, so this map cannot be turned around to find a component from an action.
        ACTIONS = new HashMap<String, String>();

        ACTIONS.put(COMPONENT_BREENO, ACTION_BREENO);
        ACTIONS.put(COMPONENT_PHONE, ACTION_PHONE);
        ACTIONS.put(COMPONENT_LUNAR, ACTION_LUNAR);
        ACTIONS.put(COMPONENT_ALIPAY, ACTION_ALIPAY);

        ACTIONS.put(COMPONENT_SPORT, ACTION_SPORT);
        ACTIONS.put(COMPONENT_BREATHE, ACTION_BREATHE);
        ACTIONS.put(COMPONENT_BATTERY, ACTION_BATTERY);
        ACTIONS.put(COMPONENT_WEATHER, ACTION_WEATHER_DETAIL);
        ACTIONS.put(COMPONENT_SUNRISE, ACTION_WEATHER_DETAIL);
        ACTIONS.put(COMPONENT_SUNSET, ACTION_WEATHER_DETAIL);
        ACTIONS.put(COMPONENT_WEATHER_OBW, ACTION_WEATHER_DETAIL);
        ACTIONS.put(COMPONENT_WEATHER_DFW, ACTION_WEATHER_DETAIL);
        ACTIONS.put(COMPONENT_WEATHER_AQ, ACTION_WEATHER_DETAIL);
        ACTIONS.put(COMPONENT_WEATHER_AQI, ACTION_WEATHER_DETAIL);
        ACTIONS.put(COMPONENT_WEATHER_PM25, ACTION_WEATHER_DETAIL);
        ACTIONS.put(COMPONENT_WEATHER_NEW_AQI, ACTION_WEATHER_DETAIL);
        ACTIONS.put(COMPONENT_WEATHER_NEW_PM25, ACTION_WEATHER_DETAIL);
        ACTIONS.put(COMPONENT_WEATHER_RAIN_PROBABILITY, ACTION_WEATHER_DETAIL);
        ACTIONS.put(COMPONENT_CAMERA_ASSISTANT, ACTION_WEATHER_DETAIL);
        ACTIONS.put(COMPONENT_WEATHER_UV, ACTION_WEATHER_DETAIL);
        ACTIONS.put(COMPONENT_WEATHER_AP, ACTION_WEATHER_DETAIL);
        ACTIONS.put(COMPONENT_WEATHER_GOLDEN_HOUR, ACTION_WEATHER_DETAIL);
        ACTIONS.put(COMPONENT_WEATHER_HUMIDITY, ACTION_WEATHER_DETAIL);
        ACTIONS.put(COMPONENT_WEATHER_WIND_PATH, ACTION_WEATHER_DETAIL);
        ACTIONS.put(COMPONENT_WEATHER_LIFE_INDEX, ACTION_WEATHER_DETAIL);

        // COMPONENT_TIMELINE reuses ACTION_CALENDAR. Since ACTION_LUNAR holds the same string,
        // calendar, lunar and timeline all map to one value.
        ACTIONS.put(COMPONENT_CALENDAR, ACTION_CALENDAR);
        ACTIONS.put(COMPONENT_TIMELINE, ACTION_CALENDAR);
        ACTIONS.put(COMPONENT_RECORDER, ACTION_RECORDER);
        ACTIONS.put(COMPONENT_WORLD_CLOCK, ACTION_WORLD_CLOCK);

        // Third copy of the version test. It must agree with the two above so that
        // getProviderAction(getProviderComponent(id)) is non-null for ids 8, 9, 13, 14 and 15.
        if (ColorOsVersionHelper.getColorOsVersion() >= HeyBuildVersion.V_3) {
            ACTIONS.put(COMPONENT_HEART_RATE2, ACTION_HEALTH_HEART);
            ACTIONS.put(COMPONENT_DAILY_ACTIVITY2, ACTION_HEALTH_DAILY_MAIN);
            ACTIONS.put(COMPONENT_COUNTDOWN2, ACTION_COUNT_DOWN);
            ACTIONS.put(COMPONENT_STOPWATCH2, ACTION_STOP_WATCH);
            ACTIONS.put(COMPONENT_ALARM2, ACTION_ALARM);
        } else {
            ACTIONS.put(COMPONENT_HEART_RATE, ACTION_HEALTH_HEART);
            ACTIONS.put(COMPONENT_DAILY_ACTIVITY, ACTION_HEALTH_DAILY_MAIN);
            ACTIONS.put(COMPONENT_COUNTDOWN, ACTION_COUNT_DOWN);
            ACTIONS.put(COMPONENT_STOPWATCH, ACTION_STOP_WATCH);
            ACTIONS.put(COMPONENT_ALARM, ACTION_ALARM);
        }

        // Calories and steps share ACTION_HEALTH_DAILY_MAIN with the daily-activity component,
        // while sleep has its own action.
        ACTIONS.put(COMPONENT_HEALTH_CALORIE, ACTION_HEALTH_DAILY_MAIN);
        ACTIONS.put(COMPONENT_HEALTH_STEP, ACTION_HEALTH_DAILY_MAIN);
        ACTIONS.put(COMPONENT_HEALTH_SLEEP, ACTION_HEALTH_SLEEP_MAIN);

        ACTIONS.put(COMPONENT_HEALTH_PRESSURE, ACTION_HEALTH_PRESSURE);
        ACTIONS.put(COMPONENT_HEALTH_SPO, ACTION_HEALTH_SPO);
        ACTIONS.put(COMPONENT_HEALTH_FAT, ACTION_HEALTH_FAT);

    }

    /**
     * HashMap lookup by exact string. It returns null for null, COMPONENT_EMPTY, a component with
     * no action, or the version variant that was not registered. Example:
     * getProviderAction(COMPONENT_SUNSET) returns ACTION_WEATHER_DETAIL.
     */
    public static String getProviderAction(String component) {
        return ACTIONS.get(component);
    }

    /**
     * SparseArray.get returns null for an id that was never put, such as 17 or a negative id. Id 0
     * returns COMPONENT_EMPTY rather than null.
     */
    public static String getProviderComponent(int providerId) {
        return PROVIDERS.get(providerId);
    }

    /**
     * Reverse of getProviderComponent, done by a linear scan over all stored entries, so the cost
     * grows with the table. Every component in PROVIDERS is distinct, so at most one index can
     * match.
     */
    public static int getProviderId(String component) {
        String value;
        // keyAt and valueAt work by position in sorted key order, not by id. Because 17 is
        // missing, each position after 16 is one less than its id, for example position 40 holds
        // id 41.
        for (int i = 0; i < PROVIDERS.size(); i++) {
            value = PROVIDERS.valueAt(i);
            // TextUtils.equals treats two nulls as equal and a null against a non-null as unequal.
            // A null component therefore matches nothing here, not even COMPONENT_EMPTY.
            if (TextUtils.equals(component, value)) {
                return PROVIDERS.keyAt(i);
            }
        }
        // Both an unknown component and COMPONENT_EMPTY yield 0, so the result cannot tell an
        // unset slot from a string missing from the table. Components that only have an MD5 entry
        // also end up here.
        return 0;
    }

    /**
     * Returns null for COMPONENT_EMPTY, the components with ids 18 to 21, and anything else not in
     * PROVIDERS_MD5. For id 8 on the newer path, getProviderMD5(getProviderComponent(8)) gives
     * COMPONENT_DAILY_ACTIVITY_MD5.
     */
    public static String getProviderMD5(String component) {
        return PROVIDERS_MD5.get(component);
    }

    /**
     * Calls equals on the constant, so a null argument returns false instead of throwing; only the
     * exact package/class string matches.
     */
    public static boolean isComponentCameraAssistant(String component) {
        return COMPONENT_CAMERA_ASSISTANT.equals(component);
    }

}
