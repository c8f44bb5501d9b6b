/*
 * Checks SystemProvider's lookups between provider ids, component strings, tap actions and MD5
 * values, including which heart-rate component id 9 resolves to here and the 0 id returned for an
 * unknown component.
 */
package com.heytap.wearable.support.watchface.complications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemProviderTest {

    @Test
    public void batteryIdMapsToItsComponentMd5AndAction() {
        String component = SystemProvider.getProviderComponent(7);
        assertEquals("com.heytap.wearable.launcher/com.heytap.wearable.launcher.watchface.complications.providers.BatteryProviderService", component);
        // Checks the round trip: id 7 gives the component, and the component gives 7 back.
        assertEquals(7, SystemProvider.getProviderId(component));
        assertEquals("android.settings.BATTERY_SETTING", SystemProvider.getProviderAction(component));
        // The provider's MD5 equals MD5Util's digest of the component string.
        assertEquals(MD5Util.getMD5(component), SystemProvider.getProviderMD5(component));
    }

    @Test
    public void withoutColorOs3TheOlderHealthAndClockComponentsServe() {
        // In this test environment id 9 resolves to COMPONENT_HEART_RATE, not
        // COMPONENT_HEART_RATE2, and only the first of the two has an action.
        assertEquals(SystemProvider.COMPONENT_HEART_RATE, SystemProvider.getProviderComponent(9));
        assertEquals(SystemProvider.ACTION_HEALTH_HEART, SystemProvider.getProviderAction(SystemProvider.COMPONENT_HEART_RATE));
        assertNull(SystemProvider.getProviderAction(SystemProvider.COMPONENT_HEART_RATE2));
        // A component that is not known maps to id 0 rather than throwing.
        assertEquals(0, SystemProvider.getProviderId("unknown/Provider"));
    }
}
