/*
 * Switches animation log collection on or off when the log-collect broadcast arrives.
 */
package app.watchface.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LogCollectReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("heytap.intent.action.LOG_COLLECT".equals(intent.getAction())) {
            boolean collect = false;
            // Any nonzero collect extra enables collection. A missing extra reads as 0 and
            // disables it.
            if (intent.getIntExtra("collect", 0) != 0) {
                collect = true;
            }
            AnimLog.collectEnabled = collect;
        }
    }

    public LogCollectReceiver(LogCollectRegistrar registrar) {
    }
}
