/*
 * Parses the prop list response. After the base parser reads the envelope, a code of 0 with a body
 * object turns its "data" array into LivePropBean items, one per element, each filled by
 * parserPropData.
 */
package com.lorlator.match.livenew;

import com.lorlator.http.BaseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheerPropParser extends BaseParser {

    private ArrayList<LivePropBean> mData;

    private void parseData(JSONArray jsonArray) {
        // Replaced before the empty check, so a code-0 reply with a missing or empty array yields
        // an empty list, while a non-zero code leaves the list null.
        mData = new ArrayList<>();
        if (jsonArray == null || jsonArray.length() <= 0) {
            return;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            LivePropBean livePropBean = new LivePropBean();
            JSONObject propJSONObject = jsonArray.optJSONObject(i);
            livePropBean.parserPropData(propJSONObject);
            mData.add(livePropBean);
        }
    }

    /**
     * 获取道具数据
     */
    public ArrayList<LivePropBean> getData() {
        return mData;
    }

    /**
     * 解析道具返回的json数据
     */
    @Override
    public void parse(String json) {
        super.parse(json);
        if (getCode() == 0) {
            JSONObject obj = getObj();
            if (obj == null) return;

            JSONArray data = obj.optJSONArray("data");
            parseData(data);
        }
    }
}
