/*
 * Checks that FileUploader copies a file into a folder it creates when missing, optionally under a
 * new name, and returns false when the source is null or absent.
 */
package com.sytenia.commons.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUploaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void copiesIntoFolderMadeWhenMissing() throws Exception {
        File src = tmp.newFile("photo.png");
        // Writes the five-byte text image into photo.png, so a copied size of 5 proves the content
        // arrived and not just an empty file.
        FileUtil.createFile("image", src.getPath());
        String folder = new File(tmp.getRoot(), "image").getPath();

        assertTrue(FileUploader.upload(src, folder));
        assertEquals(5, FileUtil.getFileSize(new File(folder, "photo.png")));
        assertTrue(FileUploader.upload(src, folder, "renamed.png"));
        assertEquals(5, FileUtil.getFileSize(new File(folder, "renamed.png")));
    }

    @Test
    public void failsWithoutSourceFile() {
        String folder = tmp.getRoot().getPath();
        assertFalse(FileUploader.upload(null, folder));
        assertFalse(FileUploader.upload(null, folder, "a.png"));
        // A source path that does not exist fails the same way as a null source, with or without a
        // target name.
        assertFalse(FileUploader.upload(new File(folder, "missing.png"), folder));
        assertFalse(FileUploader.upload(new File(folder, "missing.png"), folder, "a.png"));
    }
}
