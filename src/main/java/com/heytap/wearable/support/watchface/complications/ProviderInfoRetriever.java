/*
 * Binds to the launcher's provider info service and fetches complication provider info for a watch
 * face. init binds, and the ServiceConnection fills mService and opens a one-shot latch. Each
 * retrieveProviderInfo task waits on that latch on the executor, makes the blocking binder call
 * and posts one callback per returned entry to the main thread. release unbinds only if the bind
 * succeeded.
 */
package com.heytap.wearable.support.watchface.complications;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.utils.AppExecutors;
import com.heytap.wearable.support.watchface.runtime.Constants;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

/**
 * Retrieves the provider info of a watch face's complications from the launcher's provider info service.
 * Call {@link #init()} first and {@link #release()} when done.
 */
public class ProviderInfoRetriever {
    public static final String TAG = "ProviderInfoRetriever";
    public static final String ACTION_GET_PROVIDER_INFO = "heytap.wearable.intent.action.complication.ACTION_GET_PROVIDER_INFO";

    private final Context mContext;
    private final Executor mExecutor;
    /**
     * Opened once, either by the first connection or by a failed bind, so waiting tasks are not
     * left blocked after a failed bind; nothing resets it.
     */
    private final CountDownLatch mConnected = new CountDownLatch(1);
    /**
     * Volatile because the connection callbacks write it on the main thread while retrieval tasks
     * read it on the executor; it is null before connection and after a disconnect.
     */
    private volatile IProviderInfoService mService;
    private boolean mBound;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = IProviderInfoService.Stub.asInterface(service);
            mConnected.countDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    public ProviderInfoRetriever(Context context, Executor executor) {
        mContext = context;
        mExecutor = executor;
    }

    public void init() {
        Intent intent = new Intent(ACTION_GET_PROVIDER_INFO);
        intent.setPackage(Constants.LauncherExtra.LAUNCHER_PACKAGE_NAME);
        // The intent is limited to the launcher package, so only that package's service can answer
        // the action.
        mBound = mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        if (!mBound) {
            SdkDebugLog.e(TAG, "[init] unable to bind the provider info service");
            // Opens the latch even though nothing connected, so queued tasks find mService null,
            // log and return instead of waiting.
            mConnected.countDown();
        }
    }

    /**
     * Asks the launcher, on the executor, for the provider info of the given complication ids;
     * the callback runs on the main thread once for each id.
     */
    public void retrieveProviderInfo(final OnProviderInfoReceivedCallback callback, final String watchFaceKey, final int... ids) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mConnected.await();
                    // Read once into a local so a disconnect between the null check and the call
                    // cannot null it mid-use.
                    IProviderInfoService service = mService;
                    if (service == null) {
                        SdkDebugLog.e(TAG, "[retrieveProviderInfo] provider info service is not connected");
                        return;
                    }
                    ComplicationProviderInfo[] infos = service.getProviderInfos(watchFaceKey, ids);
                    if (infos == null) {
                        return;
                    }
                    for (int i = 0; i < infos.length; i++) {
                        // Results pair with ids by position. For example, ids {3, 7} with two
                        // infos give callbacks (3, infos[0]) and (7, infos[1]).
                        final int id = ids[i];
                        final ComplicationProviderInfo info = infos[i];
                        AppExecutors.getInstance().mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProviderInfoReceived(id, info);
                            }
                        });
                    }
                } catch (RemoteException | InterruptedException e) {
                    // On failure no callback runs for any id.
                    SdkDebugLog.e(TAG, "[retrieveProviderInfo] failed to get provider info", e);
                }
            }
        });
    }

    public void release() {
        // Keeps unbindService from running for a connection that was never bound; a second release
        // does nothing.
        if (mBound) {
            mContext.unbindService(mConnection);
            mBound = false;
        }
    }

    public abstract static class OnProviderInfoReceivedCallback {
        public abstract void onProviderInfoReceived(int complicationId, ComplicationProviderInfo info);
    }
}
