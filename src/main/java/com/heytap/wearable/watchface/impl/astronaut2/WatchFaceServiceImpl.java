/*
 * Connects a concrete dial engine to the base watch face service: the layout factory returns an
 * inner view subclass whose engine factory builds a WatchFaceEngineImpl.
 */
package com.heytap.wearable.watchface.impl.astronaut2;

import android.content.Context;

import app.watchface.engine.StyleWatchFaceEngine;
import app.watchface.engine.WatchFaceLayout;
import app.watchface.engine.faces.dial.render.WatchFaceEngineImpl;

import com.heytap.wearable.support.watchface.base.WatchFaceService;

public final class WatchFaceServiceImpl extends WatchFaceService {

    class WatchFaceViewImpl extends WatchFaceService.ServiceWatchFaceView {

        @Override
        public StyleWatchFaceEngine createEngine(Context context) {
            // Each call builds a fresh engine for the given context, and nothing is cached here.
            return new WatchFaceEngineImpl(context);
        }

        public WatchFaceViewImpl(Context context, int cardIndexHint) {
            super(context, cardIndexHint);
        }
    }

    @Override
    public WatchFaceLayout createWatchFaceView(Context context, int cardIndexHint) {
        return new WatchFaceViewImpl(context, cardIndexHint);
    }
}
