/*
 * Drives the periodic redraw. Each message may redraw the view and, while the engine runs,
 * schedules the next message.
 */
package app.watchface.engine;

import android.os.Handler;
import android.os.Message;

public class RefreshHandler extends Handler {
    public final WatchFaceEngine engine;

    public RefreshHandler(WatchFaceEngine engine) {
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message message) {
        Object obj = message.obj;
        // A null or true payload redraws. A false payload skips the redraw but still reschedules.
        if (obj == null || ((Boolean) obj).booleanValue()) {
            this.engine.engineView.postInvalidate();
        }
        if (this.engine.isRunning()) {
            // With a 1000 ms interval and a current time ending in 250 ms, the delay is 1000 - 250
            // = 750 ms.
            long currentTimeMillis = System.currentTimeMillis();
            long interval = this.engine.updateInterval;
            // schedule the next tick aligned to the update interval
            this.engine.handler.sendEmptyMessageDelayed(WatchFaceEngine.MSG_UPDATE_TIME, interval - (currentTimeMillis % interval));
        }
    }
}
