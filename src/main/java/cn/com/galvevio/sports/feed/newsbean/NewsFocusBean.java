/*
 * Decodes a focus block into a list of news items and a list of pdps strings, in the same way as
 * the data and pdps parts of NewsFeedBean but without paging fields.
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

public class NewsFocusBean extends BaseJSONParserBean{
    @JsonReaderField
    public List<NewsDataItemBean> data;
    @JsonReaderField
    public List<String> pdps;
    /**
     * Set by the owner before decodeJSON; each decoded item receives this reference and column at
     * decode time, so reassigning either here later does not reach existing items.
     */
    public String hongbaoToken;
    public ColumnBean column;

    @Override
    public void decodeJSON(String json) throws Exception {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject jsonObject = new JSONObject(json);

        // data and pdps stay null when their arrays are missing or empty, never empty lists.
        if (jsonObject.has("data")) {
            JSONArray dataArray = jsonObject.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                int len = dataArray.length();
                data = new ArrayList<>(len);
                for (int i = 0; i < len; i++) {
                    NewsDataItemBean bean = new NewsDataItemBean();
                    bean.decodeJSON(dataArray.optString(i));
                    bean.hongbaoToken = hongbaoToken;
                    bean.column = column;
                    data.add(bean);
                }
            }
        }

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
