/*
 * Servlet filter that picks the request character encoding by the kind of request, then redirects
 * away any request whose path carries a ;JSESSIONID= segment before handing the rest to the chain.
 * init reads the ajax encoding once from the filter config. doFilter sets the encodings, calls the
 * redirect helper, and stops if that helper has committed the response. The encoding is set here,
 * ahead of the chain, because it only affects parameters read afterwards.
 */
package com.sytenia.commons.auth.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 过滤器的功能：
 * 1、控制字符编码的设置
 * 2、防止JSession死循环
 */
public class GlobalFilter implements Filter {

    /**
     * Value of the ajaxEncoding init parameter, used for both the request encoding and the
     * response charset of ajax and /api requests.
     */
    private String ajaxEncoding;

    private FilterConfig config;

    private Log logger = LogFactory.getLog(this.getClass());

    public void init(FilterConfig filterConfig) throws ServletException {
        this.config = filterConfig;
        this.ajaxEncoding = config.getInitParameter("ajaxEncoding");
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {


		/* Initialize variables */
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        String requestContentType = request.getContentType();
        // defaultString turns a missing header into an empty string, so the comparison below never
        // sees null.
        String requestType = StringUtils.defaultString(httpRequest.getHeader("X-Requested-With"));

		/* Setup character encoding for ajax and api requests */

        if ("XMLHttpRequest".equalsIgnoreCase(requestType) || httpRequest.getRequestURI().startsWith(httpRequest.getContextPath() + "/api")) {
            request.setCharacterEncoding(ajaxEncoding);
            response.setContentType("text/html; charset=" + ajaxEncoding);
        } else {
            // Other requests: multipart bodies and requests without a content type get UTF-8, and
            // anything else gets GBK.
            if (requestContentType != null && requestContentType.toLowerCase().startsWith("multipart/form-data")) {
                request.setCharacterEncoding("UTF-8");
            } else {
                if (StringUtils.isEmpty(requestContentType)) {
                    logger.info("requestType=" + requestType + "," + "contentType=" + requestContentType);
                    request.setCharacterEncoding("UTF-8");
                } else {
                    request.setCharacterEncoding("GBK");
                }
            }
        }


        //防止JSession死循环
        removeJsessionIdFromUrl(request, response);
        // If the response we are forwarding to has already committed something, there is no point in continuing
        if (response.isCommitted()) {
            // A redirect sent by the helper commits the response, so the chain is skipped for
            // those requests.
            return;
        }
        chain.doFilter(request, response);
    }

    private void removeJsessionIdFromUrl(ServletRequest request, ServletResponse response) {
        HttpServletRequest req = (HttpServletRequest) request;
        HttpServletResponse resp = (HttpServletResponse) response;
        String uri = req.getRequestURI();
        String queryString = req.getQueryString();
        StringBuffer newSbUri = new StringBuffer();
        // The search ignores case, so ;jsessionid= and ;JSESSIONID= both match.
        int indexOf = StringUtils.indexOfIgnoreCase(uri, ";JSESSIONID=");
        if (indexOf != -1) {
            logger.info("com in url [" + uri + "?" + queryString + "] has {;JSESSIONID=}, remove it start.");
            // Everything from the marker on is dropped and the query string is reattached; e.g.
            // /app/a.do;jsessionid=XYZ with query id=1 redirects to /app/a.do?id=1.
            newSbUri.append(uri.substring(0, indexOf));
            if (queryString != null) {
                newSbUri.append("?").append(queryString);
            }
            logger.info("com in url [" + uri + "?" + queryString + "] has {;JSESSIONID=}, " +
                    "remove it and get new url [" + newSbUri.toString() + "] start.");
            try {
                resp.sendRedirect(newSbUri.toString());
            } catch (IOException e) {
                // A failed redirect is only logged; doFilter then still checks isCommitted before
                // continuing.
                logger.error("When redirect url [ " + newSbUri.toString() + " ] error," + e.toString());
            }
            return;
        } else {
            logger.info("com in url [" + uri + "?" + queryString + "] with no {;JSESSIONID=}, go on doFilter.");
        }


    }

    public void destroy() {
    }
}
