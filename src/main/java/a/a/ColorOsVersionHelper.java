/*
 * Reads a ROM version system property and turns it into a major version number, with 1 standing
 * for unknown. The private lookup calls android.os.SystemProperties.get through reflection and
 * gives null when that class or method can't be reached. getColorOsVersion then tries these cases
 * in order: null or empty, the V1_0 and V1_5 prefixes, the V2_0 prefix, and last a numeric parse.
 */
package a.a;

import com.heytap.wearable.support.watchface.common.Constants;
import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;

import java.lang.reflect.Method;

public class ColorOsVersionHelper {
    private static final String TAG = "ColorOsVersionHelper";
    private static final String PROPERTY_ROM_VERSION = "ro.build.version.opporom";
    private static final int VERSION_UNKNOWN = 1;

    private ColorOsVersionHelper() {
    }

    /**
     * @return the ColorOS major version read from the ROM's version string, 1 where none is found
     */
    public static int getColorOsVersion() {
        String version = getRomVersion();
        if (version == null || version.isEmpty()) {
            return VERSION_UNKNOWN;
        }
        // These prefix checks run before the general parse, so strings matching them never reach
        // parseInt.
        if (version.startsWith(Constants.HeyBuildVersion.V1_0) || version.startsWith(Constants.HeyBuildVersion.V1_5)) {
            return VERSION_UNKNOWN;
        }
        if (version.startsWith(Constants.HeyBuildVersion.V2_0)) {
            return Constants.HeyBuildVersion.V_2;
        }
        try {
            // Strips one leading V or v and keeps the text before the first dot. If the prefix
            // checks pass, "V11.2" becomes "11.2", then "11", giving 11. A non-number, or text
            // that is empty after stripping, lands in the catch and gives 1.
            return Integer.parseInt(version.replaceFirst("^[Vv]", "").split("\\.")[0]);
        } catch (NumberFormatException e) {
            return VERSION_UNKNOWN;
        }
    }

    private static String getRomVersion() {
        try {
            // Any reflective failure is logged and yields null, which getColorOsVersion maps to 1.
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            return (String) get.invoke(null, PROPERTY_ROM_VERSION);
        } catch (ReflectiveOperationException e) {
            SdkDebugLog.e(TAG, "[getRomVersion] " + e.getMessage());
            return null;
        }
    }
}
