/*
 * Watches the watchface_gl system setting and tells listening video engines when balance mode
 * turns on, so they keep showing their last frame. The mode is read once at construction and read
 * again on each change notification. Listeners are called only when the value flips, and only a
 * flip into balance mode changes their frame visibility.
 */
package app.watchface.engine;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.provider.Settings;

import app.watchface.media.video.VideoWatchFaceEngine;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;

import java.util.List;

public class SettingsObserver extends ContentObserver {

    public static final Uri SETTINGS_URI = Settings.System.getUriFor("watchface_gl");
    public Context context;
    /**
     * If this is null, a change only updates the cached flag.
     */
    public List<Listener> listeners;
    public boolean balanceMode;

    public SettingsObserver(Context context) {
        super(null);
        this.context = context;
        // balance mode is on while the "watchface_gl" setting is 0
        this.balanceMode = Settings.System.getInt(this.context.getContentResolver(), "watchface_gl", 0) == 0;
    }

    /**
     * Every listener has to be a VideoWatchFaceEngine, because onChange casts each one to that
     * type.
     */
    public interface Listener {
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        boolean balance = Settings.System.getInt(context.getContentResolver(), "watchface_gl", 0) == 0;
        SdkDebugLog.d("BalanceModeObserver", "[onChange] Balance Mode = " + balance);
        // A notification with an unchanged value does nothing, so repeats are ignored.
        if (this.balanceMode != balance) {
            this.balanceMode = balance;
            List<Listener> list = this.listeners;
            if (list != null) {
                for (Listener balanceModeListener : list) {
                    if (balanceModeListener != null) {
                        VideoWatchFaceEngine listenerEngine = (VideoWatchFaceEngine) balanceModeListener;
                        SdkDebugLog.d(listenerEngine.getClass().getSimpleName(), "[onBalanceModeChanged] isBalanceMode() = " + listenerEngine.settingsObserver.balanceMode);
                        // This reads the listener's own observer rather than this one, so it
                        // reflects this change only when both are the same instance.
                        if (listenerEngine.settingsObserver.balanceMode) {
                            SdkDebugLog.d(listenerEngine.getClass().getSimpleName(), "[onBalanceModeChanged] showLastFrameInBalanceMode() = " + true);
                            listenerEngine.setFrameVisibility(false, true);
                        }
                    }
                }
            }
        }
    }
}
