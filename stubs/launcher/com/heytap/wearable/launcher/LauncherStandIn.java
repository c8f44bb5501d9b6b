/*
 * LauncherStandIn: a plain stand-in for the HeyTap launcher (com.heytap.wearable.launcher), the maker's program,
 * which can't be had. Test code only. It is the ILauncherCallback binder that the launcher hands the face with
 * view.setTag(IBinder): it keeps and prints every command and bundle the face sends, keeps the IWatchFaceCallback
 * that the face registers (drops it on remove), sends any command to the face, and writes the SD-card style file
 * where ConfigManager reads it.
 */
package com.heytap.wearable.launcher;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.heytap.wearable.support.watchface.complications.ComplicationData;
import com.heytap.wearable.support.watchface.runtime.Constants;
import com.heytap.wearable.support.watchface.runtime.ILauncherCallback;
import com.heytap.wearable.support.watchface.runtime.IWatchFaceCallback;
import com.heytap.wearable.support.watchface.runtime.config.WatchFaceConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LauncherStandIn extends ILauncherCallback.Stub {
    public static final String TAG = "LauncherStandIn";

    public final List<String> actions = new ArrayList<>();
    public final List<Bundle> bundles = new ArrayList<>();
    public final Map<String, IWatchFaceCallback> watchFaceCallbacks = new HashMap<>();

    @Override
    public synchronized void onReceiveCommandFromWatchFace(String action, Bundle bundle) {
        actions.add(action);
        bundles.add(bundle);
        System.out.println(TAG + " <- " + action + " " + bundle);
    }

    @Override
    public synchronized void addWatchFaceCallback(String componentName, IWatchFaceCallback callback) {
        watchFaceCallbacks.put(componentName, callback);
        System.out.println(TAG + " callback added: " + componentName);
    }

    @Override
    public synchronized void removeWatchFaceCallback(String componentName) {
        watchFaceCallbacks.remove(componentName);
        System.out.println(TAG + " callback removed: " + componentName);
    }

    /** Sends a command to the face registered under componentName; false when none is registered. */
    public boolean send(String componentName, String action, Bundle bundle) throws RemoteException {
        IWatchFaceCallback callback;
        synchronized (this) {
            callback = watchFaceCallbacks.get(componentName);
        }
        System.out.println(TAG + " -> " + action + " " + bundle + (callback == null ? " (no face registered)" : ""));
        if (callback == null) {
            return false;
        }
        callback.onReceiveCommandFromLauncher(action, bundle);
        return true;
    }

    /** Sends complication data to the face, as ON_COMPLICATION_DATA_UPDATE. */
    public boolean sendComplicationData(String componentName, int complicationId, ComplicationData data) throws RemoteException {
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.Extra.WATCH_FACE_COMPLICATION_ID, complicationId);
        bundle.putParcelable(Constants.Extra.COMPLICATION_DATA, data);
        return send(componentName, Constants.Command.ON_COMPLICATION_DATA_UPDATE, bundle);
    }

    /** Writes the SD-card styles: the face's external files dir, under the name of its style file. */
    public static File writeSdcardStyles(Context context, String styleFile, WatchFaceConfig config) throws IOException {
        File file = new File(context.getExternalFilesDir(null), styleFile);
        try (Writer writer = new FileWriter(file)) {
            new Gson().toJson(config, writer);
        }
        return file;
    }
}
