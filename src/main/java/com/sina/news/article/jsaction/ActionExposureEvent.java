/*
 * Reports exposure statistics through SimaManager for elements shown in the article page.
 * decodeJson keeps the raw payload along with its type, tagsType and id. executeAction maps type
 * to an event name and sends one event, except for the topic type, which attaches the id, and the
 * related-news type, which sends one event per article in newsList.
 */
package com.sina.news.article.jsaction;

import android.content.Context;
import android.text.TextUtils;

import cn.com.galvevio.sports.stat.SimaManager;

import cn.com.galvevio.sports.bean.ArticleRecommendData;

import com.sina.news.article.OnJSActionCallbackListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActionExposureEvent extends BaseJSAction {

    // 文本关键词（tagsType 为 native）
    public String SYS_newspage_tags = "SYS_newspage_tags";

    public String SYS_newspage_schedule = "SYS_newspage_schedule";

    public String SYS_newspage_playercard = "SYS_newspage_playercard";

    // 文本关键词（tagsType 非 native）
    public String SYS_newspage_tags_search = "SYS_newspage_tags_search";

    // 专题
    public String SYS_newspage_zhuanti = "SYS_newspage_zhuanti";

    // 相关推荐
    public String SYS_newspage_relatenews = "SYS_newspage_relatenews";
    /**
     * Kept whole because exposeRecommend reads the newsList array from it after decoding.
     */
    private JSONObject mJsonObject;

    public String type;
    public String tagsType;
    public String id;

    @Override
    protected void decodeJson(JSONObject json) {
        mJsonObject = json;
        // optString gives an empty string for a missing key, so the switch on type below gets a
        // non-null value.
        type = json.optString("type");
        tagsType = json.optString("tagsType");
        id = json.optString("id");
    }

    @Override
    protected void executeAction(Context con, Object obj, OnJSActionCallbackListener callback) {
        String exposure = "";
        // Only the first three cases set exposure; the topic and related-news cases send their own
        // events and leave it empty, so the check below stops a second send. Unknown types also
        // end there.
        switch (type) {
            case "txtKeyword" :
                // E.g. tagsType "Native" still counts as native because the comparison ignores
                // case; any other value, empty included, reports the search event.
                if("native".equalsIgnoreCase(tagsType)) {
                    exposure = SYS_newspage_tags;
                }else {
                    exposure = SYS_newspage_tags_search;
                }
                break;
            case "matchCard" :
                exposure = SYS_newspage_schedule;
                break;
            case "playerCard" :
                exposure = SYS_newspage_playercard;
                break;
            case "SYS_newspage_zhuanti" :
                expose(SYS_newspage_zhuanti, "id", id);
                break;
            case "SYS_newspage_relatenews" :
                exposeRecommend(SYS_newspage_relatenews);
                break;
            default:
        }
        if (TextUtils.isEmpty(exposure)) {
            return;
        }
        expose(exposure);
    }

    private void expose(String event) {
        expose(event, "", "");
    }

    private void expose(String event, String key, String value) {
        // Every event goes out with the fixed "system" and "sinasports" arguments; the plain
        // overload leaves the key and value empty.
        SimaManager.getInstance().sendEventWithAttribute(event, "system", "", "", "", "sinasports", key, value);
    }

    private void exposeRecommend(String event) {
        if (mJsonObject == null) {
            return;
        }
        try {
            // getJSONArray and the getString calls throw when a key is missing, so one malformed
            // entry aborts the loop, while events for earlier entries have already been sent.
            JSONArray articleList = mJsonObject.getJSONArray("newsList");
            for (int i = 0; i < articleList.length(); i++) {
                JSONObject articleObj = articleList.getJSONObject(i);
                Map<String, Object> extMap = new HashMap<>();
                extMap.put("docid", articleObj.getString("docid"));
                extMap.put("position", articleObj.getString("position"));
                // The raw category string is mapped through ArticleRecommendData.getOpenType
                // before it is reported as open_type.
                String categoty = ArticleRecommendData.getOpenType(articleObj.getString("category"));
                extMap.put("open_type", categoty);
                extMap.put("url", articleObj.getString("url"));

                SimaManager.getInstance().sendEventWithAttrs(event, "system", "", "", "", "sinasports", extMap);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
