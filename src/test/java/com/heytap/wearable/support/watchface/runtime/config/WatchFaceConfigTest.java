/*
 * Covers WatchFaceConfig and the helpers around it. A Parcel round trip must keep the styles and
 * the current selection. An out-of-range current index must yield a default style.
 * WatchFaceBaseBoundsConfig must turn position and size strings, either dimen names or numbers,
 * into a Rect. WatchFaceConfigUtils must decode an sdcard preview from its file path and fall back
 * to a default bitmap.
 */
package com.heytap.wearable.support.watchface.runtime.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WatchFaceConfigTest {

    @Test
    public void configSurvivesParcel() {
        WatchFaceStyleConfig style = new WatchFaceStyleConfig();
        style.mIndex = 1;
        // The colour is held as a "#RRGGBB" string, and getColor adds full alpha, so "#FF8800"
        // reads back as 0xFFFF8800.
        style.mColor = "#FF8800";
        style.mFromSdcard = true;
        style.mPreviewResNamePath = "/sdcard/preview.png";
        style.mVideoName = "astronaut2_video";
        style.mVideoKeyframes = new int[]{0, 90};
        WatchFaceConfig config = new WatchFaceConfig();
        config.mStyles = new ArrayList<>();
        config.addStyle(WatchFaceStyleConfig.getDefault());
        config.addStyle(style);
        // The index counts list positions, so 1 selects the second style added, the custom one.
        config.setCurrentStyleIndex(1);

        Parcel parcel = Parcel.obtain();
        config.writeToParcel(parcel, 0);
        // Writing leaves the data position at the end, so it is rewound before the creator reads
        // the fields back.
        parcel.setDataPosition(0);
        WatchFaceConfig read = WatchFaceConfig.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(2, read.getStyles().size());
        WatchFaceStyleConfig current = read.getCurrentStyleConfig();
        assertEquals(1, current.mIndex);
        assertEquals(0xFFFF8800, current.getColor());
        assertTrue(current.mFromSdcard);
        assertEquals("/sdcard/preview.png", current.mPreviewResNamePath);
        assertEquals("astronaut2_video", current.mVideoName);
        assertArrayEquals(new int[]{0, 90}, current.mVideoKeyframes);
    }

    @Test
    public void currentStyleOutOfRangeFallsBackToDefault() {
        WatchFaceConfig config = new WatchFaceConfig();
        config.mStyles = new ArrayList<>();
        WatchFaceStyleConfig style = new WatchFaceStyleConfig();
        style.mIndex = 3;
        config.addStyle(style);
        // Position 5 lies outside a one-element list, so the current style comes back with mIndex
        // 0 instead of the stored style's 3.
        config.setCurrentStyleIndex(5);
        assertEquals(0, config.getCurrentStyleConfig().mIndex);
        config.setCurrentStyleIndex(0);
        // Position 0 holds the style whose own mIndex is 3. This confirms the current index
        // selects by list position, not by mIndex.
        assertEquals(3, config.getCurrentStyleConfig().mIndex);
    }

    @Test
    public void boundsFromDimenNamesAndNumbers() {
        Context context = RuntimeEnvironment.getApplication();
        WatchFaceBaseBoundsConfig bounds = new WatchFaceBaseBoundsConfig();
        // Positions come first, then sizes. Here the dimen names both resolve to 40 and the sizes
        // are plain numbers: left 40, top 40, right 40 + 100 = 140, bottom 40 + 50 = 90.
        assertEquals(new Rect(40, 40, 140, 90),
                bounds.getBounds(context, new String[]{"x40", "y40"}, new String[]{"100", "50"}));
        // same size name on both axes: a square of the smaller side
        assertEquals(new Rect(10, 20, 50, 60),
                bounds.getBounds(context, new String[]{"10", "20"}, new String[]{"x40", "y40"}));
        // A position array with only one entry gives an empty Rect.
        assertEquals(new Rect(), bounds.getBounds(context, new String[]{"10"}, new String[]{"1", "1"}));
    }

    @Test
    public void sdcardPreviewDecodesFromItsFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getExternalFilesDir(null), "preview.png");
        Bitmap png = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
        png.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect on the written pixels.
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WatchFaceStyleConfig style = new WatchFaceStyleConfig();
        style.mFromSdcard = true;
        style.mPreviewResNamePath = file.getPath();

        // With mFromSdcard set, the preview is decoded from mPreviewResNamePath. It keeps the 20 ×
        // 30 size and the red fill, checked at the centre pixel.
        Bitmap preview = WatchFaceConfigUtils.getPreviewBitmap(context, style);
        assertEquals(20, preview.getWidth());
        assertEquals(30, preview.getHeight());
        assertEquals(Color.RED, preview.getPixel(10, 15));

        // a preview name the package doesn't hold falls back to the default bitmap
        style.mPreviewResName = "no_such_preview";
        // mFromSdcard and the file path are still set, yet once a preview name is present the
        // result has WatchFaceConfigUtils.WIDTH as its width.
        assertEquals(WatchFaceConfigUtils.WIDTH, WatchFaceConfigUtils.getPreviewBitmap(context, style).getWidth());
    }
}
