/*
 * Models one comment from a comment list, along with its replies, and fills itself from a JSON
 * object. parse copies the server fields, pulls the avatar, screen name and time from the config
 * query string, works out the agree state from the local vote cache or from the server, and reads
 * the optional home team. It also writes back into the same JSON object, replacing time with a
 * display form and adding the profile image and screen name. parseReplyList and
 * parseThreadReplyList build child items the same way, calling parse with the same audit flag.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import com.base.bean.BaseBean;
import com.base.log.Config;
import com.base.util.DateUtil;
import com.base.util.URLUtil;
import com.sina.news.article.VoteCacheManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListItem extends BaseBean {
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
    public String is_agree = "0";//[0|1] 服务器给的投票状态
    public String channel = null;
    public String uid = null;

    public String wb_screen_name = null;
    public String wb_profile_img = null;
    /**
     * Taken from the wb_time entry of config; stays 0 when that entry is absent or not a number.
     */
    public long wb_time = 0;

    /**
     * Display form of time, produced by DateUtil.getCommentTime during parse.
     */
    public String jsTime = "";

    /**
     * Stays null unless parseReplyList gets a non-empty array; threadReplyList likewise stays null
     * until parseThreadReplyList finds a list array.
     */
    public List<CommentListItem> replyList = null;
    public List<CommentListItem> threadReplyList = null;

    /**未更新前的总评论数*/
    public int replyCount = 0;

    /**更多按钮的名字*/
    public String addTitle = null;
    /**展开数*/
    public int currentExpandNum;

    public String team_level;

    public String team_logo;

    public CommentListItem(){}

    /**
     * Builds an item that carries only a more-button label, with every comment field left at its
     * default.
     */
    public CommentListItem(String addTitle){
        this.addTitle = addTitle;
    }

    public String getStatus() {
        return status;
    }

    public String getUsertype() {
        return usertype;
    }

    public String getThread() {
        return thread;
    }

    public String getParent() {
        return parent;
    }

    public String getIp() {
        return ip;
    }

    public String getArea() {
        return area;
    }

    public String getNewsid() {
        return newsid;
    }

    public String getMid() {
        return mid;
    }

    public int getAgainst() {
        return against;
    }

    public String getContent() {
        return content;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public String getNick() {
        // A non-empty screen name from config takes precedence over nick.
        if(!TextUtils.isEmpty(this.wb_screen_name))
            return this.wb_screen_name;
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getLength() {
        return length;
    }

    public int getRank() {
        return rank;
    }

    public String getTime() {
        return time;
    }


    public void setTime(String time) {
        this.time = time;
    }

    public int getVote() {
        return vote;
    }

    public String getConfig() {
        return config;
    }

    public int getAgree() {
        return agree;
    }

    public void setAgree(int agree) {
        this.agree = agree;
    }

    public String getChannel() {
        return channel;
    }

    public String getUid() {
        return uid;
    }

    public String getWb_screen_name() {
        return wb_screen_name;
    }

    public String getWb_profile_img() {
        return wb_profile_img;
    }

    public List<CommentListItem> getReplyList() {
        return replyList;
    }

    public String getAddTitle() {
        return addTitle;
    }

    public int getLevel() {
        return level;
    }

    public int getCurrentExpandNum() {
        return currentExpandNum;
    }

    public void setCurrentExpandNum(int currentExpandNum) {
        this.currentExpandNum = currentExpandNum;
    }

    public String getTeam_level() {
        return team_level;
    }

    public String getTeam_logo() {
        return team_logo;
    }

    public void parse(JSONObject json,boolean isAudit){
        // Null json leaves every field as it was.
        if(json == null)
            return;
        status = json.optString("status");
        usertype = json.optString("usertype");
        thread = json.optString("thread");
        parent = json.optString("parent");
        parent_nick = json.optString("parent_nick");
        parent_uid = json.optString("parent_uid");
        level = json.optInt("level");
        ip = json.optString("ip");
        area = json.optString("area");
        newsid = json.optString("newsid");
        mid = json.optString("mid");
        against = json.optInt("against");
        content = json.optString("content");
        nick = json.optString("nick");
        length = json.optInt("length");
        rank = json.optInt("rank");
        time = json.optString("time");
        vote = json.optInt("vote");
        config = json.optString("config");
        // config is decoded right after it is read, so wb_profile_img and wb_screen_name already
        // hold their values when they are written back into json below.
        parsePorfileImg(config);
        agree = json.optInt("agree");
        // Runs after mid has been read, because the cache lookup in getIsAgree is keyed by it.
        is_agree = getIsAgree(json, mid, isAudit);
        channel = json.optString("channel");
        uid = json.optString("uid");
        // jsTime and the time written back into json below come from the same getCommentTime
        // conversion.
        jsTime = DateUtil.getCommentTime(getTime());

        if (json.has("home_team")) {
            parseHomeTeam(json.optJSONObject("home_team"));
        }

        // Changes the caller's JSON object: time is replaced by its display form and the two
        // config values are added. A null screen name removes that key instead of adding it. A
        // JSONException is only logged, and the fields already set are kept.
        try {
            json.put("wb_profile_img",getWb_profile_img());
            json.remove("time");
            json.put("time",DateUtil.getCommentTime(getTime()));
            json.put("wb_screen_name",getWb_screen_name());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Outside audit mode the flag comes only from the local vote cache, "1" when mid is cached and
     * "0" otherwise. In audit mode the server's is_agree is used, defaulting to "0".
     */
    private String getIsAgree(JSONObject json, String mid, boolean isAudit){
        String is_agree = "0";
        if(!isAudit){
            if(VoteCacheManager.getInstance().isCached(mid)){
                is_agree = "1";
            }
        }else{
            is_agree = json.optString("is_agree", "0");
        }
        Config.d("mid = " + mid + ", isAgree = " + is_agree);
        return is_agree;
    }

    public void parseHomeTeam(JSONObject homeTeamObj) {
        // A home_team value that is not an object leaves team_level and team_logo null.
        if (homeTeamObj == null) {
            return;
        }
        team_level = homeTeamObj.optString("level");
        team_logo = homeTeamObj.optString("logo");
    }

    //解析头像
    public void parsePorfileImg(String config){
        // Empty config sets the avatar to an empty string, while wb_screen_name and wb_time keep
        // their values.
        if(TextUtils.isEmpty(config)){
            wb_profile_img = "";
            return;
        }
        // Example: "wb_profile_img=x&wb_time=12" splits into two entries, and each entry is split
        // on "=" and used only when that gives exactly two parts. An empty value or a value
        // containing "=" is therefore ignored. When no entry matches, wb_profile_img keeps its
        // earlier value, null on a new item, rather than becoming empty.
        String[] arr = config.split("&");
        if(arr == null){
            wb_profile_img = "";
            return;
        }
        for(int i = 0; i < arr.length; i++){
            // Keys are matched by prefix, so a key that only begins with one of these names is
            // treated as that key.
            if(arr[i].startsWith("wb_profile_img")){
                String[] cell = arr[i].split("=");
                if(cell.length == 2){
                    wb_profile_img = URLUtil.decode(cell[1]);
                    continue;
                }
            } else if(arr[i].startsWith("wb_screen_name")){
                String[] cell = arr[i].split("=");
                if(cell.length == 2){
                    wb_screen_name = URLUtil.decode(cell[1]);
                    continue;
                }
            } else if(arr[i].startsWith("wb_time")){
                String[] cell = arr[i].split("=");
                if(cell.length == 2){
                    try {
                        // A non-numeric wb_time is logged and leaves the earlier value in place.
                        wb_time = Long.parseLong(cell[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
            }

        }

    }

    public void parseReplyList(JSONArray array,boolean isAudit){
        // A missing or empty array leaves replyList null rather than empty. Entries that are not
        // objects still produce default items, because parse returns early on null.
        if(array == null || array.length() == 0){
            return;
        }
        int size = array.length();
        replyList = new ArrayList<CommentListItem>(size);
        for(int i = 0;i<size;i++){
            JSONObject json = array.optJSONObject(i);
            CommentListItem item = new CommentListItem();
            item.parse(json,isAudit);
            replyList.add(item);
        }
    }

    public void parseThreadReplyList(JSONObject json, boolean isAudit) {
        if (json == null) {
            return;
        }
        JSONArray array = json.optJSONArray("list");
        // count is read only when list exists. A list that is present but empty gives an empty
        // threadReplyList, not null.
        if (array == null) {
            return;
        }
        // replyCount becomes 0 when count is missing.
        this.replyCount = json.optInt("count", 0);
        int size = array.length();
        this.threadReplyList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            JSONObject jsonItem = array.optJSONObject(i);
            CommentListItem item = new CommentListItem();
            item.parse(jsonItem, isAudit);
            this.threadReplyList.add(item);
        }
    }

}
