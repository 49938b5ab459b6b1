/*
 * Base timeline card that reads a time label, an avatar URL and a timeline type. It reads these
 * three values before handing the same object to the base class.
 */
package com.sina.wbsupergroup.card.model;

import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.weibo.wcff.exception.WeiboParseException;

import org.json.JSONObject;

public class BaseTimeLineCard extends PageCardInfo {

    public String timeText;

    public String avartarUrl;

    public int timeline_type;

    public BaseTimeLineCard(JSONObject data) throws WeiboParseException {
        super(data);
    }

    @Override
    public PageCardInfo initFromJsonObject(JSONObject data) throws WeiboParseException {
        // A null object returns null without reaching the base parser, so the fields stay unset.
        if (data == null) {
            return null;
        }
        timeText = data.optString("time_text");
        avartarUrl = data.optString("avatar_url");
        // A missing "timeline_type" gives 0.
        timeline_type = data.optInt("timeline_type");
        return super.initFromJsonObject(data);
    }

    public BaseTimeLineCard(String jsonString) throws WeiboParseException {
        super(jsonString);
    }
}
