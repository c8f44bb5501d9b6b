/*
 * Tests ProviderInfoRetriever against a launcher and provider-info service built for the test.
 * retrieve runs a full cycle: init, idle the main looper, ask for the ids, drain the single-thread
 * executor, idle again, release. Results are gathered into received as id and info pairs in order.
 * One test checks that an active complication gets its provider's info, an inactive one gets null,
 * and release unbinds once. The other makes the service unbindable and checks that nothing is
 * received or unbound.
 */
package com.heytap.wearable.support.watchface.complications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.heytap.wearable.launcher.LauncherStandIn;
import com.heytap.wearable.launcher.ProviderInfoServiceStandIn;
import com.heytap.wearable.support.watchface.runtime.ILauncherCallback;
import com.heytap.wearable.support.watchface.runtime.LauncherBridgeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ProviderInfoRetrieverTest {
    /**
     * Used both to register the face's complications and to ask for their providers, so the two
     * sides refer to the same face.
     */
    private static final String KEY = "com.heytap.wearable.watchface.astronaut2/com.heytap.wearable.watchface.impl.astronaut2.WatchFaceServiceImpl";

    private final Application application = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApplication = Shadows.shadowOf(application);
    private final List<Object> received = new ArrayList<>();

    /**
     * The executor is created per call, so shutting it down afterwards does not affect another
     * test.
     */
    private void retrieve(int... ids) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        ProviderInfoRetriever retriever = new ProviderInfoRetriever(application, executor);
        retriever.init();
        // Delivers the service connection that init set up, before any request is made.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        retriever.retrieveProviderInfo(new ProviderInfoRetriever.OnProviderInfoReceivedCallback() {
            @Override
            public void onProviderInfoReceived(int complicationId, ComplicationProviderInfo info) {
                received.add(complicationId);
                received.add(info);
            }
        }, KEY, ids);
        // Shutting down and waiting up to 5 s ensures that the work queued by retrieveProviderInfo
        // has finished before the results are checked.
        executor.shutdown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        // Runs anything that work left on the main looper, so results passed back that way arrive
        // before release.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        retriever.release();
    }

    @Test
    public void activeComplicationsGetTheirProvidersInfo() throws Exception {
        LauncherStandIn launcher = new LauncherStandIn();
        LauncherBridgeHelper face = new LauncherBridgeHelper(null, ILauncherCallback.Stub.asInterface(launcher), KEY);
        // Complication 1000 gets provider 7, which SystemProviderTest maps to the battery
        // component, with type TYPE_BATTERY_SMALL.
        face.setDefaultComplicationProvider(1000, 7, ComplicationData.TYPE_BATTERY_SMALL);
        // Only 1000 is activated, so id 4 later comes back with null info.
        face.activateComplications(1000);
        ProviderInfoServiceStandIn.register(application, launcher);

        retrieve(1000, 4);

        // received holds pairs in request order: [1000, info, 4, null].
        ComplicationProviderInfo info = (ComplicationProviderInfo) received.get(1);
        assertEquals(1000, received.get(0));
        assertEquals(SystemProvider.COMPONENT_BATTERY, info.providerName);
        assertEquals(ComplicationData.TYPE_BATTERY_SMALL, info.mode);
        assertEquals(4, received.get(2));
        assertNull(received.get(3));
        // The retriever's release leaves exactly one unbound connection.
        assertEquals(1, shadowApplication.getUnboundServiceConnections().size());
    }

    @Test
    public void nothingIsReceivedWhenTheServiceCannotBeBound() throws Exception {
        // Makes a bind for the retriever's action fail.
        shadowApplication.declareActionUnbindable(ProviderInfoRetriever.ACTION_GET_PROVIDER_INFO);

        retrieve(1000);

        assertTrue(received.isEmpty());
        // No connection was made, so release has nothing to unbind.
        assertTrue(shadowApplication.getUnboundServiceConnections().isEmpty());
    }
}
