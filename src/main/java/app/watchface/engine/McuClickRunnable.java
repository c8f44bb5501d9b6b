/*
 * Holds one MCU click's coordinates and, when run, hands them to the engine as a committed tap.
 */
package app.watchface.engine;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;

public class McuClickRunnable implements Runnable {
    public final int clickX;
    public final int clickY;
    public final WatchFaceEngine engine;

    public McuClickRunnable(WatchFaceEngine engine, int clickX, int clickY) {
        this.engine = engine;
        this.clickX = clickX;
        this.clickY = clickY;
    }

    @Override
    public void run() {
        SdkDebugLog.d("WatchFaceEngine", McuClickRunnable.class.getSimpleName() + "from mcu click_x:" + this.clickX + " click_y:" + this.clickY);
        // No tap time is carried, so 0 is passed.
        this.engine.onTapCommited(this.clickX, this.clickY, 0L);
    }
}
