/*
 * A single test binds ExampleBatteryProviderService, has a ComplicationManagerStandIn ask it for
 * complication 5 as TYPE_ICON, then checks the data that comes back. Because
 * ComplicationProviderService posts onComplicationUpdate to the main thread, the main looper is
 * idled before the result is read.
 */
package com.heytap.wearable.support.watchface.complications;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.heytap.wearable.launcher.ComplicationManagerStandIn;
import com.heytap.wearable.launcher.ExampleBatteryProviderService;
import com.heytap.wearable.launcher.LauncherStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LauncherProviderServiceTest {

    @Test
    public void providerAnswersTheLaunchersUpdateRequest() {
        Application application = RuntimeEnvironment.getApplication();
        ExampleBatteryProviderService service = Robolectric.setupService(ExampleBatteryProviderService.class);
        ComponentName provider = new ComponentName(application, ExampleBatteryProviderService.class);
        // Maps the provider's component to the service's own binder, so bindService in the request
        // connects to it in-process.
        Shadows.shadowOf(application).setComponentNameAndServiceForBindService(provider, service.onBind(new Intent()));
        ComplicationManagerStandIn manager = new ComplicationManagerStandIn(new LauncherStandIn(), "face/Key");

        manager.requestUpdate(application, provider, 5, ComplicationData.TYPE_ICON);
        // Runs the onComplicationUpdate call that the service posted to the main looper; without
        // this, manager.data has no entry for 5.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The answer is stored under the complication id that was passed to requestUpdate.
        ComplicationData data = manager.data.get(5);
        assertEquals(ComplicationData.TYPE_ICON, data.getType());
        assertEquals(android.R.drawable.ic_lock_idle_charging, data.getIcon().getResId());
        assertEquals(ExampleBatteryProviderService.COLOR, data.getColorfulModeColor());
        assertEquals(SystemProvider.ACTION_BATTERY, data.getTapAction());
    }
}
