package com.heytap.wearable.support.watchface.complications;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.wearable.support.watchface.common.utils.AppExecutors;

/**
 * A service that provides complication data. The launcher binds it and asks for updates; the data goes back
 * through the {@link IComplicationManagerWrapper} handed to {@link #onComplicationUpdate}, on the main thread.
 */
public abstract class ComplicationProviderService extends Service {

    private IComplicationProvider.Stub mWrapper;

    @Override
    public IBinder onBind(Intent intent) {
        if (mWrapper == null) {
            mWrapper = new IComplicationProviderWrapper();
        }
        return mWrapper;
    }

    /**
     * Called when the launcher asks for the data of a complication.
     *
     * @param complicationId the watch face's complication id
     * @param type           the type of data asked for
     * @param manager        where the data is sent
     */
    public abstract void onComplicationUpdate(int complicationId, int type, IComplicationManagerWrapper manager);

    private class IComplicationProviderWrapper extends IComplicationProvider.Stub {
        @Override
        public void onUpdate(final int complicationId, final int type, IBinder manager) {
            final IComplicationManagerWrapper wrapper = new IComplicationManagerWrapper(IComplicationManager.Stub.asInterface(manager));
            AppExecutors.getInstance().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    onComplicationUpdate(complicationId, type, wrapper);
                }
            });
        }
    }
}
