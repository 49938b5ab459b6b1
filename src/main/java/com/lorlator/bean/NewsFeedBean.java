/*
 * Decodes a news feed page from a JSON string: paging counters, title, request time, since_id, the
 * list of news items and a list of pdps strings. hongbaoToken and column are not read from JSON.
 * decodeJSON copies them into every item it builds, so they must be assigned before decodeJSON is
 * called if the items are to carry them.
 */
package com.lorlator.bean;

import android.text.TextUtils;

import com.obneren.jsonreader.JsonReaderField;
import com.rentarex.bean.BaseJSONParserBean;
import com.lorlator.trends.bean.ColumnBean;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsFeedBean extends BaseJSONParserBean {

    @JsonReaderField
    public long total = 0;

    @JsonReaderField
    public long end = 0;

    @JsonReaderField
    public String title = null;

    @JsonReaderField
    public String req_time = null;

    @JsonReaderField
    public String since_id;

    @JsonReaderField
    public List<NewsDataItemBean> data = null;

    @JsonReaderField
    public List<String> pdps = null;

    public String hongbaoToken;

    public ColumnBean column;


    @Override
    public void decodeJSON(String jsonObjectString) throws Exception {
        // A null or empty string leaves every field at its default. Malformed JSON makes the
        // JSONObject constructor throw, and the exception propagates to the caller.
        if (TextUtils.isEmpty(jsonObjectString)) {
            return;
        }
        JSONObject jsonObject = new JSONObject(jsonObjectString);
        // optLong yields 0 when the key is missing or its value is not numeric.
        total = jsonObject.optLong("total");
        end = jsonObject.optLong("end");

        title = jsonObject.optString("title");
        req_time = jsonObject.optString("req_time");
        since_id = jsonObject.optString("since_id");

        // data stays null, not an empty list, when the key is missing, the value is not an array
        // or the array is empty. pdps below follows the same rule.
        if (jsonObject.has("data")) {
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                data = new ArrayList<NewsDataItemBean>(jsonArray.length());
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    NewsDataItemBean newsDataItemBean = new NewsDataItemBean();
                    // Each element is passed as a string, and the item decodes it itself.
                    newsDataItemBean.decodeJSON(jsonArray.optString(i));
                    // Items get the token and column held at this moment; assigning them
                    // afterwards does not reach items already built.
                    newsDataItemBean.hongbaoToken = hongbaoToken;
                    newsDataItemBean.column = column;
                    data.add(newsDataItemBean);
                }
            }
        }
        if (jsonObject.has("pdps")) {
            JSONArray jsonArray = jsonObject.optJSONArray("pdps");
            if (jsonArray != null && jsonArray.length() > 0) {
                pdps = new ArrayList<>(jsonArray.length());
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    pdps.add(jsonArray.optString(i));
                }
            }
        }
    }

}
