/*
 * Eagerly created singleton that reports operating system and working directory properties and
 * derives the class root and web root paths from the class loader's root resource, with getWebPath
 * building on getClassPath.
 */
package com.sytenia.commons.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 获取运行环境
 */
public class EnvironmentUtils {
    private EnvironmentUtils() {
    }

    private static final EnvironmentUtils environmentUtils = new EnvironmentUtils();

    private static final String ENCODE = "UTF-8";

    public static EnvironmentUtils getInstance() {
        return environmentUtils;
    }

    /**
     * 获得系统操作系统名称
     *
     * @return 系统
     */
    public String getOperatingSystem() {
        return System.getProperty("os.name");
    }

    /**
     * 获得用户的当前工作目录
     *
     * @return 当前工作目录
     */
    public String getRootPath() {
        return System.getProperty("user.dir");
    }

    /**
     * 获得WEB BASE PATH
     *
     * @return WEB BASE PATH
     */
    public String getWebPath() {
        String classPath = getClassPath();
        // Cuts at the first WEB-INF separator, e.g. "/srv/app/WEB-INF/classes/" becomes
        // "/srv/app"; because the test is > 0, a path that starts with WEB-INF is left unchanged.
        if (classPath.indexOf("/WEB-INF") > 0) {
            classPath = classPath.substring(0, classPath.indexOf("/WEB-INF"));
        } else if (classPath.indexOf("\\WEB-INF") > 0) {
            classPath = classPath.substring(0, classPath.indexOf("\\WEB-INF"));
        }
        return classPath;
    }

    /**
     * 获得CLASS ROOT PATH
     *
     * @return CLASS ROOT PATH
     */
    public String getClassPath() {
        String classPath = null;
        try {
            // The resource URL path is percent-decoded as UTF-8, so %20 becomes a space; on
            // UnsupportedEncodingException the method returns null.
            classPath = URLDecoder.decode(this.getClass().getClassLoader().getResource("").getPath(), ENCODE);
            // Drops the slash before a Windows drive letter: "/C:/app/classes/" becomes
            // "C:/app/classes/".
            if (null != classPath && classPath.matches("^[/\\\\][A-Za-z]:.*")) {
                classPath = classPath.substring(1, classPath.length());
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return classPath;
    }


}
