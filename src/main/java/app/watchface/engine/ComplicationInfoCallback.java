/*
 * Sends an analytics event each time the provider retriever returns info for a complication, using
 * the engine only for its context. The event carries the provider's name and mode.
 */
package app.watchface.engine;

import android.annotation.SuppressLint;
import android.content.Context;

import analytics.event.EventTracker;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.complications.ComplicationProviderInfo;
import com.heytap.wearable.support.watchface.complications.ProviderInfoRetriever;

import java.util.HashMap;

public class ComplicationInfoCallback extends ProviderInfoRetriever.OnProviderInfoReceivedCallback {
    public final ComplicationWatchFaceEngine engine;

    public ComplicationInfoCallback(ComplicationWatchFaceEngine complicationEngine) {
        this.engine = complicationEngine;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onProviderInfoReceived(int complicationId, ComplicationProviderInfo complicationProviderInfo) {
        SdkDebugLog.d("ComplicationWatchFaceEngine", "onProviderInfoReceived: " + complicationProviderInfo);
        // Null info is logged above and then dropped, so no event is sent for it.
        if (complicationProviderInfo != null) {
            Context context = this.engine.context;
            HashMap params = new HashMap();
            params.put("name", complicationProviderInfo.providerName);
            // The mode is sent as its decimal string, so mode 2 becomes "2".
            params.put("size", "" + complicationProviderInfo.mode);
            EventTracker.trackEvent(context, "6001004", "wf_widget_click", params);
        }
    }
}
