// Stand-in for the Weibo open SDK core (not served by any registry).
package com.sina.weibo.core.utils;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

public class FileUtils {

    public static void closeStream(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }

    /**
     * Code version of a patchable SDK module; -1 because the stand-in has no such modules, so no
     * patch ever matches.
     */
    public static int getModuleCodeVersion(Context context, String moduleName) {
        return -1;
    }
}
