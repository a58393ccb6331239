/*
 * Exercises FileUtil's create, copy, size and delete operations in a temporary folder, then checks
 * that each operation reports failure by returning false.
 */
package com.sytenia.commons.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesCopiesMeasuresAndDeletes() throws Exception {
        File dir = tmp.newFolder("src");
        String file = new File(dir, "a.txt").getPath();
        assertTrue(FileUtil.createFile("你好", file));
        // Two Chinese characters stored as 6 bytes matches UTF-8, where each takes three bytes.
        assertEquals(6, FileUtil.getFileSize(new File(file)));

        File target = tmp.newFolder("target");
        assertTrue(FileUtil.copyFile(file, target.getPath()));
        assertEquals(6, FileUtil.getFileSize(new File(target, "a.txt")));
        // Copying a directory into target places it under its own name, hence target/src/a.txt.
        assertTrue(FileUtil.copyDirectory(dir.getPath(), target.getPath()));
        assertTrue(new File(target, "src/a.txt").isFile());

        assertTrue(FileUtil.deleteFile(file));
        // The size of a deleted file is -1, which marks absence rather than an empty file.
        assertEquals(-1, FileUtil.getFileSize(new File(file)));
        assertTrue(FileUtil.deleteDirectory(target.getPath()));
        assertFalse(target.exists());
    }

    @Test
    public void reportsFailures() throws Exception {
        File plain = tmp.newFile("plain.txt");
        String missing = new File(tmp.getRoot(), "missing.txt").getPath();
        // Creating a file beneath a plain file fails because its parent is not a directory.
        // Passing a plain file to deleteDirectory also returns false.
        assertFalse(FileUtil.createFile("x", new File(plain, "child.txt").getPath()));
        assertFalse(FileUtil.copyFile(missing, tmp.getRoot().getPath()));
        assertFalse(FileUtil.copyDirectory(missing, tmp.getRoot().getPath()));
        assertFalse(FileUtil.deleteDirectory(plain.getPath()));
    }
}
