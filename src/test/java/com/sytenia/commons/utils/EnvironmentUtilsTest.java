/*
 * Checks what EnvironmentUtils reports about the running system. It then loads the class through a
 * separate class loader rooted at a WEB-INF/classes folder and checks that the class path, the web
 * path and XmlParse's WEB-INF lookups follow that layout.
 */
package com.sytenia.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sytenia.commons.file.FileUtil;
import com.sytenia.commons.file.XmlParse;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.dom4j.Document;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EnvironmentUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void describesTheRunningEnvironment() {
        EnvironmentUtils env = EnvironmentUtils.getInstance();
        // The operating system and root path match the os.name and user.dir system properties.
        assertEquals(System.getProperty("os.name"), env.getOperatingSystem());
        assertEquals(System.getProperty("user.dir"), env.getRootPath());
        File classPath = new File(env.getClassPath());
        assertTrue(classPath.isAbsolute());
        assertTrue(classPath.isDirectory());
    }

    /**
     * 以WEB-INF/classes为类路径加载，WEB-INF下的文件从web根目录读取
     */
    @Test
    public void readsWebInfFilesFromTheWebRoot() throws Exception {
        // Lays out app/WEB-INF/classes and writes conf.xml directly into WEB-INF, the parent of
        // classes.
        File classes = tmp.newFolder("app", "WEB-INF", "classes");
        FileUtil.createFile("<conf><name>demo</name></conf>", new File(classes.getParentFile(), "conf.xml").getPath());
        URL[] urls = {classes.toURI().toURL(), location(EnvironmentUtils.class), location(Document.class)};
        // A null parent leaves only the bootstrap classes. EnvironmentUtils is therefore loaded
        // afresh and builds a new instance from this layout, and its own code and dom4j are listed
        // because nothing else supplies them.
        URLClassLoader loader = new URLClassLoader(urls, null);
        ClassLoader previous = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(loader);
        try {
            // Reflection is needed because classes from this loader are distinct from the test's
            // own and cannot be cast to them.
            Object env = loader.loadClass(EnvironmentUtils.class.getName()).getMethod("getInstance").invoke(null);
            // The class path ends with a slash, while the web path is the folder above WEB-INF
            // without one.
            assertEquals(classes.getPath() + "/", env.getClass().getMethod("getClassPath").invoke(env));
            assertEquals(new File(tmp.getRoot(), "app").getPath(), env.getClass().getMethod("getWebPath").invoke(env));

            Class<?> xmlParse = loader.loadClass(XmlParse.class.getName());
            Object parser = xmlParse.getMethod("getInstance").invoke(null);
            // Both the relative and the slash-prefixed path must resolve against the web root.
            for (String path : new String[]{"WEB-INF/conf.xml", "/WEB-INF/conf.xml"}) {
                xmlParse.getMethod("parse", String.class).invoke(parser, path);
                assertEquals("demo", xmlParse.getMethod("getElementValue", String.class).invoke(parser, "name"));
            }
        } finally {
            // The context loader is restored and the loader closed even when an assertion fails.
            Thread.currentThread().setContextClassLoader(previous);
            loader.close();
        }
    }

    /**
     * Returns the directory or jar that a class was loaded from.
     */
    private static URL location(Class<?> clazz) {
        return clazz.getProtectionDomain().getCodeSource().getLocation();
    }
}
