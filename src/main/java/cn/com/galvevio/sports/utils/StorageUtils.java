/*
 * Holds the absolute path of the shared public Pictures directory, read once when the class loads.
 */
package cn.com.galvevio.sports.utils;

import android.os.Environment;

/**
 * Where the app keeps the pictures it makes.
 */
public class StorageUtils {

    public static final String pictureDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
}
