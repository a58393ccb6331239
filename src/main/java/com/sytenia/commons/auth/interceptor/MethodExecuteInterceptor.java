/*
 * AOP Alliance interceptor that prints each call's arguments, method and declaring class to
 * standard output, then runs the call and returns its result unchanged.
 */
package com.sytenia.commons.auth.interceptor;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

public class MethodExecuteInterceptor implements MethodInterceptor {

    public Object invoke(MethodInvocation invocation) throws Throwable {

        Object[] args = invocation.getArguments();
        for (Object o: args){
            // Request objects are replaced by a marker line; a null argument fails instanceof and
            // prints as null.
            if( o instanceof HttpServletRequest) {
                System.out.println("-------this is a HttpServletRequest Parameter--------- ");
            }else{
                System.out.println(o);
            }
        }
        Method method = invocation.getMethod();
        System.out.println("Method=" +  method);
        System.out.println("========================"+ method.getDeclaringClass());
        return invocation.proceed();

    }

}
