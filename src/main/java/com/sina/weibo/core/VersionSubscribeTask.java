/*
 * Posts a version subscription request on a background thread and reports the outcome to a
 * RequestCallback afterwards. doInBackground copies the caller's parameters, adds a token from
 * WLog and posts them. Any throwable is kept in the error field, which onPostExecute checks to
 * choose between onError and onSuccess.
 */
package com.sina.weibo.core;

import android.os.Bundle;

import com.sina.weibo.core.net.NetworkManagerImpl;
import com.sina.weibo.core.net.RequestCallback;
import com.sina.weibo.core.net.RequestParamImpl;
import com.sina.weibo.core.task.ExtendedAsyncTask;
import com.sina.weibo.core.utils.LogUtil;
import com.sina.weibo.wlog.WLog;

public class VersionSubscribeTask extends ExtendedAsyncTask<Void, Void, String> {
    private Bundle params;

    private Throwable error;

    private RequestCallback<String> callback;

    public VersionSubscribeTask(Bundle params, RequestCallback<String> callback) {
        this.params = params;
        this.callback = callback;
    }

    @Override
    public String doInBackground(Void... params) {
        String result = null;
        try {
            // Works on a copy so that adding the token leaves the caller's Bundle unchanged.
            Bundle tmpParams = new Bundle(this.params);
            tmpParams.putString("token", WLog.getInstance().getToken(true));
            RequestParamImpl mapRequestParam = new RequestParamImpl.Builder().setUrl("http://203.0.113.10:10806/2/logservice/proxy/miniprogram/versionsub").addBodyParam(tmpParams).build();
            NetworkManagerImpl networkManager = new NetworkManagerImpl();
            result = networkManager.post(mapRequestParam).string();
        } catch (Throwable e) {
            LogUtil.e("WBox", e.toString());
            error = e;
        }
        return result;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        // A recorded error takes precedence; otherwise onSuccess receives the result. With a null
        // callback, either outcome passes silently.
        if (error != null) {
            if (callback != null) {
                callback.onError(error);
            }
        } else {
            if (callback != null) {
                callback.onSuccess(result);
            }
        }
    }
}
