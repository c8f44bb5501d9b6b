/*
 * Keeps one drawable per complication slot of the current style, passes provider data updates to
 * those drawables, and redraws the engine view after each change. initComplications has to run
 * first: it rebuilds the id array and the data and drawable maps from the current style's configs.
 * Until it runs, the empty id array makes onComplicationDataUpdate reject every update. Each
 * drawable registers this engine as its callback, so a drawable's own invalidation also leads to a
 * view redraw. initComplications also rebuilds the complication list and active ids used by the
 * base engine. For one fixed watch face key, it also records which style each complication belongs
 * to.
 */
package app.watchface.engine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.complications.ComplicationAP;
import com.heytap.wearable.support.watchface.complications.ComplicationData;
import com.heytap.wearable.support.watchface.complications.ProviderInfoRetriever;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationDrawable;
import com.heytap.wearable.support.watchface.runtime.config.ComplicationConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class ComplicationWatchFaceEngine extends StyleWatchFaceEngine implements Drawable.Callback {
    public ProviderInfoRetriever providerInfoRetriever;
    /**
     * Configs of the current style. Each initComplications call replaces this list.
     */
    public List<ComplicationConfig> complicationConfigs;
    /**
     * Latest data per complication id. An entry is written even when the id has no drawable.
     */
    public SparseArray<ComplicationData> complicationDataMap;
    public SparseArray<ComplicationDrawable> complicationDrawables;

    /**
     * Slot ids of the current style, in config order. An update whose id is not in this array is
     * dropped.
     */
    public int[] complicationDrawableIds;
    /**
     * Maps each complication, keyed by id, provider and mode, to the index of the style that
     * declares it. It is filled only for the fixed watch face key.
     */
    public Map<ComplicationAP, Integer> complicationApMap;

    public ComplicationWatchFaceEngine(Context context) {
        super(context);
        // These start empty rather than null, so an update that arrives before initComplications
        // is logged and rejected.
        this.complicationDrawableIds = new int[0];
        this.complicationDataMap = new SparseArray<>();
        this.complicationDrawables = new SparseArray<>();
        this.complicationConfigs = new ArrayList();
        this.complicationApMap = new HashMap();
    }

    @Override
    public void onComplicationDataUpdate(int complicationId, ComplicationData complicationData) {
        boolean found = false;
        SdkDebugLog.d("WatchFaceEngine", getClass().getSimpleName() + "[onComplicationDataUpdate] complicationId=" + complicationId + "  complicationData=" + complicationData);
        if (complicationData == null) {
            SdkDebugLog.d("ComplicationWatchFaceEngine", getClass().getSimpleName() + "[onComplicationDataUpdate] complicationData is null");
            return;
        }
        // Linear search over the slot ids. For example, ids {1, 2, 3} accept id 2 and reject id 5.
        int[] ids = this.complicationDrawableIds;
        if (ids != null) {
            int length = ids.length;
            for (int i = 0; i < length; i++) {
                if (ids[i] == complicationId) {
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            SdkDebugLog.d("ComplicationWatchFaceEngine", getClass().getSimpleName() + "[onComplicationDataUpdate] mComplicationDrawableIds.length = " + (ids == null ? 0 : ids.length) + " complicationId = " + complicationId);
            for (int i = 0; ids != null && i < ids.length; i++) {
                SdkDebugLog.d("ComplicationWatchFaceEngine", getClass().getSimpleName() + "[onComplicationDataUpdate] mComplicationDrawableIds[" + i + "]=" + this.complicationDrawableIds[i]);
            }
            return;
        }
        complicationData.getType();
        // The data is stored before the drawable lookup, so it is kept even when the id has no
        // drawable.
        this.complicationDataMap.put(complicationId, complicationData);
        ComplicationDrawable complicationDrawable = this.complicationDrawables.get(complicationId);
        // When the id is listed but has no drawable, the map's keys are logged and the view is
        // still invalidated below.
        if (complicationDrawable == null) {
            SdkDebugLog.e("ComplicationWatchFaceEngine", getClass().getSimpleName() + "[onComplicationDataUpdate] mComplicationDrawables.size() = " + this.complicationDrawables.size());
            for (int i = 0; i < this.complicationDrawables.size(); i++) {
                SdkDebugLog.e("ComplicationWatchFaceEngine", getClass().getSimpleName() + "[onComplicationDataUpdate] mComplicationDrawables.keyAt(" + i + ") = " + this.complicationDrawables.keyAt(i));
            }
        } else {
            complicationDrawable.setComplicationData(complicationData);
        }
        // postInvalidate queues the redraw, so this is allowed off the UI thread.
        this.engineView.postInvalidate();
    }

    public abstract void onEngineInit();

    /**
     * Scheduling requests are ignored. Only invalidateDrawable reacts, and it does so by redrawing
     * the whole view.
     */
    @Override
    public void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
    }

    @Override
    public void unscheduleDrawable(Drawable drawable, Runnable runnable) {
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        SdkDebugLog.d("ComplicationWatchFaceEngine", getClass().getSimpleName() + "[invalidateDrawable]");
        this.engineView.postInvalidate();
    }

    /**
     * Needs watchFaceConfig to already hold the current style. Each call throws away the previous
     * drawables and data and rebuilds them from that style.
     */
    public final void initComplications() {
        SdkDebugLog.d("ComplicationWatchFaceEngine", getClass().getSimpleName() + "[initComplications]");
        this.complicationConfigs = this.watchFaceConfig.getCurrentStyleConfig().getComplicationConfigs();
        this.complicationDrawableIds = new int[this.complicationConfigs.size()];
        this.complicationDataMap = new SparseArray<>(this.complicationConfigs.size());
        this.complicationDrawables = new SparseArray<>(this.complicationConfigs.size());
        for (int i = 0; i < this.complicationConfigs.size(); i++) {
            ComplicationConfig complicationConfig = this.complicationConfigs.get(i);
            this.complicationDrawableIds[i] = complicationConfig.getId();
            SparseArray<ComplicationDrawable> sparseArray = this.complicationDrawables;
            int drawableId = this.complicationDrawableIds[i];
            // Color.parseColor throws IllegalArgumentException for a malformed fixed color, which
            // stops the rebuild with the id array only partly filled.
            ComplicationDrawable drawable = new ComplicationDrawable.Builder(this.context).setFixedColor(Color.parseColor(complicationConfig.getFixedColor())).setChangeStyleEnabled(complicationConfig.isChangeStyleEnabled()).setChangeProviderEnabled(complicationConfig.isChangeProviderEnabled()).setBackgroundEnabled(complicationConfig.isBgEnabled()).setIsStub(complicationConfig.isStub()).setMode(complicationConfig.getProviderMode()).build();
            drawable.setBounds(complicationConfig.getBounds(this.context));
            drawable.setStyle(this.watchFaceConfig.getCurrentStyleConfig().getColor());
            drawable.setUiMode(this.uiMode);
            // Setting this engine as the callback sends the drawable's invalidations to
            // invalidateDrawable.
            drawable.setCallback(this);
            sparseArray.put(drawableId, drawable);
        }
        // For this key, every style is walked, not only the current one. If a later style has an
        // equal key, it overwrites the earlier style index.
        if ("com.heytap.wearable.watchface.activity/com.heytap.wearable.watchface.impl.activity.WatchFaceServiceImpl".equals(getWatchFaceKey())) {
            int size = this.watchFaceConfig.getStyles().size();
            for (int styleIndex = 0; styleIndex < size; styleIndex++) {
                ArrayList<ComplicationConfig> styleConfigs = this.watchFaceConfig.getStyles().get(styleIndex).getComplicationConfigs();
                if (styleConfigs != null) {
                    Iterator<ComplicationConfig> it = styleConfigs.iterator();
                    while (it.hasNext()) {
                        ComplicationConfig config = it.next();
                        ComplicationAP ap = new ComplicationAP(config.getId(), config.getProviderId(), config.getProviderMode());
                        this.complicationApMap.put(ap, Integer.valueOf(styleIndex));
                    }
                }
            }
        }
        if ("com.heytap.wearable.watchface.activity/com.heytap.wearable.watchface.impl.activity.WatchFaceServiceImpl".equals(getWatchFaceKey())) {
            Map<ComplicationAP, Integer> registerComplicationAPs = this.complicationApMap;
            if (registerComplicationAPs != null && registerComplicationAPs.size() != 0) {
                // The map is cleared, then initComplicationStyleIndexes refills it, and the
                // recorded map is added last so its entries replace any equal keys the init step
                // wrote.
                this.complicationStyleIndexes.clear();
                initComplicationStyleIndexes();
                this.complicationStyleIndexes.putAll(registerComplicationAPs);
                SdkDebugLog.d("WatchFaceEngine", getClass().getSimpleName() + "[registerAssetsComplicationAPs] mComplicationAPMap.size()=" + this.complicationStyleIndexes.size());
            }
        }
        // Keys here come from the current style only.
        ArrayList complicationAPs = new ArrayList();
        if (this.complicationConfigs != null) {
            Iterator<ComplicationConfig> it = this.complicationConfigs.iterator();
            while (it.hasNext()) {
                ComplicationConfig config = it.next();
                complicationAPs.add(new ComplicationAP(config.getId(), config.getProviderId(), config.getProviderMode()));
            }
        }
        // With no configs, the previous complications and active ids stay unchanged. Otherwise the
        // list becomes the defaults followed by the current style's entries, so two defaults and
        // three configs give five entries before conversion to ids.
        if (complicationAPs.size() != 0) {
            this.complications.clear();
            if (this.defaultComplications != null && this.defaultComplications.size() > 0) {
                this.complications.addAll(this.defaultComplications);
            }
            this.complications.addAll(complicationAPs);
            this.activeComplicationIds = toComplicationIds(this.complications);
            SdkDebugLog.d("WatchFaceEngine", getClass().getSimpleName() + "[registerAssetsComplicationAPs] mComplicationIds.length=" + this.activeComplicationIds.length);
        }
    }
}
