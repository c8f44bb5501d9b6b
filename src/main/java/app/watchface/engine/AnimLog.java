/*
 * Thin wrapper over android.util.Log. Debug output, through d or debug, is written only while
 * collectEnabled is true; info, warn and error always go to the log.
 */
package app.watchface.engine;

import android.util.Log;

public class AnimLog {
    public static boolean collectEnabled;

    private AnimLog() {
    }

    public static void d(String tag, String msg) {
        if (collectEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        // Routes through d, so it obeys the same collectEnabled switch.
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
