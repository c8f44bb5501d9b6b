package com.heytap.wearable.support.watchface.complications.rendering;

import android.content.Context;
import android.util.SparseArray;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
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
    public static final SparseArray<Class<? extends ComplicationRender>> COMPLICATION_RENDERS;

    static {
        SparseArray<Class<? extends ComplicationRender>> sparseArray = new SparseArray<>();
        COMPLICATION_RENDERS = sparseArray;
        sparseArray.put(1, IconComplicationRender.class);
        COMPLICATION_RENDERS.put(3, SingleTextComplicationRender.class);
        COMPLICATION_RENDERS.put(4, DoubleTextComplicationRender.class);
        COMPLICATION_RENDERS.put(30, DoubleTextColorComplicationRender.class);
        COMPLICATION_RENDERS.put(5, IconTextComplicationRender.class);
        COMPLICATION_RENDERS.put(29, IconTextColorComplicationRender.class);
        COMPLICATION_RENDERS.put(2, ImageComplicationRender.class);
        COMPLICATION_RENDERS.put(6, WeatherComplicationRender.class);
        COMPLICATION_RENDERS.put(19, TimeLineMediumComplicationRender.class);
        COMPLICATION_RENDERS.put(7, TimeLineLargeComplicationRender.class);
        COMPLICATION_RENDERS.put(8, DashBoardComplicationRender.class);
        COMPLICATION_RENDERS.put(10, DailyActivityComplicationRender.class);
        COMPLICATION_RENDERS.put(11, DailyActivityCardRender.class);
        COMPLICATION_RENDERS.put(12, HeartRateChartComplicationRender.class);
        COMPLICATION_RENDERS.put(13, StopWatchComplicationRender.class);
        COMPLICATION_RENDERS.put(14, CountDownComplicationRender.class);
        COMPLICATION_RENDERS.put(18, WorldClockSmallComplicationRender.class);
        COMPLICATION_RENDERS.put(15, WorldClockMediumComplicationRender.class);
        COMPLICATION_RENDERS.put(16, BatterySmallComplicationRender.class);
        COMPLICATION_RENDERS.put(17, BatteryMediumComplicationRender.class);
        COMPLICATION_RENDERS.put(22, HRHistogramComplicationRender.class);
        COMPLICATION_RENDERS.put(23, AirPressureComplicationRender.class);
        COMPLICATION_RENDERS.put(24, SleepHistogramComplicationRender.class);
        COMPLICATION_RENDERS.put(25, StepHistogramComplicationRender.class);
        COMPLICATION_RENDERS.put(26, CalorieHistogramComplicationRender.class);
        COMPLICATION_RENDERS.put(27, PressureHistogramComplicationRender.class);
        COMPLICATION_RENDERS.put(28, FatReductionComplicationRender.class);
    }

    public static ComplicationRender createRenderer(Context context, int type) {
        String str;
        Class<? extends ComplicationRender> cls = COMPLICATION_RENDERS.get(type);
        if (cls != null) {
            try {
                Constructor constructor = cls.getConstructor(new Class[]{Context.class});
                constructor.setAccessible(true);
                return (ComplicationRender) constructor.newInstance(new Object[]{context});
            } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("[createRenderer] exception:");
                stringBuilder.append(e.getMessage());
                str = stringBuilder.toString();
            }
        } else {
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("[createRenderer] is not supported type=");
            stringBuilder2.append(type);
            str = stringBuilder2.toString();
        }
        SdkDebugLog.e(TAG, str);
        return null;
    }
}
