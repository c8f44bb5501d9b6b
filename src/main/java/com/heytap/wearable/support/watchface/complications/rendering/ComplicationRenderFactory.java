/*
 * Maps each supported complication type constant to a renderer class and builds a renderer for a
 * type on request. A static SparseArray, filled once when the class loads, holds 27 type-to-class
 * registrations. createRenderer looks the type up and instantiates the class reflectively through
 * its public Context constructor. An unregistered type or a caught reflection error is logged and
 * turned into a null return, which ComplicationDrawable checks before using the renderer.
 */
package com.heytap.wearable.support.watchface.complications.rendering;

import android.content.Context;
import android.util.SparseArray;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.complications.ComplicationData;
import com.heytap.wearable.support.watchface.complications.rendering.renders.AirPressureComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.BatteryMediumComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.BatterySmallComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.CalorieHistogramComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.CountDownComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.DailyActivityCardRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.DailyActivityComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.DashBoardComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.DoubleTextColorComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.DoubleTextComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.FatReductionComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.HRHistogramComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.HeartRateChartComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.IconComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.IconTextColorComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.IconTextComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.ImageComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.PressureHistogramComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.SingleTextComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.SleepHistogramComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.StepHistogramComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.StopWatchComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.TimeLineLargeComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.TimeLineMediumComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.WeatherComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.WorldClockMediumComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.WorldClockSmallComplicationRender;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * The factory to {@link ComplicationRender} to create one by a type.
 */
public class ComplicationRenderFactory {
    public static final String TAG = "ComplicationRenderFactory";
    /**
     * Keyed by int type constants, so SparseArray avoids boxing the keys. If two constants shared
     * a value, the later put would replace the earlier class, so a type resolves to at most one
     * renderer class.
     */
    public static final SparseArray<Class<? extends ComplicationRender>> COMPLICATION_RENDERS;

    static {
        // Filled in this static block; a new renderer needs a put here with a class that has a
        // public constructor taking a Context.
        COMPLICATION_RENDERS = new SparseArray<>();
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_ICON, IconComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_SINGLE_TEXT, SingleTextComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_DOUBLE_TEXT, DoubleTextComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_DOUBLE_TEXT_COLOR, DoubleTextColorComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_ICON_TEXT, IconTextComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_IMAGE_COLOR_PROGRESS, IconTextColorComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_IMAGE, ImageComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_WEATHER, WeatherComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_TIMELINE_MEDIUM, TimeLineMediumComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_TIMELINE_LARGE, TimeLineLargeComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_DASH_BOARD, DashBoardComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_DAILY_ACTIVITY, DailyActivityComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_DAILY_ACTIVITY_CARD, DailyActivityCardRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_HEART_RATE_CARD, HeartRateChartComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_STOP_WATCH, StopWatchComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_COUNT_DOWN, CountDownComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_WORLD_CLOCK_SMALL, WorldClockSmallComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_WORLD_CLOCK_MEDIUM, WorldClockMediumComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_BATTERY_SMALL, BatterySmallComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_BATTERY_MEDIUM, BatteryMediumComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_HR_HISTOGRAM, HRHistogramComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_AIR_PRESSURE, AirPressureComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_SLEEP_HISTOGRAM, SleepHistogramComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_STEP_HISTOGRAM, StepHistogramComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_CALORIE_HISTOGRAM, CalorieHistogramComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_PRESSURE_HISTOGRAM, PressureHistogramComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_FAT_MANAGEMENT, FatReductionComplicationRender.class);
    }

    /**
     * Builds a new renderer on every call rather than a cached one, so each caller owns its
     * instance. Null means the type is unsupported or construction failed, and the caller must
     * handle it.
     */
    public static ComplicationRender createRenderer(Context context, int type) {
        String message;
        // get returns null for a type that was never registered, which sends control to the
        // unsupported-type message.
        Class<? extends ComplicationRender> cls = COMPLICATION_RENDERS.get(type);
        if (cls != null) {
            try {
                // getConstructor finds only a public constructor with exactly one Context
                // parameter; a renderer class without one fails here with NoSuchMethodException
                // rather than at compile time.
                Constructor<? extends ComplicationRender> constructor = cls.getConstructor(Context.class);
                constructor.setAccessible(true);
                // An exception thrown inside the renderer's constructor arrives wrapped in
                // InvocationTargetException, so the logged text is the wrapper's getMessage, not
                // the cause's.
                return constructor.newInstance(context);
            } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
                message = "[createRenderer] exception:" + e.getMessage();
            }
        } else {
            // The type number goes into the log so an unregistered constant can be identified.
            message = "[createRenderer] is not supported type=" + type;
        }
        // Both failure paths share this one log call and the null return.
        SdkDebugLog.e(TAG, message);
        return null;
    }
}
