package com.base.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * File helpers under the names these callers use (FileUtil does the work).
 */
public class FileUtils extends FileUtil {

    public static String readAssetFile(Context context, String name) {
        return getStringFromAsset(context, name);
    }

    public static String readAsset(Context context, String name) {
        return getStringFromAsset(context, name);
    }

    /** Reads a file of the app's private files directory. */
    public static byte[] readBytes(Context context, String fileName) {
        return readFile(context, fileName);
    }

    public static boolean writeBytes(Context context, String fileName, byte[] data) {
        return saveFile(context, fileName, data);
    }

    /** A new file path with a random name in {@code dir}. */
    public static String createFilePath(String dir, String prefix, String ext) {
        return getRandomFilePath(dir, prefix, ext);
    }

    /** A new file path in the cache directory {@code type}. */
    public static String createFilePath(Context context, String type, String prefix, String ext) {
        return getCacheFilePath(context, type, prefix, ext);
    }

    public static String getRealPath(Context context, Uri uri) {
        return getPathByUri(context, uri);
    }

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

    /** The content uri (as text) that the given package may read; null when there is none. */
    public static String getFileProviderUri(Context context, File file, String packageName) {
        android.net.Uri uri = getFileUri(context, file, packageName);
        return uri == null ? null : uri.toString();
    }
}
