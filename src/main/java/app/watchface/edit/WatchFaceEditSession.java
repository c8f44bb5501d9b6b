/*
 * Tracks whether a watch face edit is in progress and whether time is rolled back during it; end
 * clears both flags together.
 */
package app.watchface.edit;

import app.host.WatchFaceRegistry;

/**
 * Description : 表盘内的编辑会话，长按开始，从编辑页返回时结束
 */
public class WatchFaceEditSession implements WatchFaceRegistry.EditSessionBase {
    public boolean editing;
    public boolean timeRolledBack;

    public void start() {
        editing = true;
    }

    public void rollBackTime(boolean rollBack) {
        timeRolledBack = rollBack;
    }

    public void end() {
        editing = false;
        timeRolledBack = false;
    }
}
