/*
 * Holds one Weibo status parsed from a JSON object, for display. The constructor reads the
 * top-level status fields, then the nested retweeted_status, then the nested user; each of these
 * parts is simply skipped when its object is absent. The three Bitmap fields are never filled by
 * parsing and are only set and read through the accessors.
 */
package cn.com.galvevio.sports.login.weibo;

import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;

import org.json.JSONObject;

public class WeiboItem {
    private String text = null; // 内容
    private String text_retweeted = null; // 被转发微博的内容
    private String reposts_count = null; // 被转发微博的内数量
    private String comments_count = null; // 评论
    private String weibo_id = null; // 微薄的id
    private String source = null; // 来源
    private String created_at = null; // 发布时间

    private String thumbnail_pic = null; // 被转发事件的微薄的图片
    private String repeat_thumbnail_pic = null; // 原事件的微薄的图片
    // 用户
    private String profile_image_url = null;
    private boolean verified = false;
    private String screen_name = null;
    private String bmiddle_pic = null;
    private String repeat_bmiddle_pic = null;
    private String uid = null;

    /**
     * Decoded images held for display; they stay null until a caller sets them.
     */
    private Bitmap icon_middle;
    private Bitmap icon_user;
    private Bitmap icon_repeat;

    public WeiboItem() {
    }

    /**
     * With no "user" object, the name, avatar, uid and verified fields keep their defaults of null
     * and false.
     */
    private void setUser(JSONObject json) {
        JSONObject user = json.optJSONObject("user");
        if (user == null) {
            return;
        }

        screen_name = user.optString("screen_name"); // 昵称
        profile_image_url = user.optString("profile_image_url"); // 头像
        verified = user.optBoolean("verified");
        uid = user.optString("id");
    }

    /**
     * Fills the retweet fields from the nested object: its text goes to text_retweeted and its
     * pictures to thumbnail_pic and bmiddle_pic.
     */
    private void setRetweeted_status(JSONObject jsonObject) {
        JSONObject j = jsonObject.optJSONObject("retweeted_status");
        if (j == null) {
            return;
        } else {
            text_retweeted = j.optString("text");
            thumbnail_pic = j.optString("thumbnail_pic");
            bmiddle_pic = j.optString("bmiddle_pic");
        }
    }

    /**
     * A null object leaves every field at its default; otherwise missing keys come back from
     * optString as "", not null.
     */
    public WeiboItem(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        text = jsonObject.optString("text");
        reposts_count = jsonObject.optString("reposts_count");
        comments_count = jsonObject.optString("comments_count");
        source = jsonObject.optString("source");
        weibo_id = jsonObject.optString("id");
        // The top-level status pictures go into the repeat_ fields, while the unprefixed picture
        // fields hold the retweeted status's images.
        repeat_thumbnail_pic = jsonObject.optString("thumbnail_pic");
        repeat_bmiddle_pic = jsonObject.optString("bmiddle_pic");
        // source arrives as HTML markup; Html.fromHtml reduces it to its visible text, and an
        // empty source skips the conversion.
        if (!TextUtils.isEmpty(source)) {
            // 来源解析
            source = Html.fromHtml(source).toString();
        }

        created_at = jsonObject.optString("created_at");
        // 被转发微博解析
        setRetweeted_status(jsonObject);

        // 用户解析
        setUser(jsonObject);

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
