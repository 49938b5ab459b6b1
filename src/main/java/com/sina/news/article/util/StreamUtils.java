/*
 * Reads an input stream to the end in 1024-byte chunks, closes it and decodes the bytes with the
 * platform default charset; a null stream gives an empty string.
 */
package com.sina.news.article.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
    private static int BUFFER_SIZE = 1024;

    public static String readStream(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return "";
        }
        byte[] buffer = new byte[BUFFER_SIZE];
        int len = -1;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) > -1) {
            baos.write(buffer, 0, len);
        }
        baos.flush();
        inputStream.close();
        baos.close();
        return baos.toString();
    }
}
