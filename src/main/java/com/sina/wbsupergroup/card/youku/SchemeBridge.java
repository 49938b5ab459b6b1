/*
 * Carries one query value from a Uri into a request. When the Uri's containerid equals
 * BRIDGE_CONTAINER_ID, its original_url parameter is kept, and fill later adds it URL-encoded as a
 * GET parameter.
 */
package com.sina.wbsupergroup.card.youku;

import android.net.Uri;
import android.text.TextUtils;

import com.sina.weibo.wcff.network.impl.RequestParam;

import java.net.URLEncoder;

public class SchemeBridge {
    public static final String BRIDGE_CONTAINER_ID = "chtrans_yk_star";
    public static final String BRIDGE_DATA_KEY = "original_url";

    /**
     * Stays null unless the container id matched and the parameter was non-empty; while it is
     * null, fill adds nothing.
     */
    private String oriUrl;

    private SchemeBridge(Uri uri) {
        String containerId = uri.getQueryParameter("containerid");
        if (BRIDGE_CONTAINER_ID.equals(containerId)) {
            String decData = uri.getQueryParameter(BRIDGE_DATA_KEY);
            if (!TextUtils.isEmpty(decData)) {
                // Already decoded by getQueryParameter and encoded in fill, so the builder
                // receives the encoded form.
                oriUrl = decData;
            }
        }
    }

    public static SchemeBridge newInstance(Uri uri) {
        // Returns null for a null Uri, so callers must check before calling fill.
        if (uri == null) {
            return null;
        }

        return new SchemeBridge(uri);
    }

    public RequestParam.Builder fill(RequestParam.Builder builder) {
        if (builder == null) {
            return builder;
        }

        if (!TextUtils.isEmpty(oriUrl)) {
            String encData = URLEncoder.encode(oriUrl);
            builder.addGetParam(BRIDGE_DATA_KEY, encData);
        }

        return builder;
    }
}
