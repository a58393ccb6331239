/*
 * Checks the three XmlParseUtils entry points: content string, file path and input stream. It also
 * checks that an external entity in a DOCTYPE is not expanded with file content, and the messages
 * of the runtime exceptions for malformed content and missing files.
 */
package com.sytenia.commons.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.dom4j.Document;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlParseUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void parsesTextFileAndStream() throws Exception {
        File file = tmp.newFile("a.xml");
        FileUtil.createFile("<a><b>file</b></a>", file.getPath());

        assertEquals("text", XmlParseUtils.parseXmlContent("<a><b>text</b></a>").getRootElement().elementText("b"));
        assertEquals("file", XmlParseUtils.parseXmlFilePath(file.getPath()).getRootElement().elementText("b"));
        Document doc = XmlParseUtils.parseXmlInputStream(new ByteArrayInputStream("<a><b>stream</b></a>".getBytes("UTF-8")));
        assertEquals("stream", doc.getRootElement().elementText("b"));
    }

    @Test
    public void doesNotLoadExternalEntities() throws Exception {
        File secret = tmp.newFile("secret.txt");
        FileUtil.createFile("top-secret", secret.getPath());
        // The entity points at a local file by its file URI; if it were resolved, the file's text
        // would appear in the serialised document.
        String xml = "<!DOCTYPE a [<!ENTITY e SYSTEM \"" + secret.toURI() + "\">]><a>&e;</a>";

        assertFalse(XmlParseUtils.parseXmlContent(xml).asXML().contains("top-secret"));
    }

    @Test
    public void badDocumentOrFileRaisesRuntimeException() {
        try {
            // An unclosed root element is malformed content.
            XmlParseUtils.parseXmlContent("<a>");
            fail();
        } catch (RuntimeException e) {
            assertEquals("xml content parse failed.", e.getMessage());
        }
        try {
            XmlParseUtils.parseXmlFilePath(new File(tmp.getRoot(), "missing.xml").getPath());
            fail();
        } catch (RuntimeException e) {
            // The missing-file message is the same one XmlParse uses.
            assertEquals("The file not found.", e.getMessage());
        }
    }
}
