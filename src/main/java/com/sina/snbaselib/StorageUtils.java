/*
 * Compares the external storage state with MEDIA_MOUNTED, so a read-only mount counts as not
 * mounted.
 */
package com.sina.snbaselib;

import android.os.Environment;

/**
 * External storage state.
 */
public class StorageUtils {

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
