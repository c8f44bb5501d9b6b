/*
 * Singleton that opens a context for the launcher package and routes intents through it. The
 * local-broadcast methods send to, register on and unregister from that launcher application
 * context through LocalBroadcastManager. dispatch instead sends an ordinary system broadcast from
 * the same context. launcherContext is set only in the constructor, and every method that uses it
 * checks for a null or catches the NullPointerException, logging instead of throwing.
 */
package app.host;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.watchface.engine.AnimLog;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;

public class DebugBroadcastHelper {
    /**
     * Volatile, so the double-checked read in getInstance sees a fully built instance.
     */
    public static volatile DebugBroadcastHelper instance;
    public Context launcherContext;

    public DebugBroadcastHelper(Context context) {
        Context packageContext = null;
        try {
            // If the launcher package cannot be opened, the exception is caught and logged here
            // and packageContext stays null, so the check below ends construction early.
            packageContext = context.createPackageContext("com.heytap.wearable.launcher", 3);
        } catch (Exception e) {
            SdkDebugLog.e("HostApp", "[getLauncherContext]:exception:" + e.getMessage());
        }

        if (packageContext == null) {
            AnimLog.warn("HostApp", "[HostApp] launcher context is null");
            return;
        }

        // This is the only assignment of launcherContext; when either early return is taken it
        // stays null for the life of this instance.
        this.launcherContext = packageContext.getApplicationContext();

        if (this.launcherContext == null) {
            AnimLog.warn("HostApp", "[HostApp] launcher application context is null");
            return;
        }

        AnimLog.info("HostApp", "[HostApp] launcher application context:" + this.launcherContext.toString());
    }

    /**
     * Only the call that creates the instance uses the context argument; later calls ignore it. A
     * helper whose launcher lookup failed is cached all the same, and nothing here resets
     * instance.
     */
    public static DebugBroadcastHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DebugBroadcastHelper.class) {
                if (instance == null) {
                    instance = new DebugBroadcastHelper(context);
                }
            }
        }
        return instance;
    }

    public void sendLocalBroadcast(Intent intent) {
        try {
            // No null check comes before this call; a NullPointerException thrown here is caught
            // and logged, so the intent is dropped.
            LocalBroadcastManager.getInstance(launcherContext).sendBroadcast(intent);
        } catch (NullPointerException npe) {
            SdkDebugLog.e("HostApp", "[sendLocalBroadcast]:exception:" + npe.getMessage());
        }
    }

    public void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (launcherContext == null) {
            SdkDebugLog.e("HostApp", "[registerLocalReceiver]:context is null");
            return;
        }
        try {
            LocalBroadcastManager.getInstance(launcherContext).registerReceiver(receiver, filter);
        } catch (NullPointerException npe) {
            SdkDebugLog.e("HostApp", "[registerLocalReceiver]:exception:" + npe.getMessage());
        }
    }

    public void unregisterLocalReceiver(BroadcastReceiver receiver) {
        if (launcherContext == null) {
            SdkDebugLog.e("HostApp", "[unregisterLocalReceiver]:context is null");
            return;
        }
        try {
            LocalBroadcastManager.getInstance(launcherContext).unregisterReceiver(receiver);
        } catch (NullPointerException npe) {
            SdkDebugLog.e("HostApp", "[unregisterLocalReceiver]:exception:" + npe.getMessage());
        }
    }

    /**
     * 把收到的调试广播转发给表盘自己的包; 不经本地广播, 否则会回到同一个接收者
     */
    public void dispatch(Intent intent) {
        if (launcherContext == null) {
            SdkDebugLog.e("HostApp", "[dispatch]:context is null");
            return;
        }
        // Unlike the local-broadcast methods, this does not catch exceptions from sendBroadcast.
        launcherContext.sendBroadcast(intent);
    }

    /**
     * Tests the debuggable bit of the context passed in, not of the launcher context; any
     * exception, such as one from a null context, gives false.
     */
    public boolean isDebuggable(Context context) {
        try {
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

}
