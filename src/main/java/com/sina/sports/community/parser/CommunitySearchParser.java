/*
 * Parses a circle search result into list. Success is judged by the string "err" field equal to
 * "0", not by the base code. Entries come from data.comm_list, and each object becomes a
 * CommunitySearchItem.
 */
package com.sina.sports.community.parser;

import cn.com.galvevio.sports.parser.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunitySearchParser extends BaseParser {

    public List<CommunitySearchItem> list = new ArrayList<>();

    @Override
    public void parse(String data) {
        super.parse(data);
        parseData(getObj());
    }

    private void parseData(JSONObject obj) {

        if (obj == null) {

            setCode(-1);

        } else {
            String err = obj.optString("err");
            // Any other err value, or no data key, leaves the code as the base parse set it.
            if ("0".equals(err)) {
                if (obj.has("data")) {
                    parseListData(obj.optJSONObject("data"));
                }
            }
        }
    }

    private void parseListData(JSONObject obj) {

        if (obj == null) {

            setCode(-1);

        } else {

            if (obj.has("comm_list")) {
                JSONArray comm_list = obj.optJSONArray("comm_list");
                parseCommListData(comm_list);
            }
        }
    }

    private void parseCommListData(JSONArray array) {

        // A missing or empty comm_list leaves both list and code untouched; otherwise old entries
        // are cleared first.
        if (array != null && array.length() > 0) {

            list.clear();

            for (int i = 0; i < array.length(); i++) {

                CommunitySearchItem item = new CommunitySearchItem().parse(array.optJSONObject(i));
                // Entries that are not JSON objects yield null and are skipped.
                if (item != null) {

                    list.add(item);
                }
            }

            // Code 0 when at least one item was kept, -3 when every entry was skipped.
            if (!list.isEmpty()) {
                setCode(0);
            } else {
                setCode(-3);
            }

        }
    }

    /**
     * Inner, non-static class. parse fills this instance and returns it, or returns null for a
     * missing object.
     */
    public class CommunitySearchItem {
        public String pic;
        public String title;
        public String follower_count;
        public String id;

        public CommunitySearchItem parse(JSONObject obj) {

            if (obj == null) {
                return null;
            } else {

                pic = obj.optString("pic");
                title = obj.optString("title");
                follower_count = obj.optString("follower_count");
                id = obj.optString("id");
            }
            return this;
        }

    }
}
