package com.sytenia.commons.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlParseTest {

    private static final String XML = "<conf><name>demo</name><item>a</item><item>b</item></conf>";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsRootElementsAndTexts() throws Exception {
        File file = tmp.newFile("conf.xml");
        FileUtil.createFile(XML, file.getPath());
        XmlParse parser = XmlParse.getInstance();

        parser.parse(file.getPath());
        assertEquals("conf", parser.getRootElement().getName());
        assertEquals("demo", parser.getElementValue("name"));
        assertEquals("demo", parser.getElement("name").getText());
        assertEquals(2, parser.getElements("item").size());
        assertNull(parser.getElementValue("missing"));

        parser.parse(new ByteArrayInputStream("<other><name>stream</name></other>".getBytes("UTF-8")));
        assertEquals("stream", parser.getElementValue("name"));
    }

    @Test
    public void missingFileRaisesRuntimeException() {
        try {
            XmlParse.getInstance().parse(new File(tmp.getRoot(), "missing.xml").getPath());
            fail();
        } catch (RuntimeException e) {
            assertEquals("The file not found.", e.getMessage());
        }
    }
}
