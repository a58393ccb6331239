/*
 * Single check answering yes or no for one request URL string.
 */
package com.sytenia.commons.auth.filter.processor;

public interface IncludeUrlProcessor {

    boolean isinclude(String requestURL);
}
