/*
 * Reads the V2 form of a medal ranking refresh: the body of the first data element is decoded into
 * a V2 feed bean, and its url is kept for more medals. A missing or non-success status gives null.
 * Otherwise this is returned even if data, the first element or the body is absent.
 */
package cn.com.galvevio.sports.parser;

import com.obneren.AResponseParser;
import com.lorlator.http.Status;
import com.lorlator.trends.bean.TokyoOlympicMedalRankFeedV2Bean;

import org.json.JSONArray;
import org.json.JSONObject;

public class TokyoOlympicMedalRankRefreshV2Parser implements AResponseParser<TokyoOlympicMedalRankRefreshV2Parser> {

    TokyoOlympicMedalRankFeedV2Bean rankFeedBean;
    String urlOfMoreMedals;

    public TokyoOlympicMedalRankFeedV2Bean getRankFeedBean() {
        return rankFeedBean;
    }

    public String getUrlOfMoreMedals() {
        return urlOfMoreMedals;
    }

    @Override
    public TokyoOlympicMedalRankRefreshV2Parser parse(byte[] data, String resCharSet) throws Exception {
        // 解析为status类型数据
        Status status = Status.parse(data, resCharSet);
        if (status == null || status.result == null) {
            return null;
        }
        if (!status.isSuccess()) {
            return null;
        }
        // Created before the array checks, so the getter returns an empty bean instead of null
        // whenever the status succeeded.
        rankFeedBean = new TokyoOlympicMedalRankFeedV2Bean();
        JSONArray dataJson = status.result.optJSONArray("data");
        if(dataJson != null) {
            JSONObject dataInJson = dataJson.optJSONObject(0);
            if(dataInJson != null) {
                JSONObject body = dataInJson.optJSONObject("body");
                if(body != null) {
                    rankFeedBean.decodeJSON(body.toString());
                }
                // An absent url becomes an empty string through optString; the field stays null
                // only if the first element is missing.
                urlOfMoreMedals = dataInJson.optString("url");
            }
        }

        return this;
    }
}
