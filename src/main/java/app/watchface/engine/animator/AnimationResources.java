/*
 * Holds an animation's bitmaps; release recycles every one and empties the list, so a second
 * release does nothing.
 */
package app.watchface.engine.animator;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 动画用到的位图
 */
public class AnimationResources {
    public List<Bitmap> bitmaps = new ArrayList<>();

    public void release() {
        for (Bitmap bitmap : bitmaps) {
            bitmap.recycle();
        }
        bitmaps.clear();
    }
}
