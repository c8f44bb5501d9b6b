/*
 * Turns two string arrays into a pixel Rect. ResourcesUtil resolves each array into float values;
 * the coordinates give left and top and the sizes give width and height, each rounded with
 * Math.round. The index constants fix which slot holds x, y, width and height.
 */
package com.heytap.wearable.support.watchface.runtime.config;

import android.content.Context;
import android.graphics.Rect;

import com.heytap.wearable.support.watchface.common.utils.ResourcesUtil;

public class WatchFaceBaseBoundsConfig {
    public static final int COORDINATE_X_INDEX = 0;
    public static final int COORDINATE_Y_INDEX = 1;
    public static final int HEIGHT_INDEX = 1;
    public static final int WIDTH_INDEX = 0;

    public Rect getBounds(Context context, String[] coordinates, String[] sizes) {
        float[] coordinateArrays = ResourcesUtil.getDimensListByStrId(context, coordinates);
        float[] sizeArrays = ResourcesUtil.getDimensListByStrId(context, sizes);

        // With fewer than two coordinate values the result is an empty Rect. Sizes get no such
        // check, so they must resolve to at least two values.
        if (coordinateArrays.length < 2) {
            return new Rect();
        }
        int left = Math.round(coordinateArrays[COORDINATE_X_INDEX]);
        int top = Math.round(coordinateArrays[COORDINATE_Y_INDEX]);
        int width = Math.round(sizeArrays[WIDTH_INDEX]);
        int height = Math.round(sizeArrays[HEIGHT_INDEX]);

        // When both size strings match after their first character, the box becomes square using
        // the rounded smaller value. Both strings must be non-null and non-empty for substring to
        // work. Example: coordinates 10.4 and 20.6 with sizes 30.2 and 30.2 give Rect(10, 21, 40,
        // 51).
        if (sizes[WIDTH_INDEX].substring(1).equals(sizes[HEIGHT_INDEX].substring(1))) {
            width = Math.round(Math.min(sizeArrays[WIDTH_INDEX], sizeArrays[HEIGHT_INDEX]));
            height = width;
        }

        return new Rect(left, top, width + left, height + top);
    }
}
