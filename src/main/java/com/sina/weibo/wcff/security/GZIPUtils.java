/*
 * Inflates deflate-compressed bytes and can decode the result as text. Inflater with default
 * settings expects a zlib header, not a gzip file header.
 */
package com.sina.weibo.wcff.security;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.Inflater;

public class GZIPUtils {
    public static final String GZIP_ENCODE_UTF_8 = "UTF-8";

    public static byte[] uncompress(byte[] data) {
        Inflater decompresser = new Inflater();
        decompresser.setInput(data);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        try {
            // inflate returns 0 when it needs more input or a dictionary, so truncated data ends
            // the loop instead of spinning. Any exception is swallowed and the bytes inflated so
            // far are returned.
            while (!decompresser.finished()) {
                int count = decompresser.inflate(buf);
                if(count == 0) {
                    break;
                }
                outputStream.write(buf, 0, count);
            }
            decompresser.end();
        } catch (Exception e) {
        } finally {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return outputStream.toByteArray();
    }

    public static String uncompressToString(byte[] data, String encode) {
        try {
            return new String(uncompress(data), encode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
    public static String uncompressToString(byte[] data) {
        return uncompressToString(data, GZIP_ENCODE_UTF_8);
    }
}
