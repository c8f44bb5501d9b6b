/*
 * A Drawable that draws nothing, reports itself as transparent and takes its intrinsic width from
 * its bounds. When DebugBroadcastHelper reports the app as debuggable, the constructor registers a
 * ScreenshotModeReceiver for the screenshot-mode enable and disable actions, and that receiver
 * calls back into setScreenshotMode.
 */
package app.watchface.screenshot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.animation.PathInterpolator;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.host.DebugBroadcastHelper;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;

public class ScreenshotModeDrawable extends Drawable {

    public BroadcastReceiver receiver;
    public Context context;

    public ScreenshotModeDrawable(Context context) {
        new PathInterpolator(0.21F, 0.0F, 0.36F, 1.0F);
        // The receiver keeps a reference to this drawable so that broadcasts reach
        // setScreenshotMode.
        this.receiver = new ScreenshotModeReceiver(this);
        this.context = context;

        DebugBroadcastHelper debugBroadcastHelper = DebugBroadcastHelper.getInstance(this.context);
        if (debugBroadcastHelper.isDebuggable(this.context)) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("heywatchface.action.SCREENSHOT_MODE_ENABLE");
            intentFilter.addAction("heywatchface.action.SCREENSHOT_MODE_DISABLE");
            DebugBroadcastHelper registerHelper = DebugBroadcastHelper.getInstance(this.context);
            BroadcastReceiver receiver = this.receiver;
            // Registration uses the helper's launcherContext rather than the constructor's
            // context, and LocalBroadcastManager delivers only broadcasts sent within this
            // process.
            Context helperContext = registerHelper.launcherContext;
            String message;
            if (helperContext == null) {
                message = "[registerLocalReceiver]:context is null";
            } else {
                try {
                    LocalBroadcastManager.getInstance(helperContext).registerReceiver(receiver, intentFilter);
                    // Returning here skips the error log below, which runs only for a null context
                    // or a NullPointerException.
                    return;
                } catch (NullPointerException e) {
                    message = "[registerLocalReceiver]:exception:" + e.getMessage();
                }
            }
            SdkDebugLog.e("HostApp", message);
        }

    }

    @Override
    public int getIntrinsicWidth() {
        // This equals the bounds width, so it is 0 until setBounds is called.
        return this.getBounds().width();
    }

    @Override
    public int getIntrinsicHeight() {

        // Uses Drawable's default of -1, meaning no intrinsic height.
        return super.getIntrinsicHeight();
    }

    public void draw(Canvas canvas) {
    }

    public void setAlpha(int alpha) {
    }

    public void setColorFilter(final ColorFilter colorFilter) {
    }

    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);

    }

    public void setScreenshotMode(boolean isScreenshotMode) {

    }
}
