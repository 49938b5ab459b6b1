/*
 * Reads a medal ranking refresh: the first element of the data array supplies a body, which is
 * decoded into the feed bean, and a url for more medals. A missing or non-success status gives
 * null. Otherwise this object is returned even when data, its first element or the body is absent.
 */
package cn.com.galvevio.sports.parser;

import com.obneren.AResponseParser;
import com.lorlator.http.Status;
import com.lorlator.trends.bean.TokyoOlympicMedalRankFeedBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class TokyoOlympicMedalRankRefreshParser implements AResponseParser<TokyoOlympicMedalRankRefreshParser> {

    TokyoOlympicMedalRankFeedBean rankFeedBean;
    String urlOfMoreMedals;

    public TokyoOlympicMedalRankFeedBean getRankFeedBean() {
        return rankFeedBean;
    }

    public String getUrlOfMoreMedals() {
        return urlOfMoreMedals;
    }

    @Override
    public TokyoOlympicMedalRankRefreshParser parse(byte[] data, String resCharSet) throws Exception {
        // 解析为status类型数据
        Status status = Status.parse(data, resCharSet);
        if (status == null || status.result == null) {
            return null;
        }
        if (!status.isSuccess()) {
            return null;
        }
        // The bean is created before any checks, so getRankFeedBean is non-null after any
        // successful status, possibly with nothing decoded.
        rankFeedBean = new TokyoOlympicMedalRankFeedBean();
        JSONArray dataJson = status.result.optJSONArray("data");
        if(dataJson != null) {
            JSONObject dataInJson = dataJson.optJSONObject(0);
            if(dataInJson != null) {
                JSONObject body = dataInJson.optJSONObject("body");
                if(body != null) {
                    rankFeedBean.decodeJSON(body.toString());
                }
                // optString yields an empty string when url is absent, so urlOfMoreMedals stays
                // null only when the first element is missing.
                urlOfMoreMedals = dataInJson.optString("url");
            }
        }

        return this;
    }
}
