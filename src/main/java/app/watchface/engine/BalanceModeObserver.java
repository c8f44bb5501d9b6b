package app.watchface.engine;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.provider.Settings;

import app.watchface.core.engine.BalanceModeEngine;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;

import java.util.List;

public class BalanceModeObserver extends ContentObserver {

    public static final Uri balanceModeUri = Settings.System.getUriFor("watchface_gl");
    public Context context;
    public List<BalanceModeListener> listeners;
    public boolean balanceMode;

    public BalanceModeObserver(Context context) {
        super(null);
        this.context = context;
        // balance mode is on while the "watchface_gl" setting is 0
        this.balanceMode = Settings.System.getInt(this.context.getContentResolver(), "watchface_gl", 0) == 0;
    }

    public interface BalanceModeListener {
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        boolean balance = Settings.System.getInt(context.getContentResolver(), "watchface_gl", 0) == 0;
        SdkDebugLog.d("BalanceModeObserver", "[onChange] Balance Mode = " + balance);
        if (this.balanceMode != balance) {
            this.balanceMode = balance;
            boolean balanceMode = this.balanceMode;
            List<BalanceModeListener> list = this.listeners;
            if (list != null) {
                for (BalanceModeListener balanceModeListener : list) {
                    if (balanceModeListener != null) {
                        BalanceModeEngine listenerEngine = (BalanceModeEngine) balanceModeListener;
                        SdkDebugLog.d(listenerEngine.getClass().getSimpleName(), "[onBalanceModeChanged] isBalanceMode() = " + listenerEngine.balanceModeObserver.balanceMode);
                        if (listenerEngine.balanceModeObserver.balanceMode) {
                            SdkDebugLog.d(listenerEngine.getClass().getSimpleName(), "[onBalanceModeChanged] showLastFrameInBalanceMode() = " + true);
                            listenerEngine.updateFrame(false, true);
                        }
                    }
                }
            }
        }
    }
}
