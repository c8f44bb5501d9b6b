/*
 * LauncherRun: the program's start. It does the HeyTap launcher's part and no more, under Robolectric (the
 * Android host): creates WatchFaceServiceImpl and its view for a style, lays the view out at 402x476, hands it
 * the launcher stand-in's binder, sends lifecycle create/start/resume and complication 1000 with the battery
 * text, draws the face into target/astronaut2.png and prints the commands the face sent.
 *
 *   mvn -q test -Dtest=LauncherRun -Dstyle=1 -Dbattery=55 -Dhour24=true -Dscreenshot=true
 *
 * screenshot=true runs as a debuggable build and broadcasts the screenshot mode (the clock then shows
 * 2020-03-06 09:30:36).
 */
package com.heytap.wearable.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.host.DebugBroadcastHelper;
import app.watchface.engine.WatchFaceLayout;

import com.heytap.wearable.support.watchface.complications.ComplicationData;
import com.heytap.wearable.support.watchface.complications.ComplicationText;
import com.heytap.wearable.support.watchface.runtime.Constants;
import com.heytap.wearable.watchface.impl.astronaut2.WatchFaceServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w402dp-h476dp-mdpi")
public class LauncherRun {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24,
                Boolean.getBoolean("hour24") ? "24" : "12");
        if (Boolean.getBoolean("screenshot")) {
            app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
            // the face runs in the launcher's process
            DebugBroadcastHelper.getInstance(app).launcherContext = app;
        }
        WatchFaceServiceImpl service = Robolectric.setupService(WatchFaceServiceImpl.class);
        WatchFaceLayout view = service.createWatchFaceView(app, Integer.getInteger("style", 0));
        LauncherStandIn launcher = new LauncherStandIn();
        view.setTag(launcher.asBinder());
        String key = view.getWatchFaceKey();

        for (int state = Constants.WatchFace.LIFECYCLE_STATE_CREATE; state <= Constants.WatchFace.LIFECYCLE_STATE_RESUME; state++) {
            lifecycle(launcher, view, state);
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(402, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(476, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 402, 476);

        launcher.sendComplicationData(key, 1000, new ComplicationData.Builder(ComplicationData.TYPE_DATA)
                .setParcelData(ComplicationText.plainText(System.getProperty("battery", "80"))).build());
        if (Boolean.getBoolean("screenshot")) {
            LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("heywatchface.action.SCREENSHOT_MODE_ENABLE"));
        }
        idle(view);

        Bitmap bitmap = Bitmap.createBitmap(402, 476, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File png = new File("target/astronaut2.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("drawn: " + png.getAbsolutePath());
        System.out.println("commands from the face: " + launcher.actions);
    }

    /** Sends a lifecycle state to the face and waits until it has been handled. */
    public static void lifecycle(LauncherStandIn launcher, WatchFaceLayout view, int state) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.Extra.LIFECYCLE_STATE, state);
        launcher.send(view.getWatchFaceKey(), Constants.Command.ON_LIFECYCLE_CHANGED, bundle);
        idle(view);
    }

    /** Waits until the face's threads and the main thread have run what was posted to them. */
    public static void idle(WatchFaceLayout view) {
        if (view.thread != null) {
            shadowOf(view.thread.getLooper()).idle();
        }
        if (view.engine != null && view.engine.renderThread != null) {
            shadowOf(view.engine.renderThread.getLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
