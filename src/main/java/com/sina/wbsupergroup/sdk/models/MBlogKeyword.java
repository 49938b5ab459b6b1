/*
 * Model for a keyword in a post: its title, a scheme to open, and front and rear icons, read from
 * JSON or set directly.
 */
package com.sina.wbsupergroup.sdk.models;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;

import org.json.JSONObject;

public class MBlogKeyword extends JsonDataObject implements Serializable {

    private static final long serialVersionUID = 4397718329164218188L;

    /**
     * These constants carry the mblog_keyword_ prefix, while initFromJsonObject reads the plain
     * keys title, scheme, icon_front and icon_rear.
     */
    public static final String MBLOG_KEYWORD_TITLE      = "mblog_keyword_title";
    public static final String MBLOG_KEYWORD_SCHEME     = "mblog_keyword_scheme";
    public static final String MBLOG_KEYWORD_ICON_FRONT = "mblog_keyword_icon_front";
    public static final String MBLOG_KEYWORD_ICON_REAR = "mblog_keyword_icon_rear";
    public String title;
    public String scheme;
    public String icon_front;
    public String icon_rear;

    public MBlogKeyword(String jsonStr) throws WeiboParseException {
        super(jsonStr);
    }

    public MBlogKeyword(JSONObject object) throws WeiboParseException {
        super(object);
    }

    public MBlogKeyword() {
    }

    public String getIcon_front() {
        return icon_front;
    }

    public String getIcon_rear() {
        return icon_rear;
    }

    public String getScheme() {
        return scheme;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        // A null object returns null without touching the fields. Otherwise a missing key becomes
        // "", never null.
        if (jsonObject == null)
            return null;
        title = jsonObject.optString("title");
        scheme = jsonObject.optString("scheme");
        icon_front = jsonObject.optString("icon_front");
        icon_rear = jsonObject.optString("icon_rear");
        return this;
    }

    public void setIcon_front(String icon_front) {
        this.icon_front = icon_front;
    }

    public void setIcon_rear(String icon_rear) {
        this.icon_rear = icon_rear;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
