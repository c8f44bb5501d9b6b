/*
 * Owns one log-collect receiver and registers it for the log-collect action on a given context.
 */
package app.watchface.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public class LogCollectRegistrar {
    public BroadcastReceiver logCollectReceiver = new LogCollectReceiver(this);


    public LogCollectRegistrar(LogCollectReceiver logCollectReceiver) {
    }

    /**
     * The holder class creates the shared instance only when INSTANCE is first read, and class
     * initialization makes that happen once.
     */
    public static class InstanceHolder {
        public static final LogCollectRegistrar INSTANCE = new LogCollectRegistrar(null);
    }

    public void registerLogCollectReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("heytap.intent.action.LOG_COLLECT");
        // Every call registers this same receiver instance.
        context.registerReceiver(this.logCollectReceiver, intentFilter);
    }
}
