/*
 * Background task that fetches the SDK's remote configuration and passes the response to
 * ResourceManager. doInBackground calls requestConfig on the worker thread, which posts the aid,
 * platform and SDK content as body parameters. onPostExecute then hands whatever came back to
 * applyConfig.
 */
package com.sina.weibo.core;

import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.core.download.ResourceManager;
import com.sina.weibo.core.net.NetworkManagerImpl;
import com.sina.weibo.core.net.RequestParamImpl;
import com.sina.weibo.core.task.ExtendedAsyncTask;
import com.sina.weibo.core.utils.LogUtil;
import com.sina.weibo.core.utils.Utility;

public class LoadConfigTask extends ExtendedAsyncTask<Void, Void, String> {

    private static final String TAG = "LoadConfigTask";
    private Context context;
    private String appKey;

    public LoadConfigTask(Context context, String appKey) {
        // Only the application context is kept, so the task does not hold an activity while the
        // request runs.
        this.context = context.getApplicationContext();
        this.appKey = appKey;
    }

    public String requestConfig(Void... params) {
        String response;
        try {
            Bundle bundle = new Bundle();
            String aid = Utility.getAid(context, appKey);
            LogUtil.d("robust", "aid=" + aid);
            bundle.putString("aid", aid);
            bundle.putString("platform", "android");
            bundle.putString("sdk_content", Utility.getSdkContent(context));
            RequestParamImpl requestParam = new RequestParamImpl.Builder()
                    .setUrl("https://api.weibo.cn/2/sdk/union_config")
                    .addBodyParam(bundle)
                    .build();
            NetworkManagerImpl manager = new NetworkManagerImpl();
            response = manager.post(requestParam).string();
            LogUtil.d("robust", "response=" + response);
            return response;
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.e("robust", e.toString());
        }
        return null;
    }

    @Override
    public String doInBackground(Void... params) {
        return requestConfig(params);
    }

    @Override
    public void onPostExecute(String response) {
        // This runs even after a failed request, in which case it passes null.
        applyConfig(response);
    }

    public void applyConfig(String response) {
        new ResourceManager(context).handleConfig(response);

    }

}
