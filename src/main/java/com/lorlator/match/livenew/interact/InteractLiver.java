/*
 * Holds the streamer shown on a live feed item: id, nickname and head picture url, read as strings
 * by parse; a null object leaves all three null.
 */
package com.lorlator.match.livenew.interact;

import com.obneren.jsonreader.JsonReaderField;

import org.json.JSONObject;

public class InteractLiver extends InteractParseSub {

    // 主播id
    @JsonReaderField
    public String id;

    // 主播名字
    @JsonReaderField
    public String nickname;

    // 主播用户头像url
    @JsonReaderField
    public String head_pic;



    @Override
    public InteractLiver parse(JSONObject obj) {
        if (obj == null) {
            return this;
        }

        id = obj.optString("id");
        nickname = obj.optString("nickname");
        head_pic = obj.optString("head_pic");
        return this;
    }
}
