/*
 * Reads the "other" object into moreUrl, count and title, and decodes each "topic" element through
 * a FocusedChaohuaItemBean. count is taken from the server and is not the size of focusedItems; a
 * missing value gives 0.
 */
package com.lorlator.trends.bean;

import android.text.TextUtils;

import com.rentarex.bean.BaseJSONParserBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FocusedChaohuaFeedBean extends BaseJSONParserBean {

    public int count;
    public String moreUrl;
    public String title;
    public List<FocusedChaohuaItemBean> focusedItems;

    @Override
    public void decodeJSON(String sc) throws Exception {
        if (TextUtils.isEmpty(sc)) {
            return;
        }

        JSONObject jsonObject = new JSONObject(sc);

        JSONObject jsonOther = jsonObject.optJSONObject("other");
        if (jsonOther != null) {
            moreUrl = jsonOther.optString("more");
            count = jsonOther.optInt("count");
            title = jsonOther.optString("title");
        }

        JSONArray array = jsonObject.optJSONArray("topic");
        // focusedItems stays null when "topic" is absent or empty, so readers must check for null
        // rather than for an empty list.
        if (array != null && array.length() > 0) {
            focusedItems = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                String itemSc = array.optString(i);
                FocusedChaohuaItemBean bean = new FocusedChaohuaItemBean();
                bean.decodeJSON(itemSc);
                focusedItems.add(bean);
            }
        }


    }
}
