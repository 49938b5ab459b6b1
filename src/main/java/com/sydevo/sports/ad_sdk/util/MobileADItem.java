/*
 * Builds a MobileADItem whose contents hold one MobileADContentItem for each object in the
 * "content" array. contents stays null when that array is missing or empty.
 */
package com.sydevo.sports.ad_sdk.util;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MobileADItem implements Serializable {

    /**
     * 序列化版本号
     */
    private static final long serialVersionUID = -4236793718253342083L;

    public ArrayList<MobileADContentItem> contents;

    public MobileADItem() {

    }

    /**
     * 解析单条广告JSON数据
     */
    public static MobileADItem parse(JSONObject data) {
        if (data == null) {
            return null;
        }

        MobileADItem adItem = new MobileADItem();

        String id = data.optString("id");
        String type = data.optString("type");
        String size = data.optString("size");
        String template = data.optString("template");
        String logo = data.optString("logo");

        JSONArray contentArray = data.optJSONArray("content");
        if (contentArray != null && contentArray.length() > 0) {
            // The capacity is sized to the array length, but entries that fail are not added.
            adItem.contents = new ArrayList<MobileADContentItem>(contentArray.length());
            try {
                for (int i = 0, len = contentArray.length(); i < len; i++) {
                    // getJSONObject throws on a non-object entry, and the catch then ends the
                    // loop. For [obj, 5, obj] only the first object is kept.
                    JSONObject content = contentArray.getJSONObject(i);
                    if (content != null) {
                        MobileADContentItem item = MobileADContentItem.parse(content);
                        if (item != null) {
                            adItem.contents.add(item);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return adItem;
    }
}
