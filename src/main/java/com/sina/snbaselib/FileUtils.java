/*
 * Null-tolerant file helpers.
 */
package com.sina.snbaselib;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * File helpers of the log writers.
 */
public class FileUtils {

    /** The file's length in bytes; 0 for null or a missing file. */
    public static long getFileSize(File file) {
        return file == null || !file.exists() ? 0 : file.length();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
