/*
 * A background task that asks the server for a freshly signed URL to replace an expired video URL,
 * then passes the answer to a callback on the main thread. doInBackground sends a GET with the
 * media's storage type and the expired URL and parses the JSON reply; onPostExecute forwards the
 * string to OnGetVideoSsigUrl. The callback gets null when there is no media object or anything
 * throws, an empty string when the reply is unsuccessful or has no ssig_url, and the new URL
 * otherwise.
 */
package com.sina.wbsupergroup.video.task;

import com.sina.wbsupergroup.utils.SGApiUtils;
import com.sina.wbsupergroup.video.MediaDataObject;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.InternalWeiboContext;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.network.IResponse;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.impl.RequestParam;

import org.json.JSONObject;

/**
 * 请求ssigUrl任务类
 */
public class GetVideoSsigUrlTask extends ExtendedAsyncTask<Void, Void, String> {

    
    private static final String TAG = "GetVideoSsigUrlTask";
    
    private MediaDataObject mediaDataObject;

    private String expiredVideoUrl;

    private OnGetVideoSsigUrl onGetVideoSsigUrl;

    
    public GetVideoSsigUrlTask(MediaDataObject mediaDataObject, String videoUrl, OnGetVideoSsigUrl onGetVideoSsigUrl) {
        this.mediaDataObject = mediaDataObject;
        this.expiredVideoUrl = videoUrl;
        this.onGetVideoSsigUrl = onGetVideoSsigUrl;
    }

    @Override
    protected String doInBackground(Void... params) {
        
        // Without a media object no request is sent, and the callback receives null.
        if (mediaDataObject == null) {
            return null;
        }
        
        LogUtils.d(TAG, "GetVideoSsigUrlTask--->doInBackground---> mediaId = " + mediaDataObject.getObjectId()
                + ", storageType = " + mediaDataObject.getStorageType() + ", url = " + expiredVideoUrl);
        
        NetWorkManager netWorkManager = AppCore.getInstance().getAppManager(NetWorkManager.class);
        RequestParam.Builder builder = new RequestParam.Builder(new InternalWeiboContext(AppCore.getInstance()
                .getAppContext()));
        
        String url = "https://api.supergroup.example/multimedia/getssigurl";
        RequestParam request = builder.enableCommonHttpClient().setUrl(url).addGetParam("type", mediaDataObject.getStorageType()).addGetParam("url", expiredVideoUrl).build();

        try {
            IResponse response = netWorkManager.get(request);

            JSONObject jsonObject = new JSONObject(response.getString());
            String jsonAb = "";
            // Reply must be successful at the top level, with info.result equal to 0 and
            // info.result_data.ssig_url present; a missing info object throws and ends as null.
            if (SGApiUtils.isRequestSuccess(jsonObject)) {
                JSONObject requestDatas = jsonObject.optJSONObject("info");
                if (requestDatas.getInt("result") == 0) {
                    JSONObject resultData = requestDatas.optJSONObject("result_data");
                    if (resultData != null)
                        jsonAb = resultData.optString("ssig_url");
                }
            }
            return jsonAb;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        LogUtils.d(TAG, "GetVideoSsigUrlTask--->result--->" + result);
        // The callback is optional; without one the result is only logged.
        if (onGetVideoSsigUrl != null) {
            onGetVideoSsigUrl.onResult(result);
        }
        
    }

    public interface OnGetVideoSsigUrl {
        void onResult(String ssigUrl);
    }

}
