/*
 * Lazily created process-wide singleton whose mainThread executor posts each task to a handler on
 * the main looper, so tasks run later on the main thread even when submitted from it.
 */
package com.heytap.wearable.support.watchface.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class AppExecutors {
    private static volatile AppExecutors sInstance;
    private final Executor mMainThread;

    private AppExecutors() {
        Handler handler = new Handler(Looper.getMainLooper());
        mMainThread = handler::post;
    }

    public static AppExecutors getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the locked second check stops two threads from both creating one.
        if (sInstance == null) {
            synchronized (AppExecutors.class) {
                if (sInstance == null) {
                    sInstance = new AppExecutors();
                }
            }
        }
        return sInstance;
    }

    public Executor mainThread() {
        return mMainThread;
    }
}
