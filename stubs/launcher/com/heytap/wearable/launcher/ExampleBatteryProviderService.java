/*
 * ExampleBatteryProviderService: a short example of a provider app's LauncherProviderService, for the
 * launcher stand-in to bind and ask for an update. Test code only. It launches the battery settings, as
 * SystemProvider's battery provider does.
 */
package com.heytap.wearable.launcher;

import android.graphics.drawable.Icon;

import com.heytap.wearable.support.watchface.complications.LauncherProviderService;
import com.heytap.wearable.support.watchface.complications.SystemProvider;

public class ExampleBatteryProviderService extends LauncherProviderService {
    public static final int COLOR = 0xFF34C759;

    @Override
    public Icon getIcon() {
        return Icon.createWithResource(this, android.R.drawable.ic_lock_idle_charging);
    }

    @Override
    public int getColorfulModeColor() {
        return COLOR;
    }

    @Override
    public String getTapAction() {
        return SystemProvider.ACTION_BATTERY;
    }
}
