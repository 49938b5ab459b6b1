/*
 * Helpers that turn a Uri into a display string and classify it by scheme or path ending, each
 * treating a null Uri as empty, absent or false.
 */
package com.sina.sports.photosdk.util;

import android.net.Uri;
import android.provider.ContactsContract;

import androidx.annotation.Nullable;

/**
 * 针对Uri做的扩展
 */
public class UriUtils2 {

    static {
        Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, ContactsContract.Contacts.Photo.DISPLAY_PHOTO).getPath();
    }

    public static String toPathOrUrl(@Nullable Uri uri) {
        if (uri == null) {
            return "";
        }
        // The scheme comparison is exact, so only lowercase "http" and "https" keep the full URL;
        // anything else yields just the path.
        if (isHttpUrl(uri)) {
            return uri.toString();
        }
        return uri.getPath();
    }


    @Nullable
    public static String getScheme(@Nullable Uri uri) {
        if (uri == null) {
            return null;
        }
        return uri.getScheme();
    }

    public static boolean isGifOrBmp(@Nullable Uri uri) {
        if (uri == null) {
            return false;
        }
        return uri.getPath().endsWith("gif") || uri.getPath().endsWith("bmp");
    }

    public static boolean isHttpUrl(@Nullable Uri uri) {
        final String scheme = getScheme(uri);
        return "https".equals(scheme) || "http".equals(scheme);
    }

}
