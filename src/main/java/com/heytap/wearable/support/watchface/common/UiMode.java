/*
 * Int watch face modes, normal (0) or privacy (1); the annotation is dropped after compiling.
 */
package com.heytap.wearable.support.watchface.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @desc :  表盘模式定义
 */
@Retention(RetentionPolicy.SOURCE)

public @interface UiMode {
    int MODE_NORMAL = 0;
    int MODE_PRIVACY = 1;
}
