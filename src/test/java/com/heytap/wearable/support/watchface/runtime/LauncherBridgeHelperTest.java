/*
 * Checks LauncherBridgeHelper in both directions. Actions the launcher sends must reach the
 * matching ILauncherCommand method with their bundle values unpacked. Calls made on the face side
 * must reach the launcher as an action plus a bundle. After onDestroy, nothing may reach the
 * command object. The helper is built over a dynamic proxy that logs each method name and its
 * arguments into calls. It also gets a callback interface wrapped around LauncherStandIn's binder.
 * KEY is the package and service class joined by a slash; the launcher files faces under it.
 */
package com.heytap.wearable.support.watchface.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.heytap.wearable.launcher.LauncherStandIn;
import com.heytap.wearable.support.watchface.runtime.Constants.Command;
import com.heytap.wearable.support.watchface.runtime.config.WatchFaceConfig;
import com.heytap.wearable.support.watchface.runtime.protocol.location.LocationConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherBridgeHelperTest {
    /**
     * KEY takes the form package/serviceClass. The helper puts it into outgoing bundles as
     * extra_component_name.
     */
    private static final String KEY = "com.heytap.wearable.watchface.astronaut2/com.heytap.wearable.watchface.impl.astronaut2.WatchFaceServiceImpl";

    private final List<List<Object>> calls = new ArrayList<>();
    private final LauncherStandIn launcher = new LauncherStandIn();
    /**
     * Every ILauncherCommand call becomes one entry in calls: the method name, then its arguments.
     * A call with no arguments passes null args, which is logged as the name alone. The handler
     * returns null for every call.
     */
    private final LauncherBridgeHelper helper = new LauncherBridgeHelper((ILauncherCommand) Proxy.newProxyInstance(
            ILauncherCommand.class.getClassLoader(), new Class<?>[]{ILauncherCommand.class}, (proxy, method, args) -> {
                List<Object> call = new ArrayList<>();
                call.add(method.getName());
                call.addAll(args == null ? List.of() : Arrays.asList(args));
                calls.add(call);
                return null;
            }), ILauncherCallback.Stub.asInterface(launcher.asBinder()), KEY);

    /**
     * send packs the value under key according to its runtime type. A null value sends an empty
     * bundle, and any type not listed fails on the String cast. It returns the bundle so callers
     * can compare it against commands that forward the whole bundle.
     */
    private Bundle send(String action, String key, Object value) throws Exception {
        Bundle bundle = new Bundle();
        if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof LocationConfig) {
            bundle.putParcelable(key, (LocationConfig) value);
        } else if (value != null) {
            bundle.putString(key, (String) value);
        }
        // send returns true only while a face callback is registered under KEY. The last test
        // shows it returning false after onDestroy.
        assertTrue(launcher.send(KEY, action, bundle));
        return bundle;
    }

    @Test
    public void launcherCommandsReachTheirMethods() throws Exception {
        LocationConfig location = new LocationConfig();
        send(Command.ALBUM_REPLACE_DIR_EVENT_ACTION, "dir_tag", "album2");
        send(Command.ON_LIFECYCLE_CHANGED, "extra_lifecycle_state", 3);
        // The command method takes a second argument that is not filled from this bundle, so it is
        // logged as null.
        send(Command.ON_COMPLICATION_DATA_UPDATE, "extra_watch_face_complication_id", 1000);
        send(Command.ON_LOCATION_DATA_UPDATE, "extra_location_data", location);
        send(Command.SET_UPDATE_WATCH_FACE, "extra_watch_face_style_index", 1);
        send(Command.SET_SDCARD_UPDATE_WATCH_FACE, "extra_watch_face_style_index", 2);
        send(Command.ON_BACK_FROM_EDIT, null, null);
        send(Command.ON_ROLL_BACK_TIME, "extra_is_visible", true);
        // The event type is unpacked, and the same bundle is also passed on whole, so it is kept
        // for the comparison below.
        Bundle event = send(Command.ON_EVENT, "extra_event_type", 6);
        Bundle background = send(Command.ON_BACKGROUND_CHANGED, null, null);
        Bundle names = send(Command.WATCH_FACE_FILENAMES_FROM_MCU, null, null);
        Bundle ready = send(Command.WATCH_FACE_RESOURCES_READY, null, null);
        Bundle album = send(Command.SYNC_ALBUM_FILE_MSG, null, null);
        // An action the helper does not recognise is still accepted by the launcher, but no entry
        // for it appears in the expected list.
        send("heytap.wearable.intent.action.watchface.UNKNOWN", null, null);
        // A null bundle is sent straight through the launcher for an action already used above.
        // The expected list holds only one onNotifyBackFromEdit, so this call reaches no method.
        launcher.send(KEY, Command.ON_BACK_FROM_EDIT, null);

        // The entries must match in the order the actions were sent. Bundle does not override
        // equals, so the forwarded bundles must be the very instances returned by send.
        assertEquals(Arrays.asList(
                Arrays.asList("onAlbumDirReplaced", "album2"),
                Arrays.asList("onLifecycleChanged", 3),
                Arrays.asList("onComplicationDataUpdate", 1000, null),
                Arrays.asList("onLocationDataUpdate", location),
                Arrays.asList("onStyleUpdate", 1),
                Arrays.asList("onSDCardStyleUpdate", 2),
                Arrays.asList("onNotifyBackFromEdit"),
                Arrays.asList("onNotifyRollBackTime", true),
                Arrays.asList("onEvent", 6, event),
                Arrays.asList("onBackgroundChangedFromMcu", background),
                Arrays.asList("onWatchFaceFileNamesFromMcu", names),
                Arrays.asList("onWatchFaceResourcesReady", ready),
                Arrays.asList("onSyncAlbumFileMsg", album)), calls);
    }

    @Test
    public void faceCommandsReachLauncher() {
        WatchFaceConfig config = WatchFaceConfig.getDefaultWatchFaceConfig();
        // Both ids go out as one int array under a single key, giving [1000, 2].
        helper.activateComplications(1000, 2);
        helper.deactivateComplications(2);
        helper.setDefaultComplicationProvider(1000, 7, 1);
        helper.notifyOnCreateFinished("com.heytap.wearable.watchface.astronaut2", new Bundle());
        helper.notifyFirstFrameFinished();
        helper.onStyleChangedResult("com.heytap.wearable.watchface.astronaut2", new Bundle());
        helper.startEditActivity("com.heytap.wearable.watchface.astronaut2", "WatchFaceServiceImpl", config);

        // The launcher logs one action per helper call, in call order, and the bundles list below
        // runs in that same order.
        assertEquals(Arrays.asList(Command.ACTIVATE_COMPLICATIONS, Command.DEACTIVATE_COMPLICATIONS,
                Command.SET_DEFAULT_SYSTEM_PROVIDER, Command.ON_CREATE_FINISHED_RESULT, Command.FIRST_FRAME_FINISHED,
                Command.ON_STYLE_CHANGED_RESULT, Command.ON_LONG_CLICK_JUMP_TO_EDIT), launcher.actions);
        List<Bundle> sent = launcher.bundles;
        assertEquals("[1000, 2]", Arrays.toString(sent.get(0).getIntArray("extra_watch_face_complication_id")));
        assertEquals(KEY, sent.get(0).getString("extra_component_name"));
        assertEquals("[2]", Arrays.toString(sent.get(1).getIntArray("extra_watch_face_complication_id")));
        assertEquals(7, sent.get(2).getInt("extra_complication_system_provider_id"));
        assertEquals(1, sent.get(2).getInt("extra_complication_mode"));
        assertEquals("com.heytap.wearable.watchface.astronaut2", sent.get(3).getString("package_name"));
        assertEquals(KEY, sent.get(4).getString("extra_component_name"));
        assertEquals("com.heytap.wearable.watchface.astronaut2", sent.get(5).getString("package_name"));
        assertEquals("WatchFaceServiceImpl", sent.get(6).getString("class_name"));
        // The config is put in as the same object, so within one process the launcher receives it
        // without any parcel copy.
        assertSame(config, sent.get(6).getParcelable("watch_face_config"));
    }

    @Test
    public void destroyedFaceDropsCommands() throws Exception {
        // The callback is fetched before onDestroy because afterwards the launcher no longer holds
        // it under KEY.
        IWatchFaceCallback callback = launcher.watchFaceCallbacks.get(KEY);
        helper.onDestroy();

        assertFalse(launcher.send(KEY, Command.ON_LIFECYCLE_CHANGED, new Bundle()));
        Bundle bundle = new Bundle();
        bundle.putInt("extra_lifecycle_state", 3);
        // Calling the kept callback directly still logs nothing. This shows the helper itself
        // ignores commands after onDestroy, not only the launcher's lookup.
        callback.onReceiveCommandFromLauncher(Command.ON_LIFECYCLE_CHANGED, bundle);
        assertTrue(calls.isEmpty());
    }
}
