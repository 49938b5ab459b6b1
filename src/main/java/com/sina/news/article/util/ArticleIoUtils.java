/*
 * Reads an InputStream to its end through a 1 KB buffer, collects the bytes in memory, closes the
 * stream and returns them as a String. A null stream yields "".
 */
package com.sina.news.article.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Io工具类
 */
public class ArticleIoUtils {
    private static int DEFAULT_BUFFER_SIZE = 1024;

    public static String readStream(InputStream is) throws IOException {
        if (null != is) { //把流读完转成字符串
            byte[] b = new byte[DEFAULT_BUFFER_SIZE];
            int read;
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Loops until read returns -1. A read of 0 bytes writes nothing and continues.
            while ((read = is.read(b)) > -1) {
                outputStream.write(b, 0, read);
            }
            outputStream.flush();
            is.close();
            outputStream.close();
            // The bytes are decoded with the platform default charset.
            return outputStream.toString();

        }

        return "";
    }
}
