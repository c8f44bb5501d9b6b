/*
 * Connects a watch face to the launcher through Android AIDL interfaces, in both directions. The
 * constructor registers a WatchFaceCallback stub with the launcher under the component name. The
 * launcher then calls that stub with an action string and a Bundle, and the stub unpacks the
 * extras and hands them to one method of mLauncherCommand. Each outbound public method builds a
 * Bundle with fixed keys and sends it, with its own action string, through
 * mLauncherCallback.onReceiveCommandFromWatchFace. mDestroyed is shared between onDestroy and the
 * stub and is guarded by the helper's monitor, so once onDestroy returns no further launcher
 * commands are dispatched.
 */
package com.heytap.wearable.support.watchface.runtime;

import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.runtime.config.WatchFaceConfig;
import com.heytap.wearable.support.watchface.runtime.protocol.location.LocationConfig;

import java.util.ArrayList;

public class LauncherBridgeHelper {
    public static final String TAG = "LauncherBridgeHelper";

    /**
     * Receives the decoded inbound commands; the stub calls it only while holding this helper's
     * lock and only while mDestroyed is false.
     */
    public ILauncherCommand mLauncherCommand;
    /**
     * Remote launcher endpoint, used to register and unregister the stub and to send every
     * outbound command; outbound methods skip sending when it is null, while the constructor and
     * onDestroy call it unconditionally.
     */
    public ILauncherCallback mLauncherCallback;
    /**
     * Key under which the stub is registered and later removed; most outbound bundles also carry
     * it as "extra_component_name".
     */
    public String mComponentName;
    /**
     * Written under the helper's lock and read under the same lock before each dispatch, so a
     * command either finishes before onDestroy can set it or is skipped entirely.
     */
    public volatile boolean mDestroyed = false;

    /**
     * Fields are assigned before registering, so a callback that arrives at once already sees
     * them; if registration throws RemoteException it is only logged, and the helper exists but
     * never receives launcher commands.
     */
    public LauncherBridgeHelper(ILauncherCommand launcherCommand, ILauncherCallback launcherCallback, String component) {
        mLauncherCommand = launcherCommand;
        mLauncherCallback = launcherCallback;
        mComponentName = component;
        try {
            mLauncherCallback.addWatchFaceCallback(component, new WatchFaceCallback());
        } catch (RemoteException e) {
            SdkDebugLog.e(TAG, "[" + TAG + "]:RemoteException:" + e.getMessage());
        }
    }

    /**
     * Inner, non-static class, so it reads the outer fields and locks on the outer helper instance
     * rather than on itself.
     */
    class WatchFaceCallback extends IWatchFaceCallback.Stub {
        @Override
        public void onReceiveCommandFromLauncher(String action, Bundle bundle) {
            // Lifecycle changes are frequent, so only the other actions reach the debug log, and
            // they are logged before the null-bundle check.
            if ("heytap.wearable.intent.action.watchface.ON_LIFECYCLE_CHANGED".equals(action)) {
                // lifecycle changes are not logged
            } else {
                SdkDebugLog.d(TAG, "[onReceiveCommandFromLauncher] action=" + action);
            }
            // A missing bundle drops every action, including those such as ON_BACK_FROM_EDIT that
            // read no extras.
            if (bundle == null) {
                SdkDebugLog.d(TAG, "[onReceiveCommandFromLauncher] bundle = null");
                return;
            }
            // Bundles are unmarshalled lazily, so the SDK's class loader must be set before
            // getParcelable can rebuild types such as LocationConfig or the complication data.
            bundle.setClassLoader(WatchFaceCallback.class.getClassLoader());
            // Same monitor that onDestroy takes, so handler calls are serialized with each other
            // and with teardown; a slow handler also delays onDestroy.
            synchronized (LauncherBridgeHelper.this) {
                if (mDestroyed) {
                    SdkDebugLog.d(TAG, "[onReceiveCommandFromLauncher] WatchFace has destroyed, does not response Launcher cmd");
                    return;
                }
                // Unknown actions reach the empty default and are ignored without logging.
                switch (action) {
                    case "heytap.wearable.intent.action.watchface.ALBUM_REPLACE_DIR":
                        String dirTag = bundle.getString("dir_tag");
                        mLauncherCommand.onAlbumDirReplaced(dirTag);
                        break;
                    case "heytap.wearable.intent.action.watchface.ON_LIFECYCLE_CHANGED":
                        // A missing key yields state 0, which the handler cannot tell apart from
                        // an explicit 0.
                        int lifecycleState = bundle.getInt("extra_lifecycle_state", 0);
                        mLauncherCommand.onLifecycleChanged(lifecycleState);
                        break;
                    case "heytap.wearable.intent.action.watchface.ON_COMPLICATION_DATA_UPDATE":
                        int complicationId = bundle.getInt("extra_watch_face_complication_id", 0);
                        // getParcelable returns null when the key is absent, and that null is
                        // passed to the handler unchecked.
                        Parcelable complicationData = bundle.getParcelable("extra_complication_data");
                        mLauncherCommand.onComplicationDataUpdate(complicationId, complicationData);
                        break;
                    case "heytap.wearable.intent.action.watchface.ON_LOCATION_DATA_UPDATE":
                        LocationConfig locationConfig = bundle.getParcelable("extra_location_data");
                        mLauncherCommand.onLocationDataUpdate(locationConfig);
                        break;
                    case "heytap.wearable.intent.action.watchface.SET_UPDATE_WATCH_FACE":
                        int styleIndex = bundle.getInt("extra_watch_face_style_index", 0);
                        mLauncherCommand.onStyleUpdate(styleIndex);
                        break;
                    case "heytap.wearable.intent.action.watchface.SET_SDCARD_UPDATE_WATCH_FACE":
                        // Reads the same extra key as SET_UPDATE_WATCH_FACE; the two actions
                        // differ only in which handler receives the index.
                        int index = bundle.getInt("extra_watch_face_style_index", 0);
                        mLauncherCommand.onSDCardStyleUpdate(index);
                        break;
                    case "heytap.wearable.intent.action.watchface.ON_BACK_FROM_EDIT":
                        mLauncherCommand.onNotifyBackFromEdit();
                        break;
                    case "heytap.wearable.intent.action.watchface.ROLL_BACK_TIME":
                        // getBoolean defaults to false when the launcher omits the flag.
                        boolean isVisible = bundle.getBoolean("extra_is_visible");
                        mLauncherCommand.onNotifyRollBackTime(isVisible);
                        break;
                    case "heytap.wearable.intent.action.watchface.ON_EVENT":
                        // Defaults to -1 so a missing type is distinguishable from type 0, and the
                        // whole bundle is forwarded so the handler can read event-specific extras.
                        int eventType = bundle.getInt("extra_event_type",
                                -1);
                        mLauncherCommand.onEvent(eventType, bundle);
                        break;
                    case "heytap.wearable.intent.action.watchface.ON_BACKGROUND_CHANGED":
                        // This and the next three actions forward the raw bundle, leaving key
                        // parsing to the command implementation.
                        mLauncherCommand.onBackgroundChangedFromMcu(bundle);
                        break;
                    case "heytap.wearable.intent.action.watchface.WATCH_FACE_FILENAMES_FROM_MCU":
                        mLauncherCommand.onWatchFaceFileNamesFromMcu(bundle);
                        break;
                    case "heytap.wearable.intent.action.watchface.WATCH_FACE_RESOURCES_READY":
                        mLauncherCommand.onWatchFaceResourcesReady(bundle);
                        break;
                    case "heytap.wearable.intent.action.watchface.SYNC_ALBUM_FILE_MSG":
                        mLauncherCommand.onSyncAlbumFileMsg(bundle);
                        break;
                    default:
                }
            }
        }
    }

    /**
     * The varargs ids travel as an int array; calling with no ids sends an empty array, and a null
     * callback makes the call a silent no-op.
     */
    public void activateComplications(int... complicationIds) {
        try {
            Bundle bundle = new Bundle();
            bundle.putIntArray("extra_watch_face_complication_id",
                    complicationIds);
            bundle.putString("extra_component_name", mComponentName);
            if (null != mLauncherCallback) {
                mLauncherCallback.onReceiveCommandFromWatchFace("heytap.wearable.intent.action.watchface.ACTIVATE_COMPLICATIONS", bundle);
            }
        } catch (RemoteException e) {
            SdkDebugLog.e(TAG, "[activateComplications] occurred exception");
        }
    }

    /**
     * Mirror of activateComplications with the same keys, differing only in the action.
     */
    public void deactivateComplications(int... complicationIds) {
        try {
            Bundle bundle = new Bundle();
            bundle.putIntArray("extra_watch_face_complication_id",
                    complicationIds);
            bundle.putString("extra_component_name", mComponentName);
            if (null != mLauncherCallback) {
                mLauncherCallback.onReceiveCommandFromWatchFace("heytap.wearable.intent.action.watchface.DEACTIVATE_COMPLICATIONS", bundle);
            }
        } catch (RemoteException e) {
            SdkDebugLog.e(TAG, "[deactivateComplications] occurred exception");
        }
    }

    /**
     * Carries only the component name, so the launcher can tell which watch face drew its first
     * frame.
     */
    public void notifyFirstFrameFinished() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("extra_component_name", mComponentName);
            if (null != mLauncherCallback) {
                mLauncherCallback.onReceiveCommandFromWatchFace("heytap.wearable.intent.action.watchface.FIRST_FRAME_FINISHED", bundle);
            }
        } catch (RemoteException e) {
            SdkDebugLog.e(TAG, "[notifyFirstFrameFinished] occurred exception");
        }
    }

    /**
     * Mutates the caller's bundle, overwriting any existing component-name or package-name
     * entries, and does so only when a callback is present.
     */
    public void notifyOnCreateFinished(String watchFacePkgName, Bundle bundle) {
        try {
            SdkDebugLog.d(TAG, "[notifyOnCreateFinished]");
            if (null != mLauncherCallback) {
                bundle.putString("extra_component_name", mComponentName);
                bundle.putString("package_name", watchFacePkgName);
                mLauncherCallback.onReceiveCommandFromWatchFace("heytap.wearable.intent.action.watchface.ON_CREATE_FINISHED_RESULT", bundle);
            }
        } catch (RemoteException e) {
            SdkDebugLog.e(TAG, "[" + "notifyOnCreateFinished" + "]:RemoteException:" + e.getMessage());
        }
    }

    /**
     * The bundle is logged even when no callback exists, so the log line does not prove the
     * launcher was notified.
     */
    public void onModeChanged(int mode) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("extra_component_name", mComponentName);
            bundle.putInt("extra_watch_face_mode", mode);
            if (null != mLauncherCallback) {
                mLauncherCallback.onReceiveCommandFromWatchFace("heytap.wearable.intent.action.watchface.ON_MODE_CHANGED", bundle);
            }
            SdkDebugLog.d(TAG, "WatchFaceLayout onModeChanged --> bundle=" + bundle.toString());
        } catch (RemoteException e) {
            SdkDebugLog.e(TAG, "[" + "onModeChanged" + "]:RemoteException:" + e.getMessage());
        }
    }

    /**
     * Unlike most outbound commands, no component name is attached; the launcher identifies the
     * face by the uri.
     */
    public void sendPreview(String uri, String previewPath) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("extra_watch_face_uri", uri);
            bundle.putString("extra_file_path", previewPath);
            if (null != mLauncherCallback) {
                mLauncherCallback.onReceiveCommandFromWatchFace("heytap.wearable.intent.action.watchface.SEND_PREVIEW", bundle);
            }
        } catch (RemoteException e) {
            SdkDebugLog.e(TAG, "[sendPreview] " + e.getMessage());
        }
    }

    /**
     * Three separate ints are packed into one bundle; here the complication id is a single int,
     * whereas activateComplications stores an int array under the same key.
     */
    public void setDefaultComplicationProvider(int watchFaceComplicationId,
                                               int providesSystemId, int type) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("extra_component_name", mComponentName);
            bundle.putInt("extra_watch_face_complication_id",
                    watchFaceComplicationId);
            bundle.putInt("extra_complication_system_provider_id",
                    providesSystemId);
            bundle.putInt("extra_complication_mode",
                    type);
            if (null != mLauncherCallback) {
                mLauncherCallback.onReceiveCommandFromWatchFace("heytap.wearable.intent.action.watchface.SET_DEFAULT_SYSTEM_PROVIDER", bundle);
            }
        } catch (RemoteException e) {
            SdkDebugLog.e(TAG, "[setDefaultComplicationProvider] occurred exception");
        }
    }

    /**
     * Sends the caller's bundle unchanged, so the caller must supply every key, for example those
     * the three-int overload sets.
     */
    public void setDefaultComplicationProvider(Bundle bundle) {
        try {
            if (null != mLauncherCallback) {
                mLauncherCallback.onReceiveCommandFromWatchFace("heytap.wearable.intent.action.watchface.SET_DEFAULT_SYSTEM_PROVIDER", bundle);
            }
        } catch (RemoteException e) {
            SdkDebugLog.e(TAG, "[setDefaultComplicationProvider] occurred exception");
        }
    }

    /**
     * Identifies the watch face only by package name; the log line runs whether or not a callback
     * exists.
     */
    public void updatePreview(String packageName) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("package_name", packageName);
            if (null != mLauncherCallback) {
                mLauncherCallback.onReceiveCommandFromWatchFace("heytap.wearable.intent.action.watchface.ON_PREVIEW_UPDATE_CHANGED", bundle);
            }
            SdkDebugLog.d(TAG, "[updatePreview] --> bundle=" + bundle.toString());
        } catch (RemoteException e) {
            SdkDebugLog.e(TAG, "[" + "updatePreview" + "]:RemoteException:" + e.getMessage());
        }
    }

    /**
     * The stub is unregistered before the flag is set, so a command arriving in between can still
     * be dispatched; only after this method returns is dispatch guaranteed to stop.
     */
    public void onDestroy() {
        try {
            mLauncherCallback.removeWatchFaceCallback(mComponentName);
        } catch (RemoteException e) {
            SdkDebugLog.e(TAG, "[" + "onDestroy" + "]:RemoteException:" + e.getMessage());
        }
        synchronized (this) {
            mDestroyed = true;
        }
    }

    /**
     * Stores the given packageName under "extra_component_name" rather than mComponentName, and
     * the index goes under "extra_style_index", a different key from the inbound
     * "extra_watch_face_style_index".
     */
    public void setPresentWatchFace(String packageName, int index) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("extra_component_name", packageName);
            bundle.putInt("extra_style_index", index);
            if (null != mLauncherCallback) {
                mLauncherCallback.onReceiveCommandFromWatchFace("heytap.wearable.intent.action.watchface.ON_PRESENT_WATCH_FACE_CHANGED", bundle);
            }
            SdkDebugLog.d(TAG, "[setPresentWatchFace]" + " --> bundle=" + bundle.toString());
        } catch (RemoteException e) {
            SdkDebugLog.e(TAG, "[" + "setPresentWatchFace" + "]:RemoteException:" + e.getMessage());
        }
    }

    /**
     * Sends the same ON_BACKGROUND_CHANGED action the launcher uses inbound, here carrying a
     * package name and background index.
     */
    public void syncBackgroundToMcu(String packageName, int index) {
        try {
            SdkDebugLog.d(TAG, "[syncBackgroundToMcu]" + " --> backgroundIndex="
                    + index);
            Bundle bundle = new Bundle();
            bundle.putString("package_name", packageName);
            bundle.putInt("extra_background_index", index);
            if (null != mLauncherCallback) {
                mLauncherCallback.onReceiveCommandFromWatchFace("heytap.wearable.intent.action.watchface.ON_BACKGROUND_CHANGED", bundle);
            }
        } catch (RemoteException e) {
            SdkDebugLog.e(TAG, "[" + "syncBackgroundToMcu" + "]:RemoteException:" + e.getMessage());
        }
    }

    /**
     * Adds the package name to the caller's bundle in place, so the caller's object is changed by
     * the call when a callback exists.
     */
    public void onStyleChangedResult(String packageName, Bundle bundle) {
        try {
            SdkDebugLog.d(TAG, "[onStyleChangedResult]");
            if (null != mLauncherCallback) {
                bundle.putString("package_name", packageName);
                mLauncherCallback.onReceiveCommandFromWatchFace("heytap.wearable.intent.action.watchface.ON_STYLE_CHANGED_RESULT", bundle);
            }
        } catch (RemoteException e) {
            SdkDebugLog.e(TAG, "[" + "onStyleChangedResult" + "]:RemoteException:" + e.getMessage());
        }
    }

    /**
     * The bundle is built only when a callback exists; the relative style directory, picture
     * directory, package name and style index all go into one message.
     */
    public void onSendFileToMcu(String styleDirRelativePath, String picDirPath, String packageName, int styleIndex) {
        try {
            SdkDebugLog.d(TAG, "[onSendFileToMcu]");
            if (null != mLauncherCallback) {
                Bundle bundle = new Bundle();
                bundle.putString("package_name", packageName);
                bundle.putString("watchface_resource_path", styleDirRelativePath);
                bundle.putString("SEND_FILE_PATH", picDirPath);
                bundle.putInt("style_index", styleIndex);

                mLauncherCallback.onReceiveCommandFromWatchFace("heytap.wearable.intent.action.watchface.ON_SEND_FILE_PATH", bundle);
            }
        } catch (RemoteException e) {
            SdkDebugLog.e(TAG, "[" + "onStyleChangedResult" + "]:RemoteException:" + e.getMessage());
        }
    }

    /**
     * Carries just the package name and style index, a lighter message than onSendFileToMcu.
     */
    public void onSendSetWfMsgToMcu(String packageName, int styleIndex) {
        try {
            SdkDebugLog.d(TAG, "[onSendSetWfMsgToMcu]");
            if (null != mLauncherCallback) {
                Bundle bundle = new Bundle();
                bundle.putString("package_name", packageName);
                bundle.putInt("style_index", styleIndex);
                mLauncherCallback.onReceiveCommandFromWatchFace("heytap.wearable.intent.action.watchface.ON_SEND_SET_WF_MSG", bundle);
            }
        } catch (RemoteException e) {
            SdkDebugLog.e(TAG, "[" + "onSendSetWfMsgToMcu" + "]:RemoteException:" + e.getMessage());
        }
    }

    /**
     * The file names go under "album_file_names" as a string list, tagged with the watch face
     * package.
     */
    public void onSyncFileListToMcu(String watchFacePkgName, ArrayList<String> fileNames) {
        try {
            SdkDebugLog.d(TAG, "[onSyncFileListToMcu]");
            if (null != mLauncherCallback) {
                Bundle bundle = new Bundle();
                bundle.putString("package_name", watchFacePkgName);
                bundle.putStringArrayList("album_file_names",
                        fileNames);
                mLauncherCallback.onReceiveCommandFromWatchFace("heytap.wearable.intent.action.watchface.ON_SEND_FILE_NAMES", bundle);
            }
        } catch (RemoteException e) {
            SdkDebugLog.e(TAG, "[" + "onSyncFileListToMcu" + "]:RemoteException:" + e.getMessage());
        }
    }

    /**
     * A null or empty list returns before anything is logged or sent, so no empty delete message
     * ever reaches the launcher.
     */
    public void syncDeleteImageToMcu(ArrayList imageNames) {
        if (imageNames == null || imageNames.isEmpty()) {
            return;
        }
        //发送删除背景的消息
        try {
            SdkDebugLog.d(TAG, "[handleSyncBackgroundToMcu]"
                    + " --> imageNamesSize=" + imageNames.size());
            Bundle bundle = new Bundle();
            // The raw list is stored as a string list, so its elements are expected to be strings.
            bundle.putStringArrayList("extra_event_image_name", imageNames);
            if (null != mLauncherCallback) {
                mLauncherCallback.onReceiveCommandFromWatchFace("heytap.wearable.intent.action.watchface.ON_DELETE_WF_BG", bundle);
            }
        } catch (RemoteException e) {
            SdkDebugLog.e(TAG, "[" + "syncBackgroundToMcu" + "]:RemoteException:" + e.getMessage());
        }
    }

    /**
     * The WatchFaceConfig is parcelled into the bundle together with the package and class name
     * the launcher should open for editing.
     */
    public void startEditActivity(String packageName, String className, WatchFaceConfig info) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("package_name", packageName);
            bundle.putString("class_name", className);
            bundle.putParcelable("watch_face_config", info);
            if (null != mLauncherCallback) {
                mLauncherCallback.onReceiveCommandFromWatchFace("heytap.wearable.intent.action.watchface.ON_LONG_CLICK_JUMP_TO_EDIT", bundle);
            }
            SdkDebugLog.d(TAG, "WatchFaceLayout onLongClick --> bundle=" + bundle.toString());
        } catch (RemoteException e) {
            SdkDebugLog.e(TAG, "[" + "startEditActivity" + "]:RemoteException:" + e.getMessage());
        }
    }
}
