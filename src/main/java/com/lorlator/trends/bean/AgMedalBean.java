/*
 * Decodes an optional "label" object into pic and text, and a required "medal" array into
 * medalList. getJSONArray and getString throw when a key is missing.
 */
package com.lorlator.trends.bean;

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
    public List<MedalData> medalList = new ArrayList<>();

    @Override
    public void decodeJSON(String sc) throws JSONException {
        if (TextUtils.isEmpty(sc)) {
            return;
        }

        JSONObject jsonObject = new JSONObject(sc);
        JSONObject label = jsonObject.optJSONObject("label");
        if (label != null) {
            pic = label.optString("pic");
            text = label.optString("text");
        }
        // pic and text are already updated when this throws, and the old medalList is still intact
        // because clear comes after it.
        JSONArray array = jsonObject.getJSONArray("medal");

        medalList.clear();
        // If one entry lacks a key, the exception leaves medalList holding only the entries
        // decoded before it.
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            MedalData data = new MedalData();
            data.count = o.getString("count");
            data.rank = o.getString("rank");
            data.name = o.getString("name");
            data.name_cn = o.getString("name_cn");
            medalList.add(data);
        }
    }

    public class MedalData {
        public String count;
        public String rank;
        public String name;
        public String name_cn;
    }
}
