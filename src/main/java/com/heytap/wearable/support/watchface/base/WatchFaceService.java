/*
 * Abstract base service for externally provided watch faces. On creation it registers a log
 * collection receiver, and it refuses binding. Subclasses create the watch face layout, and its
 * inner view class reports this service's runtime class name.
 */
package com.heytap.wearable.support.watchface.base;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.watchface.engine.LogCollectRegistrar;
import app.watchface.engine.WatchFaceLayout;

/**
 * 外投表盘的SERVICE
 */
public abstract class WatchFaceService extends Service {
    /**
     * Holds the concrete subclass name, because getClass() runs on the actual instance.
     */
    public String className=getClass().getName();

    @Override
    public void onCreate() {
        super.onCreate();
        LogCollectRegistrar.InstanceHolder.INSTANCE.registerLogCollectReceiver(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind to this service.
        return null;
    }

    public abstract WatchFaceLayout createWatchFaceView(Context context,int cardIndexHint);

    /**
     * A non-static inner class, so each view needs an enclosing service instance and reads that
     * service's className.
     */
    public abstract class ServiceWatchFaceView extends WatchFaceLayout{

        public ServiceWatchFaceView(Context context, int cardIndexHint) {
            super(context, cardIndexHint);
        }

        @Override
        public String getWatchFaceServiceClassName() {
            return className;
        }
    }
}
