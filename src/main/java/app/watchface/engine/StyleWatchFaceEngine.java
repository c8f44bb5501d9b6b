/*
 * Extends the base engine with watch-face styles and complications. It holds the injected
 * WatchFaceConfig, the complication lists and the ids to subscribe, and it drives the host layout
 * to set default providers and to activate or deactivate them. A style switch, direct or after the
 * styles are reloaded from storage, runs deactivate, initComplications and activate, recolours the
 * complication drawables, then saves a preview on the render thread. While a storage reload runs,
 * direct style updates are recorded as pending instead of applied. Subclasses override the empty
 * callbacks to react to complication, location, background, album and resource events.
 */
package app.watchface.engine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import app.watchface.bitmap.BitmapFileUtil;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.utils.AppExecutors;
import com.heytap.wearable.support.watchface.complications.ComplicationAP;
import com.heytap.wearable.support.watchface.complications.ComplicationData;
import com.heytap.wearable.support.watchface.edit.ConfigManager;
import com.heytap.wearable.support.watchface.runtime.config.WatchFaceConfig;
import com.heytap.wearable.support.watchface.runtime.protocol.location.LocationConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Description : 表盘Engine，管理样式与Complication
 */

public abstract class StyleWatchFaceEngine extends WatchFaceEngine {

    private static final String TAG = "WatchFaceEngine";

    /**
     * The render handler runs the style reload and the preview saving; while it is null, those
     * posts are skipped.
     */
    public HandlerThread renderThread;
    public Handler renderHandler;

    /**
     * Set by WatchFaceLayout.initEngine to the layout's own config object before performCreate;
     * onStyleUpdate and initComplicationStyleIndexes read it without a null check.
     */
    public WatchFaceConfig watchFaceConfig;
    public List<ComplicationAP> complications = new ArrayList<>();

    public StyleWatchFaceEngine(Context context) {
        super(context);
    }

    /**
     * 子类覆写此方法，根据Complication数据更新视图
     *
     * @param complicationId 信息流ID
     * @param complicationData complication数据
     */
    public void onComplicationDataUpdate(int complicationId, ComplicationData complicationData) {
        SdkDebugLog.d(TAG, getClass().getSimpleName() + "[onComplicationDataUpdate] complicationId="
                + complicationId + "  complicationData=" + complicationData);
    }

    public void onLocationDataUpdate(LocationConfig locationConfig) {
        SdkDebugLog.d(TAG, getClass().getSimpleName() + "[onLocationDataUpdate] complicationData=" + locationConfig);
    }

    public void onBackgroundChanged(Bundle bundle) {
    }

    public void onAlbumDirReplaced(String newDirName) {
    }

    /**
     * These ids are passed to both activate and deactivate; with the default empty array, the host
     * is asked for no complications.
     */
    public int[] activeComplicationIds = new int[0];
    public List<ComplicationAP> defaultComplications = new ArrayList<>();
    /**
     * Maps default complications to a style index; only the fixed-component branch of
     * activateComplications reads it.
     */
    public Map<ComplicationAP, Integer> complicationStyleIndexes = new HashMap<>();

    /**
     * For one fixed component key, it sends one Bundle per map entry with the style index,
     * complication id, provider id and mode. For any other key, it sets a default provider by id
     * for each entry of complications. In both cases the activate call comes after all provider
     * setup.
     */
    public void activateComplications() {
        SdkDebugLog.d(TAG, getClass().getSimpleName() + "[activateComplications]");
        String watchFaceKey = getWatchFaceKey();
        if ("com.heytap.wearable.watchface.activity/com.heytap.wearable.watchface.impl.activity.WatchFaceServiceImpl".equals(watchFaceKey)) {
            Iterator it = complicationStyleIndexes.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<ComplicationAP, Integer> pair = (Map.Entry<ComplicationAP, Integer>) it.next();
                ComplicationAP ap = pair.getKey();
                Integer styleIndex = pair.getValue();
                if (ap != null) {
                    Bundle data = new Bundle();
                    data.putString("extra_component_name",
                            "com.heytap.wearable.watchface.activity/com.heytap.wearable.watchface.impl.activity.WatchFaceServiceImpl");
                    data.putInt("extra_watch_face_style_index", styleIndex);
                    data.putInt("extra_watch_face_complication_id", ap.getComplicationId());
                    data.putInt("extra_complication_system_provider_id", ap.getProviderId());
                    data.putInt("extra_complication_mode", ap.getMode());
                    host.setDefaultComplicationProvider(data);
                }
            }
        } else {
            if (complications != null) {
                for (ComplicationAP ap : complications) {
                    int complicationId = ap.getComplicationId();
                    int providerId = ap.getProviderId();
                    int type = ap.getMode();
                    if (host != null) {
                        host.setDefaultComplicationProviderById(complicationId, providerId, type);
                    }
                }
            }
        }

        //设置默认数据源，必须调用完后才能activate
        final int[] ids = activeComplicationIds;
        if (host != null) {
            host.activateComplications(ids);
        }
    }

    public void deactivateComplications() {
        SdkDebugLog.d(TAG, getClass().getSimpleName() + "[deactivateComplications]");
        final int[] ids = activeComplicationIds;
        if (host != null) {
            host.deactivateComplications(ids);
        }
    }

    /**
     * Reached through message 3 on the layout's handler thread. While sdCardStyleUpdating is true,
     * the index is kept in pendingStyleIndex with styleChangePending set, so it does not overlap
     * the storage reload. Otherwise the config index is set before onStyleChanged reads the
     * current style.
     */
    public final void onStyleUpdate(int index) {
        if (sdCardStyleUpdating) {
            SdkDebugLog.d(TAG, getClass().getSimpleName() + "[onStyleUpdate] mSDCardStyleUpdate is true! index = " + index);
            styleChangePending = true;
            pendingStyleIndex = index;
            return;
        }
        SdkDebugLog.d(TAG, getClass().getSimpleName() + "[onStyleUpdate] index = " + index);
        watchFaceConfig.setCurrentStyleIndex(index);
        onStyleChanged(index, false);
    }

    /**
     * SD卡表盘样式更新
     *
     * @param index 更新的样式index
     */
    public final void onSDCardStyleUpdate(int index) {
        // sdCardStyleUpdating is set first so that onStyleUpdate defers from now on. The render
        // thread then reloads the styles, and StyleUpdateTask is handed the index on the main
        // thread.
        SdkDebugLog.d(TAG, getClass().getSimpleName() + "[onSDCardStyleUpdate] index = " + index);
        sdCardStyleUpdating = true;
        if (renderHandler != null) {
            renderHandler.post(new Runnable() {
                @Override
                public void run() {
                    //更新watchFaceConfig
                    WatchFaceConfig newWatchFaceConfig = ConfigManager.getInstance().loadStyles(context,
                            context.getPackageName(), host.getWatchFaceServiceClassName());
                    // Clear plus addAll replaces the contents of the existing list in place, so
                    // the layout, which holds the same config object, sees the new styles.
                    watchFaceConfig.getStyles().clear();
                    watchFaceConfig.getStyles().addAll(newWatchFaceConfig.getStyles());

                    // The final step moves from the render thread to the main thread.
                    AppExecutors.getInstance().mainThread().execute(new StyleUpdateTask(StyleWatchFaceEngine.this, index));
                }
            });
        }
    }

    public String getWatchFaceKey() {
        return host.getWatchFaceKey();
    }

    /**
     * Writes the watch-face preview for the current config through BitmapFileUtil; onStyleChanged
     * posts this onto the render thread.
     */
    public void render() {
        BitmapFileUtil.saveWatchFacePreview(context, watchFaceConfig, host, false);
    }

    /**
     * 从编辑页返回后恢复刷新
     */
    public void onEngineIdle() {
        // Reached from WatchFaceLayout.onNotifyBackFromEdit after any registered edit session has
        // been ended.
        requestUpdate();
    }

    public void onWatchFaceFileNamesFromMcu(Bundle bundle) {
    }

    public void onSyncAlbumFileMsg(Bundle bundle) {

    }

    public void onWatchFaceResourcesReady(Bundle bundle) {

    }

    /**
     * A null list gives an empty array; otherwise the ids keep list order, so complications with
     * ids 3 and 7 give {3, 7}.
     */
    public final int[] toComplicationIds(List<ComplicationAP> complications) {
        if (complications == null) {
            return new int[0];
        }
        int[] ids = new int[complications.size()];
        for (int i = 0; i < complications.size(); i++) {
            ComplicationAP complication = complications.get(i);
            ids[i] = complication.getComplicationId();
        }
        return ids;
    }

    /**
     * Written by onStyleUpdate while a storage reload runs; -1 means no index has been recorded.
     */
    public boolean styleChangePending = false;
    public boolean sdCardStyleUpdating = false;
    public int pendingStyleIndex = -1;

    /**
     * 样式切换
     */
    public final void onStyleChanged(int newIndex, boolean changeByMcuUpdate) {
        // This engine must be a ComplicationWatchFaceEngine, or the cast throws
        // ClassCastException. With a config present, the old subscriptions are dropped before
        // initComplications rebuilds them, so the ids activated next belong to the new style. The
        // redraw and the preview post run even when the config is null.
        ComplicationWatchFaceEngine engine = (ComplicationWatchFaceEngine) this;
        if (engine.watchFaceConfig == null) {
            SdkDebugLog.e("ComplicationWatchFaceEngine", engine.getClass().getSimpleName() + "[onStyleChanged] mWatchFaceConfig is null, return!");
        } else {
            //取消订阅原样式信息流
            engine.deactivateComplications();
            //更新
            engine.initComplications();
            //激活新样式信息流
            engine.activateComplications();

            //更新表盘配色时，设置Complication的Style
            for (int complicationId : engine.complicationDrawableIds) {
                // Each drawable takes the colour of the style that is now current.
                engine.complicationDrawables.get(complicationId).setStyle(engine.watchFaceConfig.getCurrentStyleConfig().getColor());
            }
        }

        engineView.postInvalidate();
        if(renderHandler != null) {
            renderHandler.post(this::render);
        }
    }

    /**
     * Puts one entry per style per default complication, keyed by a new ComplicationAP built from
     * the id, provider and mode; 3 styles and 2 defaults give 6 puts. Null or empty defaults leave
     * the map untouched.
     */
    public final void initComplicationStyleIndexes() {
        if (defaultComplications != null && defaultComplications.size() > 0) {
            int styleCnt = watchFaceConfig.getStyles().size();
            for (int i = 0; i < styleCnt; i++) {
                for (ComplicationAP defaultComplication : defaultComplications) {
                    ComplicationAP key = new ComplicationAP(defaultComplication.getComplicationId(), defaultComplication.getProviderId(), defaultComplication.getMode());
                    complicationStyleIndexes.put(key, i);
                }
            }
        }
    }

}
