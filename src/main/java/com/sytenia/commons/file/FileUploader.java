/*
 * Copies an existing file into a target folder, creating the folder first, and reports success as
 * a boolean instead of throwing.
 */
package com.sytenia.commons.file;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * 文件上传，将源文件复制到目标文件夹下，目标文件夹不存在时先创建。
 * 使用说明：
 * FileUploader.upload(uploadResult,"image/");
 * <p/>
 * 文件复制借用apache-io包中的FileUtils.copyFile方法来实现。
 */
public class FileUploader {

    public static boolean upload(File srcFile, String targetFolder) {
        boolean result = false;
        // A null source returns false without creating the folder.
        if (null != srcFile) {
            try {
                File folder = new File(targetFolder);
                if (!folder.exists()) {
                    // mkdir creates only the last path level and its result is not checked; any
                    // error raised by the copy is caught and turned into false.
                    folder.mkdir();
                }
                File destFile = new File(folder, srcFile.getName());
                FileUtils.copyFile(srcFile, destFile);
                result = true;
            } catch (IOException e) {
                result = false;
            } catch (Exception e) {
                result = false;
            }
        }
        return result;
    }

    public static boolean upload(File srcFile, String targetFolder, String targetFileName) {
        boolean result = false;
        if (null != srcFile) {
            try {
                File folder = new File(targetFolder);
                if (!folder.exists()) {
                    folder.mkdir();
                }
                // Unlike the two-argument overload, the destination name comes from the caller
                // rather than from the source file.
                File destFile = new File(folder, targetFileName);
                FileUtils.copyFile(srcFile, destFile);
                result = true;
            } catch (IOException e) {
                result = false;
            } catch (Exception e) {
                result = false;
            }
        }
        return result;
    }

}
