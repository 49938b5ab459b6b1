/*
 * A comment entry that fills its public fields from a JSON string in decodeJSON. The like flag
 * comes from the server when the user is logged in, and from the local vote cache when not. A
 * nested user_verified_infos object is decoded into a CommentUserVerifiedInfoBean. The constructor
 * sets the display template that is inherited from NewsDataItemBean.
 */
package cn.com.galvevio.sports.message;

import android.text.TextUtils;

import cn.com.galvevio.sports.login.AccountUtils;

import com.obneren.jsonreader.JsonReaderField;
import com.base.log.Config;
import com.base.util.ConvertUtils;
import com.base.util.URLUtil;
import com.sina.news.article.VoteCacheManager;
import com.lorlator.trends.bean.NewsDataItemBean;

import org.json.JSONObject;

public class CommentItemBean extends NewsDataItemBean
{

    @JsonReaderField
    public String comment_imgs;     //评论图片

    @JsonReaderField
    public String parent_mid;    //被回复mid

    @JsonReaderField
    public String news_mid_source;       //新闻mid

    @JsonReaderField
    public String rank;

    @JsonReaderField
    public String mid;        //评论mid

    @JsonReaderField
    public String video;

    @JsonReaderField
    public String vote;

    @JsonReaderField
    public String uid;    //用户id

    /**
     * Set from parseIsAgree, so it is 1 or 0 when the source is the cache, and the server's
     * integer when logged in.
     */
    @JsonReaderField
    public int is_agree;    //是否赞过

    @JsonReaderField
    public String area;    //地域

    @JsonReaderField
    public String channel_source;    //来源渠道

    @JsonReaderField
    public String content;    //评论内容

    @JsonReaderField
    public String nick;    //昵称

    @JsonReaderField
    public String hot;

    @JsonReaderField
    public String status_uid;

    @JsonReaderField
    public String content_ext;

    @JsonReaderField
    public String ip;

    @JsonReaderField
    public String media_type;

    @JsonReaderField
    public String config;

    @JsonReaderField
    public String channel;

    @JsonReaderField
    public String comment_mid;

    @JsonReaderField
    public String status;

    @JsonReaderField
    public String openid;

    @JsonReaderField
    public String newsid_source;

    @JsonReaderField
    public String parent;

    @JsonReaderField
    public String status_cmnt_mid;

    @JsonReaderField
    public String parent_profile_img;    //被回复评论头像

    @JsonReaderField
    public String news_mid;

    @JsonReaderField
    public String parent_nick;    //被回复评论昵称

    @JsonReaderField
    public String newsid;    //新闻id

    @JsonReaderField
    public String parent_uid;    //被回复评论用户id

    @JsonReaderField
    public String thread_mid;

    @JsonReaderField
    public String thread;

    @JsonReaderField
    public String level;

    @JsonReaderField
    public String against;

    /**
     * Converted from a string by ConvertUtils.convertToInt.
     */
    @JsonReaderField
    public int agree;

    @JsonReaderField
    public String usertype;

    @JsonReaderField
    public String length;

    @JsonReaderField
    public String profile_img;    //头像

    @JsonReaderField
    public String time;    //时间戳


    @JsonReaderField
    public String login_type;

    @JsonReaderField
    public String audio;


    /**
     * 个人认证信息
     */
    public CommentUserVerifiedInfoBean userVerifiedInfo;

    public MessageNewsDictBean.MessageNewsItemBean messageNewsItem;

    /**
     * 引用评论
     */
    public CommentItemBean quotedComment;

    public String extraInfo;


    /**
     * The constructor is package-private, so only code in this package can create instances.
     */
    CommentItemBean() {
        display_tpl = "tpl_news_comment_message";
    }

    /**
     * When logged in, reads is_agree with "0" as the default; when logged out, gives "1" only if
     * the vote cache holds this mid. A non-numeric server value makes parseInt throw, and
     * decodeJSON passes that exception to its caller.
     */
    private int parseIsAgree(JSONObject json, String mid, boolean isLogin) {
        String isAgree;
        if (isLogin) {
            //已登录使用接口返回
            isAgree = json.optString("is_agree", "0");
        } else {
            //未登录使用缓存
            isAgree = VoteCacheManager.getInstance().isCached(mid) ? "1" : "0";
        }
        Config.d("mid = " + mid + ", isAgree = " + isAgree);
        return Integer.parseInt(isAgree);
    }

    @Override
    public void decodeJSON(String dataJSON) throws Exception {
        // Empty input returns without an exception, and every field keeps its default.
        if (TextUtils.isEmpty(dataJSON)) {
            return;
        }
        // Malformed JSON throws JSONException here, before any field is assigned.
        JSONObject json = new JSONObject(dataJSON);
        comment_imgs = json.optString("comment_imgs");
        parent_mid = json.optString("parent_mid");
        news_mid_source = json.optString("news_mid_source");
        rank = json.optString("rank");
        mid = json.optString("mid");
        video = json.optString("video");
        vote = json.optString("vote");
        uid = json.optString("uid");
        area = json.optString("area");
        channel_source = json.optString("channel_source");
        content = json.optString("content").replaceAll("\\uFFFC", "").replaceAll("\\ufffc", "");
        nick = json.optString("nick");
        hot = json.optString("hot");
        status_uid = json.optString("status_uid");
        content_ext = json.optString("content_ext");
        ip = json.optString("ip");
        media_type = json.optString("media_type");
        config = json.optString("config");
        // parseConfig runs as soon as config is read and uses only the string it is given.
        this.parseConfig(config);
        channel = json.optString("channel");
        comment_mid = json.optString("comment_mid");
        status = json.optString("status");
        openid = json.optString("openid");
        newsid_source = json.optString("newsid_source");
        parent = json.optString("parent");
        status_cmnt_mid = json.optString("status_cmnt_mid");
        parent_profile_img = json.optString("parent_profile_img");
        news_mid = json.optString("news_mid");
        parent_nick = json.optString("parent_nick");
        newsid = json.optString("newsid");
        parent_uid = json.optString("parent_uid");
        thread_mid = json.optString("thread_mid");
        thread = json.optString("thread");
        level = json.optString("level");
        against = json.optString("against");
        usertype = json.optString("usertype");
        length = json.optString("length");
        profile_img = json.optString("profile_img");
        time = json.optString("time");
        login_type = json.optString("login_type");
        audio = json.optString("audio");
        agree = ConvertUtils.convertToInt(json.optString("agree"));
        is_agree = parseIsAgree(json, mid, AccountUtils.isLogin());
        // 用户认证信息
        if (json.optJSONObject("user_verified_infos") != null) {
            String userVerifiedInfoJsonStr = json.optString("user_verified_infos");
            if (!TextUtils.isEmpty(userVerifiedInfoJsonStr)) {
                userVerifiedInfo = new CommentUserVerifiedInfoBean();
                userVerifiedInfo.decodeJSON(userVerifiedInfoJsonStr);
            }
        }
    }

    /**
     * Splits config on "&" and looks at items whose text starts with wb_profile_img,
     * wb_screen_name or wb_time. Such an item is split on "=" and used only when it gives exactly
     * two parts. For example, "wb_time=123&x=1" matches only "wb_time=123", and
     * Long.parseLong("123") is called on it. A value that contains "=" gives more than two parts
     * and is skipped.
     */
    private void parseConfig(String config) {
        if (TextUtils.isEmpty(config))
            return;

        String[] items = config.split("&");
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.length; i++) {
            // Matching is by prefix, so a key such as "wb_time2" also goes into the wb_time
            // branch.
            if (items[i].startsWith("wb_profile_img")) {
                String[] json = items[i].split("=");
                if (json.length == 2) {
                    URLUtil.decode(json[1]);
                }
            } else if (items[i].startsWith("wb_screen_name")) {
                String[] json = items[i].split("=");
                if (json.length == 2) {
                    URLUtil.decode(json[1]);
                }
            } else if (items[i].startsWith("wb_time")) {
                String[] json = items[i].split("=");
                if (json.length == 2) {
                    try {
                        Long.parseLong(json[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
