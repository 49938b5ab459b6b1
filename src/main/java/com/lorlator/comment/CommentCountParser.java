/*
 * Parses a comment-count response for the ids given at construction, keeping their order. When the
 * base parse yields code 0, the "count" object is read and one CommentCountItem is built per id.
 * getShow and getTotal report only the first id's counts. They return 0 before a successful parse
 * or when no ids were given.
 */
package com.lorlator.comment;

import com.base.log.Config;
import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommentCountParser extends BaseParser {
    private List<CommentCountItem> list = null;
    private final String[] mNewsList;

    public CommentCountParser(String... newsList) {
        mNewsList = newsList;
        for (String id : newsList) {
            Config.e("id:" + id);
        }
    }

    private void parseCount(JSONObject obj) {
        Config.e("parseCount");
        if (null == obj) {
            Config.e("null == obj");
            return;
        }
        Config.e("parseCount");
        final int len = mNewsList.length;
        Config.e("len:" + len);
        // The list is rebuilt on each parse, so a second parse replaces earlier results rather
        // than appending to them.
        list = new ArrayList<CommentCountItem>(len);
        for (String id : mNewsList) {
            Config.e("id:" + id);
            // An id absent from the count object gives a null JSONObject, so its item keeps every
            // count at 0. It still takes its slot, which keeps list positions aligned with the
            // constructor's id order.
            JSONObject json = obj.optJSONObject(id);
            CommentCountItem item = new CommentCountItem();
            item.parse(json);

            list.add(item);
        }
    }

    public List<CommentCountItem> getList() {
        return list;
    }

    public int getShow() {
        if (null == list || 0 == list.size()) {
            return 0;
        }
        return list.get(0).getShow();
    }
    public int getTotal() {
        if (null == list || 0 == list.size()) {
            return 0;
        }
        return list.get(0).getTotal();
    }

    @Override
    public void parse(String data) {
        super.parse(data);
        Config.e(data);
        Config.e(getCode());
        if (0 == getCode()) {
            Config.e("Success == getCode()");
            parseCount(this.getObj().optJSONObject("count"));
        }
    }

}
