/*
 * Static helpers for request handling: joining validation messages, reading key-value pairs from a
 * box code's query part, making zero-padded six-digit codes, reading a body into one string, and
 * building order ids from a timestamp followed by such a code.
 */
package com.sytenia.commons.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;

public class ApiUtils {
	/**
	 * 取错误信息
	 * 
	 * @param bindingResult
	 * @return
	 */
	public static String getMessage(BindingResult bindingResult) {
		StringBuffer sBuffer = new StringBuffer();
		List<FieldError> errors = bindingResult.getFieldErrors();
		for (FieldError error : errors) {
			// Every message is followed by one space, so a non-empty result ends in a space and no
			// field errors gives an empty string.
			sBuffer.append(error.getDefaultMessage() + " ");
		}
		return sBuffer.toString();
	}

	/**
	 * 解析盒码
	 */
	public static Map<String, String> parseBoxCode(String expressBoxCode) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			// Only input with exactly one '?' is parsed, e.g. "x?a=1&b=2" gives {a=1, b=2}; a pair
			// without '=' throws, and the catch returns the pairs read so far, as it returns an
			// empty map for null input.
			String[] parts = expressBoxCode.split("\\?");
			if (null != parts && parts.length == 2) {
				String[] params = parts[1].split("&");
				if (null != params && params.length > 0) {
					for (String s : params) {
						String[] pair = s.split("=");
						map.put(pair[0], pair[1]);
					}
				}
			}
		} catch (Exception e) {
		}
		return map;
	}

	/**
	 * 获取验证码
	 * 
	 * @return
	 */
	public static String getVerifyCode() {
		String[] zeros = { "", "0", "00", "000", "0000", "00000" };
		Random random = new SecureRandom();
		int num = random.nextInt(999999);
		int numLen = String.valueOf(num).length();
		// Pads to six digits: 42 has length 2, so zeros[4] is prepended to give "000042".
		if (numLen < 6)
			return zeros[6 - numLen] + String.valueOf(num);
		else
			return String.valueOf(num);
	}

	/**
	 * 读取请求数据
	 * 
	 * @param reader
	 * @return
	 */
	public static String getBodyString(BufferedReader reader) {
		StringBuffer str = new StringBuffer();
		try {
			String inputLine;
			while ((inputLine = reader.readLine()) != null) {
				// readLine drops line terminators, so the lines are joined with no separator
				// between them.
				str.append(inputLine);
			}
		} catch (IOException e) {
		} finally {
			if (null != reader) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return str.toString();
	}

	public static String getOrderId() {
		return DateUtils.format(new Date(), "yyyyMMddHHmmssSSS") + getVerifyCode();
	}
}
