package com.heytap.wearable.support.watchface.runtime.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 文本表盘 样式id标识
 */
@Retention(RetentionPolicy.SOURCE)
public @interface WatchFaceTextStyleId {

    /**
     * 横向表盘
     */
    int TEXT_HORIZONTAL = 0;

    /**
     * 纵向表盘
     */
    int TEXT_VERTICAL = 1;

    /**
     * 横向表盘 不带冒号
     */
    int TEXT_HORIZONTAL_NO_COLON = 2;

    /**
     * 横向表盘 居中
     */
    int TEXT_HORIZONTAL_CENTER = 3;
}
