/*
 * Decodes the "navigation" array into navigationList, one GuideData per element with six string
 * fields read by optString. The list is cleared only after the root object has parsed, so
 * malformed JSON throws before the old entries are lost. Empty input returns early and keeps the
 * previous list.
 */
package com.lorlator.trends.bean;

import android.text.TextUtils;

import com.rentarex.bean.BaseJSONParserBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 选项卡
 */
public class AgGuideBean extends BaseJSONParserBean {

    public List<GuideData> navigationList = new ArrayList<>();

    @Override
    public void decodeJSON(String sc) throws Exception {
        if (TextUtils.isEmpty(sc)) {
            return;
        }

        JSONObject jsonObject = new JSONObject(sc);
        JSONArray array = jsonObject.optJSONArray("navigation");

        navigationList.clear();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            GuideData data = new GuideData();
            data.fid = o.optString("fid");
            data.img = o.optString("img");
            data.name = o.optString("name");
            data.open_id = o.optString("open_id");
            data.open_type = o.optString("open_type");
            data.url = o.optString("url");
            navigationList.add(data);
        }
    }

    /**
     * An inner, non-static class, so each instance is tied to the AgGuideBean that creates it in
     * decodeJSON.
     */
    public class GuideData {
        public String fid;
        public String img;
        public String name;
        public String open_id;
        public String open_type;
        public String url;
    }
}
