package com.heytap.wearable.support.watchface.common.utils;

import java.util.Calendar;

public class HandUtil {
    private HandUtil() {
    }

    /**
     * @return the hour hand's rotation in degrees, 0 at twelve
     */
    public static float getHourHandDegree(Calendar calendar) {
        int hour = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);
        return hour * 30f + minute * 0.5f;
    }
}
