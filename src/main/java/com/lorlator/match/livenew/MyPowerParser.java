/*
 * Parses the power response. When the base parser reports code 0 and a body object, the "data"
 * field is kept as a string, which callers convert to an int; otherwise getData stays null.
 */
package com.lorlator.match.livenew;

import com.lorlator.http.BaseParser;

import org.json.JSONObject;

public class MyPowerParser extends BaseParser {

    private String mData;

    /**
     * 获取当前power数据
     */
    public String getData() {
        return mData;
    }

    /**
     * 解析power返回的json数据
     */
    @Override
    public void parse(String json) {
        super.parse(json);
        if (getCode() == 0) {
            JSONObject obj = getObj();
            if (obj == null) return;

            mData = obj.optString("data");
        }
    }
}
