/*
 * Robolectric tests that drive WatchFaceServiceImpl's face the way a launcher would: the view gets
 * a LauncherStandIn binder as its tag, lifecycle states and commands reach the face through the
 * callback registered under its watch face key, and each step is followed by idle(), which drains
 * the face's thread, its render thread and the main looper. Assertions then read the commands the
 * face sent back (recorded in launcher.actions and launcher.bundles), the engine's fields, and
 * pixels drawn into a 402x476 bitmap. setUp gives each test a fresh service and launcher, so
 * recorded commands never carry over between tests.
 */
package com.heytap.wearable.watchface.impl.astronaut2;

import static com.heytap.wearable.launcher.LauncherRun.idle;
import static com.heytap.wearable.launcher.LauncherRun.lifecycle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.VideoView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.host.DebugBroadcastHelper;
import app.watchface.R;
import app.host.WatchFaceRegistry;
import app.watchface.edit.WatchFaceEditSession;
import app.watchface.engine.AnimLog;
import app.watchface.engine.WatchFaceLayout;
import app.watchface.engine.faces.dial.render.WatchFaceEngineImpl;

import com.heytap.wearable.launcher.LauncherStandIn;
import com.heytap.wearable.launcher.ProviderInfoServiceStandIn;
import com.heytap.wearable.support.watchface.complications.ComplicationData;
import com.heytap.wearable.support.watchface.complications.ComplicationText;
import com.heytap.wearable.support.watchface.runtime.Constants;
import com.heytap.wearable.support.watchface.runtime.config.ComplicationConfig;
import com.heytap.wearable.support.watchface.runtime.config.WatchFaceConfig;
import com.heytap.wearable.support.watchface.runtime.config.WatchFaceStyleConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.zip.CRC32;

/**
 * The qualifiers give a 402x476 dp screen at mdpi, where one dp is one pixel, so the 402x476
 * bitmap in draw() matches the screen exactly.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w402dp-h476dp-mdpi")
public class WatchFaceServiceImplTest {
    /**
     * Prefix of every command the helpers send or look up, so send("ON_EVENT", ...) sends C +
     * "ON_EVENT" and last("ACTIVATE_COMPLICATIONS") searches for C + "ACTIVATE_COMPLICATIONS".
     */
    private static final String C = "heytap.wearable.intent.action.watchface.";

    private Application app;
    private LauncherStandIn launcher;
    private WatchFaceServiceImpl service;
    /**
     * Set by createFace or directly by a test; send, event, draw and battery read it, so calling
     * them before it is assigned throws NullPointerException.
     */
    private WatchFaceLayout view;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clears the static helper, so the launcherContext that
        // drawsTheFrozenScreenshotTimeIn12And24Hours sets through getInstance is no longer in the
        // field when the next test starts.
        DebugBroadcastHelper.instance = null;
        service = Robolectric.setupService(WatchFaceServiceImpl.class);
        launcher = new LauncherStandIn();
    }

    /** Creates the face for a style and binds it to the launcher stand-in, as the launcher does. */
    private WatchFaceEngineImpl createFace(int style, int... states) throws Exception {
        view = service.createWatchFaceView(app, style);
        view.setTag(launcher.asBinder());
        for (int state : states) {
            // States are sent in the order given, so createFace(0, 1, 2) sends 1 and then 2, each
            // drained inside lifecycle; with no states the view only gets its tag.
            lifecycle(launcher, view, state);
        }
        // The cast assumes the style's engine is a WatchFaceEngineImpl; any other engine type
        // throws ClassCastException here.
        return (WatchFaceEngineImpl) view.engine;
    }

    private void send(String command, Bundle bundle) throws Exception {
        // launcher.send returns false and delivers nothing when no callback is registered under
        // the key, for example after the DESTROY state, so a command sent then has no effect and
        // raises no error.
        launcher.send(view.getWatchFaceKey(), C + command, bundle);
        idle(view);
    }

    private void event(int type, Bundle bundle) throws Exception {
        // Writes the type into the caller's bundle, so a reused bundle keeps it.
        bundle.putInt(Constants.Extra.EVENT_TYPE, type);
        send("ON_EVENT", bundle);
    }

    private Bitmap draw() {
        // A newly created ARGB_8888 bitmap has every pixel 0, which is what painted() compares
        // against.
        Bitmap bitmap = Bitmap.createBitmap(402, 476, Bitmap.Config.ARGB_8888);
        view.engine.engineView.draw(new Canvas(bitmap));
        return bitmap;
    }

    private Bundle last(String action) {
        // lastIndexOf gives the newest occurrence; actions and bundles are appended in pairs, so
        // the same index picks its bundle, and tests that clear one list clear the other to keep
        // that pairing. A command never sent gives null, which the assertNull checks rely on.
        int index = launcher.actions.lastIndexOf(C + action);
        return index < 0 ? null : launcher.bundles.get(index);
    }

    private void battery(String text) throws Exception {
        // The face reads its battery level from complication 1000 as TYPE_DATA with the text as
        // parcel data, e.g. "55".
        launcher.sendComplicationData(view.getWatchFaceKey(), 1000, new ComplicationData.Builder(ComplicationData.TYPE_DATA)
                .setParcelData(ComplicationText.plainText(text)).build());
        idle(view);
    }

    @Test
    public void createRegistersComplicationsAndFirstFrameThenDestroyUnregisters() throws Exception {
        createFace(1, 1);
        AnimLog.d("LogCollect", "before");
        // Only the message logged while collect is 1 reaches ShadowLog: "before" is logged before
        // collection is switched on and "off" after it is switched off, so exactly one
        // "LogCollect" entry, "on", is expected.
        app.sendBroadcast(new Intent("heytap.intent.action.LOG_COLLECT").putExtra("collect", 1));
        idle(view);
        AnimLog.d("LogCollect", "on");
        app.sendBroadcast(new Intent("heytap.intent.action.LOG_COLLECT").putExtra("collect", 0));
        idle(view);
        AnimLog.d("LogCollect", "off");
        assertEquals(1, ShadowLog.getLogsForTag("LogCollect").size());
        assertEquals("on", ShadowLog.getLogsForTag("LogCollect").get(0).msg);
        // After CREATE alone the face has registered its callback under its key, since only
        // addWatchFaceCallback fills this map.
        assertTrue(launcher.watchFaceCallbacks.containsKey(view.getWatchFaceKey()));

        // On create the face sets system provider 7 in mode 3 as the default for complication 1000
        // and activates only that id.
        Bundle provider = last("SET_DEFAULT_SYSTEM_PROVIDER");
        assertEquals(1000, provider.getInt(Constants.Extra.WATCH_FACE_COMPLICATION_ID));
        assertEquals(7, provider.getInt(Constants.Extra.COMPLICATION_SYSTEM_PROVIDER_ID));
        assertEquals(3, provider.getInt(Constants.Extra.COMPLICATION_MODE));
        assertArrayEquals(new int[]{1000}, last("ACTIVATE_COMPLICATIONS").getIntArray(Constants.Extra.WATCH_FACE_COMPLICATION_ID));
        // The reported style index echoes the style passed to createWatchFaceView.
        assertEquals(1, last("ON_CREATE_FINISHED_RESULT").getInt("style_index"));
        // FIRST_FRAME_FINISHED is sent only once a frame is drawn, not at CREATE.
        assertNull(last("FIRST_FRAME_FINISHED"));
        draw();
        assertNotNull(last("FIRST_FRAME_FINISHED"));

        // After DESTROY the face deactivates 1000, removes its callback, and its first
        // EventTracker log entry is the duration event.
        lifecycle(launcher, view, Constants.WatchFace.LIFECYCLE_STATE_DESTROY);
        assertArrayEquals(new int[]{1000}, last("DEACTIVATE_COMPLICATIONS").getIntArray(Constants.Extra.WATCH_FACE_COMPLICATION_ID));
        assertFalse(launcher.watchFaceCallbacks.containsKey(view.getWatchFaceKey()));
        assertTrue(ShadowLog.getLogsForTag("EventTracker").get(0).msg.contains("wf_duration_time"));
    }

    @Test
    public void timeTicksOnlyWhileStarted() throws Exception {
        WatchFaceEngineImpl engine = createFace(0, 1, 2);
        // After CREATE then START, message 257 is pending on the engine handler; STOP removes it,
        // so it is pending only while started.
        assertTrue(engine.handler.hasMessages(257));
        lifecycle(launcher, view, Constants.WatchFace.LIFECYCLE_STATE_STOP);
        assertFalse(engine.handler.hasMessages(257));
    }

    @Test
    public void balanceModePlaysNoVideoAndBroadcastsUpdateTheClock() throws Exception {
        WatchFaceEngineImpl engine = createFace(0, 1, 2, 3);
        Bundle visible = new Bundle();
        visible.putBoolean(Constants.Extra.EVENT_USER_VISIBILITY, true);
        event(Constants.WatchFace.EVENT_TYPE_USER_VISIBILITY_CHANGE, visible);
        assertTrue(engine.active);
        // With balance mode on in the settings observer, becoming visible sets no video URI.
        assertTrue(engine.settingsObserver.balanceMode);
        assertFalse(engine.videoUriSet);

        // The JVM default zone is saved and restored in finally, so a failing assertion cannot
        // leave Asia/Tokyo as the default for later tests.
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
            Bundle broadcast = new Bundle();
            broadcast.putParcelable(Constants.Extra.EVENT_BROADCAST_DATA, new Intent(Intent.ACTION_TIMEZONE_CHANGED));
            // ACTION_TIMEZONE_CHANGED arrives wrapped in an ON_EVENT broadcast event, after which
            // the engine's calendar uses the new default zone.
            event(Constants.WatchFace.EVENT_TYPE_BROADCAST_RECEIVED, broadcast);
            assertEquals("Asia/Tokyo", engine.calendar.getTimeZone().getID());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void batteryLevelComesFromComplication1000Text() throws Exception {
        WatchFaceEngineImpl engine = createFace(0, 1);
        // "55" parses to 55 and, once drawn, fills batteryBitmaps[3].
        battery("55");
        assertEquals(55, engine.batteryLevel);
        draw();
        assertNotNull(engine.batteryBitmaps[3]);
        // Text that is not plain digits, such as "5%", leaves the previous level, 55, in place.
        battery("5%");
        assertEquals(55, engine.batteryLevel);
        // With complicationDrawableIds cleared, complication 1000 still updates the level, so
        // battery parsing does not depend on that array.
        engine.complicationDrawableIds = null;
        battery("60");
        assertEquals(60, engine.batteryLevel);
    }

    @Test
    public void drawsTheFrozenScreenshotTimeIn12And24Hours() throws Exception {
        // Marks the app debuggable and points the debug helper at this context before the face is
        // created, as LauncherRun does for screenshot=true.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        DebugBroadcastHelper.getInstance(app).launcherContext = app;
        WatchFaceEngineImpl engine = createFace(0, 1, 2);
        // The screenshot broadcast goes through LocalBroadcastManager, and the mode also removes
        // the pending 257 message.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("heywatchface.action.SCREENSHOT_MODE_ENABLE"));
        idle(view);
        assertTrue(engine.screenshotMode);
        assertFalse(engine.handler.hasMessages(257));

        // The 12/24-hour setting is written while the face runs; the 24 case below shows it is
        // read again on a later draw.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "12");
        Bitmap bitmap = draw();
        // Screenshot mode freezes the calendar at fixed values (year 2020, hour 9, second 36)
        // whatever the real clock says.
        assertEquals(2020, engine.calendar.get(Calendar.YEAR));
        assertEquals(9, engine.calendar.get(Calendar.HOUR_OF_DAY));
        assertEquals(36, engine.calendar.get(Calendar.SECOND));
        assertNotNull(engine.digitBitmaps[9]);
        // In 12-hour mode hour 9 gives the AM bitmap and leaves ampmBitmap unset.
        assertNotNull(engine.amBitmap);
        assertNull(engine.ampmBitmap);
        // Each box starts textSize above the given y and spans 140 and 40 pixels, so the date line
        // and the seconds must each have drawn at least one non-zero pixel there.
        assertTrue(painted(bitmap, engine.dateWeekX, engine.dateWeekY - engine.dateWeekTextSize, 140, engine.dateWeekTextSize));
        assertTrue(painted(bitmap, engine.secondX, engine.secondY - engine.secondTextSize, 40, engine.secondTextSize));

        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        draw();
        assertNotNull(engine.ampmBitmap);
    }

    /**
     * Returns true at the first non-zero pixel inside the box from (left, top), width by height; a
     * zero width or height gives false, and a box reaching outside the bitmap makes getPixel throw
     * IllegalArgumentException.
     */
    private static boolean painted(Bitmap bitmap, int left, int top, int width, int height) {
        for (int x = left; x < left + width; x++) {
            for (int y = top; y < top + height; y++) {
                if (bitmap.getPixel(x, y) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void eventsChangeActiveStateVideoAndPrivacyAndClicksTap() throws Exception {
        // Written before the view exists, so anything read during creation already sees 1.
        Settings.System.putInt(app.getContentResolver(), "watchface_gl", 1);
        view = service.createWatchFaceView(app, 0);
        // The config is swapped before any lifecycle state is sent, so CREATE builds slot 5 from
        // slotConfig() rather than from the config the view was created with.
        view.config = slotConfig();
        view.setTag(launcher.asBinder());
        for (int state = 1; state <= 3; state++) {
            lifecycle(launcher, view, state);
        }
        WatchFaceEngineImpl engine = (WatchFaceEngineImpl) view.engine;
        ShadowVideoView video = shadowOf((VideoView) engine.videoView);

        Bundle visible = new Bundle();
        visible.putBoolean(Constants.Extra.EVENT_USER_VISIBILITY, true);
        event(Constants.WatchFace.EVENT_TYPE_USER_VISIBILITY_CHANGE, visible);
        // Video calls run on the engine's video thread, which idle() does not drain, so its looper
        // is idled by hand before checking the video state.
        shadowOf(engine.videoThread.getLooper()).idle();
        assertTrue(engine.active);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        Bundle cover = new Bundle();
        cover.putBoolean(Constants.Extra.EVENT_COVER_VISIBILITY, true);
        // Covering the screen makes the engine inactive and pauses the video.
        event(Constants.WatchFace.EVENT_TYPE_ON_COVER, cover);
        shadowOf(engine.videoThread.getLooper()).idle();
        assertFalse(engine.active);
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());

        Bundle lock = new Bundle();
        lock.putInt(Constants.Extra.EVENT_LOCK_SCREEN_STATE, 1);
        // Lock-screen state 1 reaches the drawable of slot 5 as ui mode 1.
        event(Constants.WatchFace.EVENT_TYPE_LOCK_SCREEN_STATE_CHANGE, lock);
        assertEquals(1, engine.complicationDrawables.get(5).mUiMode);

        launcher.sendComplicationData(view.getWatchFaceKey(), 5, new ComplicationData.Builder(ComplicationData.TYPE_SINGLE_TEXT)
                .setTitle(ComplicationText.plainText("5")).setColorfulModeColor(0xFFFFFFFF).setTapAction("android.settings.SETTINGS").build());
        idle(view);
        // Registered before the click so the face's provider info retriever can bind and be
        // answered from the commands the launcher recorded.
        ProviderInfoServiceStandIn.register(app, launcher);
        Bundle click = new Bundle();
        // (60, 60) lies inside slot 5, which spans 40 to 119 on both axes.
        click.putInt(Constants.Extra.EVENT_CLICK_X, 60);
        click.putInt(Constants.Extra.EVENT_CLICK_Y, 60);
        event(Constants.WatchFace.EVENT_TYPE_ON_CLICK, click);
        assertNotNull(engine.providerInfoRetriever);
        // the provider info arrives from the launcher on another thread, then the click statistic is recorded
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("EventTracker").isEmpty(); i++) {
            // Up to 100 rounds of 20 ms, about two seconds, idling between sleeps so work posted
            // from the other thread runs.
            Thread.sleep(20);
            idle(view);
        }
        String statistic = ShadowLog.getLogsForTag("EventTracker").get(0).msg;
        // The statistic text doubles as the failure message, so a mismatch shows the whole logged
        // event.
        assertTrue(statistic, statistic.contains("wf_widget_click") && statistic.contains("size=3"));
    }

    /** The face's styles with a complication slot 5 at (40,40) 80x80. */
    private WatchFaceConfig slotConfig() {
        ComplicationConfig slot = new ComplicationConfig();
        slot.setId(5);
        // Coordinates and size are strings; 40 plus 80 makes the slot cover pixels 40 to 119 on
        // each axis.
        slot.setCoordinate(new String[]{"40", "40"});
        slot.setSize(new String[]{"80", "80"});
        slot.setFixedColor("#FFFFFF");
        slot.setProviderId(7);
        slot.setProviderMode(3);
        WatchFaceConfig config = new WatchFaceConfig();
        config.mStyles = new ArrayList<>();
        WatchFaceStyleConfig style = new WatchFaceStyleConfig();
        style.mVideoName = "astronaut2_video";
        style.mComplicationConfigs = new ArrayList<>();
        style.mComplicationConfigs.add(slot);
        config.addStyle(style);
        return config;
    }

    @Test
    public void longPressJumpsToEditOrStartsTheRegisteredSession() throws Exception {
        createFace(0, 1);
        // With no edit session registered for the key, a long click asks the launcher to open the
        // editor.
        view.performLongClick();
        assertNotNull(last("ON_LONG_CLICK_JUMP_TO_EDIT"));

        WatchFaceEditSession session = new WatchFaceEditSession();
        // Once a session is registered under the face's key, a long click starts editing there
        // instead; both lists are cleared together so last() sees only commands sent afterwards.
        WatchFaceRegistry.getInstance().sessions.put(view.getWatchFaceKey(), session);
        launcher.actions.clear();
        launcher.bundles.clear();
        view.performLongClick();
        assertTrue(session.editing);
        assertNull(last("ON_LONG_CLICK_JUMP_TO_EDIT"));
        // The jump command is sent only when the listener the face registered is asked for an
        // edit.
        WatchFaceRegistry.getInstance().listeners.get(view.getWatchFaceKey()).onEditRequested();
        assertNotNull(last("ON_LONG_CLICK_JUMP_TO_EDIT"));

        Bundle rollBack = new Bundle();
        rollBack.putBoolean(Constants.Extra.IS_VISIBLE, true);
        // ROLL_BACK_TIME with IS_VISIBLE true reaches the session, and ON_BACK_FROM_EDIT ends the
        // edit.
        send("ROLL_BACK_TIME", rollBack);
        assertTrue(session.timeRolledBack);
        send("ON_BACK_FROM_EDIT", new Bundle());
        assertFalse(session.editing);
    }

    @Test
    public void styleUpdatesReactivateComplicationsAndSdcardStylesAreReloaded() throws Exception {
        WatchFaceEngineImpl engine = createFace(0, 1);
        // Clearing after CREATE makes indexOf below find only the commands caused by the style
        // change.
        launcher.actions.clear();
        launcher.bundles.clear();
        Bundle style = new Bundle();
        style.putInt(Constants.Extra.WATCH_FACE_STYLE_INDEX, 1);
        send("SET_UPDATE_WATCH_FACE", style);
        assertEquals(1, engine.watchFaceConfig.getCurrentStyleIndex());
        int deactivate = launcher.actions.indexOf(C + "DEACTIVATE_COMPLICATIONS");
        // The old complications are deactivated before the new style's are activated.
        assertTrue(deactivate >= 0 && deactivate < launcher.actions.indexOf(C + "ACTIVATE_COMPLICATIONS"));

        // the MCU preview of the new style
        Bundle result = last("ON_STYLE_CHANGED_RESULT");
        // preview_path names a directory that holds preview.bin.
        assertEquals(1, result.getInt("style_index"));
        byte[] file = Files.readAllBytes(new File(result.getString("preview_path"), "preview.bin").toPath());
        // The header is little-endian: width at byte 0, height at byte 4, and at byte 16 the pixel
        // byte count plus 4.
        ByteBuffer header = ByteBuffer.wrap(file).order(ByteOrder.LITTLE_ENDIAN);
        int width = header.getInt(0);
        int height = header.getInt(4);
        assertEquals(app.getResources().getDimension(R.dimen.watchface_mcu_preview_bg_width), width, 0);
        // Two bytes per pixel between a 20-byte header and a 4-byte CRC at the end; a 10x10
        // preview would give 200 pixel bytes, a 224-byte file, 204 at byte 16 and the CRC at byte
        // 220.
        assertEquals(24 + width * height * 2, file.length);
        assertEquals(width * height * 2 + 4, header.getInt(16));
        CRC32 crc = new CRC32();
        // The CRC32 covers the pixel bytes from offset 20, but never more than the first 8192 of
        // them.
        crc.update(file, 20, Math.min(width * height * 2, 8192));
        // Masking with 0xFFFFFFFFL turns the stored signed int into the unsigned value
        // CRC32.getValue() returns.
        assertEquals(crc.getValue(), header.getInt(file.length - 4) & 0xFFFFFFFFL);
        assertEquals(0, header.getShort(20));

        WatchFaceConfig sdcard = new WatchFaceConfig();
        sdcard.mStyles = new ArrayList<>();
        WatchFaceStyleConfig sdStyle = new WatchFaceStyleConfig();
        sdStyle.mFromSdcard = true;
        sdcard.addStyle(sdStyle);
        // Written as JSON into the app's external files dir under the name the face reads its
        // SD-card styles from.
        LauncherStandIn.writeSdcardStyles(app, "astronaut2_styles.json", sdcard);
        style.putInt(Constants.Extra.WATCH_FACE_STYLE_INDEX, 2);
        // The bundle is reused with index 2; afterwards the face holds three styles and the
        // current one, index 2, is the style read from the file.
        send("SET_SDCARD_UPDATE_WATCH_FACE", style);
        assertEquals(3, engine.watchFaceConfig.getStyles().size());
        assertEquals(2, engine.watchFaceConfig.getCurrentStyleIndex());
        assertTrue(engine.watchFaceConfig.getCurrentStyleConfig().mFromSdcard);
    }
}
