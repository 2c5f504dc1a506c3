/*
 * Reads a whole file into a string or into a list of lines, writes or appends text, creates
 * directories and copies a file into a directory. Every method catches its I/O errors and prints
 * them to standard output instead of throwing, so a caller sees failure only as a null string, an
 * empty list or a false result. The methods share no state; moveFile calls createDir to make sure
 * the target directory exists before it writes.
 */
package com.mellario.android.pay.conf.util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件访问类
 * 
 * 
 */
public class FileHelper {
    /**
     * 读取全部文件内容
     * @param fileFullName the fileFullName value
     * @return the file content string value
     */
    public static String readFile(final String fileFullName) {
        // Stays null when the file is missing or any read step throws, so null means failure, not
        // an empty file.
        String content = null;
        File file = new File(fileFullName);
        if (file.exists()) {
            FileInputStream input = null;
            ByteArrayOutputStream outBuffer = null;
            try {
                input = new FileInputStream(file);
                BufferedInputStream buffer = new BufferedInputStream(input);
                long contentLength = file.length();
                // Pre-sizes the buffer to the file length; a reported length of 0 falls back to
                // 1024, and the buffer grows as needed either way.
                outBuffer = new ByteArrayOutputStream(contentLength > 0 ? (int) contentLength : 1024);
                byte[] temp = new byte[4096];
                int i = 0;
                // read returns -1 at end of stream, which ends the loop.
                while ((i = buffer.read(temp)) > 0) {
                    outBuffer.write(temp, 0, i);
                }
                outBuffer.flush();
                // Bytes are decoded with the platform default charset, so text in another encoding
                // may come back garbled.
                content = outBuffer.toString();
                outBuffer.close();
                // Nulled so that if input.close() below throws, the catch block does not close the
                // buffer a second time.
                outBuffer = null;
                input.close();
            } catch (Exception ex) {
                try {
                    if (null != outBuffer) {
                        outBuffer.close();
                    }
                    if (null != input) {
                        input.close();
                    }
                } catch (IOException e) {
                    System.out.println("[error]: IOException:" + e);
                }

                System.out.println("[error]: Exception:" + ex);
            }
        } else {
            System.out.println("[error]: 文件" + fileFullName + "不存在！！");
        }
        return content;
    }

    /**
     * 文件写入
     * @param fileName the fileName value
     * @param content the content value
     * @param isReplace is Replace
     */
    public static void writeFile(final String fileName, final String content, final boolean isReplace) {
        try {
            // 文件内容清空
            if (isReplace) {
                // With isReplace the old file is deleted and recreated empty; the append-mode
                // writer below then writes into it. Without isReplace the content is added to the
                // end of any existing file.
                File file = new File(fileName);
                if (file.exists()) {
                    System.out.println("[info]: delete old file:" + fileName);
                    file.delete();
                }
                file.createNewFile();
            }
            // The writer is closed even if write throws; all errors are only logged.
            FileWriter writer = new FileWriter(fileName, true);
            try {
                // A null content throws here and is caught and logged like any other error.
                writer.write(content);
            } finally {
                writer.close();
            }
        } catch (Exception e) {
            System.out.println("writeFile error:" + e);
        }
    }

    /**
     * 按行读取文件内容
     * @param fileName the fileName value
     * @return the lines list
     */
    public static List<String> writeFileLines(String fileName) {
        List<String> lines = new ArrayList<String>();
        File file = new File(fileName);
        BufferedReader reader = null;
        // A missing file yields an empty list, the same result as an empty file.
        if (!file.exists()) {
            System.out.println("[error]: 文件" + fileName + "不存在！！");
        } else {
            try {
                reader = new BufferedReader(new FileReader(file));
                String tempString = null;
                // 一次读入一行，直到读入null为文件结束
                while ((tempString = reader.readLine()) != null) {
                    lines.add(tempString);
                }
                // The finally block closes the reader again; closing an already closed
                // BufferedReader does nothing.
                reader.close();
            } catch (IOException e) {
                // If reading fails partway, the lines read before the error are still returned.
                System.out.println("writeFileLines error:" + e);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e1) {
                        System.out.println("writeFileLines error:" + e1);
                    }
                }
            }
        }
        return lines;
    }
    
    /**
     * 创建一个文件夹
     * 
     * @param dirName dir name
     * @return File Object
     */
    public static File createDir(String dirName) {
        File dir = new File(dirName);
        if (!dir.exists()) {
            // mkdirs also creates missing parent directories; its result is not checked, so the
            // File is returned whether or not creation succeeded.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 移动一个文件
     * 
     * @param srcFileFullPath src full path
     * @param desDir dest dir path
     * @param desFileName des file name
     * @return true/false
     */
    public static boolean moveFile(String srcFileFullPath, String desDir, String desFileName) {
        boolean bRet = false;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            // Open the file and
            File srcFile = new File(srcFileFullPath);
            if (srcFile.exists()) {
                // get a stream to copy from it
                fis = new FileInputStream(srcFile);
                createDir(desDir);
                // get the path we want to save the file to
                File file = new File(desDir + desFileName);

                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                // Create a stream to write to that file
                fos = new FileOutputStream(file);
                byte[] temp = new byte[4096];
                int i = 0;
                while ((i = fis.read(temp)) > 0) {
                    fos.write(temp, 0, i);
                }
                fos.flush();

                // Reached only after every byte has been copied and flushed; a missing source
                // skips the copy and leaves the result false.
                bRet = true;
            }
        } catch (IOException e) {
            System.out.println("移动文件失败 error:" + e);
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e1) {
                System.out.println("移动文件错误 error:" + e1);
            }
        }

        return bRet;
    }
}
