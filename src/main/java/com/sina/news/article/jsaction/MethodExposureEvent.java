/*
 * Turns an exposure report from the page's script into a statistics event. The "type" string is
 * first mapped to a small number, and that number picks either a system event name for LogReporter
 * or a direct SimaManager send. Player cards, keywords and match cards all end at the shared
 * reportSystem call at the bottom. The topic and related-news cases send their own events and
 * return early. Any input with a "data" object is answered with true; only a missing "data"
 * returns false.
 */
package com.sina.news.article.jsaction;

import android.content.Context;

import cn.com.galvevio.sports.bean.ArticleRecommendData;
import cn.com.galvevio.sports.stat.LogReporter;
import cn.com.galvevio.sports.stat.SimaManager;

import com.qualevex.BaseAction;
import com.qualevex.OnJSActionCallbackListener;
import com.dravenix.annotation.JSAction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@JSAction(action = "exposureEvent")
public class MethodExposureEvent extends BaseAction {

    @Override
    public boolean doAction(Context context, JSONObject params, OnJSActionCallbackListener callback) {
        JSONObject data = params.optJSONObject("data");
        if(data == null)return false;
        // optString yields an empty string for a missing key, so the string switch below never
        // sees null. An unknown or empty type keeps typeId at -1.
        String type = data.optString("type");
        String tagsType = data.optString("tagsType");
        String id = data.optString("id");
        String value = "";
        int typeId = -1;
        switch (type) {
            case "playerCard":
                typeId = 0;
                break;
            case "txtKeyword":
                typeId = 1;
                break;
            case "matchCard":
                typeId = 2;
                break;
            case "SYS_newspage_zhuanti":
                typeId = 3;
                break;
            case "SYS_newspage_relatenews":
                typeId = 4;
                break;

        }
        // With typeId -1 no case matches, so value stays empty and that empty name still reaches
        // reportSystem.
        switch (typeId) {
            case 0:
                //球员卡片曝光
                value = "SYS_newspage_playercard";
                break;
            case 1:
                //txtKeyword曝光
                value =   "native".equalsIgnoreCase(tagsType)
                        ? "SYS_newspage_tags"
                        : "SYS_newspage_tags_search";
                break;
            case 2:
                //赛程卡片曝光
                value =  "SYS_newspage_schedule";
                break;
            case 3:
                //专题导流曝光
                SimaManager.getInstance().sendEventWithAttribute(
                        "SYS_newspage_zhuanti", "system", "", "", "", "sinasports", "id", id);
                return true;
            case 4:
                //相关推荐曝光
                try{
                    // getJSONArray and the getString calls throw on a missing key, which ends the
                    // loop. Items already sent stay sent, and the rest of the list is skipped.
                    JSONArray newsList = data.getJSONArray("newsList");
                    for(int i = 0;i < newsList.length();i++){
                        JSONObject news = newsList.getJSONObject(i);
                        Map<String, Object> map = new HashMap<>();
                        map.put("docid", news.getString("docid"));
                        map.put("position",news.getString("position"));
                        map.put("open_type",ArticleRecommendData.getOpenType(news.getString("category")));
                        map.put("url", news.getString("url"));
                        SimaManager.getInstance().sendEventWithAttrs("SYS_newspage_relatenews", "system", "", "", "", "sinasports",map);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                return true;
        }

        LogReporter.reportSystem(value);
        return true;
    }
}
