/*
 * Applies a style index to the engine's config and notifies the engine. It then starts any style
 * change that was requested while this one was running.
 */
package app.watchface.engine;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;

public class StyleUpdateTask implements Runnable {
    public final StyleWatchFaceEngine engine;
    public final int styleIndex;

    public StyleUpdateTask(StyleWatchFaceEngine engine, int styleIndex) {
        this.engine = engine;
        this.styleIndex = styleIndex;
    }

    @Override
    public void run() {
        SdkDebugLog.d("WatchFaceEngine", StyleUpdateTask.class.getSimpleName() + "[changeStyle] index = " + this.styleIndex);
        // The index is stored first, so it is already current when onStyleChanged runs.
        this.engine.watchFaceConfig.setCurrentStyleIndex(this.styleIndex);
        this.engine.onStyleChanged(this.styleIndex, true);
        StyleWatchFaceEngine target = this.engine;
        int index = this.styleIndex;
        target.sdCardStyleUpdating = false;
        SdkDebugLog.d("WatchFaceEngine", target.getClass().getSimpleName() + "[styleUpdateAgain] mStyleUpdate = " + target.styleChangePending + ", mStyleUpdateIndex = " + target.pendingStyleIndex + ", index = " + index);
        // apply a style change that was requested while this one was running
        if (target.styleChangePending) {
            int pending = target.pendingStyleIndex;
            // A queued index equal to the one just applied is skipped. For example, after applying
            // 2, a pending 3 calls onStyleUpdate(3) and resets the pending index to -1, while a
            // pending 2 is left as it is.
            if (pending != index) {
                target.onStyleUpdate(pending);
                target.pendingStyleIndex = -1;
            }
        }
    }
}
