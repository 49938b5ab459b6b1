// Stand-in for the Weibo open SDK core (not served by any registry).
package com.sina.weibo.core.net;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Posts a request's body fields as a form.
 */
public class NetworkManagerImpl {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public ResponseBody post(RequestParamImpl param) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (String key : param.getBodyParams().keySet()) {
            Object value = param.getBodyParams().get(key);
            if (value != null) {
                form.add(key, String.valueOf(value));
            }
        }
        Response response = CLIENT.newCall(new Request.Builder().url(param.getUrl()).post(form.build()).build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code());
        }
        return response.body();
    }
}
