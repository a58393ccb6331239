/*
 * Fills SMS templates. getMap parses a parameter string into a variable map, and getContent
 * replaces each ${name} placeholder in the template with its value. getTemp lists the register and
 * deposit template keys with their descriptions.
 */
package com.sytenia.commons.utils;

import com.sytenia.commons.constant.MincoConst;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 短信工具类
 */
public class SmsUtils {
    /**
     * 获取短信模板列表
     *
     * @return
     */
    public static Map<String, String> getTemp() {
        Map<String, String> tempMap = new HashMap<String, String>();
        tempMap.put(MincoConst.SmsTemp.REGISTER.getKey(), MincoConst.SmsTemp.REGISTER.getDesc());
        tempMap.put(MincoConst.SmsTemp.DEPOSIT.getKey(), MincoConst.SmsTemp.DEPOSIT.getDesc());
        return tempMap;
    }

    /**
     * 获取短信变量键值对
     *
     * @param param
     * @return
     */
    public static Map<String, String> getMap(String param) {
        // Null or one-character input gives null, which in turn makes getContent return null.
        if (null == param || param.length() < 2) {
            return null;
        }
        Map<String, String> varMap = new HashMap<String, String>();
        // The first and last characters are dropped as delimiters, then entries are split on
        // commas and at the first '=': "{code=1234, amount=50}" gives code=1234 and amount=50, and
        // entries without '=' are skipped.
        String p = param.substring(1, param.length() - 1);
        String[] ps = p.split(",");
        if (null != ps) {
            for (String s : ps) {
                String[] ss = s.split("=", 2);
                if (ss.length > 1) {
                    varMap.put(ss[0].trim(), ss[1].trim());
                }
            }
        }
        return varMap;
    }

    /**
     * 获取短信内容
     *
     * @param content
     * @param param
     * @return
     */
    public static String getContent(String content, String param) {
        return getContent(content, getMap(param));
    }

    /**
     * 获取短信内容
     *
     * @param content
     * @param paramMap
     * @return
     */
    public static String getContent(String content, Map<String, String> paramMap) {
        if (null != content && null != paramMap) {
            Set<Map.Entry<String, String>> setKey = paramMap.entrySet();
            Iterator<Map.Entry<String, String>> it = setKey.iterator();
            Map.Entry<String, String> entry = null;
            while (it.hasNext()) {
                entry = it.next();
                // String.replace is literal and replaces every occurrence, so "Code ${code}" with
                // code=1234 becomes "Code 1234"; placeholders whose names are not in the map stay
                // in the text.
                content = content.replace("${" + entry.getKey() + "}", entry.getValue());
            }
            return content;
        } else {
            return null;
        }
    }
}
