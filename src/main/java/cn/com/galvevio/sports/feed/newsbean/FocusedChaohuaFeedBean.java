/*
 * Decodes a followed-topics feed block: an optional "other" object gives the header (more link,
 * count, title), and a "topic" array gives items. Each item is parsed by
 * FocusedChaohuaItemBean.decodeJSON.
 */
package cn.com.galvevio.sports.feed.newsbean;

import android.text.TextUtils;

import com.rentarex.bean.BaseJSONParserBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FocusedChaohuaFeedBean extends BaseJSONParserBean {
    public String moreUrl;
    public int count;
    public String title;
    public List<FocusedChaohuaItemBean> focusedItems;

    @Override
    public void decodeJSON(String str) throws Exception {
        if (TextUtils.isEmpty(str)) return;

        JSONObject feedObj = new JSONObject(str);

        JSONObject otherObj = feedObj.optJSONObject("other");
        if (otherObj != null) {
            moreUrl = otherObj.optString("more");
            // optInt gives 0 when the key is absent or not numeric.
            count = otherObj.optInt("count");
            title = otherObj.optString("title");
        }

        JSONArray topicArray = feedObj.optJSONArray("topic");
        // With no array or an empty one, focusedItems is not assigned, so it stays null on a fresh
        // bean and callers must check for null.
        if (topicArray != null && topicArray.length() > 0) {
            focusedItems = new ArrayList<>(topicArray.length());
            for (int i = 0; i < topicArray.length(); i++) {
                // optString returns the element's JSON text. The item bean then parses that text
                // again into its own object.
                String itemStr = topicArray.optString(i);
                FocusedChaohuaItemBean item = new FocusedChaohuaItemBean();
                item.decodeJSON(itemStr);
                focusedItems.add(item);
            }
        }
    }
}
