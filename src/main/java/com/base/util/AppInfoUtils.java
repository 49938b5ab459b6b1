/*
 * Reads the channel mark from the manifest meta-data. Its version methods are inherited from
 * AppUtils2.
 */
package com.base.util;

import android.content.Context;

/**
 * The app's version and channel.
 */
public class AppInfoUtils extends AppUtils2 {

    /** The channel mark of the manifest meta-data CHWM; "0000_0000" for the default channel. */
    public static String getChannel(Context context) {
        return MetaDataUtils.getMetaData(context, "CHWM", "0000_0000");
    }
}
