/*
 * Turns a JSON string with a "navigation" array into a list of navigation entries, one per array
 * element. Each decode empties the list first, so the list holds only the entries from the latest
 * input.
 */
package cn.com.galvevio.sports.feed.newsbean;

import android.text.TextUtils;

import com.rentarex.bean.BaseJSONParserBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgGuideBean extends BaseJSONParserBean {
    public List<NavigationItem> navigationList = new ArrayList<>();

    @Override
    public void decodeJSON(String str) throws Exception {
        // An empty or null input returns early, so the list keeps whatever a previous decode left
        // in it.
        if (TextUtils.isEmpty(str)) return;
        JSONObject root = new JSONObject(str);
        JSONArray ary = root.optJSONArray("navigation");
        // Cleared only after the root object has parsed, so malformed JSON throws and leaves the
        // earlier entries in place.
        navigationList.clear();
        for (int i = 0; i < ary.length(); i++) {
            JSONObject imgjo = ary.getJSONObject(i);
            NavigationItem item = new NavigationItem();
            // optString yields an empty string for a missing key, so every field is non-null after
            // a decode.
            item.feedId = imgjo.optString("fid");
            item.imageUrl = imgjo.optString("img");
            item.name = imgjo.optString("name");
            item.openId = imgjo.optString("open_id");
            item.openType = imgjo.optString("open_type");
            item.url = imgjo.optString("url");
            navigationList.add(item);
        }
    }

    /**
     * An inner, non-static class, so creating one needs an enclosing AgGuideBean instance.
     */
    public class NavigationItem {
        public String feedId;
        public String imageUrl;
        public String name;
        public String openId;
        public String openType;
        public String url;
    }
}
