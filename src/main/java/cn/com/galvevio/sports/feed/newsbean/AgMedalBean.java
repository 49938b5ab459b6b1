/*
 * Reads an optional "label" object for a picture and caption, then a required "medal" array into a
 * list of medal rows. The medal list is rebuilt on each decode.
 */
package cn.com.galvevio.sports.feed.newsbean;

import android.text.TextUtils;

import com.rentarex.bean.BaseJSONParserBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgMedalBean extends BaseJSONParserBean {
    public String pic;
    public String text;
    public List<MedalItem> medalList = new ArrayList<>();

    @Override
    public void decodeJSON(String str) throws JSONException {
        if (TextUtils.isEmpty(str)) return;
        JSONObject jo = new JSONObject(str);

        JSONObject label = jo.optJSONObject("label");
        // With no label object, pic and text keep their previous values, which stay null on a
        // fresh bean.
        if (label != null) {
            pic = label.optString("pic");
            text = label.optString("text");
        }

        // getJSONArray throws when "medal" is absent, so a missing array fails the whole decode.
        JSONArray medal = jo.getJSONArray("medal");
        medalList.clear();
        // Each getString throws on a missing key. One bad element stops the loop, and the list
        // keeps only the rows before it.
        for (int i = 0; i < medal.length(); i++) {
            final JSONObject itemJo = medal.getJSONObject(i);
            MedalItem medalItem = new MedalItem();
            medalItem.count = itemJo.getString("count");
            itemJo.getString("rank");
            medalItem.name = itemJo.getString("name");
            medalItem.nameCn = itemJo.getString("name_cn");
            medalList.add(medalItem);
        }
    }

    public class MedalItem {
        public String count;
        public String name;
        public String nameCn;
    }
}
