/*
 * Appends each Bundle entry to a copy of the Uri as a query parameter, or returns the Uri
 * unchanged when the Bundle is null or empty.
 */
package com.sina.weibo.router.utils;

import android.net.Uri;
import android.os.Bundle;

public class UriUtils {

    public static Uri buildCompleteUri(Uri baseUri, Bundle extendsBundle) {
        if (extendsBundle != null && !extendsBundle.isEmpty()) {
            Uri.Builder uriBuilder = baseUri.buildUpon();
            for (String key : extendsBundle.keySet()) {
                // String.valueOf turns a null value into the text null.
                uriBuilder.appendQueryParameter(key, String.valueOf(extendsBundle.get(key)));
            }
            return uriBuilder.build();
        } else {
            return baseUri;
        }
    }

}
