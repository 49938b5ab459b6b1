/*
 * Reads an upload response. After the base parse, a zero code makes it copy data.url into url. A
 * nonzero code, a missing data object or a missing url key leaves url null.
 */
package com.sina.sports.community.upload;

import cn.com.galvevio.sports.parser.BaseParser;

import org.json.JSONObject;

public class PostUploadParser extends BaseParser {
    public String url;

    @Override
    public void parse(String result) {
        super.parse(result);
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }

    private void parseData(JSONObject obj) {
        if (obj == null) {
            return;
        } else if (obj.has("url")) {
            url = obj.optString("url");
        }
    }
}
