/*
 * Image tag model read from and written to JSON: initFromJsonObject fills the public fields from a
 * server object, buildJSONObject writes most of them back, and the getters shape them for display.
 * Product tags carry an extra PicTagCustomData, parsed only when the tag type is product, and
 * isProductValid checks that it has a display name. User tags are shown with an @ prefix, and
 * whether a tag is clickable depends on its type and on mobile_url.
 */
package com.sina.wbsupergroup.sdk.models;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PicTag extends JsonDataObject implements Serializable {

    public static final String TAG_TYPE_PLACE = "place";
    public static final String TAG_TYPE_TOPIC = "topic";
    public static final String TAG_TYPE_USER = "user";
    public static final String TAG_TYPE_VIRTUALOBJECT = "virtualObject";
    public static final String TAG_PRODUCT = "product";
    public static final String TAG_APP_AD = "app";
    private static final long serialVersionUID = -277063016726713563L;

    public ActionLogForGson actionlog;
    public boolean inherit;
    // 商品标签自定义字段
    public PicTagCustomData customData;
    //原有接口字段
    public String tag_uid;
    public String tag_id;
    public String tag_name;
    public String tag_type;
    public float pos_x;
    public float pos_y;
    public String url;
    public String mobile_url;
    public String mobile_android_url;

    public PicTag() {
    }

    /**
     * Null-safe: a missing tag, missing custom data or an empty display name each give false, so
     * callers may pass any tag before showing product content.
     */
    public static boolean isProductValid(@Nullable PicTag tag) {
        return tag != null && tag.getCustomData() != null && !TextUtils.isEmpty(tag.getCustomData().getDisplayName());
    }

    /**
     * Writes the plain fields only; customData and actionlog are left out. With org.json a null
     * String value removes its key instead of storing null, so unset fields are simply absent. A
     * JSONException, for example from a pos_x of NaN, makes the whole result null rather than
     * partial.
     */
    public JSONObject buildJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tag_uid", tag_uid);
            jsonObject.put("tag_id", tag_id);
            jsonObject.put("tag_name", tag_name);
            jsonObject.put("tag_type", tag_type);
            jsonObject.put("pos_x", pos_x);
            jsonObject.put("pos_y", pos_y);
            jsonObject.put("inherit", inherit);
            jsonObject.put("url", url);
            jsonObject.put("mobile_url", mobile_url);
            jsonObject.put("mobile_android_url", mobile_android_url);
        } catch (JSONException e) {
            LogUtils.e(e);
            jsonObject = null;
        }
        return jsonObject;
    }

    public String getActionLog() {
        // Returns an empty string instead of null when no action log was parsed or set.
        return actionlog != null ? actionlog.content : "";
    }

    public PicTagCustomData getCustomData() {
        return customData;
    }

    public String getMobileAndroidUrl() {
        return mobile_android_url;
    }

    public String getMobileUrl() {
        return mobile_url;
    }

    public float getPosX() {
        return pos_x;
    }

    public float getPosY() {
        return pos_y;
    }

    public String getTagId() {
        return tag_id;
    }

    public String getTagName() {
        // Adds the @ prefix only for user tags, matched ignoring case, and only when the name is
        // non-empty: tag_name "abc" with type "USER" gives "@abc", while an empty name is returned
        // unchanged.
        if (!TextUtils.isEmpty(tag_name) && TAG_TYPE_USER.equalsIgnoreCase(tag_type)) {
            return new StringBuffer().append("@").append(tag_name).toString();
        }
        return tag_name;
    }

    public String getTagType() {
        return tag_type;
    }

    public String getTagUid() {
        return tag_uid;
    }

    public String getUrl() {
        return url;
    }

    public boolean isClickable() {
        // Virtual-object tags are never clickable, matched case-sensitively here, unlike the user
        // check in getTagName; every other type needs a non-empty mobile_url.
        if (TAG_TYPE_VIRTUALOBJECT.equals(tag_type)) {
            return false;
        }
        return !TextUtils.isEmpty(mobile_url);
    }

    public boolean isInherit() {
        return inherit;
    }

    public void setCustomData(PicTagCustomData customData) {
        this.customData = customData;
    }

    public void setInherit(boolean inherit) {
        this.inherit = inherit;
    }

    public void setMobileAndroidUrl(String mobileAndroidUrl) {
        this.mobile_android_url = mobileAndroidUrl;
    }

    public void setMobileUrl(String mobileUrl) {
        this.mobile_url = mobileUrl;
    }

    public void setPosX(float posX) {
        this.pos_x = posX;
    }

    public void setPosY(float posY) {
        this.pos_y = posY;
    }

    public void setTagId(String tagId) {
        this.tag_id = tagId;
    }

    public void setTagName(String tagName) {
        this.tag_name = tagName;
    }

    public void setTagType(String tagType) {
        this.tag_type = tagType;
    }

    public void setTagUid(String tagUid) {
        this.tag_uid = tagUid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "PicTag [tag_uid=" + tag_uid + ", tag_id=" + tag_id + ", tag_name=" + tag_name + ", tag_type="
                + tag_type + ", pos_x=" + pos_x + ", pos_y=" + pos_y + ", inherit=" + inherit + ", url=" + url
                + ", mobile_url=" + mobile_url + "]";
    }

    public PicTag(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

    @Override
    public PicTag initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        // A null object returns null and leaves this instance unchanged. Otherwise missing string
        // keys become empty strings through optString, and a missing inherit becomes false.
        if (jsonObject == null) {
            return null;
        }

        tag_uid = jsonObject.optString("tag_uid");
        tag_id = jsonObject.optString("tag_id");
        tag_name = jsonObject.optString("tag_name");
        tag_type = jsonObject.optString("tag_type");

        inherit = jsonObject.optBoolean("inherit");

        url = jsonObject.optString("url");
        mobile_url = jsonObject.optString("mobile_url");
        mobile_android_url = jsonObject.optString("mobile_android_url");

        // TextUtils.equals is case-sensitive, so only the exact type "product" parses custom_data;
        // for any other type customData keeps whatever value it already had.
        if (TextUtils.equals(TAG_PRODUCT, tag_type)) {
            // 只有商品标签解析custom_data
            JSONObject customJsonData = jsonObject.optJSONObject("custom_data");
            if (customJsonData != null) {
                customData = new PicTagCustomData();
                customData.displayName = customJsonData.optString("display_name");
                customData.summary = customJsonData.optString("summary");
                customData.actionName = customJsonData.optString("action_name");
            }
        }

        // Positions may arrive as strings or numbers, and both go through optString and then
        // parseFloat, so "0.35" or 0.35 yields 0.35f. A missing key gives an empty string that
        // throws. Because both parses share one try, a bad pos_x also leaves pos_y unparsed, and
        // both keep their previous values.
        try {
            pos_x = Float.parseFloat(jsonObject.optString("pos_x"));
            pos_y = Float.parseFloat(jsonObject.optString("pos_y"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return this;
    }
}
