/*
 * Works in place on the caller's list and returns nothing; null entries are left as they are.
 */
package com.sina.news.article.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Prepares picture urls for the photo-gallery route ("sinasports://photogallery?image=[a,b]"): each url
 * is encoded in place, so its own '&', '=', '?' and ',' do not split the query or the list; the router
 * decodes the value again. (JSON goes through JsonUtils.toJson.)
 */
public class CommentJsonUtil {

    public static void processImageUrls(List<String> urls) {
        if (urls == null) {
            return;
        }
        // An index loop lets set(i) replace each element; the list must be mutable, or set throws
        // UnsupportedOperationException.
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            if (url == null) {
                continue;
            }
            try {
                // For example, "a.jpg?w=1&h=2" becomes "a.jpg%3Fw%3D1%26h%3D2"; URLEncoder also
                // turns spaces into '+'.
                urls.set(i, URLEncoder.encode(url, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always available on the JVM, so this branch is not expected; the url
                // would stay unencoded.
                e.printStackTrace();
            }
        }
    }
}
