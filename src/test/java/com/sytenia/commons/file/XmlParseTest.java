/*
 * Checks the XmlParse singleton. Parsing a file or a stream makes that document current for
 * lookups of the root, elements and element texts, each thread keeps the document it parsed, and a
 * missing file raises a RuntimeException with a fixed message.
 */
package com.sytenia.commons.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.concurrent.CyclicBarrier;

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
        // An absent element yields null rather than an exception.
        assertNull(parser.getElementValue("missing"));

        // Parsing a stream replaces the earlier document, so name is now read from the new root.
        parser.parse(new ByteArrayInputStream("<other><name>stream</name></other>".getBytes("UTF-8")));
        assertEquals("stream", parser.getElementValue("name"));
    }

    @Test
    public void eachThreadReadsTheFileItParsed() throws Exception {
        // The barrier makes both threads finish parsing before either reads, so a single shared
        // document would make one thread read the other's value.
        final CyclicBarrier parsed = new CyclicBarrier(2);
        final String[] names = new String[2];
        Thread[] threads = new Thread[2];
        for (int i = 0; i < 2; i++) {
            final int n = i;
            threads[i] = new Thread(() -> {
                try {
                    XmlParse.getInstance().parse(new ByteArrayInputStream(("<conf><name>" + n + "</name></conf>").getBytes("UTF-8")));
                    parsed.await();
                    names[n] = XmlParse.getInstance().getElementValue("name");
                } catch (Exception e) {
                    // An exception here ends only the worker thread; the test then fails through
                    // the null left in names.
                    throw new RuntimeException(e);
                }
            });
            threads[i].start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        // Thread 0 parsed 0 and thread 1 parsed 1, so each must read back its own number.
        assertEquals("0", names[0]);
        assertEquals("1", names[1]);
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
