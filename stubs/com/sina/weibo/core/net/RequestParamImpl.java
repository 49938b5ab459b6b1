// Stand-in for the Weibo open SDK core (not served by any registry).
package com.sina.weibo.core.net;

import android.os.Bundle;

/**
 * A request: its url and the form fields of its body.
 */
public class RequestParamImpl {
    private final String url;
    private final Bundle bodyParams;

    private RequestParamImpl(Builder builder) {
        url = builder.url;
        bodyParams = builder.bodyParams;
    }

    public String getUrl() {
        return url;
    }

    public Bundle getBodyParams() {
        return bodyParams;
    }

    public static class Builder {
        private String url;
        private final Bundle bodyParams = new Bundle();

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder addBodyParam(Bundle params) {
            if (params != null) {
                bodyParams.putAll(params);
            }
            return this;
        }

        public RequestParamImpl build() {
            return new RequestParamImpl(this);
        }
    }
}
