/*
 * Loads and caches the style configuration of a watch face service. getWatchFaceConfig keys the
 * cache by package and service class and loads each key once. loadStyles reads the service's
 * style-file meta-data, parses that asset with Gson and falls back to the default config when the
 * file is missing or has no styles. It then appends styles from a same-named file in the app's
 * external files directory. loadStyles itself neither reads nor updates the cache.
 */
package com.heytap.wearable.support.watchface.edit;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.google.gson.Gson;
import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.runtime.Constants;
import com.heytap.wearable.support.watchface.runtime.config.WatchFaceConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 表盘样式配置: Service的meta-data(STYLE_FILE)指定assets中的样式文件,
 * Launcher写到SD卡(getExternalFilesDir下同名文件)的样式追加在其后
 */
public class ConfigManager {
    public static final String TAG = "ConfigManager";

    private final Map<String, WatchFaceConfig> mConfigs = new HashMap<>();
    private final Gson mGson = new Gson();

    private static class InstanceHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 每个表盘只读一次, 之后返回同一个对象(WatchFaceLayout与Engine共用并修改它)
     */
    public synchronized WatchFaceConfig getWatchFaceConfig(Context context, String packageName, String serviceClassName) {
        // Package and class are joined by Constants.SLASH, so two services of one package get
        // separate entries.
        String key = packageName + Constants.SLASH + serviceClassName;
        WatchFaceConfig config = mConfigs.get(key);
        if (config == null) {
            config = loadStyles(context, packageName, serviceClassName);
            // The stored config is the very object later callers receive, so changes to it are
            // seen by every user of this key.
            mConfigs.put(key, config);
        }
        return config;
    }

    /**
     * 重新读取样式(SD卡样式更新时)
     */
    public WatchFaceConfig loadStyles(Context context, String packageName, String serviceClassName) {
        String styleFile = null;
        try {
            ServiceInfo serviceInfo = context.getPackageManager().getServiceInfo(
                    new ComponentName(packageName, serviceClassName), PackageManager.GET_META_DATA);
            if (serviceInfo.metaData != null) {
                styleFile = serviceInfo.metaData.getString(Constants.WatchFace.WATCH_FACE_STYLE_FILE);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing service leaves styleFile null, which skips both the asset and the external
            // file and yields the default config.
            SdkDebugLog.e(TAG, "[loadStyles] service not found: " + serviceClassName);
        }
        WatchFaceConfig config = null;
        if (styleFile != null) {
            try (InputStream in = context.getAssets().open(styleFile)) {
                config = read(in);
            } catch (Exception e) {
                SdkDebugLog.e(TAG, "[loadStyles] read " + styleFile + " failed", e);
            }
        }
        // Covers an unreadable asset, an empty JSON file (for which Gson returns null) and a file
        // without styles.
        if (config == null || config.mStyles == null) {
            config = WatchFaceConfig.getDefaultWatchFaceConfig();
        }
        File sdcardFile = styleFile == null ? null : new File(context.getExternalFilesDir(null), styleFile);
        if (sdcardFile != null && sdcardFile.exists()) {
            try (InputStream in = new FileInputStream(sdcardFile)) {
                // External styles are added after the asset styles; a parse failure or a null
                // result is caught below and leaves the list unchanged.
                config.mStyles.addAll(read(in).getStyles());
            } catch (Exception e) {
                SdkDebugLog.e(TAG, "[loadStyles] read " + sdcardFile + " failed", e);
            }
        }
        SdkDebugLog.d(TAG, "[loadStyles] " + serviceClassName + " styles = " + config.mStyles.size());
        return config;
    }

    private WatchFaceConfig read(InputStream in) {
        return mGson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), WatchFaceConfig.class);
    }
}
