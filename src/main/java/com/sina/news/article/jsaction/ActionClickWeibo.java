/*
 * Opens a weibo post picked by two indexes sent from a click in the article page: decodeJson reads
 * groupIndex and index, and executeAction looks the post up in the NewsContentData passed as obj.
 */
package com.sina.news.article.jsaction;

import android.content.Context;

import cn.com.galvevio.sports.utils.JumpUtils;

import com.sina.news.article.OnJSActionCallbackListener;
import com.sina.news.article.bean.NewsContentData;

import java.util.List;

import org.json.JSONObject;

public class ActionClickWeibo extends BaseJSAction {
    public static final String INDEX = "index";
    private String wapUrl = "";
    private int groupIndex = -1;
    private int index = -1;

    @Override
    protected void decodeJson(JSONObject json) {
        wapUrl = json.optString("wapUrl");
        try {
            // Both indexes arrive as strings; a missing or non-numeric value makes Integer.valueOf
            // throw, and both are reset to -1 so executeAction skips the jump.
            groupIndex = Integer.valueOf(json.optString("groupIndex"));
            index = Integer.valueOf(json.optString("index"));
        } catch (Exception e) {
            groupIndex = index = -1;
        }

    }

    @Override
    protected void executeAction(Context con, Object obj, OnJSActionCallbackListener callback) {
        if (obj != null && obj instanceof NewsContentData) {
            NewsContentData data = (NewsContentData) (obj);
            // Bounds checks on both levels keep get() from throwing; e.g. groupIndex 2 with only
            // two groups falls through silently.
            if (data.data != null && data.data.weiboGroup != null && groupIndex >= 0
                    && groupIndex < data.data.weiboGroup.size()) {
                NewsContentData.WeiboGroupData groupData = data.data.weiboGroup.get(groupIndex);
                if (groupData != null && groupData.data != null && index >= 0 && index < groupData.data.size()) {
                    // The URL comes from the stored post, not from the decoded wapUrl, with the
                    // m.weibo.cn host rewritten to weibo.cn.
                    JumpUtils.openWeibo(con, data.data.weiboGroup.get(groupIndex).data.get(index).wapUrl.replace("m.weibo.cn", "weibo.cn"));
                }
            }
        }
    }

}
