/*
 * Source-retained int-def annotation giving the two text types, SVG as 0 and PNG as 1.
 */
package com.heytap.wearable.support.watchface.runtime.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TimeFontPackageType {
    public static final int TEXT_TYPE_PNG = 1;
    public static final int TEXT_TYPE_SVG = 0;
}
