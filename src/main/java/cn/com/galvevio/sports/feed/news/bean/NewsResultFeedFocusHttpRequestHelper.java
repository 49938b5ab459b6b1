/*
 * Decodes the focus news feed. decode builds the result bean from the outer "result" string, and
 * that bean decodes "status" and "data" in turn. getResponseCode gives 0 only when the status code
 * is 0. checkResultNewsFeed confirms the nested feed list exists before callers read it.
 */
package cn.com.galvevio.sports.feed.news.bean;

import android.text.TextUtils;

import cn.com.galvevio.sports.feed.baseSportsbean.SportsStatusBean;
import cn.com.galvevio.sports.feed.newsbean.NewsFeedFocusBean;

import com.rentarex.bean.BaseJSONParserBean;
import com.rentarex.jsonreader.JsonReaderClass;
import com.rentarex.jsonreader.JsonReaderField;

import org.json.JSONObject;

public class NewsResultFeedFocusHttpRequestHelper extends BaseNewsFeedHttpRequestHelper {

    @JsonReaderField()
    public BaseNewsResultFeedBean result;


    @Override
    public void decode(String pString) throws Exception {
        // Empty input returns without touching result, which then keeps its previous value, or
        // null if it was never decoded.
        if (TextUtils.isEmpty(pString)) {
            return;
        }
        JSONObject jsonObject = new JSONObject(pString);
        result = new BaseNewsResultFeedBean();
        // optString returns an empty string when "result" is absent, so the nested bean stays
        // empty.
        result.decodeJSON(jsonObject.optString("result"));
    }


    @Override
    public int getResponseCode() {
        int code = 1;
        // Code 1 covers a missing result, a missing status and a nonzero status code alike.
        if (result != null && result.status != null && result.status.code == 0) {
            code = 0;//网络请求真正意义上的成功
        }
        return code;
    }

    public boolean checkResultNewsFeed() {
        // Checks every link in the chain, so result.data.feed.data can be read after a true
        // return.
        return (result != null && result.data != null && result.data.feed != null && result.data.feed.data != null);
    }


    @JsonReaderClass
    public static class BaseNewsResultFeedBean extends BaseJSONParserBean {
        @JsonReaderField
        public SportsStatusBean status;
        @JsonReaderField
        public NewsFeedFocusBean data;

        @Override
        public void decodeJSON(String pString) throws Exception {
            if (TextUtils.isEmpty(pString)) {
                return;
            }

            JSONObject jsonObject = new JSONObject(pString);
            // status and data are created even when their keys are absent, because optString then
            // supplies an empty string.
            status = new SportsStatusBean();
            status.decodeJSON(jsonObject.optString("status"));
            data = new NewsFeedFocusBean();
            data.decodeJSON(jsonObject.optString("data"));
        }

    }

}
