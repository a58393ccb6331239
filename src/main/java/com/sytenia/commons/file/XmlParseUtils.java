/*
 * Stateless helpers that parse XML from a string, a file path or a stream into a new dom4j
 * Document on each call. All of them go through one reader factory that switches off external
 * entities. Checked parse errors are rethrown as RuntimeException.
 */
package com.sytenia.commons.file;

import com.sytenia.commons.utils.EnvironmentUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * xml文件解析.
 */

public class XmlParseUtils {

    /**
     * 创建不解析外部实体的SAXReader.
     *
     * @return SAXReader
     */
    static SAXReader createReader() {
        // Package-private so XmlParse in this package reuses the same reader settings.
        SAXReader reader = new SAXReader();
        try {
            // Disabling external general and parameter entities stops the parser from fetching
            // files or URLs referenced by the document.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            throw new RuntimeException("xml reader setup failed.", e);
        }
        return reader;
    }

    /**
     * 解析xml字符串内容.
     *
     * @param xmlContent xml内容
     */
    public static Document parseXmlContent(String xmlContent) {
        try {
            // getBytes uses the platform default charset, so the bytes match the declared XML
            // encoding only when that charset agrees.
            return createReader().read(new ByteArrayInputStream(xmlContent.getBytes()));
        } catch (DocumentException e) {
            throw new RuntimeException("xml content parse failed.", e);
        }
    }

    /**
     * 解析xml文件.
     *
     * @param xmlFilePath xml文件相对路径
     */
    public static Document parseXmlFilePath(String xmlFilePath) {
        InputStream inputStream = null;
        try {
            if (0 == xmlFilePath.indexOf("WEB-INF")) {
                xmlFilePath = EnvironmentUtils.getInstance().getClassPath() + File.separator + xmlFilePath;
            } else if (0 == xmlFilePath.indexOf("/WEB-INF") || 0 == xmlFilePath.indexOf("\\WEB-INF")) {
                xmlFilePath = EnvironmentUtils.getInstance().getClassPath() + xmlFilePath;
            }
            SAXReader reader = createReader();
            inputStream = new FileInputStream(xmlFilePath);
            return reader.read(inputStream);
        } catch (FileNotFoundException e) {
            throw new RuntimeException("The file not found.", e);
        } catch (DocumentException e) {
            throw new RuntimeException("xml file parse failed.", e);
        } finally {
            if (null != inputStream) {
                // Closing is best effort; a close failure is ignored so the parsed document is
                // still returned.
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 解析xml文件输入流.
     *
     * @param xmlInputStream xml文件输入流
     */
    public static Document parseXmlInputStream(final InputStream xmlInputStream) {
        try {
            return createReader().read(xmlInputStream);
        } catch (DocumentException e) {
            throw new RuntimeException("xml input stream parse failed.", e);
        }
    }

}
