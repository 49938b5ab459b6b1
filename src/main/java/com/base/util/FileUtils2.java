package com.base.util;

import android.content.Context;

import java.io.File;

/**
 * File helpers under the names these callers use (FileUtil does the work).
 */
public class FileUtils2 extends FileUtil {

    public static boolean isSdCardAvailable() {
        return haveSDCard();
    }

    public static byte[] readBytes(File file) {
        return getBytesFromFile(file);
    }

    public static byte[] readBytes(String path) {
        return readFile(path);
    }

    public static boolean writeBytes(byte[] data, File file) {
        return saveBytesToFile(data, file);
    }

    public static boolean writeBytes(String dir, String fileName, byte[] data) {
        return writeFile(dir, fileName, data);
    }

    public static boolean write(String dir, String fileName, byte[] data) {
        return writeFile(dir, fileName, data);
    }

    public static String readAssetText(Context context, String name) {
        return getStringFromAsset(context, name);
    }

    public static String readAssetFile(Context context, String name) {
        return getStringFromAsset(context, name);
    }

    /** The content uri (as text) that the given package may read; null when there is none. */
    public static String getFileProviderUri(Context context, File file, String packageName) {
        android.net.Uri uri = getFileUri(context, file, packageName);
        return uri == null ? null : uri.toString();
    }
}
