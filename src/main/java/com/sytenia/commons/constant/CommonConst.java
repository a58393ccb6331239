/*
 * Shared constants: fields of an interface are implicitly public static final, and the nested
 * classes group fixed integers and date pattern strings.
 */
package com.sytenia.commons.constant;

public interface CommonConst {
    int ADMIN_ID = 1;
    int PAGE_NUM = 15;
    /**
     * [系统管理员]
     */
    String ADMIN_NAME = "sysadmin";
    /**
     * [成功]
     */
    String SUCCESS = "SUCCESS";

    /**
     * [失败]
     */
    String FAILURE = "FAILURE";

    /**
     * [错误]
     */
    String ERROR = "error";

    /**
     * [一天开始时分秒]
     */
    String DAY_BEGINTIME = "00:00:00";

    /**
     * [一天结束时分秒]
     */
    String DAY_ENDTIME = "23:59:59";

    /**
     * [文件分隔符]
     */
    String FILE_SEPARATOR = "/";

    /**
     * Nested classes declared in an interface are implicitly public and static, so these are
     * reached as CommonConst.Number.NUMBER_5 without an instance.
     */
    public class Number {
        public static final int NUMBER_0 = 0;
        public static final int NUMBER_1 = 1;
        public static final int NUMBER_2 = 2;
        public static final int NUMBER_3 = 3;
        public static final int NUMBER_4 = 4;
        public static final int NUMBER_5 = 5;
        public static final int NUMBER_6 = 6;
        public static final int NUMBER_7 = 7;
        public static final int NUMBER_8 = 8;
        public static final int NUMBER_9 = 9;
        public static final int NUMBER_10 = 10;
        public static final int NUMBER_15 = 15;
        public static final int NUMBER_100 = 100;
        public static final int NUMBER_365 = 365;
        public static final int NUMBER_366 = 366;
        public static final int NUMBER_10000 = 10000;

    }

    /**
     * Patterns in SimpleDateFormat letter syntax. The STANDARD ones give bare digits, so
     * yyyyMMddHHmmss renders 14 characters. The TARGET ones add separators, so TARGET_FORMAT_14
     * renders 19 characters with dashes, colons and a space.
     */
    public class TimeFormat {
        /**
         * [14位标准年月日时分秒格式]
         */
        public static final String STANDARD_FORMAT_14 = "yyyyMMddHHmmss";
        /**
         * [8位标准年月日格式]
         */
        public static final String STANDARD_FORMAT_8 = "yyyyMMdd";
        /**
         * [6位标准时分秒格式]
         */
        public static final String STANDARD_FORMAT_6 = "HHmmss";


        /**
         * [14位目标年月日时分秒格式]
         */
        public static final String TARGET_FORMAT_14 = "yyyy-MM-dd HH:mm:ss";
        /**
         * [8位目标年月日格式]
         */
        public static final String TARGET_FORMAT_8 = "yyyy-MM-dd";
        /**
         * [6位目标时分秒格式]
         */
        public static final String TARGET_FORMAT_6 = "HH:mm:ss";

    }

}
