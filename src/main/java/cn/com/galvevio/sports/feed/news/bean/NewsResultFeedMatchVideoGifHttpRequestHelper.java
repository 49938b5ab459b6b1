/*
 * Decodes the match video and gif response, in which "result" holds a status and a flat "data"
 * array of news items. decode builds an inner result bean that reads the status first and then
 * each array element into its own item bean. getResponseCode gives 0 only when the status code is
 * 0.
 */
package cn.com.galvevio.sports.feed.news.bean;

import android.text.TextUtils;

import cn.com.galvevio.sports.feed.baseSportsbean.SportsStatusBean;
import com.lorlator.trends.bean.NewsDataItemBean;

import com.rentarex.bean.BaseJSONParserBean;
import com.rentarex.jsonreader.JsonReaderClass;
import com.rentarex.jsonreader.JsonReaderField;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsResultFeedMatchVideoGifHttpRequestHelper extends BaseNewsFeedHttpRequestHelper {


    @JsonReaderField()
    public NewsResultBeanForMatchVideoAndMatchGif result;

    @Override
    public void decode(String pString) throws Exception {
        if (TextUtils.isEmpty(pString)) {
            return;
        }
        JSONObject jsonObject = new JSONObject(pString);
        result = new NewsResultBeanForMatchVideoAndMatchGif();
        result.decodeJSON(jsonObject.optString("result"));
    }


    @Override
    public int getResponseCode() {
        // Code 1 is returned unless status.code is exactly 0.
        int code = 1;
        if (result != null && result.status != null && result.status.code == 0) {
            code = 0;//网络请求真正意义上的成功
        }
        return code;
    }


    /**
     * A non-static inner class, so every instance is bound to the helper that creates it.
     */
    @JsonReaderClass
    public class NewsResultBeanForMatchVideoAndMatchGif extends BaseJSONParserBean {
        @JsonReaderField
        public List<NewsDataItemBean> data;
        @JsonReaderField
        public SportsStatusBean status;

        @Override
        public void decodeJSON(String pString) throws Exception {
            if (TextUtils.isEmpty(pString)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(pString);
            // Status is always created once the JSON parses, even if "status" is absent.
            status = new SportsStatusBean();
            status.decodeJSON(jsonObject.optString("status"));
            if (jsonObject.has("data")) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                // An absent, non-array or empty "data" leaves the list null, not empty.
                if (jsonArray != null && jsonArray.length() > 0) {
                    data = new ArrayList<>(jsonArray.length());
                    for (int i = 0, C = jsonArray.length(); i < C; i++) {
                        NewsDataItemBean bean = new NewsDataItemBean();
                        // Each item gets its string form from optString and is decoded on its own.
                        bean.decodeJSON(jsonArray.optString(i));
                        data.add(bean);
                    }
                }
            }
        }
    }
}
