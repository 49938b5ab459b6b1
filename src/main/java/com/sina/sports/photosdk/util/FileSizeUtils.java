/*
 * Sums the byte lengths of the files at the given paths and formats the total for display;
 * File.length gives 0 for a missing file.
 */
package com.sina.sports.photosdk.util;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;
import java.util.List;

public class FileSizeUtils {
    public static String formatTotalSize(Context context, List<String> selectedPaths) {
        long size = 0;
        for (String path : selectedPaths) {
            size += new File(path).length();
        }
        return Formatter.formatFileSize(context, size);
    }

}
