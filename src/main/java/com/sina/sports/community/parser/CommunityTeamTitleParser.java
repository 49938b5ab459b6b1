/*
 * Parses a circle's header info from the "data" object. This includes a nested JSON string,
 * "extend", from which the background picture is read.
 */
package com.sina.sports.community.parser;

import android.text.TextUtils;

import cn.com.galvevio.sports.parser.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityTeamTitleParser extends BaseParser {

    public String title;
    public String pic;
    public String follower_count; //圈子关注人数
    public String my_role;        //我的权限 admin、member、guest
    public String child_count;
    public String post_auth;
    public String join_auth;       //加入权限，1开放、2控制
    public String text;           //圈子介绍
    public String id;
    public String extend;
    /** 背景图(extend里的) **/
    public String bg_pic = "";

    @Override
    public void parse(String data) {

        super.parse(data);
        if (getObj()!=null) {
            parseData(getObj().optJSONObject("data"));
            // Set after parseData, so the response's err value (0 if absent) replaces the -1 that
            // parseData sets for a missing data object.
            setCode(getObj().optInt("err"));
        }
    }

    private void parseData(JSONObject obj) {

        if (obj == null) {

            setCode(-1);

        } else {

            join_auth = obj.optString("join_auth");
            title = obj.optString("title");
            id = obj.optString("id");
            follower_count = obj.optString("follower_count");
            my_role = obj.optString("my_role");
            child_count = obj.optString("child_count");
            pic = obj.optString("pic");
            post_auth = obj.optString("post_auth");
            text = obj.optString("text");

            // extend holds JSON as text, which is parsed separately below.
            extend = obj.optString("extend");
            parseExtend(extend);

        }
    }

    private void parseExtend(String extend) {
        // bg_pic stays empty when extend is empty or not valid JSON; the parse error is only
        // printed.
        if (!TextUtils.isEmpty(extend)) {
            try {
                JSONObject object = new JSONObject(extend);
                bg_pic = object.optString("bg_pic");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
