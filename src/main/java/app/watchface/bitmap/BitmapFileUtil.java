/*
 * Encodes watch face images into binary files and then announces the style change.
 * saveWatchFacePreview picks the current style's preview image, by drawable name or by file path,
 * and optionally its engine background, and passes each one to compressImageToFile. That method
 * loads the bitmap, can frame it into a fixed-size preview, converts it to a packed pixel format
 * and writes a little-endian header, the pixel data and a checksum. addInt, addLong and addLength
 * each build a 4-byte chunk in a list, and concatBytes joins the list into one array for a single
 * write. Callers must supply a config that has a current style.
 */
package app.watchface.bitmap;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;

import common.graphics.util.BitmapLoader;

import app.watchface.R;
import app.watchface.engine.AnimLog;
import app.watchface.engine.WatchFaceLayout;

import com.heytap.wearable.launcher.base.utils.NativeBitmapUtil;
import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.utils.ResourcesUtil;
import com.heytap.wearable.support.watchface.runtime.config.WatchFaceConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers only; no instances or state are kept between calls.
 */
public class BitmapFileUtil {
    public static final String logTag = "";


    /**
     * Joins the arrays in list order in two passes: the first sums the lengths so the result is
     * allocated once, and the second copies each array at a running offset. An empty list yields a
     * zero-length array, and a null element throws NullPointerException.
     */
    public static byte[] concatBytes(List<byte[]> bytesList) {
        int totalLen = 0;
        for (int i = 0; i < bytesList.size(); i++) {
            totalLen += bytesList.get(i).length;
        }
        byte[] concatBytes = new byte[totalLen];
        int curPos = 0;
        for (int i = 0; i < bytesList.size(); i++) {
            byte[] bytes = bytesList.get(i);
            System.arraycopy(bytes, 0, concatBytes, curPos, bytes.length);
            curPos += bytes.length;
        }
        return concatBytes;
    }

    /**
     * Writes preview.bin, and bg0.bin when generateBg is true, under the external files
     * directory's mcuResult folder. It then hands a bundle of package name, paths and style index
     * to watchFaceLayout. If the external files directory is unavailable, it logs and returns
     * without writing or notifying.
     */
    public static void saveWatchFacePreview(Context context, WatchFaceConfig watchFaceConfig, WatchFaceLayout watchFaceLayout, boolean generateBg) {
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir == null) {
            AnimLog.warn(logTag, "getExternalFilesDir == null");
            return;
        }
        String resourcePath = externalFilesDir.getAbsolutePath() + "";
        Bundle bundle = new Bundle();
        String previewPath = resourcePath + "/mcuResult";
        if (!TextUtils.isEmpty(previewPath)) {
            File file = new File(previewPath);
            boolean mkdirs = true;
            // The directory is created only when missing, and mkdirs stays true for an existing
            // directory so the log reports success. A failed mkdirs is only logged; the later file
            // write then fails and is logged inside compressImageToFile.
            if (!file.exists()) {
                mkdirs = file.mkdirs();
            }
            StringBuilder sb = new StringBuilder("");
            sb.append(previewPath);
            sb.append(mkdirs ? "\u3000true" : "\u3000false");
            AnimLog.debug("FileUtil", sb.toString());
        }
        bundle.putString("package_name", context.getPackageName());
        bundle.putString("watchface_resource_path", resourcePath);
        bundle.putString("preview_path", previewPath);
        bundle.putInt("style_index", watchFaceConfig.getCurrentStyleIndex());
        String previewFile = previewPath + "/preview.bin";
        String packageName = context.getPackageName();
        String previewResName = watchFaceConfig.getCurrentStyleConfig().getPreviewResName();
        String previewResNamePath = null;
        int identifier = 0;
        // A drawable name takes precedence. The file path is read only when there is no name, and
        // identifier then stays 0 so compressImageToFile takes its path branch.
        if (previewResName != null) {
            identifier = ResourcesUtil.getIdentifier(context, previewResName, "drawable");
        } else {
            previewResNamePath = watchFaceConfig.getCurrentStyleConfig().getPreviewResNamePath();
        }
        // true frames the image into the fixed-size preview canvas before encoding.
        compressImageToFile(context, packageName, identifier, previewResNamePath, previewFile, true);
        if (generateBg) {
            String bg = previewPath + "/bg0.bin";
            String engineBackground = watchFaceConfig.getCurrentStyleConfig().getEngineBackground();
            // With no engine background name, the id is 0 and the path is null, so
            // compressImageToFile logs and writes no bg0.bin. false skips the framing step.
            compressImageToFile(context, packageName, engineBackground != null ? ResourcesUtil.getIdentifier(context, engineBackground, "drawable") : 0, null, bg, false);
        }
        // Notification comes after both writes, so a listener that reads the paths from the bundle
        // finds this call's output already in place.
        if (watchFaceLayout != null) {
            watchFaceLayout.notifyStyleChanged(bundle);
        }
    }

    /**
     * Loads one bitmap, optionally frames it, encodes it, and writes the header, pixels and
     * checksum to outPutFile. Failures are logged rather than thrown. When no bitmap is obtained
     * nothing is written, so an existing outPutFile is left unchanged.
     */
    public static void compressImageToFile(Context context, String packageName, int resourcesId, String resourcesPath, String outPutFile, boolean isGenPreview) {
        Bitmap bitmap = null;
        // Both 0 and -1 mean no resource, so the image is decoded from resourcesPath instead; a
        // decode error leaves bitmap null.
        if (resourcesId == 0 || resourcesId == -1) {
            if (resourcesPath != null) {
                SdkDebugLog.d("BitmapUtil", "getLocalBitmap path = " + resourcesPath);
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(resourcesPath);
                    bitmap = BitmapFactory.decodeStream(fileInputStream);
                } catch (Exception e) {
                    SdkDebugLog.e("BitmapUtil", "getLocalBitmap FileNotFoundException = " + e.getMessage());
                } finally {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e) {
                            SdkDebugLog.d("BitmapUtil", "getLocalBitmap IOException = " + e.getMessage());
                        }
                    }
                }
            } else {
                SdkDebugLog.e(logTag, "[getBitmap] resourcesId == 0 and resourcesPath == null!");
            }
        } else {
            Context wfContext = null;
            try {
                // The resource id belongs to packageName, so it is resolved through that package's
                // own context rather than the caller's.
                wfContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e) {
                SdkDebugLog.e(logTag, "[getWfContext] not found packageName = " + packageName);
            }
            if (wfContext == null) {
                SdkDebugLog.e(logTag, "[getBitmap] wfContext == null, packageName = " + packageName);
            } else {
                bitmap = BitmapLoader.loadBitmap(wfContext, resourcesId);
            }
        }
        // The preview is drawn in this order: black fill, then the source scaled into a rect inset
        // by margin on every side, then the background mipmap stretched over the whole canvas on
        // top. For example, a 320 by 360 canvas with margin 12 places the image in
        // (12,12)-(308,348). The framed bitmap then replaces the source.
        if (isGenPreview) {
            Bitmap previewBitmap;
            if (bitmap == null) {
                previewBitmap = null;
            } else {
                int width = (int) context.getResources().getDimension(R.dimen.watchface_mcu_preview_bg_width);
                int height = (int) context.getResources().getDimension(R.dimen.watchface_mcu_preview_bg_height);
                previewBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(previewBitmap);
                canvas.drawColor(Color.BLACK);
                Rect rect = new Rect();
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
                int margin = (int) context.getResources().getDimension(R.dimen.watchface_mcu_preview_bg_margin);
                SdkDebugLog.d(logTag, "[getPreviewBitmap] margin = " + margin);
                rect.set(margin, margin, width - margin, height - margin);
                canvas.drawBitmap(bitmap, null, rect, paint);
                Rect bgRect = new Rect();
                bgRect.set(0, 0, width, height);
                Bitmap bgBitmap = BitmapLoader.loadBitmap(context, R.mipmap.mcu_watchface_preview_bg);
                if (bgBitmap != null) {
                    canvas.drawBitmap(bgBitmap, null, bgRect, paint);
                }
            }
            bitmap = previewBitmap;
        }
        if (bitmap == null) {
            SdkDebugLog.d(logTag, "[compressImageToFile] bitmap is null, return");
            return;
        }
        // format is set to 4 here, so of the three branches below only the RGB565 one runs. count
        // is never assigned and is written as 0.
        LogTagHolder.ImageData imageDataMcuTemp = new LogTagHolder.ImageData();
        imageDataMcuTemp.format = 4;
        imageDataMcuTemp.bitmap = bitmap;

        ArrayList<byte[]> imageBytesList = new ArrayList<>();

        long start = System.currentTimeMillis();
        byte[] imageByte;
        int format = imageDataMcuTemp.format;
        if (format == 4) {
            // The buffer is sized at 4 bytes per pixel, the ARGB_8888 layout the preview canvas
            // uses; copyPixelsToBuffer throws if the bitmap needs more room.
            byte[] pixels = new byte[imageDataMcuTemp.bitmap.getWidth() * imageDataMcuTemp.bitmap.getHeight() * 4];
            imageDataMcuTemp.bitmap.copyPixelsToBuffer(ByteBuffer.wrap(pixels));
            imageByte = NativeBitmapUtil.nativeRGB565(pixels, imageDataMcuTemp.bitmap.getWidth(), imageDataMcuTemp.bitmap.getHeight());
        } else if (format == 6) {
            byte[] pixels = new byte[imageDataMcuTemp.bitmap.getWidth() * imageDataMcuTemp.bitmap.getHeight() * 4];
            imageDataMcuTemp.bitmap.copyPixelsToBuffer(ByteBuffer.wrap(pixels));
            imageByte = NativeBitmapUtil.nativeARGB4444(pixels, imageDataMcuTemp.bitmap.getWidth(), imageDataMcuTemp.bitmap.getHeight());
        } else {
            imageByte = getBitmapBytes(imageDataMcuTemp.bitmap);
        }
        SdkDebugLog.d(LogTagHolder.getTag(), "[bytesWithHead] getDitherBytes565 time = " + (System.currentTimeMillis() - start));
        // The header is five little-endian 4-byte fields: width, height, format, count, and a
        // length that covers the payload plus the 4-byte checksum written after it. A 1000-byte
        // payload gives length 1004 and a 1024-byte file.
        addInt(imageBytesList, imageDataMcuTemp.bitmap.getWidth());
        addInt(imageBytesList, imageDataMcuTemp.bitmap.getHeight());
        addInt(imageBytesList, imageDataMcuTemp.format);
        addInt(imageBytesList, imageDataMcuTemp.count);
        addLength(imageBytesList, imageByte.length + 4);
        imageBytesList.add(imageByte);
        Checksum checksum = new Checksum();
        // table-driven checksum over at most the first 8192 image bytes
        int checkLength = imageByte.length;
        if (checkLength > 8192) {
            checkLength = 8192;
        }
        for (int i = 0; i < checkLength; i++) {
            long crc = checksum.value;
            // Each step mixes the next byte into the low 8 bits of the running value to pick a
            // table entry. It then shifts the value right by one byte and XORs in that entry.
            int index = (int) ((imageByte[i] ^ crc) & 0xffL);
            checksum.value = crc >> 8 & 0xffffffL ^ Checksum.TABLE[index];
        }
        // The inversion flips all 64 bits, and the mask keeps only the low 32 so that addLong's
        // four bytes hold the whole value.
        checksum.value ^= 0xffffffffffffffffL;
        checksum.value &= 0xffffffffL;
        addLong(imageBytesList, checksum.value);
        SdkDebugLog.d(LogTagHolder.getTag(), "[bytesWithHead] imageByte.length = " + imageByte.length);

        byte[] writeBytes = concatBytes(imageBytesList);

        // The whole array goes out in one write. An exception is only logged, so a partly written
        // file may remain.
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(outPutFile);
            fileOutputStream.write(writeBytes, 0, writeBytes.length);
            fileOutputStream.flush();
        } catch (Exception e) {
            SdkDebugLog.e(logTag, "[writeBytesToFile] Exception " + e.getMessage());
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    SdkDebugLog.e(logTag, "[writeBytesToFile] " + e);
                }
            }
        }
    }

    /**
     * Stores the low 32 bits little-endian, low byte first: 0x12345678 becomes 78 56 34 12, and
     * any higher bits are dropped.
     */
    public static void addLong(ArrayList<byte[]> list, long value) {
        list.add(new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)});
    }

    /**
     * Same 4-byte little-endian layout as addLong, used for header fields.
     */
    public static void addInt(ArrayList<byte[]> list, int value) {
        list.add(new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)});
    }

    /**
     * Same layout again; a length above 32 bits would be truncated.
     */
    public static void addLength(ArrayList<byte[]> list, long value) {
        list.add(new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)});
    }


    /**
     * Returns the raw pixels in the bitmap's own config, used for formats other than 4 and 6. A
     * heap ByteBuffer of exactly getByteCount bytes lets array() return the filled backing array
     * directly.
     */
    public static byte[] getBitmapBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        return buffer.array();
    }
}
