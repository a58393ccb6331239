package com.sytenia.commons.utils.processor;

import com.sytenia.commons.constant.CommonConst;
import com.sytenia.commons.utils.DateUtils;

import java.util.Date;

import net.sf.json.JsonConfig;
import net.sf.json.processors.JsonValueProcessor;

/**
 * JSON日期转换器，日期转换为yyyy-MM-dd HH:mm:ss格式的字符串
 */
public class DateJsonValueProcessor implements JsonValueProcessor {

    /**
     * 转换列表中的日期
     *
     * @param value      日期
     * @param jsonConfig json配置
     * @return 日期字符串
     */
    public Object processArrayValue(Object value, JsonConfig jsonConfig) {
        return process(value);
    }

    /**
     * 转换对象属性中的日期
     *
     * @param key        属性名
     * @param value      日期
     * @param jsonConfig json配置
     * @return 日期字符串
     */
    public Object processObjectValue(String key, Object value, JsonConfig jsonConfig) {
        return process(value);
    }

    private Object process(Object value) {
        if (value instanceof Date) {
            return DateUtils.format((Date) value, CommonConst.TimeFormat.TARGET_FORMAT_14);
        }
        return value;
    }
}
