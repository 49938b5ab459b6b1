/*
 * Turns a response body into a list of medal-table rows. parse lets Status read the bytes first
 * and returns null when no status or result object can be read. On an unsuccessful status it
 * stores the code and message and returns itself. Otherwise it decodes each object in
 * data.MedalLine, in array order, into a TokyoOlympicMedalRankPageItemBean, and callers read the
 * rows through getMedalRanks.
 */
package com.lorlator.matchlist.olympic;

import com.obneren.AResponseParser;
import com.lorlator.http.Status;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TokyoOlympicMedalRankPageRefreshParser implements AResponseParser<TokyoOlympicMedalRankPageRefreshParser> {

    /**
     * parse appends to this list and it is never cleared here, so a second parse on one instance
     * adds its rows after the first one's.
     */
    private final List<TokyoOlympicMedalRankPageItemBean> medalRanks = new ArrayList<>();
    private int responseCode;
    private String responseMessage;

    public List<TokyoOlympicMedalRankPageItemBean> getMedalRanks() {
        return medalRanks;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    @Override
    public TokyoOlympicMedalRankPageRefreshParser parse(byte[] bytes, String charset) throws Exception {
        Status status = Status.parse(bytes, charset);
        if (status == null) {
            return null;
        }
        JSONObject json = status.result;
        if (json == null) {
            return null;
        }
        // On failure the list stays empty and responseCode and responseMessage carry the reason.
        // On success those two fields keep their defaults, 0 and null.
        if (!status.isSuccess()) {
            responseCode = status.code;
            responseMessage = status.msg;
            return this;
        }

        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            JSONArray medalLineArray = data.optJSONArray("MedalLine");
            if (medalLineArray != null && medalLineArray.length() > 0) {
                for (int i = 0; i < medalLineArray.length(); i++) {
                    JSONObject medalLineJson = medalLineArray.optJSONObject(i);
                    // Non-object entries give null from optJSONObject and are skipped. Each object
                    // is turned back into text because decodeJSON takes a string.
                    if (medalLineJson != null) {
                        TokyoOlympicMedalRankPageItemBean bean = new TokyoOlympicMedalRankPageItemBean();
                        bean.decodeJSON(medalLineJson.toString());
                        medalRanks.add(bean);
                    }
                }
            }
        }
        return this;
    }
}
