/*
 * Draws a timeline in the icon-and-text layout. Before each draw, it checks whether the
 * complication data is still active at the current time and, if not, sends the data's expired
 * action to request fresh content. The drawing itself is left to the base class. A cancelled
 * intent is only logged.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Canvas;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;

public class TimeLineMediumComplicationRender extends IconTextComplicationRender {

    public static final String TAG = "TimeLineSmallComplicationRender";

    public TimeLineMediumComplicationRender(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The check runs before the base drawing, so a request for fresh data goes out on the
        // frame where the data is found stale.
        checkUpdate();
        super.onDraw(canvas);
    }

    /**
     * While the data stays inactive, the expired action is sent again on every draw, because
     * nothing records that a request was already made.
     */
    private void checkUpdate() {
        long currentTimeMillis = System.currentTimeMillis();
        if (!mComplicationData.isActive(currentTimeMillis)) {
            SdkDebugLog.d(TAG, "request update timeline");

            PendingIntent expiredAction = mComplicationData.getExpiredAction();
            if (expiredAction == null) {
                SdkDebugLog.d(TAG, "[checkUpdate] expiredAction is null");
                return;
            }
            SdkDebugLog.d(TAG, "[checkUpdate] expiredAction:" + expiredAction.toString());
            try {
                expiredAction.send();
            } catch (PendingIntent.CanceledException e) {
                SdkDebugLog.d(TAG, "[checkUpdate] pendingIntent send error");
            }
        }

    }
}
