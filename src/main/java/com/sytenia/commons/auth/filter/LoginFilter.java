/*
 * Servlet filter that lets the login and home index URLs through. Every other request passes only
 * when an existing session holds an adminUser attribute, and otherwise is redirected to the login
 * URL. doFilter picks out the exempt paths and doLogin does the session check.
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
import javax.servlet.http.HttpSession;

/**
 * 登录过滤器
 */
public class LoginFilter implements Filter {


    public void init(FilterConfig filterConfig) throws ServletException {
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
            ServletException {
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        HttpServletResponse httpResponse = (HttpServletResponse) response;
        String url = httpRequest.getRequestURI();
        String contextPath = httpRequest.getContextPath();
        String loginUrl = contextPath + "/login.do";
        String indexUrl = contextPath + "/home/index.do";
        // Matching is exact on the request URI, which excludes the query string: with context
        // /app, /app/login.do?x=1 passes but /app/login.do/ does not.
        if (loginUrl.equals(url)) {
            chain.doFilter(httpRequest, httpResponse);
        } else if (indexUrl.equals(url)) {
            chain.doFilter(httpRequest, httpResponse);
        } else {

            doLogin(httpRequest, httpResponse, chain, loginUrl);

        }
    }

    public void doLogin(HttpServletRequest request, HttpServletResponse response, FilterChain chain, String loginUrl)
            throws IOException, ServletException {
        // false keeps this check from creating a new session for anonymous visitors.
        final HttpSession session = request.getSession(false);
        if (null == session) {
            response.sendRedirect(loginUrl);
            // Without this return the code below would dereference a null session.
            return;
        }
        if (null == session.getAttribute("adminUser")) {
            response.sendRedirect(loginUrl);
        } else {
            chain.doFilter(request, response);
        }
    }

    public void destroy() {
    }
}
