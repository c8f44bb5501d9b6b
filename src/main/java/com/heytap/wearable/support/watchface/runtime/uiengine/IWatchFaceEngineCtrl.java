/*
 * Contract for reacting to an added address and supplying that address's View for a version.
 */
package com.heytap.wearable.support.watchface.runtime.uiengine;

import android.view.View;

public interface IWatchFaceEngineCtrl {
    void onAddFromMoreList(String address);
    View getWatchFaceView(String address, int version);
}
