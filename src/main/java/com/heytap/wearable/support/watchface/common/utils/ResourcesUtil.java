/*
 * Resolves resource ids and dimensions in the app's own package; getDimensListByStrId mixes
 * literal numbers with named dimen resources.
 */
package com.heytap.wearable.support.watchface.common.utils;

import android.content.Context;

public class ResourcesUtil {
    private static final String DIMEN = "dimen";

    private ResourcesUtil() {
    }

    public static float getDimension(Context context, int id) {
        return context.getResources().getDimension(id);
    }

    public static int getIdentifier(Context context, String name, String type) {
        // Returns 0 when no resource of that name and type exists.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * @param ids each a number (starts with a digit) or a dimen name
     */
    public static float[] getDimensListByStrId(Context context, String[] ids) {
        if (ids == null) {
            return new float[0];
        }
        float[] dimens = new float[ids.length];
        for (int i = 0; i < ids.length; i++) {
            String id = ids[i];
            // Only a leading digit marks a literal: "12.5" gives 12.5 unscaled, while "-3" or ".5"
            // is looked up as a dimen name. Named dimens go through getDimension and come back in
            // pixels.
            if (Character.isDigit(id.charAt(0))) {
                dimens[i] = Float.parseFloat(id);
            } else {
                dimens[i] = getDimension(context, getIdentifier(context, id, DIMEN));
            }
        }
        return dimens;
    }
}
