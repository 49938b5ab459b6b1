/*
 * Parses a result JSON string. The base class reads its fields first, then the "data" object is
 * parsed into a NewsFeedFocusBean.
 */
package cn.com.galvevio.sports.feed.newsbean;

import android.text.TextUtils;

import cn.com.galvevio.sports.feed.baseSportsbean.SportsResultBean;

import com.rentarex.jsonreader.JsonReaderField;

import org.json.JSONObject;

public class NewsResultBean extends SportsResultBean {
    @JsonReaderField
    public NewsFeedFocusBean data;
    @Override
    public void decodeJSON(String result) throws Exception {
        super.decodeJSON(result);
        // An empty string leaves data null. A missing "data" key passes optString's empty string
        // on to decodeJSON.
        if (!TextUtils.isEmpty(result)){
            JSONObject o = new JSONObject(result);
            data = new NewsFeedFocusBean();
            data.decodeJSON(o.optString("data"));
        }
    }
}
