/*
 * Holds a title's display name, link scheme, action-log object and VIP-reminder flag, filled from
 * a JSON object by initFromJsonObject or set directly through the setters. The getters smooth over
 * missing data: the name and the action log come back as empty strings rather than null, while the
 * scheme is returned as stored.
 */
package com.sina.wbsupergroup.sdk.models;

import android.text.TextUtils;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;

import org.json.JSONObject;

public class MBlogTitleInfo extends JsonDataObject implements Serializable {
    private static final long serialVersionUID = -7184899299452045227L;

    public static final String MBLOG_TITLE_INFO_NAME = "title_info_name";

    public static final String MBLOG_TITLE_INFO_SCHEME = "title_info_scheme";

    public String name;

    public String scheme;

    public JSONObject actionlog;

    public boolean isVipReminder;

    public MBlogTitleInfo() {

    }

    public MBlogTitleInfo(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

    /**
     * Returns null for a null input and this instance otherwise; missing string keys become empty
     * strings through optString, and a missing actionlog stays null.
     */
    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        if (jsonObject != null) {
            name = jsonObject.optString("name");
            scheme = jsonObject.optString("scheme");
            actionlog = jsonObject.optJSONObject("actionlog");

            // The flag is read as text and lowercased, so "true", "TRUE" or a JSON boolean true
            // give true, while "1", "yes" or an absent key give false.
            String mIsVipReminder = jsonObject.optString("isvipreminder");
            isVipReminder = !TextUtils.isEmpty(mIsVipReminder) &&
                    "true".equals(mIsVipReminder.toLowerCase());
        } else {
            return null;
        }
        return this;
    }

    public String getActionlog() {
        if (actionlog != null) {
            return actionlog.toString();
        }
        return "";
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getScheme() {
        return scheme;
    }

    public boolean isVipReminder() {
        return isVipReminder;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setVipReminder(boolean vipReminder) {
        isVipReminder = vipReminder;
    }
}
