/*
 * Searches super topics by keyword with a GET carrying type=all and an optional keyword, and
 * reports to OnSearchSuperTopicCallback from onPostExecute. The reply's "super_topics" array is
 * parsed into SuperTopicInfo items, and entries without a title or send_content are dropped. A
 * non-empty top-level "title" becomes a header item at index 0. Codes are 2 after an exception, 1
 * for a null or empty list, and 0 with the list. The activity keeps a reference so it can cancel a
 * search that is still in flight when the text changes.
 */
package com.sina.wbsupergroup.composer.page.task;

import android.os.Bundle;
import android.text.TextUtils;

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

public class SearchSuperTopicNetTask extends ExtendedAsyncTask<Object, Void, List<SuperTopicInfo>> {

    private SuperTopicSearchActivity context;
    private String query;
    private OnSearchSuperTopicCallback callback;
    /**
     * Set only in the catch block, so a thrown failure reports code 2 while an empty reply reports
     * code 1.
     */
    private boolean failed;

    public SearchSuperTopicNetTask(SuperTopicSearchActivity context, String query, OnSearchSuperTopicCallback callback) {
        super();
        this.callback = callback;
        this.context = context;
        this.query = query;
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
            // An empty or null query sends no keyword parameter, so clearing the search field
            // still issues a request with only type=all.
            if (!TextUtils.isEmpty(query)) {
                bundle.putString("keyword", query);
            }
            NetWorkManager netWorkManager = context.getAppCore().getAppManager(NetWorkManager.class);
            String result = netWorkManager.get(new RequestParam.Builder(context)
                .setHostCode(1007)
                .enableCommonHttpClient()
                .setUrl("https://api.community.example/search/supertopic")
                .addGetParam(bundle)
                .build()).getString();

            JSONObject jsonObject = new JSONObject(result);
            String suggestTitle = jsonObject.optString("title");
            JSONArray jsonArray = jsonObject.optJSONArray("super_topics");
            // A reply without the array returns null, which onPostExecute reports as code 1.
            if (jsonArray == null) {
                return null;
            }
            String suggestStr = jsonArray.toString();
            if(TextUtils.isEmpty(suggestStr)){
                return null;
            }

            List<SuperTopicInfo> suggestArray = JSON.parseArray(suggestStr, SuperTopicInfo.class);
            List<SuperTopicInfo> validArray = new ArrayList<>(); // filter data.
            // For example, entries A (complete), B (empty title) and C (complete) keep A and C in
            // reply order.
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
                // The header is added even when no valid entries remain, so a titled reply with no
                // usable topics reports code 0 with just the header row.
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
        // callback is used without a null check, so the constructor must be given a non-null
        // callback. onStart comes right before the single onFinish of each run.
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
