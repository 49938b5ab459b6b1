/*
 * Fetches suggested super topics with a GET carrying type=all and reports them to
 * OnSearchSuperTopicCallback from onPostExecute. The reply's "super_topics" array is parsed into
 * SuperTopicInfo items, and entries without a title or send_content are dropped. When the reply
 * has a non-empty top-level "title", a header item holding only suggestionTitle is inserted first.
 * onPostExecute maps the outcome to a code: 2 after an exception, 1 for a null or empty list, and
 * 0 with the list.
 */
package com.sina.wbsupergroup.composer.page.task;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.sina.wbsupergroup.composer.page.action.OnSearchSuperTopicCallback;
import com.sina.wbsupergroup.composer.page.supertopic.SuperTopicSearchActivity;
import com.sina.wbsupergroup.composer.page.supertopic.bean.SuperTopicInfo;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.impl.RequestParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecentSuperTopicNetTask extends ExtendedAsyncTask<Object, Void, List<SuperTopicInfo>> {

    private SuperTopicSearchActivity context;
    private OnSearchSuperTopicCallback callback;
    /**
     * Set only in the catch block. It separates a thrown failure (code 2) from a reply that simply
     * held no topics (code 1).
     */
    private boolean failed;

    public RecentSuperTopicNetTask(SuperTopicSearchActivity context, @NonNull OnSearchSuperTopicCallback callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected List<SuperTopicInfo> doInBackground(Object... mids) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("type", "all");
            NetWorkManager netWorkManager = context.getAppCore().getAppManager(NetWorkManager.class);
            String result = netWorkManager.get(new RequestParam.Builder(context)
                .enableCommonHttpClient()
                .setUrl("https://api.community.example/suggest/supertopic")
                .addGetParam(bundle)
                .build()).getString();

            JSONObject jsonObject = new JSONObject(result);
            String suggestTitle = jsonObject.optString("title");
            JSONArray jsonArray = jsonObject.optJSONArray("super_topics");
            // A reply without the array is treated as "nothing found" (code 1), not as a failure.
            if (jsonArray == null) {
                return null;
            }
            String suggestStr = jsonArray.toString();
            if(TextUtils.isEmpty(suggestStr)){
                return null;
            }

            List<SuperTopicInfo> suggestArray = JSON.parseArray(suggestStr, SuperTopicInfo.class);
            List<SuperTopicInfo> validArray = new ArrayList<>();
            // For example, three entries where one has an empty send_content leave two kept items.
            // A reply title of "X" then makes a three-item list with the header first.
            for (SuperTopicInfo superTopicInfo : suggestArray) {
                if (superTopicInfo == null || TextUtils.isEmpty(superTopicInfo.title)
                    || TextUtils.isEmpty(superTopicInfo.send_content)) {
                    continue;
                }
                validArray.add(superTopicInfo);
            }
            suggestArray.clear();
            if(!TextUtils.isEmpty(suggestTitle)){
                SuperTopicInfo info = new SuperTopicInfo();
                info.setSuggestionTitle(suggestTitle);
                // Because the header is added even when no valid entries remain, a reply with a
                // title but no usable topics yields a one-item list and code 0.
                validArray.add(0,info);
            }
            return validArray;
        } catch (Throwable e) {
            e.printStackTrace();
            // Code 2 is reported once by onPostExecute on the main thread.
            failed = true;
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<SuperTopicInfo> topicInfos) {
        super.onPostExecute(topicInfos);
        // onStart is called just before the single onFinish of each run, never earlier.
        callback.onStart();
        if (failed) {
            callback.onFinish(2, null);
        } else if (topicInfos == null || topicInfos.isEmpty()) {
            callback.onFinish(1, null);
        }else {
            callback.onFinish(0, topicInfos);
        }
    }
}
