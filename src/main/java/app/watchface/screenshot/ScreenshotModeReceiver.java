/*
 * Maps the two screenshot-mode broadcast actions onto setScreenshotMode(true) or
 * setScreenshotMode(false) on the drawable it was built with.
 */
package app.watchface.screenshot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenshotModeReceiver extends BroadcastReceiver {

    public final ScreenshotModeDrawable drawable;

    public ScreenshotModeReceiver(ScreenshotModeDrawable drawable) {
        super();
        this.drawable = drawable;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Intents without an action are ignored, as are any actions other than the two below.
        if (action == null) {
            return;
        }

        switch (action) {
            case "heywatchface.action.SCREENSHOT_MODE_ENABLE": {
                drawable.setScreenshotMode(true);
                break;
            }
            case "heywatchface.action.SCREENSHOT_MODE_DISABLE": {
                drawable.setScreenshotMode(false);
                break;
            }
        }
    }
}
