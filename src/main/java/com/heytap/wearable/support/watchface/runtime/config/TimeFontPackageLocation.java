/*
 * Source-retained int-def annotation naming the four corners, TOP_LEFT 0 through BOTTOM_RIGHT 3,
 * for TimeFontPackageConfig's location.
 */
package com.heytap.wearable.support.watchface.runtime.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TimeFontPackageLocation {
    public static final int BOTTOM_LEFT = 2;
    public static final int BOTTOM_RIGHT = 3;
    public static final int TOP_LEFT = 0;
    public static final int TOP_RIGHT = 1;
}
