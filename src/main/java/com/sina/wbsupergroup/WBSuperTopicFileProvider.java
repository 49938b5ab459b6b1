/*
 * Builds content URIs for files through a FileProvider and picks the provider authority to use.
 * getUriForFile first calls the AndroidX FileProvider method by reflection. If that throws or
 * returns null, a static flag is cleared so later calls skip reflection and go straight to the
 * direct FileProvider call, with null returned when that also fails.
 */
package com.sina.wbsupergroup;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.sina.weibo.wcfc.utils.Utils;

import java.io.File;

public class WBSuperTopicFileProvider extends FileProvider{

    private static boolean androidXEnable = true;

    public static Uri getUriForFile(@NonNull Context context, @NonNull String authority, @NonNull File file) {
        if (androidXEnable) {
            try {
                Class fileProviderClass = Class.forName("androidx.core.content.FileProvider");
                Uri uri = (Uri) fileProviderClass.getMethod("getUriForFile", Context.class, String.class, File.class)
                        .invoke(null, context, authority, file);
                if (uri != null) {
                    return uri;
                }
            } catch (Exception e) {
            }
            // Reached after an exception or a null result; nothing in this class sets the flag
            // back to true.
            androidXEnable = false;
        }
        try {
            return FileProvider.getUriForFile(context, authority, file);
        } catch (Exception e) {

        }
        return null;
    }

    public static String queryProviderName() {
        String provider = Utils.getMetaData("wbprovider");
        if (TextUtils.isEmpty(provider)) {
            // With no wbprovider meta-data value, a package named com.example.app yields the
            // authority com.example.app.fileprovider.
            provider = Utils.getContext().getPackageName() + ".fileprovider";
        }
        return provider;
    }
}
