/*
 * Sends HTTP requests through Commons HttpClient and returns the response body as a string: the
 * two-argument send POSTs the content and the one-argument send issues a GET. Each call makes a
 * fresh client with 30-second timeouts and releases the connection in finally. Any exception is
 * logged and the method returns null.
 */
package com.sytenia.commons.manager;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.ByteArrayRequestEntity;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HttpManager {
	private static Log logger = LogFactory.getLog(HttpManager.class);

	public static String send(String url, String content) {
		HttpClient httpClient = null;
		PostMethod postMethod = null;

		try {
			httpClient = new HttpClient();
			postMethod = new PostMethod(url);

			// getBytes without a charset encodes with the platform default, and a null content
			// throws here, which ends in a null return.
			ByteArrayRequestEntity entity = new ByteArrayRequestEntity(content.getBytes());
			postMethod.setRequestEntity(entity);

			httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(30 * 1000);
			httpClient.getHttpConnectionManager().getParams().setSoTimeout(30 * 1000);

			// The status code is not checked, so an error response's body is returned like any
			// other.
			httpClient.executeMethod(postMethod);

			return postMethod.getResponseBodyAsString();
		} catch (Exception e) {
			logger.error(e);
		} finally {
			if (null != postMethod) {
				postMethod.releaseConnection();
			}
		}

		return null;
	}

	public static String send(String url) {
		HttpClient httpClient = null;
		GetMethod method = null;

		try {
			httpClient = new HttpClient();
			method = new GetMethod(url);

			httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(30 * 1000);
			httpClient.getHttpConnectionManager().getParams().setSoTimeout(30 * 1000);

			// As in the POST variant, any status leads to its body being returned.
			httpClient.executeMethod(method);

			return method.getResponseBodyAsString();
		} catch (Exception e) {
			logger.error(e);
		} finally {
			if (null != method) {
				method.releaseConnection();
			}
		}

		return null;
	}
}
