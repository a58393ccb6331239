/*
 * Checks the SMS helpers: the template list, parsing a brace-wrapped, comma-separated parameter
 * text into a map, filling ${key} placeholders from that text, and null results for bad input.
 */
package com.sytenia.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class SmsUtilsTest {

    @Test
    public void listsTemplates() {
        Map<String, String> expected = new HashMap<String, String>();
        expected.put("register", "注册验证码");
        expected.put("deposit", "存件通知");
        assertEquals(expected, SmsUtils.getTemp());
    }

    @Test
    public void fillsPlaceholdersFromParamText() {
        // Spaces around the equals sign are trimmed from both key and value.
        Map<String, String> params = SmsUtils.getMap("{code = 1234, box = A01}");
        assertEquals("1234", params.get("code"));
        assertEquals("A01", params.get("box"));
        assertEquals("验证码1234，柜号A01", SmsUtils.getContent("验证码${code}，柜号${box}", "{code=1234, box=A01}"));
        // An entry without an equals sign is skipped.
        assertEquals("验证码1234", SmsUtils.getContent("验证码${code}", "{code=1234, note}"));
        assertEquals(0, SmsUtils.getMap("{}").size());
    }

    @Test
    public void returnsNullForMissingInput() {
        // Text without a closing brace gives null rather than an empty map.
        assertNull(SmsUtils.getMap("{"));
        assertNull(SmsUtils.getContent(null, "{code=1}"));
    }
}
