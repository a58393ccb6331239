/*
 * Drives the global filter through mock servlet objects and checks two behaviours. The first is
 * which character encoding it sets on a request, depending on whether the request is an Ajax call,
 * a JSON API call, a multipart upload or a plain form post. The second is how it redirects a URL
 * that carries a jsessionid path parameter. The helper stores the last response and chain in
 * fields, so each assertion after a call inspects that call's result.
 */
package com.sytenia.commons.auth.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class GlobalFilterTest {

    private MockHttpServletResponse response;

    private MockFilterChain chain;

    /**
     * Builds a fresh filter for each call, with ajaxEncoding set to ISO-8859-1 and a POST request
     * under context path /app. The header is added only when requestedWith is non-null, so null
     * models a non-Ajax request.
     */
    private MockHttpServletRequest filter(String uri, String contentType, String requestedWith) throws Exception {
        MockFilterConfig config = new MockFilterConfig();
        config.addInitParameter("ajaxEncoding", "ISO-8859-1");
        GlobalFilter filter = new GlobalFilter();
        filter.init(config);
        MockHttpServletRequest request = new MockHttpServletRequest("POST", uri);
        request.setContextPath("/app");
        request.setContentType(contentType);
        if (null != requestedWith) {
            request.addHeader("X-Requested-With", requestedWith);
        }
        response = new MockHttpServletResponse();
        chain = new MockFilterChain();
        filter.doFilter(request, response, chain);
        return request;
    }

    @Test
    public void setsEncodingPerRequestKind() throws Exception {
        assertEquals("ISO-8859-1", filter("/app/user/list.do", null, "XMLHttpRequest").getCharacterEncoding());
        // Spaces are removed so the check holds whether or not the content type has a space after
        // the semicolon.
        assertEquals("text/html;charset=ISO-8859-1", response.getContentType().replace(" ", ""));
        assertEquals("ISO-8859-1", filter("/app/api/user", "application/json", null).getCharacterEncoding());
        assertEquals("text/html;charset=ISO-8859-1", response.getContentType().replace(" ", ""));

        assertEquals("UTF-8", filter("/app/upload.do", "multipart/form-data; boundary=x", null).getCharacterEncoding());
        assertEquals("UTF-8", filter("/app/user/list.do", null, null).getCharacterEncoding());
        // A form post expects GBK on the request and leaves the response content type unset,
        // unlike the two Ajax-style cases above. The chain must still receive the request.
        assertEquals("GBK", filter("/app/user/save.do", "application/x-www-form-urlencoded", null).getCharacterEncoding());
        assertNull(response.getContentType());
        assertNotNull(chain.getRequest());
    }

    @Test
    public void redirectsUrlWithJsessionIdToUrlWithout() throws Exception {
        // Both upper- and lower-case spellings of the path parameter must be stripped while the
        // query string is kept. A null chain request shows the filter redirected instead of
        // passing the request on.
        for (String uri : new String[]{"/user/list.do;JSESSIONID=ABC123", "/user/list.do;jsessionid=abc123"}) {
            MockHttpServletRequest request = new MockHttpServletRequest("GET", uri);
            request.setQueryString("page=2");
            response = new MockHttpServletResponse();
            chain = new MockFilterChain();
            GlobalFilter filter = new GlobalFilter();
            filter.init(new MockFilterConfig());
            filter.doFilter(request, response, chain);

            assertEquals("/user/list.do?page=2", response.getRedirectedUrl());
            assertNull(chain.getRequest());
        }
    }
}
