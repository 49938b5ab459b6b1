/*
 * Parses the newest-active circle list from the "data" array and supplies its own GET request to a
 * fixed endpoint.
 */
package com.sina.sports.community.parser;

import cn.com.galvevio.sports.parser.BaseParser;

import com.base.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewestActiveParser extends BaseParser {

    public List<NewestActiveItem> list = new ArrayList<>();

    @Override
    public void parse(String data) {
        super.parse(data);
        // Set after the base parse whatever its code, marking the result for view-holder type 2.
        mViewHolderType = 2;
        if (getCode() == 0) {
            parseData(getObj().optJSONArray("data"));
        }
    }

    private void parseData(JSONArray array) {
        // Items are appended without clearing list, so a second parse adds to the first. An empty
        // or missing array leaves the code unchanged.
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                NewestActiveItem item = new NewestActiveItem().parseData(array.optJSONObject(i));
                // Entries that are not JSON objects give null and are skipped.
                if (item != null) {
                    list.add(item);
                }
            }
        }
    }

    @Override
    public HttpUriRequest getHttpUriRequest() {
        HttpGet httpGet = new HttpGet("http://bar.sports.galvevio.com.cn/api/ranking/getNewestActiveList");
        return httpGet;
    }

    public class NewestActiveItem extends BaseBean {

        public String groupName;
        public String groupId;
        public String backPic;
        public int followerCount = 0;
        public int popsum = 0;

        public NewestActiveItem parseData(JSONObject obj) {

            if (obj == null) {

                return null;

            } else {

                groupName = obj.optString("groupName");
                groupId = obj.optString("groupId");
                backPic = obj.optString("backPic");
                // optInt gives 0 for missing keys, matching the field defaults.
                followerCount = obj.optInt("followerCount");
                popsum = obj.optInt("popsum");

            }
            return this;
        }
    }
}
