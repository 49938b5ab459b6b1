package com.base.util;

import android.content.Context;

/**
 * Manifest meta-data under the name these callers use (MetaDataUtils does the work).
 */
public class MetaDataUtil extends MetaDataUtils {

    public static String getStringFromMetaData(Context context, String name, String defaultValue) {
        return getMetaData(context, name, defaultValue);
    }
}
