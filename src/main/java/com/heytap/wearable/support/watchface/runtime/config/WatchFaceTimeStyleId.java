package com.heytap.wearable.support.watchface.runtime.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept only in source, so nothing is checked at run time. The ids are plain ints and are not
 * numbered in declaration order.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface WatchFaceTimeStyleId {
    /**
     * Time created from time hand.
     */
    int TIME_HAND = 1;
    /**
     * Time created from text.
     */
    int TIME_TEXT = 0;

    /**
     * Time created from text and text could be combined.
     */
    int TIME_TEXT_DIVERSITY = 2;

    /**
     * Time created from time font package.
     */
    int TIME_FONT_PACKAGE = 3;

    /**
     * Day and date created from time text.
     */
    int TIME_DATA_WEEK = 4;

    /**
     * Time created from time digit drawable.
     */
    int TIME_DIGIT_DRAWABLE = 5;

}
