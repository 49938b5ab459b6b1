/*
 * Holds one microblog post parsed from a JSON object, plus bitmaps attached later for display. The
 * JSON constructor fills the post's own fields, then copies text and pictures from a nested
 * retweeted_status object and author details from a nested user object. Every other value arrives
 * through setters. Pictures of the post itself go into the repeat_* fields, while pictures of the
 * reposted post go into thumbnail_pic and bmiddle_pic. The three bitmaps are never read from JSON;
 * callers assign them through the setters.
 */
package com.lorlator.teamplayer.old.player.weibo;

import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;

import org.json.JSONObject;

public class WeiboItem {
    /**
     * A field stays null (or false) when the constructor gets null JSON or the nested object it
     * comes from is missing. A key missing from an object that is present yields "" through
     * optString.
     */
    private String text = null;
    private String text_retweeted = null;
    private String reposts_count = null;
    private String comments_count = null;
    private String weibo_id = null;
    private String source = null;
    private String created_at = null;
    private String thumbnail_pic = null;
    private String repeat_thumbnail_pic = null;

    private String profile_image_url = null;
    private boolean verified = false;
    private String screen_name = null;
    private String bmiddle_pic = null;
    private String repeat_bmiddle_pic = null;
    private String uid = null;

    /**
     * Decoded images for the author avatar and the two picture sizes; they start null and are
     * filled only through setters.
     */
    private Bitmap icon_user;
    private Bitmap icon_middle;
    private Bitmap icon_repeat;

    public WeiboItem() {
    }

    public WeiboItem(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        text = jsonObject.optString("text");
        reposts_count = jsonObject.optString("reposts_count");
        comments_count = jsonObject.optString("comments_count");
        source = jsonObject.optString("source");
        weibo_id = jsonObject.optString("id");
        // The top-level post's own pictures go to the repeat_* fields, so getThumbnail_pic and
        // getBmiddle_pic return the reposted post's pictures instead.
        repeat_thumbnail_pic = jsonObject.optString("thumbnail_pic");
        repeat_bmiddle_pic = jsonObject.optString("bmiddle_pic");
        // Source arrives as HTML markup, and fromHtml(...).toString() keeps only its visible text.
        // The empty check skips the conversion when the key is missing or blank.
        if (!TextUtils.isEmpty(source)) {
            source = Html.fromHtml(source).toString();
        }
        created_at = jsonObject.optString("created_at");

        // Both helpers only read jsonObject, and each returns early when its nested object is
        // absent, so neither depends on the other having run.
        setRetweeted_status(jsonObject);
        setUser(jsonObject);
    }

    /**
     * 如果是转发的： 则取出被转发微博的文字和图片
     */
    private void setRetweeted_status(JSONObject jsonObject) {
        // Without a retweeted_status object, text_retweeted, thumbnail_pic and bmiddle_pic keep
        // their null defaults. When the object is present they become strings, possibly empty.
        JSONObject jo = jsonObject.optJSONObject("retweeted_status");
        if (jo == null) {
            return;
        }
        text_retweeted = jo.optString("text");
        thumbnail_pic = jo.optString("thumbnail_pic");
        bmiddle_pic = jo.optString("bmiddle_pic");
    }

    // 解析发布者信息
    private void setUser(JSONObject jsonObject) {
        JSONObject jo = jsonObject.optJSONObject("user");
        if (jo == null) {
            return;
        }
        screen_name = jo.optString("screen_name");
        profile_image_url = jo.optString("profile_image_url");
        // optBoolean gives false when verified is missing.
        verified = jo.optBoolean("verified");
        // This is the author's id, separate from weibo_id, which is the post's own id.
        uid = jo.optString("id");
    }

    public String getBmiddle_pic() {
        return bmiddle_pic;
    }

    public String getComments_count() {
        return comments_count;
    }

    public String getCreated_at() {
        return created_at;
    }

    public Bitmap getIcon_middle() {
        return icon_middle;
    }

    public Bitmap getIcon_repeat() {
        return icon_repeat;
    }

    public Bitmap getIcon_user() {
        return icon_user;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public String getRepeat_bmiddle_pic() {
        return repeat_bmiddle_pic;
    }

    public String getRepeat_thumbnail_pic() {
        return repeat_thumbnail_pic;
    }

    public String getReposts_count() {
        return reposts_count;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public String getSource() {
        return source;
    }

    public String getText() {
        return text;
    }

    public String getText_retweeted() {
        return text_retweeted;
    }

    public String getThumbnail_pic() {
        return thumbnail_pic;
    }

    public String getUid() {
        return uid;
    }

    public String getWeibo_id() {
        return weibo_id;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setBmiddle_pic(String bmiddle_pic) {
        this.bmiddle_pic = bmiddle_pic;
    }

    public void setComments_count(String comments_count) {
        this.comments_count = comments_count;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setIcon_middle(Bitmap icon_middle) {
        this.icon_middle = icon_middle;
    }

    public void setIcon_repeat(Bitmap icon_repeat) {
        this.icon_repeat = icon_repeat;
    }

    public void setIcon_user(Bitmap icon_user) {
        this.icon_user = icon_user;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }

    public void setReposts_count(String reposts_count) {
        this.reposts_count = reposts_count;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setText_retweeted(String text_retweeted) {
        this.text_retweeted = text_retweeted;
    }

    public void setThumbnail_pic(String thumbnail_pic) {
        this.thumbnail_pic = thumbnail_pic;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setWeibo_id(String weibo_id) {
        this.weibo_id = weibo_id;
    }
}
