/*
 * Stand-in for the maker's analytics service (not to be had): it only logs each event.
 */
package analytics.event;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EventTracker {
    public static final String TAG = "EventTracker";

    private EventTracker() {
    }

    public static void trackEvent(Context context, String appId, String event, Map<String, String> params) {
        Log.i(TAG, "[trackEvent] " + appId + " " + event + " " + params);
    }
}
