/*
 * Handles the two screenshot-mode debug broadcasts for one WatchFaceLayout. It switches the
 * layout's engine between a frozen state with no overlay and normal timed updates. It then sends a
 * fresh intent of the same action, limited to the app's own package, through DebugBroadcastHelper.
 * It reaches the engine and context only through WatchFaceLayout's static accessors, so the
 * layout's engine must exist before a broadcast arrives.
 */
package app.watchface.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.host.DebugBroadcastHelper;

public class ScreenshotModeReceiver extends BroadcastReceiver {

    public final WatchFaceLayout layout;

    public ScreenshotModeReceiver(WatchFaceLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            AnimLog.d(WatchFaceLayout.TAG, "[onReceive] action is null, return!");
            return;
        }
        switch (action) {
            case "heywatchface.action.SCREENSHOT_MODE_ENABLE":
                AnimLog.i(WatchFaceLayout.TAG, "[onReceive] SCREENSHOT_MODE_ENABLE");
                // Clears every overlay drawable so none appears in the capture; the disable branch
                // rebuilds the round-corner overlay through applyRoundCornerOverlay.
                layout.getOverlay().clear();
                getEngine().cancelUpdates();
                getEngine().onScreenshotModeChange(true);
                //模拟数据
                getEngine().calendar.set(2020, 2, 6, 9, 30, 36);
                getEngine().engineView.postInvalidate();
                // A new intent carrying only the action is built, so none of the received intent's
                // extras are passed on.
                intent = new Intent("heywatchface.action.SCREENSHOT_MODE_ENABLE");
                break;
            case "heywatchface.action.SCREENSHOT_MODE_DISABLE":
                AnimLog.i(WatchFaceLayout.TAG, "[onReceive] SCREENSHOT_MODE_DISABLE");
                WatchFaceLayout.applyRoundCornerOverlay(layout, getAppContext());
                getEngine().scheduleUpdate(true);
                getEngine().onScreenshotModeChange(false);
                //刷新时间
                getEngine().engineView.postInvalidate();
                intent = new Intent("heywatchface.action.SCREENSHOT_MODE_DISABLE");
                break;
            // Unknown actions return before the dispatch below, so only the two handled actions
            // are re-sent.
            default:
                return;
        }
        intent.setPackage(getAppContext().getPackageName());
        DebugBroadcastHelper.getInstance(getAppContext()).dispatch(intent);
    }

    private StyleWatchFaceEngine getEngine() {
        return WatchFaceLayout.getEngine(layout);
    }

    private Context getAppContext() {
        return WatchFaceLayout.getAppContext(layout);
    }

}
