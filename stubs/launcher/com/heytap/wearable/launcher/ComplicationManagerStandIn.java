/*
 * ComplicationManagerStandIn: a plain stand-in for the launcher's IComplicationManager (the launcher is the
 * maker's program and can't be had). Test code only. It binds a provider's ComplicationProviderService, asks
 * it for the data of a complication, keeps the data it gets and forwards it to the face registered with the
 * LauncherStandIn as ON_COMPLICATION_DATA_UPDATE.
 */
package com.heytap.wearable.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.SparseArray;

import com.heytap.wearable.support.watchface.complications.ComplicationData;
import com.heytap.wearable.support.watchface.complications.IComplicationManager;
import com.heytap.wearable.support.watchface.complications.IComplicationProvider;

public class ComplicationManagerStandIn extends IComplicationManager.Stub {
    public final LauncherStandIn launcher;
    public final String watchFaceKey;
    public final SparseArray<ComplicationData> data = new SparseArray<>();

    public ComplicationManagerStandIn(LauncherStandIn launcher, String watchFaceKey) {
        this.launcher = launcher;
        this.watchFaceKey = watchFaceKey;
    }

    /** Binds the provider service and asks it for the data of the complication. */
    public void requestUpdate(Context context, ComponentName provider, final int complicationId, final int type) {
        Intent intent = new Intent().setComponent(provider);
        context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    IComplicationProvider.Stub.asInterface(service).onUpdate(complicationId, type, ComplicationManagerStandIn.this);
                } catch (RemoteException e) {
                    System.out.println(LauncherStandIn.TAG + " update request failed: " + e);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void updateComplicationData(int complicationId, ComplicationData complicationData) throws RemoteException {
        data.put(complicationId, complicationData);
        launcher.sendComplicationData(watchFaceKey, complicationId, complicationData);
    }
}
