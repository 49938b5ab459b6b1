/*
 * Holds one comment read from a JSON object, with reply lists built from nested arrays of the same
 * shape. parse copies the fields with org.json opt getters, so missing keys give "" or 0. It then
 * unpacks the config string into the wb_ fields, formats the time into jsTime, and writes those
 * display values back into the source object. getNick prefers the screen name found in config over
 * nick.
 */
package com.lorlator.match.chat;

import android.text.TextUtils;

import com.base.bean.BaseBean;
import com.base.util.DateUtil;
import com.base.util.URLUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatListItem extends BaseBean {

    private static final long serialVersionUID = -4157310543350299384L;
    public String status = null;
    public String usertype = null;
    public String thread = null;
    public String parent = null;
    public String parent_nick = null;
    public String parent_uid = null;
    public int level = 0;
    public String ip = null;
    public String area = "";
    public String newsid = null;
    public String mid = null;
    public int against = 0;
    public String content = null;
    public String nick = null;
    public int length = 0;
    public int rank = 0;
    public String time = "";
    public int vote = 0;
    public String config = null;
    public int agree = 0;
    public String is_agree = "0";
    public String channel = null;
    public String uid = null;
    public String wb_screen_name = null;

    public String wb_profile_img = null;
    public long wb_time = 0;

    public String jsTime = "";
    /**
     * Filled only by parseReplyList and parseThreadReplyList; these stay null when those methods
     * get no usable array.
     */
    public List<ChatListItem> replyList = null;
    public List<ChatListItem> threadReplyList = null;

    public int currentExpandNum;

    public String team_level; // 主队的级别。
    public String team_logo; // 主队的队徽。
    public int replyCount = 0; // 主帖子有多少跟帖。
    public String addTitle = null;

    public int getAgainst() {
        return against;
    }

    public int getAgree() {
        return agree;
    }

    public String getArea() {
        return area;
    }

    public String getChannel() {
        return channel;
    }

    public String getConfig() {
        return config;
    }

    public String getContent() {
        return content;
    }

    public String getIp() {
        return ip;
    }

    public int getLength() {
        return length;
    }

    public int getLevel() {
        return level;
    }

    public String getMid() {
        return mid;
    }

    public String getNewsid() {
        return newsid;
    }

    public String getNick() {
        // A non-empty wb_screen_name from config wins over the plain nick.
        if (!TextUtils.isEmpty(wb_screen_name)) {
            return wb_screen_name;
        }
        return nick;
    }

    public String getParent() {
        return parent;
    }

    public int getRank() {
        return rank;
    }

    public String getStatus() {
        return status;
    }

    public String getTeam_logo() {
        return team_logo;
    }

    public String getThread() {
        return thread;
    }

    public String getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public int getVote() {
        return vote;
    }

    public String getWb_profile_img() {
        return wb_profile_img;
    }

    public String getWb_screen_name() {
        return wb_screen_name;
    }

    public void parse(JSONObject jp, boolean isAudit) {
        if (jp == null)
            return;
        status = jp.optString("status");
        usertype = jp.optString("usertype");
        thread = jp.optString("thread");
        parent = jp.optString("parent");
        parent_nick = jp.optString("parent_nick");
        parent_uid = jp.optString("parent_uid");
        level = jp.optInt("level");
        ip = jp.optString("ip");
        area = jp.optString("area");
        newsid = jp.optString("newsid");
        mid = jp.optString("mid");
        against = jp.optInt("against");
        content = jp.optString("content");
        nick = jp.optString("nick");
        length = jp.optInt("length");
        rank = jp.optInt("rank");
        time = jp.optString("time");
        vote = jp.optInt("vote");
        config = jp.optString("config");
        // Runs before the write-back below, which reads the wb_ fields this call sets.
        parsePorfileImg(config);

        agree = jp.optInt("agree");
        channel = jp.optString("channel");
        uid = jp.optString("uid");
        // The raw time string stays in time, and jsTime holds the form returned by
        // DateUtil.getCommentTime.
        jsTime = DateUtil.getCommentTime(getTime());

        // team_level and team_logo stay null when home_team is absent.
        if (jp.has("home_team")) {
            parseHomeTeam(jp.optJSONObject("home_team"));
        }
        // Mutates the caller's JSONObject: the wb_ values are added and time is swapped for its
        // formatted form, so later readers of jp see display values.
        try {
            jp.put("wb_profile_img", getWb_profile_img());
            jp.remove("time");
            jp.put("time", DateUtil.getCommentTime(getTime()));
            jp.put("wb_screen_name", getWb_screen_name());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void parseHomeTeam(JSONObject jo) {
        if (jo == null)
            return;

        team_level = jo.optString("level");
        team_logo = jo.optString("logo");
    }

    public void parsePorfileImg(String config) {

        // An empty config clears only the image; wb_screen_name and wb_time keep their previous
        // values.
        if (TextUtils.isEmpty(config)) {
            wb_profile_img = "";
            return;
        }
        // config is a string of key=value pairs joined by "&". For
        // "wb_screen_name=Ann&wb_time=42", the loop sets wb_screen_name to the decoded "Ann" and
        // wb_time to 42.
        String[] configs = config.split("&");
        if (configs == null) {
            wb_profile_img = "";
            return;
        }
        for (int i = 0; i < configs.length; i++) {
            // Keys are matched by prefix, so any key that starts with wb_profile_img also matches.
            if (configs[i].startsWith("wb_profile_img")) {
                String[] urls = configs[i].split("=");
                // Only pairs that split into exactly two parts are used. "wb_profile_img=" gives
                // one part because split drops trailing empty strings, a value holding another "="
                // gives three, and both are skipped.
                if (urls.length == 2) {
                    wb_profile_img = URLUtil.decode(urls[1]);
                } else {
                    continue;
                }
            } else if (configs[i].startsWith("wb_screen_name")) {
                String[] urls = configs[i].split("=");
                if (urls.length == 2) {
                    wb_screen_name = URLUtil.decode(urls[1]);
                } else {
                    continue;
                }
            } else if (configs[i].startsWith("wb_time")) {
                String[] urls = configs[i].split("=");
                if (urls.length == 2) {
                    try {
                        wb_time = Long.parseLong(urls[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    continue;
                }
            }

        }

    }

    public void parseReplyList(JSONArray ja, boolean isAudit) {
        // A null or empty array leaves replyList as it was rather than clearing it.
        if (ja == null || ja.length() == 0) {
            return;
        }
        int length = ja.length();
        replyList = new ArrayList<ChatListItem>(length);
        for (int i = 0; i < length; i++) {
            JSONObject jo = ja.optJSONObject(i);
            ChatListItem item = new ChatListItem();
            // A non-object element gives null from optJSONObject; parse then returns at once, and
            // a default item is still added, keeping list indexes aligned with the array.
            item.parse(jo, isAudit);
            replyList.add(item);
        }
    }

    public void parseThreadReplyList(JSONObject topComment, boolean isAudit) {
        if (topComment == null) {
            return;
        }
        JSONArray ja = topComment.optJSONArray("list");
        if (ja == null) {
            return;
        }
        // replyCount comes from the count key, defaulting to 0, and is read only when a list is
        // present; it is not derived from the list's length.
        replyCount = topComment.optInt("count", 0);
        int length = ja.length();
        threadReplyList = new ArrayList<ChatListItem>(length);
        for (int i = 0; i < length; i++) {
            JSONObject jo = ja.optJSONObject(i);
            ChatListItem item = new ChatListItem();
            item.parse(jo, isAudit);
            threadReplyList.add(item);
        }
    }

    public void setAgree(int agree) {
        this.agree = agree;
    }

    public void setContent(String input) {
        this.content = input;
    }

    public void setNick(String input) {
        this.nick = input;
    }

    public void setTime(String input) {
        this.time = input;
    }
}
