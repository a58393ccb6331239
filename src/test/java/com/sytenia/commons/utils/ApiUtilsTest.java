/*
 * Checks the ApiUtils helpers: joining validation messages, splitting a box-code URL's query into
 * a map, and making verify codes, request bodies and order ids.
 */
package com.sytenia.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.FieldError;

public class ApiUtilsTest {

    @Test
    public void joinsFieldErrorMessages() {
        BeanPropertyBindingResult result = new BeanPropertyBindingResult(new Object(), "user");
        result.addError(new FieldError("user", "name", "名字不能为空"));
        result.addError(new FieldError("user", "phone", "手机号格式错误"));
        // Each message is followed by a single space, including the last one.
        assertEquals("名字不能为空 手机号格式错误 ", ApiUtils.getMessage(result));
    }

    @Test
    public void parsesBoxCodeQueryPairs() {
        Map<String, String> expected = new HashMap<String, String>();
        expected.put("box", "A01");
        expected.put("no", "7");
        assertEquals(expected, ApiUtils.parseBoxCode("http://box.example/open?box=A01&no=7"));
        // A URL with no query, or a key without =, gives an empty map.
        assertTrue(ApiUtils.parseBoxCode("http://box.example/open").isEmpty());
        assertTrue(ApiUtils.parseBoxCode("http://box.example/open?box").isEmpty());
    }

    @Test
    public void makesVerifyCodeBodyAndOrderId() {
        assertTrue(ApiUtils.getVerifyCode().matches("[0-9]{6}"));
        // Lines are joined with no separator between them.
        assertEquals("{\"a\":1}[2]", ApiUtils.getBodyString(new BufferedReader(new StringReader("{\"a\":1}\n[2]"))));

        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String orderId = ApiUtils.getOrderId();
        // An order id is 23 digits, and its first eight are today's date.
        assertTrue(orderId, orderId.matches("[0-9]{23}"));
        assertTrue(orderId, orderId.startsWith(day));
    }
}
