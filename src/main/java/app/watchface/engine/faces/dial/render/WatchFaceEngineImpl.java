/*
 * Concrete watch face engine that passes its context to Astronaut2Engine and adds nothing of its
 * own.
 */
package app.watchface.engine.faces.dial.render;

import android.content.Context;

import watchface.astronaut2.Astronaut2Engine;

public class WatchFaceEngineImpl extends Astronaut2Engine {

    public WatchFaceEngineImpl(Context context) {
        super(context);
    }
}
