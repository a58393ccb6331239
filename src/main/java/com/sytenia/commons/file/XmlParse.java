/*
 * Parses an XML file or stream with a reader that ignores external entities. It keeps the
 * resulting document and root element per calling thread, so one shared instance can serve several
 * threads. A thread must call parse before any getter; until then the getters return null and the
 * element lookups throw NullPointerException. A later parse on the same thread replaces what was
 * stored.
 */
package com.sytenia.commons.file;

import com.sytenia.commons.utils.EnvironmentUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * xml文件解析工具.
 */

public class XmlParse {

    /**
     * Eagerly created single instance; the private constructor stops others from being made.
     */
    private static XmlParse xmlParse = new XmlParse();

    /**
     * ThreadLocal slots, so each thread sees only the document it parsed itself.
     */
    private ThreadLocal<Document> document = new ThreadLocal<Document>();
    private ThreadLocal<Element> rootElement = new ThreadLocal<Element>();

    private XmlParse() {
    }

    public static XmlParse getInstance() {
        return xmlParse;
    }

    /**
     * 解析xml文件.
     *
     * @param xmlFilePath xml文件相对路径
     */
    public void parse(String xmlFilePath) {
        InputStream inputStream = null;
        try {
            // A path starting with WEB-INF is placed under the web root with a separator, e.g.
            // WEB-INF/a.xml becomes webPath + separator + WEB-INF/a.xml. One starting with a slash
            // or backslash is appended directly, and any other path is opened as given.
            if (0 == xmlFilePath.indexOf("WEB-INF")) {
                xmlFilePath = EnvironmentUtils.getInstance().getWebPath() + File.separator + xmlFilePath;
            } else if (0 == xmlFilePath.indexOf("/WEB-INF") || 0 == xmlFilePath.indexOf("\\WEB-INF")) {
                xmlFilePath = EnvironmentUtils.getInstance().getWebPath() + xmlFilePath;
            }
            SAXReader reader = XmlParseUtils.createReader();
            inputStream = new FileInputStream(xmlFilePath);
            document.set(reader.read(inputStream));
            rootElement.set(document.get().getRootElement());
        } catch (FileNotFoundException e) {
            throw new RuntimeException("The file not found.", e);
        } catch (DocumentException e) {
            throw new RuntimeException("xml file parse failed.", e);
        } finally {
            if (null != inputStream) {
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
    public void parse(final InputStream xmlInputStream) {
        try {
            // Parse failures are rethrown unchecked and leave the thread's previous values in
            // place.
            document.set(XmlParseUtils.createReader().read(xmlInputStream));
            rootElement.set(document.get().getRootElement());
        } catch (DocumentException e) {
            throw new RuntimeException("xml input stream parse failed.", e);
        }
    }

    /**
     * 取得解析文件内容.
     *
     * @return 字符串解析文件内容
     */
    public Document getDocument() {
        return document.get();
    }

    /**
     * 取得跟节点元素.
     *
     * @return 跟节点元素
     */
    public Element getRootElement() {
        return rootElement.get();
    }

    /**
     * 根据Key获取xml中的某个子根节点内容.
     *
     * @param elementName 子根节点名称
     * @return 子根节点对象
     */
    public Element getElement(final String elementName) {
        // Returns the first direct child of the root with this name, or null if none.
        return rootElement.get().element(elementName);
    }

    /**
     * 根据Key获取xml中的某个子根节点内容.
     *
     * @param elementName 子根节点名称
     * @return 子根节点对象
     */
    @SuppressWarnings("unchecked")
    public List<Element> getElements(final String elementName) {
        // All direct children of the root with this name, in document order; empty when none
        // match.
        return rootElement.get().elements(elementName);
    }

    /**
     * 根据Key获取xml中的某个子根节点内容.
     *
     * @param elementKey 子根节点Key
     * @return 子根节点内容
     */
    public String getElementValue(final String elementKey) {
        Element element = rootElement.get().element(elementKey);
        if (null != element) {
            return element.getText();
        }
        return null;
    }

}
