/*
 * Wraps an IComplicationManager so that each call to it runs inside a try block. Any exception is
 * logged through SdkDebugLog and swallowed, so it never reaches the caller.
 */
package com.heytap.wearable.support.watchface.complications;

import android.annotation.TargetApi;
import android.os.Build;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;

@TargetApi(Build.VERSION_CODES.N)
public class IComplicationManagerWrapper {
    public static final String TAG = "IComplicationManagerWrapper";
    public final IComplicationManager mService;

    public IComplicationManagerWrapper(IComplicationManager service) {
        this.mService = service;
    }

    /**
     * Signals that nothing changed by sending null as the data for the id, using the same service
     * call as updateComplicationData.
     */
    public void noUpdateRequired(int id) {
        try {
            this.mService.updateComplicationData(id, null);
        } catch (Exception e) {
            SdkDebugLog.e(TAG, "[noUpdateRequired] Failed to send complication data." , e);
        }
    }

    public void updateComplicationData(int id, ComplicationData data) {
        try {
            this.mService.updateComplicationData(id, data);
        } catch (Exception e) {
            SdkDebugLog.e(TAG, "[updateComplicationData] Failed to send complication data." , e);
        }
    }
}
