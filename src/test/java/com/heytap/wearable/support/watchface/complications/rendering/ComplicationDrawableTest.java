/*
 * Robolectric tests that draw ComplicationDrawable into screen-sized bitmaps. builderOf fills
 * every field the type requires, with parcelFor supplying the payload of the card types. drawable
 * builds one with style changes enabled and sets bounds, UI mode and data in that order. draw
 * renders it onto a 402x476 bitmap, and paintedPixels counts the pixels that are not fully
 * transparent. The tests cover these areas: each mapped type paints only inside its bounds,
 * privacy mode hides values, the builder enforces each type's fields and survives a parcel round
 * trip, and updates keep no stale icon or layout. Two more check the fat ring's arc colour and
 * which taps start which activity.
 */
package com.heytap.wearable.support.watchface.complications.rendering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.heytap.wearable.support.watchface.common.UiMode;
import com.heytap.wearable.support.watchface.complications.ComplicationData;
import com.heytap.wearable.support.watchface.complications.ComplicationText;
import com.heytap.wearable.support.watchface.complications.HistoryHRData;
import com.heytap.wearable.support.watchface.complications.LatestHRData;
import com.heytap.wearable.support.watchface.complications.MixHRData;
import com.heytap.wearable.support.watchface.complications.R;
import com.heytap.wearable.support.watchface.complications.SystemProvider;
import com.heytap.wearable.support.watchface.complications.proto.CalorieHistogramData;
import com.heytap.wearable.support.watchface.complications.proto.FatCalorieData;
import com.heytap.wearable.support.watchface.complications.proto.HRHistogramData;
import com.heytap.wearable.support.watchface.complications.proto.PressureHistogramData;
import com.heytap.wearable.support.watchface.complications.proto.SleepHistoryData;
import com.heytap.wearable.support.watchface.complications.proto.StepHistogramData;
import com.heytap.wearable.support.watchface.complications.proto.TimeLineData;
import com.heytap.wearable.support.watchface.complications.rendering.components.FatReductionDrawable;
import com.heytap.wearable.support.watchface.complications.rendering.renders.CountDownComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.DoubleTextColorComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.DoubleTextComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.LargeCardRender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ComplicationDrawableTest {
    /**
     * Card renders get CARD and all other renders get SMALL, via bounds(); SCREEN is the full
     * bitmap, which lets paint outside the bounds be detected.
     */
    private static final Rect SMALL = new Rect(150, 180, 250, 280);
    private static final Rect CARD = new Rect(12, 150, 390, 326);
    private static final Rect SCREEN = new Rect(0, 0, 402, 476);

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Read once, so every start, end and history time in a test shares one reference point.
     */
    private final long now = System.currentTimeMillis();

    /**
     * Each call makes a new opaque white 24x24 bitmap, so a drawn icon always adds painted pixels.
     */
    private Icon icon() {
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        return Icon.createWithBitmap(bitmap);
    }

    private static ComplicationText text(String text) {
        return ComplicationText.plainText(text);
    }

    /**
     * Returns the payload for a type whose required fields include FIELD_PARCEL. Any type not
     * listed gets a FatCalorieData.
     */
    private Parcelable parcelFor(int type) {
        switch (type) {
            case ComplicationData.TYPE_TIMELINE_LARGE:
                TimeLineData timeLine = new TimeLineData();
                timeLine.setTitle(text("Meeting"));
                timeLine.setText(text("Room 2"));
                timeLine.setStartTime(now);
                // 3600000 ms is one hour, so the event ends an hour after now.
                timeLine.setEndTime(now + 3600000);
                return timeLine;
            case ComplicationData.TYPE_HR_HISTOGRAM:
                return new HRHistogramData(72, now, new ArrayList<>(Arrays.asList(
                        new HRHistogramData.HRHistogramItem(10, 60, 90), new HRHistogramData.HRHistogramItem(20, 70, 120))));
            case ComplicationData.TYPE_SLEEP_HISTOGRAM:
                SleepHistoryData sleep = new SleepHistoryData();
                // Eight hours back, at 3600000 ms per hour.
                sleep.setStartTime(now - 8 * 3600000);
                sleep.setEndTime(now);
                sleep.setDuration(480);
                sleep.setTotalTime(480);
                sleep.setHistory(new ArrayList<>(Arrays.asList(new SleepHistoryData.HistoryItem(1, 200, false),
                        new SleepHistoryData.HistoryItem(2, 280, false))));
                return sleep;
            case ComplicationData.TYPE_STEP_HISTOGRAM:
                StepHistogramData step = new StepHistogramData();
                step.setLatestSteps(4000);
                step.setGoalSteps(8000);
                step.setSteps(new int[]{0, 300, 1200, 400});
                return step;
            case ComplicationData.TYPE_CALORIE_HISTOGRAM:
                CalorieHistogramData calorie = new CalorieHistogramData();
                calorie.setLatestCalories(150);
                calorie.setGoalCalories(300);
                calorie.setCalories(new int[]{0, 20, 60, 10});
                return calorie;
            case ComplicationData.TYPE_PRESSURE_HISTOGRAM:
                PressureHistogramData pressure = new PressureHistogramData();
                pressure.setLatestPressure(35);
                pressure.setPressures(new int[]{0, 20, 60, 35});
                return pressure;
            default:
                FatCalorieData fat = new FatCalorieData();
                fat.setTotalCalorie(1800);
                fat.setDynamicCalorie(300);
                fat.setBasicCalorie(1500);
                return fat;
        }
    }

    // Sets every required field of the type through the builder.
    private ComplicationData.Builder builderOf(int type, String value) {
        // Iterates REQUIRED_FIELDS[type], so the type must index that array. A required field with
        // no case fails the test, so adding a field to a type needs a case here.
        ComplicationData.Builder builder = new ComplicationData.Builder(type);
        for (String field : ComplicationData.REQUIRED_FIELDS[type]) {
            switch (field) {
                case ComplicationData.FIELD_ICON: builder.setIcon(icon()); break;
                case ComplicationData.FIELD_COLORFUL_ICON: builder.setColorfulModeIcon(icon()); break;
                case ComplicationData.FIELD_IMAGE: builder.setImage(icon()); break;
                case ComplicationData.FIELD_COLORFUL_IMAGE: builder.setColorfulModeImage(icon()); break;
                case ComplicationData.FIELD_COLORFUL_COLOR: builder.setColorfulModeColor(0xFF3FD18A); break;
                case ComplicationData.FIELD_TITLE: builder.setTitle(text("Steps")); break;
                case ComplicationData.FIELD_TEXT: builder.setText(text(value)); break;
                case ComplicationData.FIELD_VALUE: builder.setValue(60); break;
                case ComplicationData.FIELD_PERCENTAGE: builder.setPercentage(0.6f); break;
                case ComplicationData.FIELD_TEXT_NUMBER: builder.setNumberTextType(true); break;
                case ComplicationData.FIELD_DASH_BOARD_SCALE: builder.setDashBoardScale(icon()); break;
                // One hour before now and one hour after, so data with both times is active at
                // now.
                case ComplicationData.FIELD_START_TIME: builder.setStartTime(now - 3600000); break;
                case ComplicationData.FIELD_END_TIME: builder.setEndTime(now + 3600000); break;
                case ComplicationData.FIELD_TIME_DURATION: builder.setDuration(65000); break;
                case ComplicationData.FIELD_WORLD_CLOCK_TYPE: builder.setWorldClockType(0); break;
                case ComplicationData.FIELD_CITY: builder.setCity(text("London")); break;
                case ComplicationData.FIELD_TIME_ZONE: builder.setTimeZone(text("Europe/London")); break;
                case ComplicationData.FIELD_PARCEL: builder.setParcelData(parcelFor(type)); break;
                case ComplicationData.FIELD_DAILY_ACTIVITY_TARGET_VALUES:
                    builder.setDailyActivityTargetValues(new int[]{300, 8000, 12, 30}); break;
                case ComplicationData.FIELD_DAILY_ACTIVITY_CURRENT_VALUES:
                    builder.setDailyActivityCurrentValues(new int[]{150, 4000, 6, 15}); break;
                case ComplicationData.FIELD_HEART_RATE:
                    // The history spans the last hour in seconds, from now/1000 - 3600 to
                    // now/1000, with one point.
                    builder.setHeartRateComplicationData(new MixHRData(new LatestHRData(72, now), new HistoryHRData(
                            now / 1000 - 3600, (int) (now / 1000), 10, Collections.singletonList(new Point(600, 80))))); break;
                case ComplicationData.FIELD_WEATHER:
                    ArrayList<WeatherComplicationData> hours = new ArrayList<>();
                    for (int hour = 10; hour < 15; hour++) { // the render shows five hours
                        // Hours 10 to 14 give the values "20" to "24" and the times "10:00" to
                        // "14:00".
                        hours.add(new WeatherComplicationData("2" + hour % 10, hour + ":00", icon()));
                    }
                    builder.setWeatherData(hours); break;
                default: fail("no value for " + field);
            }
        }
        // A dashboard gets text as well, so its drawing includes the value.
        if (type == ComplicationData.TYPE_DASH_BOARD) {
            builder.setText(text(value)); // optional, but the render reads it
        }
        return builder;
    }

    private ComplicationDrawable drawable(ComplicationData data, Rect bounds, int uiMode) {
        // Bounds and UI mode are set before the data, and the same order is used in every test.
        ComplicationDrawable drawable = new ComplicationDrawable.Builder(context).setChangeStyleEnabled(true).build();
        drawable.setBounds(bounds);
        drawable.setUiMode(uiMode);
        drawable.setComplicationData(data);
        return drawable;
    }

    private Bitmap draw(ComplicationDrawable drawable) {
        // The bitmap is screen-sized rather than bounds-sized, so paint that lands outside the
        // bounds is still counted.
        Bitmap bitmap = Bitmap.createBitmap(SCREEN.width(), SCREEN.height(), Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static Rect bounds(int type) {
        // The type must be a key of COMPLICATION_RENDERS; any render class assignable to
        // LargeCardRender is drawn in CARD.
        return LargeCardRender.class.isAssignableFrom(ComplicationRenderFactory.COMPLICATION_RENDERS.get(type)) ? CARD : SMALL;
    }

    /**
     * Counts pixels whose alpha is not zero, with rect top and left included and right and bottom
     * excluded, as Rect uses them.
     */
    private static int paintedPixels(Bitmap bitmap, Rect rect) {
        int count = 0;
        for (int y = rect.top; y < rect.bottom; y++) {
            for (int x = rect.left; x < rect.right; x++) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void drawsEveryMappedType() {
        // Walks the factory's mapping by index, so every type key that has a render class is
        // drawn.
        for (int i = 0; i < ComplicationRenderFactory.COMPLICATION_RENDERS.size(); i++) {
            int type = ComplicationRenderFactory.COMPLICATION_RENDERS.keyAt(i);
            Rect bounds = bounds(type);
            ComplicationDrawable drawable = drawable(builderOf(type, "75").build(), bounds, UiMode.MODE_NORMAL);
            // The drawable must pick exactly the mapped render class, not a subclass.
            assertSame("type " + type, ComplicationRenderFactory.COMPLICATION_RENDERS.valueAt(i), drawable.mRender.getClass());
            Bitmap bitmap = draw(drawable);
            int inside = paintedPixels(bitmap, bounds);
            assertTrue("type " + type + " paints nothing in its bounds", inside > 0);
            // If the whole screen holds no more painted pixels than the bounds do, nothing was
            // drawn outside them.
            assertEquals("type " + type + " paints outside its bounds", inside, paintedPixels(bitmap, SCREEN));
        }
    }

    private Bitmap draw(ComplicationData data, int uiMode) {
        return draw(drawable(data, bounds(data.getType()), uiMode));
    }

    @Test
    public void privacyModeHidesTheValues() {
        int type = ComplicationData.TYPE_ICON_TEXT;
        // The text that privacy mode shows; data that supports privacy mode must look the same as
        // normal-mode data whose value is this text.
        String hidden = context.getString(R.string.privacy_mode_default_value);
        assertTrue(draw(builderOf(type, "75").setSupportPrivacyMode(true).build(), UiMode.MODE_PRIVACY)
                .sameAs(draw(builderOf(type, hidden).build(), UiMode.MODE_NORMAL)));
        // data that doesn't support privacy mode keeps its value
        assertTrue(draw(builderOf(type, "75").build(), UiMode.MODE_PRIVACY)
                .sameAs(draw(builderOf(type, "75").build(), UiMode.MODE_NORMAL)));
        // the cards hide theirs always
        for (int card : new int[]{7, 10, 11, 12, 22, 24, 25, 26, 27, 28}) {
            // Each of these card type ids is built without setSupportPrivacyMode, yet its privacy
            // drawing must differ from its normal one.
            ComplicationData data = builderOf(card, "75").build();
            assertFalse("type " + card, draw(data, UiMode.MODE_PRIVACY).sameAs(draw(data, UiMode.MODE_NORMAL)));
        }
    }

    @Test
    public void builderKeepsToTheFieldsOfTheType() {
        try {
            // build throws because ICON and COLORFUL_COLOR are required for this type and were not
            // set.
            new ComplicationData.Builder(ComplicationData.TYPE_ICON_TEXT).setText(text("75")).build();
            fail("ICON and COLORFUL_COLOR are required");
        } catch (IllegalStateException expected) {
        }
        try {
            // The setter itself throws for a field the type does not have; build is never reached.
            new ComplicationData.Builder(ComplicationData.TYPE_WEATHER).setTitle(text("Steps"));
            fail("no TITLE for weather");
        } catch (IllegalStateException expected) {
        }
        Parcel parcel = Parcel.obtain();
        builderOf(ComplicationData.TYPE_DOUBLE_TEXT, "75").build().writeToParcel(parcel, 0);
        // Rewinds to the start of the parcel before reading back what was just written.
        parcel.setDataPosition(0);
        ComplicationData read = ComplicationData.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(ComplicationData.TYPE_DOUBLE_TEXT, read.getType());
        assertEquals("75", read.getText().getText(context, now).toString());
        // the image colour progress type takes a progress colour
        assertEquals(Color.RED, builderOf(ComplicationData.TYPE_IMAGE_COLOR_PROGRESS, "75").setColorProgress(Color.RED)
                .build().mFields.getInt(ComplicationData.FIELD_COLOR_PROGRESS));
        // a start time alone leaves the data active from then on
        assertTrue(builderOf(ComplicationData.TYPE_ICON_TEXT, "75").setStartTime(now - 3600000).build().isActive(now));
    }

    @Test
    public void updatesAndLayoutKeepToTheirOwnData() {
        // data without an icon draws no icon of the data before it
        Parcel parcel = Parcel.obtain();
        // Writes the type and the field bundle by hand, skipping the builder, to get
        // TYPE_ICON_TEXT data with no icon.
        parcel.writeInt(ComplicationData.TYPE_ICON_TEXT);
        Bundle fields = new Bundle();
        fields.putParcelable(ComplicationData.FIELD_TEXT, text("75"));
        fields.putInt(ComplicationData.FIELD_COLORFUL_COLOR, 0xFF3FD18A);
        parcel.writeBundle(fields);
        parcel.setDataPosition(0);
        ComplicationData noIcon = ComplicationData.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        ComplicationDrawable updated = drawable(builderOf(ComplicationData.TYPE_ICON_TEXT, "75").build(), SMALL, UiMode.MODE_NORMAL);
        updated.setComplicationData(noIcon);
        // The updated drawable must match one built fresh with noIcon, so the previous data's icon
        // is not kept.
        assertTrue(draw(updated).sameAs(draw(drawable(noIcon, SMALL, UiMode.MODE_NORMAL))));

        // a colour double text leaves the plain ones' layout alone
        new DoubleTextColorComplicationRender(context);
        DoubleTextComplicationRender plain = (DoubleTextComplicationRender) drawable(
                builderOf(ComplicationData.TYPE_DOUBLE_TEXT, "75").build(), SMALL, UiMode.MODE_NORMAL).mRender;
        // Built after a colour double-text render, the plain render's title still starts at top +
        // (int)(height * 0.223): 180 + (int)22.3 = 202.
        assertEquals(SMALL.top + (int) (SMALL.height() * 0.223f), plain.mTitleBounds.top);

        // fewer hours than the card shows
        ArrayList<WeatherComplicationData> hours = new ArrayList<>(Arrays.asList(
                new WeatherComplicationData("21", "10:00", icon()), new WeatherComplicationData("22", "11:00", icon())));
        // Only two hours are given, against five in builderOf; the card must still draw something
        // inside CARD.
        ComplicationDrawable weather = drawable(new ComplicationData.Builder(ComplicationData.TYPE_WEATHER)
                .setWeatherData(hours).build(), CARD, UiMode.MODE_NORMAL);
        assertTrue(paintedPixels(draw(weather), CARD) > 0);

        // a countdown of 30 days
        ComplicationDrawable countDown = drawable(builderOf(ComplicationData.TYPE_COUNT_DOWN, "75")
                .setDuration(30L * 24 * 3600000).build(), SMALL, UiMode.MODE_NORMAL);
        // 30 days is 30 * 24 = 720 hours, shown as "720:00". The long literal keeps 2,592,000,000
        // ms from overflowing an int.
        assertEquals("720:00", ((CountDownComplicationRender) countDown.mRender).mText);
    }

    @Test
    public void fatRingPastItsTargetKeepsItsProgress() {
        // Basic 1500 plus dynamic 600 gives 2100, past the 1800 target; the dynamic arc must still
        // be drawn.
        FatCalorieData data = new FatCalorieData();
        data.setTotalCalorieTarget(1800);
        data.setBasicCalorie(1500);
        data.setDynamicCalorie(600);
        FatReductionDrawable ring = new FatReductionDrawable(context);
        ring.setBounds(new Rect(0, 0, 200, 200));
        ring.setStyle(new ComplicationStyle(0));
        ring.setFatCalorieData(data);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(bitmap));
        // the end of the dynamic arc, at 300 degrees on the ring
        double radius = 100 - context.getResources().getDimension(R.dimen.x23) / 2;
        // The radius runs to the middle of the ring's stroke: half the 200 px size less half the
        // x23 width. The cast truncates the point to a whole pixel.
        int x = (int) (100 + radius * Math.cos(Math.toRadians(300)));
        int y = (int) (100 + radius * Math.sin(Math.toRadians(300)));
        assertEquals(FatReductionDrawable.ARC_DYNAMIC_PG_COLOR, bitmap.getPixel(x, y));
    }

    @Test
    public void tapStartsTheTapActionInsideTheBounds() {
        // Registers the two activities the taps resolve to. The weather app gets a launcher filter
        // for the "pkg:" form and a detail-action filter for the plain action.
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        ComponentName stopWatch = new ComponentName("com.heytap.wearable.clock", "com.heytap.wearable.clock.StopWatchActivity");
        ComponentName weather = new ComponentName("com.heytap.wearable.weather", "com.heytap.wearable.weather.MainActivity");
        packageManager.addActivityIfNotPresent(stopWatch);
        packageManager.addActivityIfNotPresent(weather);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(weather, launcher);
        IntentFilter detail = new IntentFilter(SystemProvider.ACTION_WEATHER_DETAIL);
        detail.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addIntentFilterForActivity(weather, detail);

        // Three forms of tap action: a flattened component with a slash, a "pkg:" package, and a
        // bare action string.
        String[] tapActions = {stopWatch.flattenToString(), "pkg:com.heytap.wearable.weather", SystemProvider.ACTION_WEATHER_DETAIL};
        for (String tapAction : tapActions) {
            ComplicationDrawable drawable = drawable(builderOf(ComplicationData.TYPE_SINGLE_TEXT, "75")
                    .setTapAction(tapAction).build(), SMALL, UiMode.MODE_NORMAL);
            // the click area is the bounds grown by a quarter on each side
            assertFalse(drawable.onTap(SMALL.left - 30, SMALL.centerY()));
            assertNull(shadowOf(context).getNextStartedActivity());
            // SMALL is 100 wide, so the click area grows by 25 on each side and starts at 125. A
            // tap at 120 misses and starts nothing; a tap at 130 hits.
            assertTrue(drawable.onTap(SMALL.left - 20, SMALL.centerY()));
            Intent started = shadowOf(context).getNextStartedActivity();
            // The form of the tap action decides what the started intent must carry: a component
            // for the first two forms, an action for the third.
            if (tapAction.contains("/")) {
                assertEquals(stopWatch, started.getComponent());
            } else if (tapAction.startsWith("pkg:")) {
                assertEquals(weather, started.getComponent());
            } else {
                assertEquals(SystemProvider.ACTION_WEATHER_DETAIL, started.getAction());
            }
        }
        // an app that isn't there starts nothing
        ComplicationDrawable missing = drawable(builderOf(ComplicationData.TYPE_SINGLE_TEXT, "75")
                .setTapAction("pkg:com.example.missing").build(), SMALL, UiMode.MODE_NORMAL);
        // A package with no launchable activity starts nothing, so onTap returns false.
        assertFalse(missing.onTap(SMALL.centerX(), SMALL.centerY()));
        assertNull(shadowOf(context).getNextStartedActivity());
        // a bitmap icon, not a resource one
        ComplicationDrawable withIcon = drawable(builderOf(ComplicationData.TYPE_ICON_TEXT, "75")
                .setTapAction(stopWatch.flattenToString()).build(), SMALL, UiMode.MODE_NORMAL);
        // A type that draws an icon still opens the stopwatch component on a tap at its centre.
        assertTrue(withIcon.onTap(SMALL.centerX(), SMALL.centerY()));
        assertEquals(stopWatch, shadowOf(context).getNextStartedActivity().getComponent());
    }
}
