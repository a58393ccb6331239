/*
 * Static wrappers over commons-io file operations that catch every exception and report success as
 * true or false; getFileSize reports -1 instead. Paths come in as strings and are turned into File
 * objects, with no state kept between calls.
 */
package com.sytenia.commons.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * Charset used by createFile to encode the text it writes.
     */
    private static final String ENCODE = "UTF-8";

    /**
     * 根据内容创建文件
     *
     * @param content  文件内容
     * @param filePath 文件路径
     * @return true创建文件成功，false创建文件失败
     */
    public static boolean createFile(String content, String filePath) {
        boolean result = false;
        File file = new File(filePath);
        try {
            // writeStringToFile creates missing parent folders and replaces any existing content.
            FileUtils.writeStringToFile(file, content, ENCODE);
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * 删除文件夹
     *
     * @param directory 文件夹路径
     * @return true删除文件夹成功，false删除文件夹失败
     */
    public static boolean deleteDirectory(String directory) {
        boolean result = false;
        File targetDirectory = new File(directory);
        try {
            // Removes the folder together with everything inside it; an exception part way through
            // gives false.
            FileUtils.deleteDirectory(targetDirectory);
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * 删除文件
     *
     * @param file 文件路径
     * @return true删除文件成功，false删除文件失败
     */
    public static boolean deleteFile(String file) {
        boolean result = false;
        File targetFile = new File(file);
        try {
            targetFile.delete();
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * 复制文件夹
     *
     * @param sourceDirectory 源文件夹路径
     * @param targetDirectory 目标文件夹路径
     * @return true复制文件夹成功，false复制文件夹失败
     */
    public static boolean copyDirectory(String sourceDirectory, String targetDirectory) {
        boolean result = false;
        File sourceDirectoryFile = new File(sourceDirectory);
        File targetDirectoryFile = new File(targetDirectory);
        try {
            // The source folder is placed inside the target, not merged into it: copying /a/img to
            // /b yields /b/img.
            FileUtils.copyDirectoryToDirectory(sourceDirectoryFile, targetDirectoryFile);
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * 复制文件
     *
     * @param sourceFilePath  源文件路径
     * @param targetDirectory 目标文件夹路径
     * @return true复制文件成功，false复制文件失败
     */
    public static boolean copyFile(String sourceFilePath, String targetDirectory) {
        boolean result = false;
        File sourceFile = new File(sourceFilePath);
        File targetDirectoryFile = new File(targetDirectory);
        try {
            // Keeps the source file name: copying /a/x.txt to /b yields /b/x.txt.
            FileUtils.copyFileToDirectory(sourceFile, targetDirectoryFile);
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * 获取文件的大小
     *
     * @param file 文件
     * @return -1获取文件大小失败，else文件大小
     */
    public static int getFileSize(File file) {
        // Starts at 0, which is also the result for an empty file.
        int fileSize = 0;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            // For a freshly opened file stream, available() counts the bytes still unread, which
            // here is the whole file.
            fileSize = fileInputStream.available();
        } catch (FileNotFoundException e) {
            // A missing or unreadable file gives -1.
            fileSize = -1;
        } catch (IOException e) {
            fileSize = -1;
        } finally {
            if (null != fileInputStream) {
                try {
                    fileInputStream.close();
                } catch (Exception e) {
                    // A failed close also turns an already measured size into -1.
                    fileSize = -1;
                }
            }
        }
        return fileSize;
    }
}
