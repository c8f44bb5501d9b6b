/*
 * Static helper decoding a resource id into a Bitmap through the context's resources; the private
 * constructor prevents instantiation.
 */
package common.graphics.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapLoader {

    private BitmapLoader() {
    }

    public static Bitmap loadBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
