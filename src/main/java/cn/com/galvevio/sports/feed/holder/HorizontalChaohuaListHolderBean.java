/*
 * Holder bean for a horizontal list of items. decodeJSON reads the "data" array of a JSON string
 * into ChaohuaItem objects. Each item copies the bean's category_id.
 */
package cn.com.galvevio.sports.feed.holder;

import android.text.TextUtils;

import com.base.aholder.AHolderBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HorizontalChaohuaListHolderBean extends AHolderBean {

    public String tpl;
    public String title;
    public String more;
    public String category_id;
    public List<ChaohuaItem> data;
    public String beyondSimaChannel;
    public boolean needRefresh;
    public boolean exported;

    public void decodeJSON(String json) {
        // An empty string returns before data is reset, so any previous list stays in place.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // The list is reset before parsing. A failure part-way leaves the items added so far.
        this.data = new ArrayList<>();
        try {
            JSONObject allDatas = new JSONObject(json);
            // If "data" is missing, this yields null, and the length call throws. The catch then
            // leaves data empty.
            JSONArray contentJSONData = allDatas.optJSONArray("data");
            for (int i = 0; i < contentJSONData.length(); ++i) {
                ChaohuaItem item = new ChaohuaItem();
                // category_id must be set before decodeJSON is called, because each item copies it
                // here. getJSONObject throws on a non-object element, which stops the loop.
                item.fillFromJson(contentJSONData.getJSONObject(i), this.category_id);
                this.data.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class ChaohuaItem {
        public String imageUrl;
        public String scheme;
        public String itemName;
        public String itemId;
        public String categoryId;

        public void fillFromJson(JSONObject json, String categoryId) {
            itemName = json.optString("name");
            imageUrl = json.optString("image");
            scheme = json.optString("scheme");
            itemId = json.optString("id");
            this.categoryId = categoryId;
        }
    }
}
