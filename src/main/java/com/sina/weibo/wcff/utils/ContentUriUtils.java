/*
 * Turns a camera output file location into a URI, using the app's FileProvider content URI from
 * Android N on and the plain file URI on older versions.
 */
package com.sina.weibo.wcff.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.sina.wbsupergroup.WBSuperTopicFileProvider;

import java.io.File;

public class ContentUriUtils {

    public static Uri createCameraContentUri(Context context, File file) {
        return WBSuperTopicFileProvider.getUriForFile(context, WBSuperTopicFileProvider.queryProviderName(), file);
    }

    public static Uri getCompatibleUriForCamera(Context context, Uri fileUri) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(fileUri.getPath());
            uri = createCameraContentUri(context, file);
        } else {
            uri = fileUri;
        }
        return uri;
    }
}
