/*
 * Groups fixed values: build version labels as strings and ints, default daily activity goals, and
 * upper limits for the same four activity measures.
 */
package com.heytap.wearable.support.watchface.common;

public class Constants {

    public static final class HeyBuildVersion{
        public static final String V1_0="V1.0";
        public static final String V1_5="V1.5";
        public static final String V2_0="V2.0";
        /**
         * Integer version numbers kept beside the string labels above.
         */
        public static final int V_2=2;
        public static final int V_3=3;
    }
    public static final class DailyActivityTargetData{
        /**
         * Default goals; each one has a matching cap in DailyActivityMaxData below.
         */
        public static final int TARGET_STEP_COUNTS=8000;
        public static final int TARGET_EXERCISE_TIME=30;
        public static final int TARGET_BURN_CALORIES=300;
        public static final int TARGET_ACTIVITY_TIMES=12;
    }

    public static final class DailyActivityMaxData{
        /**
         * Caps fit fixed digit widths: 99999 is five digits, 999 three, 9999 four.
         */
        public static final int MAX_STEP_COUNTS=99999;
        public static final int MAX_EXERCISE_TIME=999;
        public static final int MAX_BURN_CALORIES=9999;
        public static final int MAX_ACTIVITY_TIMES=24;
    }
}
