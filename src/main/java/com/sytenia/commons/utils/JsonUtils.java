/*
 * Converts objects, lists and parallel key/value arrays to JSON text with json-lib, and parses
 * JSON text back into a bean of a given class. The object and list overloads register the same
 * Date value processor, so Date values go through it instead of being written as beans. The array
 * overload builds its text by hand.
 */
package com.sytenia.commons.utils;

import com.sytenia.commons.utils.processor.DateJsonValueProcessor;

import java.util.Date;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;
import net.sf.json.util.JSONUtils;

/**
 * Json工具类
 */
public class JsonUtils {
    /**
     * 转换为JSON
     *
     * @param obj 对象
     * @return json
     */
    public static <T> String json(T obj) {
        JsonConfig jsonConfig = new JsonConfig();
        jsonConfig.registerJsonValueProcessor(Date.class, new DateJsonValueProcessor());
        JSONObject json = JSONObject.fromObject(obj, jsonConfig);
        return json.toString();
    }

    /**
     * 转换为JSON
     *
     * @param list 列表
     * @return json
     */
    public static <T> String json(List<T> list) {
        // An argument whose static type is List picks this overload and yields a JSON array rather
        // than an object.
        JsonConfig jsonConfig = new JsonConfig();
        jsonConfig.registerJsonValueProcessor(Date.class, new DateJsonValueProcessor());
        JSONArray json = JSONArray.fromObject(list, jsonConfig);
        return json.toString();
    }

    /**
     * 转换为JSON
     *
     * @param key   属性名
     * @param value 属性值
     * @return json
     */
    public static String json(String[] key, Object[] value) {
        StringBuffer sBuffer = new StringBuffer();
        // A null key array returns null, and value needs at least key.length entries. Numbers and
        // nulls are written bare and anything else is quoted from toString: keys {a,b} with values
        // {1,"x"} give {"a":1,"b":"x"}.
        if (null != key) {
            sBuffer.append("{");
            for (int i = 0; i < key.length; i++) {
                if (i > 0) {
                    sBuffer.append(",");
                }
                sBuffer.append(JSONUtils.quote(key[i]));
                sBuffer.append(":");
                if (value[i] instanceof Number || null == value[i]) {
                    sBuffer.append(value[i]);
                } else {
                    sBuffer.append(JSONUtils.quote(value[i].toString()));
                }
            }
            sBuffer.append("}");
            return sBuffer.toString();
        } else {
            return null;
        }
    }

    /**
     * json 转 对象
     * @param json json字符串
     * @param clazz 类对象
     * @return Object
     */
    public static Object toBean(String json, Class<?> clazz) {
        return JSONObject.toBean(JSONObject.fromObject(json), clazz);
    }
}
