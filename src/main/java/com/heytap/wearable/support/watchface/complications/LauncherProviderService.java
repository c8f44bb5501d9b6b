package com.heytap.wearable.support.watchface.complications;

import android.graphics.drawable.Icon;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;

/**
 * A quick launcher type of {@link ComplicationProviderService}. Can be overridden to easily build
 * between {@link ComplicationProviderService} implementations for simple use cases.
 * For most, you must implement {@link #getIcon()}, {@link #getColorfulModeColor()}, and {@link #getTapAction()}.
 * Optionally you may set default {@link #getColorfulModeIcon()}.
 */
public abstract class LauncherProviderService extends ComplicationProviderService {

    public static final String TAG = "LauncherProviderService";

    @Override
    public void onComplicationUpdate(int complicationId, int type, IComplicationManagerWrapper manager) {
        SdkDebugLog.d(TAG, "[onComplicationUpdate] complicationId=" + complicationId + "mode=" + type + "manager=" + manager);
        // Each update builds fresh data from the abstract getters, so subclasses can return
        // changing icons, colors or actions.
        manager.updateComplicationData(complicationId, buildComplicationData());
    }

    private ComplicationData buildComplicationData() {
        // The result is always TYPE_ICON, whatever type the host asked for in
        // onComplicationUpdate.
        ComplicationData.Builder builder = new ComplicationData.Builder(ComplicationData.TYPE_ICON);
        builder.setIcon(getIcon());
        builder.setColorfulModeColor(getColorfulModeColor());

        // The default getColorfulModeIcon returns null, in which case the colorful mode icon is
        // left unset on the builder.
        if (getColorfulModeIcon() != null) {
            builder.setColorfulModeIcon(getColorfulModeIcon());
        }

        builder.setTapAction(getTapAction());
        return builder.build();
    }

    /**
     *
     * @return icon
     */
    public abstract Icon getIcon();

    /**
     * @return colorful mode icon, or null if none is set
     */
    public Icon getColorfulModeIcon() {
        return null;
    }

    /**
     *
     * @return color for drawing
     */
    public abstract int getColorfulModeColor();

    /**
     *
     * @return launch string
     */
    public abstract String getTapAction();
}
