/*
 * Holds the shared log tag and ImageData, the record compressImageToFile fills with format, bitmap
 * and count.
 */
package app.watchface.bitmap;

import android.graphics.Bitmap;

/**
 * Provides a log tag.
 */
public class LogTagHolder {

    public static final String tag = "";

    public static String getTag() {
        return tag;
    }

    static class ImageData {
        public int format;
        public Bitmap bitmap;
        public int count;

        ImageData() {
            format = 4;
        }
    }

}
