/*
 * Checks how ConfigManager builds the style list for one watch face. It reads the styles shipped
 * for a package and service, uses a single default style when the service has none, and appends
 * styles written to sdcard after the shipped ones. Every test goes through the same manager field,
 * which comes from ConfigManager.getInstance().
 */
package com.heytap.wearable.support.watchface.edit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.heytap.wearable.launcher.LauncherStandIn;
import com.heytap.wearable.support.watchface.runtime.config.WatchFaceConfig;
import com.heytap.wearable.support.watchface.runtime.config.WatchFaceStyleConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    /**
     * PKG and SERVICE together name the face whose shipped style file the first and last tests
     * read; SERVICE is a fully qualified class name.
     */
    private static final String PKG = "com.heytap.wearable.watchface.astronaut2";
    private static final String SERVICE = "com.heytap.wearable.watchface.impl.astronaut2.WatchFaceServiceImpl";

    private final Context context = RuntimeEnvironment.getApplication();
    private final ConfigManager manager = ConfigManager.getInstance();

    @Test
    public void shippedStylesAreReadOncePerFace() {
        List<WatchFaceStyleConfig> styles = manager.loadStyles(context, PKG, SERVICE).getStyles();

        assertEquals(2, styles.size());
        // getColor yields a packed ARGB int, so the style's orange comes back with alpha FF in the
        // top byte.
        assertEquals(0xFFFF8800, styles.get(1).getColor());
        assertEquals("astronaut2_preview_1", styles.get(1).getPreviewResName());
        assertEquals("astronaut2_engine_bg_1", styles.get(1).getEngineBackground());
        assertEquals("astronaut2_video", styles.get(1).getVideoName());
        assertArrayEquals(new int[]{0, 90}, styles.get(1).getVideoKeyframes());
        assertFalse(styles.get(1).isFromSdcard());
        // Two lookups for the same package and service return the identical object, so the shipped
        // styles are read once and then kept.
        assertSame(manager.getWatchFaceConfig(context, PKG, SERVICE), manager.getWatchFaceConfig(context, PKG, SERVICE));
    }

    @Test
    public void faceWithoutStyleFileGetsDefault() {
        // A service class with no style file for it still yields a usable list rather than an
        // empty one.
        List<WatchFaceStyleConfig> styles = manager.loadStyles(context, PKG, "no.such.WatchFaceServiceImpl").getStyles();

        assertEquals(1, styles.size());
        // The single fallback style carries no preview resource name.
        assertEquals("", styles.get(0).getPreviewResName());
    }

    @Test
    public void sdcardStylesFollowShippedOnes() throws Exception {
        WatchFaceStyleConfig sdcardStyle = new WatchFaceStyleConfig();
        // Index 2 places this style right after the two shipped styles at 0 and 1.
        sdcardStyle.mIndex = 2;
        sdcardStyle.mFromSdcard = true;
        sdcardStyle.mEditBackgroundPath = "/sdcard/astronaut2/bg2.png";
        WatchFaceConfig written = new WatchFaceConfig();
        written.setStyles(new ArrayList<>(List.of(sdcardStyle)));
        // The file name written here is the one the manager picks up for this face when it loads
        // styles.
        LauncherStandIn.writeSdcardStyles(context, "astronaut2_styles.json", written);

        List<WatchFaceStyleConfig> styles = manager.loadStyles(context, PKG, SERVICE).getStyles();

        // Two shipped styles plus one sdcard style give 3, with the sdcard style last at position
        // 2.
        assertEquals(3, styles.size());
        assertTrue(styles.get(2).isFromSdcard());
        assertEquals("/sdcard/astronaut2/bg2.png", styles.get(2).getEditBackgroundPath());
    }
}
