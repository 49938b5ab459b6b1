/*
 * Holds a target URI and an ordered list of key/value header pairs for a request.
 */
package com.sina.sinavideo.coreplayer.utils.configManager;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class RequestParam {

    private String uri;
    private final List<Header> headers = new ArrayList<Header>();

    /**
     * An empty key is dropped. Null values and duplicate keys are kept in insertion order.
     */
    public void addHeader(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        headers.add(new Header(key, value));
    }

    public String getUri() {
        return uri;
    }

    /**
     * An empty URI is ignored and the previous value stays, which is null until set.
     */
    public void setUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        this.uri = uri;
    }

    public static final class Header {
        public final String key;
        public final Object value;

        public Header(String key, Object value) {
            this.key = key;
            this.value = value;
        }
    }
}
