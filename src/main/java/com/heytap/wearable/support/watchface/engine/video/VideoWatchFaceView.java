/*
 * A VideoView that adds nothing but a constructor taking only a Context.
 */
package com.heytap.wearable.support.watchface.engine.video;

import android.content.Context;
import android.widget.VideoView;

public class VideoWatchFaceView extends VideoView {

    public VideoWatchFaceView(Context context) {
        super(context);
    }
}
