/*
 * Checks that the login filter redirects to the login page unless the session holds an adminUser
 * attribute, while the login and home pages pass with no session at all.
 */
package com.sytenia.commons.auth.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

public class LoginFilterTest {

    /**
     * 过滤请求，返回放行时为null，否则为重定向地址
     */
    private String filter(String uri, MockHttpSession session) throws Exception {
        // Paths are given relative to the /shop context, so the expected redirect /shop/login.do
        // is the context path plus /login.do.
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/shop" + uri);
        request.setContextPath("/shop");
        request.setSession(session);
        MockHttpServletResponse response = new MockHttpServletResponse();
        MockFilterChain chain = new MockFilterChain();
        new LoginFilter().doFilter(request, response, chain);
        // When no redirect was issued, the request must also have reached the chain, so a pass
        // means both conditions hold.
        if (null == response.getRedirectedUrl()) {
            assertNotNull(chain.getRequest());
        }
        return response.getRedirectedUrl();
    }

    @Test
    public void letsOnlyLoggedInUsersPast() throws Exception {
        MockHttpSession session = new MockHttpSession();
        assertEquals("/shop/login.do", filter("/order/list.do", null));
        // A session that exists but lacks adminUser is treated the same as no session.
        assertEquals("/shop/login.do", filter("/order/list.do", session));

        session.setAttribute("adminUser", "admin");
        assertNull(filter("/order/list.do", session));
    }

    @Test
    public void loginAndHomePagesPassWithoutSession() throws Exception {
        assertNull(filter("/login.do", null));
        assertNull(filter("/home/index.do", null));
    }
}
