/*
 * Declares the callbacks a watch face implements to receive launcher commands, one method per
 * command kind, with payloads given as plain ints or strings, a Parcelable, a LocationConfig or a
 * Bundle.
 */
package com.heytap.wearable.support.watchface.runtime;

import android.os.Bundle;
import android.os.Parcelable;

import com.heytap.wearable.support.watchface.runtime.protocol.location.LocationConfig;

/**
 * 表盘接收Launcher命令的接口, 由LauncherBridgeHelper分发
 */
public interface ILauncherCommand {
    void onAlbumDirReplaced(String dirName);

    void onLifecycleChanged(int type);

    void onComplicationDataUpdate(int watchFaceComplicationId, Parcelable data);

    void onLocationDataUpdate(LocationConfig locationConfig);

    void onStyleUpdate(int styleIndex);

    void onSDCardStyleUpdate(int index);

    void onNotifyBackFromEdit();

    void onNotifyRollBackTime(boolean rollback);

    void onEvent(int eventCode, Bundle data);

    void onBackgroundChangedFromMcu(Bundle args);

    void onWatchFaceFileNamesFromMcu(Bundle data);

    void onWatchFaceResourcesReady(Bundle data);

    void onSyncAlbumFileMsg(Bundle data);
}
