/*
 * Loads the bitmaps and the hand drawable that a watch face style needs, either from this app's
 * drawable resources or from files on storage. The source is picked from the
 * WatchFaceStyleConfig's from-sdcard flag together with its resource-name and path fields. Each
 * bitmap loader runs its lookup inside a try block and logs any exception. At the end it swaps a
 * null result for the solid black bitmap from getDefaultBitmap. The hand drawable loader has no
 * such fallback. The class keeps no state and every method is static.
 */
package com.heytap.wearable.support.watchface.runtime.config;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;

public class WatchFaceConfigUtils {
    public static final String TAG = "WatchFaceConfigUtils";
    public static final String DRAWABLE = "drawable";
    /**
     * Size of the fallback bitmap in pixels; at ARGB_8888, four bytes per pixel, one fallback
     * takes 402 × 476 × 4 = 765,408 bytes.
     */
    public static final int WIDTH = 402;
    public static final int HEIGHT = 476;
    public static final String COLOR_BLACK = "#000000";

    /**
     * Creates a new bitmap on each call, so every caller owns its own; Color.parseColor of a
     * six-digit hex string sets alpha to 0xFF, so the fill is opaque black.
     */
    public static Bitmap getDefaultBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        int color = Color.parseColor(COLOR_BLACK);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * The sdcard flag ranks the sources differently. With the flag set, a non-empty resource name
     * wins over the file path; without it, a non-null path wins over the resource name. A null
     * context returns the default at once. A null config, an unknown name or an unreadable file
     * ends either in a logged exception or in a null bitmap, and both reach the default below.
     */
    public static Bitmap getPreviewBitmap(Context context, WatchFaceStyleConfig config) {
        Bitmap previewBitmap = null;
        if (context == null) {
            return getDefaultBitmap();
        }
        try {
            String packageName = context.getPackageName();
            Resources resources = context.getResources();
            if (config.isFromSdcard()){
                if (!TextUtils.isEmpty(config.getPreviewResName())){
                    // getIdentifier yields 0 when no drawable has this name; decoding id 0 then
                    // gives a null bitmap or an exception, both handled by this method.
                    int previewResource = resources.getIdentifier(config.getPreviewResName(), DRAWABLE, packageName);
                    Options opts = new Options();
                    previewBitmap = BitmapFactory.decodeResource(resources, previewResource, opts);
                } else {
                    Options opts = new Options();
                    previewBitmap = BitmapFactory.decodeFile(config.getPreviewResNamePath(), opts);
                }
            } else {
                Options opts = new Options();
                if (config.getPreviewResNamePath() != null) {
                    SdkDebugLog.d(TAG, "[getPreviewBitmap] load edit background from path");
                    previewBitmap = BitmapFactory.decodeFile(config.getPreviewResNamePath(), opts);
                } else {
                    SdkDebugLog.d(TAG, "[getPreviewBitmap] load edit background from resources");
                    int editBackground = resources.getIdentifier(config.getPreviewResName(), DRAWABLE, packageName);
                    previewBitmap = BitmapFactory.decodeResource(resources, editBackground, opts);
                }
            }
        } catch (Exception e) {
            SdkDebugLog.e(TAG, "[getPreviewBitmap] --> " + e.getMessage());
        }
        return previewBitmap == null ? getDefaultBitmap() : previewBitmap;
    }

    /**
     * Uses the same source choice as getPreviewBitmap, but on the edit background fields. Under
     * the sdcard flag, the named resource is used only when its id is positive; otherwise the path
     * is decoded. Without the flag, only a null name selects the path, so an empty but non-null
     * name still goes to the resource lookup.
     */
    public static Bitmap getEditBackgroundBitmap(Context context, WatchFaceStyleConfig config) {
        Bitmap editBackgroundBitmap = null;
        if (context == null) {
            return getDefaultBitmap();
        }
        try {
            String packageName = context.getPackageName();
            SdkDebugLog.d(TAG, "[getEditBackgroundBitmap] packageName = " + packageName + " isFromSdcard = " + config.isFromSdcard());
            Resources resources = context.getResources();
            if (config.isFromSdcard()) {
                if (!TextUtils.isEmpty(config.getEditBackground())) {
                    int editBackgroundResource = resources.getIdentifier(config.getEditBackground(), DRAWABLE, packageName);
                    if (editBackgroundResource > 0) {
                        // Returned directly, so the path decode below is not attempted.
                        return BitmapFactory.decodeResource(resources, editBackgroundResource, new Options());
                    }
                }
                Options opts = new Options();
                editBackgroundBitmap = BitmapFactory.decodeFile(config.getEditBackgroundPath(), opts);
            } else {
                Options opts = new Options();
                if (config.getEditBackground() == null) {
                    SdkDebugLog.d(TAG, "[getEditBackgroundBitmap] load edit background from path");
                    editBackgroundBitmap = BitmapFactory.decodeFile(config.getEditBackgroundPath(), opts);
                } else {
                    SdkDebugLog.d(TAG, "[getEditBackgroundBitmap] load edit background from resources");
                    int editBackground = resources.getIdentifier(config.getEditBackground(), DRAWABLE, packageName);
                    editBackgroundBitmap = BitmapFactory.decodeResource(resources, editBackground, opts);
                }
            }
        } catch (Exception e) {
            SdkDebugLog.e(TAG, "[getEditBackgroundBitmap] --> " + e.getMessage());
        }

        return editBackgroundBitmap == null ? getDefaultBitmap() : editBackgroundBitmap;
    }

    /**
     * Resolves the hand by drawable name only, with no file branch and no default. Null comes back
     * for a null context, a null name or any failure; an unknown name gives id 0, which makes
     * getDrawable throw, and that is caught here.
     */
    public static Drawable getEditHandDrawable(Context context, WatchFaceStyleConfig config) {
        Drawable editHand = null;
        if (context == null) {
            return null;
        }
        try {
            String packageName = context.getPackageName();

            Resources resources = context.getResources();
            String handDrawable = config.getEditHandDrawable();
            if (handDrawable == null) {
                return null;
            }
            int editHandId = resources.getIdentifier(handDrawable, DRAWABLE, packageName);
            editHand = resources.getDrawable(editHandId, null);
        } catch (Exception e) {
            SdkDebugLog.e(TAG, "[getEditHandDrawable] --> " + e.getMessage());
        }
        return editHand;
    }

    /**
     * Reads the current style from a WatchFaceConfig instead of taking a style. Under the sdcard
     * flag it decodes the edit background path, not a separate engine file; otherwise it decodes
     * the drawable named by the engine background. Context is not checked, so a null context fails
     * only in the resource branch and is caught like any other error.
     */
    public static Bitmap getEngineBackgroundBitmap(Context context, WatchFaceConfig config) {
        Bitmap engineBackgroundBitmap = null;
        try {
            WatchFaceStyleConfig currentStyleConfig = config.getCurrentStyleConfig();
            SdkDebugLog.d(TAG, "[getEngineBackgroundBitmap] isFromSdcard = " + currentStyleConfig.isFromSdcard());
            if (currentStyleConfig.isFromSdcard()) {
                Options options = new Options();
                SdkDebugLog.d(TAG, "[getEngineBackgroundBitmap] --> getEditBackgroundPath = " + currentStyleConfig.getEditBackgroundPath());
                engineBackgroundBitmap = BitmapFactory.decodeFile(currentStyleConfig.getEditBackgroundPath(), options);
            } else {
                String watchFaceBackground = currentStyleConfig.getEngineBackground();
                SdkDebugLog.d(TAG, "getEngineBackgroundBitmap watchFaceBackground = " + watchFaceBackground);
                int originWatchFaceBackgroundId = context.getResources().getIdentifier(watchFaceBackground, DRAWABLE, context.getPackageName());
                Options options = new Options();
                engineBackgroundBitmap = BitmapFactory.decodeResource(context.getResources(), originWatchFaceBackgroundId, options);
            }
        } catch (Exception e) {
            SdkDebugLog.e(TAG, "[getEngineBackgroundBitmap] --> " + e.getMessage());
        }
        return engineBackgroundBitmap == null ? getDefaultBitmap() : engineBackgroundBitmap;
    }
}
