/*
 * Parses the reply to a post submission directly, without the base parse. It reads err as the
 * code, plus msg and post_id.
 */
package com.sina.sports.community.parser;

import cn.com.galvevio.sports.parser.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class PostToServerParser extends BaseParser {

    public String failMsg;
    /**
     * Code value 1005, public for comparison with the parsed err code.
     */
    public static final int BannedCode = 1005;
    public String post_id;

    @Override
    public void parse(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            if (obj != null) {
                setCode(obj.optInt("err"));
                failMsg = obj.optString("msg");
                post_id = obj.optString("post_id");
            } else {
                setCode(-1);
            }
        } catch (JSONException e) {
            // Text that is not a JSON object sets -1 and leaves failMsg and post_id unchanged.
            setCode(-1);
            e.printStackTrace();
        }
    }
}
