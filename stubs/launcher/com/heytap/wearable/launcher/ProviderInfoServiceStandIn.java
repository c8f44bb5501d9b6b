/*
 * ProviderInfoServiceStandIn: a plain stand-in for the launcher's provider info service (the launcher is the
 * maker's program and can't be had). Test code only. It answers ProviderInfoRetriever from SystemProvider's
 * table for the complications that a face has activated, with the provider ids and modes the face set
 * (SET_DEFAULT_SYSTEM_PROVIDER) as the LauncherStandIn recorded them; null for any other id.
 */
package com.heytap.wearable.launcher;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.heytap.wearable.support.watchface.complications.ComplicationProviderInfo;
import com.heytap.wearable.support.watchface.complications.IProviderInfoService;
import com.heytap.wearable.support.watchface.complications.ProviderInfoRetriever;
import com.heytap.wearable.support.watchface.complications.SystemProvider;
import com.heytap.wearable.support.watchface.runtime.Constants;

import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ProviderInfoServiceStandIn extends IProviderInfoService.Stub {
    public final LauncherStandIn launcher;

    public ProviderInfoServiceStandIn(LauncherStandIn launcher) {
        this.launcher = launcher;
    }

    /** Serves a new stand-in to the bindService of ProviderInfoRetriever (under Robolectric). */
    public static ProviderInfoServiceStandIn register(Application application, LauncherStandIn launcher) {
        ProviderInfoServiceStandIn service = new ProviderInfoServiceStandIn(launcher);
        Intent intent = new Intent(ProviderInfoRetriever.ACTION_GET_PROVIDER_INFO).setPackage(Constants.LauncherExtra.LAUNCHER_PACKAGE_NAME);
        Shadows.shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(Constants.LauncherExtra.LAUNCHER_PACKAGE_NAME, "ProviderInfoService"), service);
        return service;
    }

    @Override
    public ComplicationProviderInfo[] getProviderInfos(String watchFaceKey, int[] ids) {
        Map<Integer, ComplicationProviderInfo> providers = new HashMap<>();
        Set<Integer> active = new HashSet<>();
        synchronized (launcher) {
            for (int i = 0; i < launcher.actions.size(); i++) {
                Bundle bundle = launcher.bundles.get(i);
                if (!watchFaceKey.equals(bundle.getString(Constants.Extra.COMPONENT_NAME))) {
                    continue;
                }
                switch (launcher.actions.get(i)) {
                    case Constants.Command.SET_DEFAULT_SYSTEM_PROVIDER:
                        String component = SystemProvider.getProviderComponent(bundle.getInt(Constants.Extra.COMPLICATION_SYSTEM_PROVIDER_ID));
                        providers.put(bundle.getInt(Constants.Extra.WATCH_FACE_COMPLICATION_ID),
                                new ComplicationProviderInfo(component, bundle.getInt(Constants.Extra.COMPLICATION_MODE)));
                        break;
                    case Constants.Command.ACTIVATE_COMPLICATIONS:
                        for (int id : bundle.getIntArray(Constants.Extra.WATCH_FACE_COMPLICATION_ID)) {
                            active.add(id);
                        }
                        break;
                    case Constants.Command.DEACTIVATE_COMPLICATIONS:
                        for (int id : bundle.getIntArray(Constants.Extra.WATCH_FACE_COMPLICATION_ID)) {
                            active.remove(id);
                        }
                        break;
                    default:
                }
            }
        }
        ComplicationProviderInfo[] infos = new ComplicationProviderInfo[ids.length];
        for (int i = 0; i < ids.length; i++) {
            infos[i] = active.contains(ids[i]) ? providers.get(ids[i]) : null;
        }
        return infos;
    }
}
