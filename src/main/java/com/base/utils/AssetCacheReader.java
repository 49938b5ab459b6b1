/*
 * Gives a single static entry point that returns FileUtil.getStringFromAsset's text for the named
 * asset.
 */
package com.base.utils;

import android.content.Context;

import com.base.util.FileUtil;

/**
 * Reads a bundled protocol file of the app's assets; "" when it can't be read.
 */
public class AssetCacheReader {

    public static String read(Context context, String name) {
        return FileUtil.getStringFromAsset(context, name);
    }
}
