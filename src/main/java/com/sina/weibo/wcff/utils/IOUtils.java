package com.sina.weibo.wcff.utils;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {

    /**
     * Closes the stream, ignoring null and any error.
     */
    public static void closeSilently(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignore) {
        }
    }
}
