/*
 * Holds one page of a news feed decoded from JSON: paging counters, a page title, the server
 * request time, a since_id cursor, the list of news items and a list of pdps strings. decodeJSON
 * fills the scalar fields first. It then decodes each data element into a NewsDataItemBean and
 * stamps it with this bean's hongbaoToken and column, so those two fields must be assigned before
 * decoding, as NewsFeedFocusBean does.
 */
package cn.com.galvevio.sports.feed.newsbean;

import com.lorlator.trends.bean.NewsDataItemBean;
import com.lorlator.trends.bean.ColumnBean;

import android.text.TextUtils;

import com.obneren.jsonreader.JsonReaderField;
import com.rentarex.bean.BaseJSONParserBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsFeedBean extends BaseJSONParserBean {
    @JsonReaderField
    public long total;
    @JsonReaderField
    public long end;
    // 当前页标题
    @JsonReaderField
    public String title;
    // 服务器端请求时的时间
    @JsonReaderField
    public String req_time;
    @JsonReaderField
    public String since_id;

    @JsonReaderField
    public List<NewsDataItemBean> data;
    @JsonReaderField
    public List<String> pdps;
    /**
     * Not read from this bean's JSON; the owner sets it, and decodeJSON copies the reference into
     * every item it builds.
     */
    public ColumnBean column;
    public String hongbaoToken;

    @Override
    public void decodeJSON(String json) throws Exception {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject jsonObject = new JSONObject(json);

        // Missing keys give 0 for the longs and an empty string for the strings, so each decode
        // past the empty check overwrites all five values.
        total = jsonObject.optLong("total");
        end = jsonObject.optLong("end");
        title = jsonObject.optString("title");
        req_time = jsonObject.optString("req_time");
        since_id = jsonObject.optString("since_id");

        // data stays null, not an empty list, when the key is missing, is not an array or is
        // empty; isFeedAvailable relies on that null check.
        if (jsonObject.has("data")) {
            JSONArray dataArray = jsonObject.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                int len = dataArray.length();
                data = new ArrayList<>(len);
                for (int i = 0; i < len; i++) {
                    final NewsDataItemBean bean = new NewsDataItemBean();
                    // optString hands the element's JSON text to the item, which parses it again.
                    bean.decodeJSON(dataArray.optString(i));
                    bean.hongbaoToken = hongbaoToken;
                    bean.column = column;
                    data.add(bean);
                }
            }
        }

        // Like data, pdps stays null unless the array has at least one element.
        if (jsonObject.has("pdps")) {
            JSONArray pdpsArray = jsonObject.optJSONArray("pdps");
            if (pdpsArray != null && pdpsArray.length() > 0) {
                int len = pdpsArray.length();
                pdps = new ArrayList<>(len);
                for (int i = 0; i < len; i++) {
                    pdps.add(pdpsArray.optString(i));
                }
            }
        }
    }
}
