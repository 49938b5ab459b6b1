/*
 * Turns a feed response into a list of WeiboItem objects. parse lets the base parser handle the
 * response first, then reads its data object, appending pinned topline entries before timeline
 * entries. A missing data object or timeline array sets code -3. parse never clears the list, so a
 * second call appends to earlier results unless setList replaces the list.
 */
package com.lorlator.teamplayer.old.player.weibo;

import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeiboParser extends BaseParser {
    private List<WeiboItem> list = new ArrayList<WeiboItem>(0);

    // 处理 data
    private void parseData(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("topline");// 置顶数据
        if (jsonArray != null) {
            parseList(jsonArray);
        }

        jsonArray = jsonObject.optJSONArray("timeline");
        if (jsonArray == null) {
            // Topline items already appended stay in the list even though this failure code is
            // set.
            setCode(-3);
            return;
        }
        parseList(jsonArray);
    }

    private void parseList(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            // optJSONObject gives null for an element that is not an object; the WeiboItem
            // constructor then leaves every field at its default, and the item is still added.
            WeiboItem item = new WeiboItem(jsonArray.optJSONObject(i));
            list.add(item);
        }
    }

    public List<WeiboItem> getList() {
        return list;
    }

    @Override
    public void parse(String url) {
        super.parse(url);

        if (getCode() != 0) {
            return;
        }
        JSONObject jsonObject = getObj();
        jsonObject = jsonObject.optJSONObject("data");
        if (jsonObject == null) {
            setCode(-3);
            return;
        }
        parseData(jsonObject);
    }

    public void setList(List<WeiboItem> list) {
        this.list = list;
    }

}
