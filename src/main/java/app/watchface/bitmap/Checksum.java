package app.watchface.bitmap;

/**
 * Running CRC-32 value for BitmapFileUtil.compressImageToFile, which steps it through TABLE.
 */
public class Checksum {
    /** The standard (reflected, polynomial 0xEDB88320) CRC-32 table. */
    public static final long[] TABLE = new long[256];

    static {
        for (int n = 0; n < 256; n++) {
            long c = n;
            for (int k = 0; k < 8; k++) {
                c = (c & 1) != 0 ? 0xedb88320L ^ (c >>> 1) : c >>> 1;
            }
            TABLE[n] = c;
        }
    }

    public long value = 0xffffffffL;
}
