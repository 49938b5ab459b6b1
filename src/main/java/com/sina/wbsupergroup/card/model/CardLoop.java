/*
 * Holds a scrolling notice card: after the parent parses the shared card fields,
 * initFromJsonObject takes the left-hand text from "left_text" and builds one NoticeItem per entry
 * of "notice_items".
 */
package com.sina.wbsupergroup.card.model;

import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.weibo.wcff.exception.WeiboParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parsed from "left_text" and the "notice_items" array.
 */
public class CardLoop extends PageCardInfo {


    private static final long serialVersionUID = 1648008571914764178L;

    /**
     * 左边文案
     */
    public String leftText;
    /**
     * 跑马灯数据
     */
    public List<NoticeItem> noticeItems;

    public CardLoop(JSONObject object) throws WeiboParseException {
        super(object);
    }

    public CardLoop(String str) throws WeiboParseException {
        super(str);
    }

    @Override
    public PageCardInfo initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        super.initFromJsonObject(jsonObject);
        if (jsonObject == null) {
            return null;
        }
        // optString yields an empty string when the key is missing.
        leftText = jsonObject.optString("left_text");

        // Rebuilt on each parse, so it is non-null afterwards and empty when the array is missing;
        // entries that are not objects reach NoticeItem as null.
        noticeItems = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray("notice_items");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                NoticeItem item = new NoticeItem(jsonArray.optJSONObject(i));
                noticeItems.add(item);
            }
        }


        return this;
    }

}
