package com.sytenia.commons.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtils {

    /**
     * 按格式把日期转换为字符串
     *
     * @param date    日期
     * @param pattern 日期格式，如yyyyMMddHHmmssSSS
     * @return 日期字符串
     */
    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
