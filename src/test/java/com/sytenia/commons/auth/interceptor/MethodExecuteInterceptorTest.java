/*
 * Wraps a small Greeter in a Spring proxy advised by the method-execute interceptor. Standard
 * output is captured to check what the interceptor prints before it lets the call proceed and
 * return the target's result.
 */
package com.sytenia.commons.auth.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.mock.web.MockHttpServletRequest;

public class MethodExecuteInterceptorTest {

    public interface Greeter {
        String greet(Object who);
    }

    @Test
    public void printsArgumentsAndMethodThenProceeds() throws Exception {
        // Because the target implements an interface, the proxy is built on that interface, which
        // is why the printed method is the abstract interface method.
        ProxyFactory factory = new ProxyFactory(new Greeter() {
            public String greet(Object who) {
                return "hello " + who;
            }
        });
        factory.addAdvice(new MethodExecuteInterceptor());
        Greeter greeter = (Greeter) factory.getProxy();

        // System.out is swapped for a buffer and restored in finally, so a failing call cannot
        // leave output redirected for later tests.
        PrintStream original = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true, "UTF-8"));
        try {
            assertEquals("hello world", greeter.greet("world"));
            greeter.greet(new MockHttpServletRequest());
        } finally {
            System.setOut(original);
        }
        String out = bytes.toString("UTF-8");
        // The argument's line must come first, before the method line, and the request argument
        // must produce the marker text checked below.
        assertTrue(out, out.startsWith("world" + System.lineSeparator()));
        assertTrue(out, out.contains("Method=public abstract java.lang.String " + Greeter.class.getName() + ".greet"));
        assertTrue(out, out.contains("this is a HttpServletRequest Parameter"));
    }
}
