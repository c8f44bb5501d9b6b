/*
 * Immutable record pairing a complication slot id with its default provider id and mode, read back
 * through plain getters. The three values are fixed at construction and not checked.
 */
package com.heytap.wearable.support.watchface.complications;

/**
 * A complication slot with its default provider and mode.
 */
public class ComplicationAP {
    public final int mComplicationId;
    public final int mProviderId;
    public final int mMode;

    public ComplicationAP(int complicationId, int providerId, int mode) {
        mComplicationId = complicationId;
        mProviderId = providerId;
        mMode = mode;
    }

    public int getComplicationId() {
        return mComplicationId;
    }

    public int getProviderId() {
        return mProviderId;
    }

    public int getMode() {
        return mMode;
    }
}
