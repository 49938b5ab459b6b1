/*
 * Represents one entry of the interactive live feed and fills itself from JSON through parseSelf.
 * The private parse copies the plain string fields, tags the type with an interact_ prefix, and
 * builds only those nested sections whose keys are present, leaving the rest null. Identity rests
 * on id alone: equals and hashCode both use it, so lists and sets treat items with the same id as
 * one.
 */
package com.lorlator.match.livenew.interact;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.match.live.bean.LiveWsBean;

import java.util.Arrays;

import org.json.JSONObject;

public class InteractLiveItem extends LiveWsBean {
    private static final long serialVersionUID = 7466059736040468056L;
    /**
     * Message id; the basis of equals and hashCode, and the value
     * InteractLiveFeedData.getLastMsgID returns for the last item.
     */
    public String id;
    // 发表的时间
    public String pub_time;
    public InteractVie vie;
    public String gif;
    public String pic;
    // 实际文字
    public String text;
    public String room_id;

    public boolean mCheckRbMatch = true;

    public String note;
    public String note_url;
    public String mid;
    /**
     * 消息类型标识，带"interact_"前缀
     */
    public String type;

    public boolean showPhase = false;// 是否展示"6:59:33 上半场"这些, 但有可能显示进球事件
    public boolean hasPhase = false;// 是否有“6:59:33 上半场”这些
    public String l_wap;// 直播室跳转地址

    public InteractLiver liver;
    public InteractMatch match;
    public InteractVideo video;
    /**
     * 链接相关
     */
    public InteractLink link;
    public InteractWeibo weibo;
    public InteractVote vote;
    public InteractComment comment;
    public InteractPlayerPk ppk;
    public InteractTeamPk tpk;
    public InteractPlayerInfo pi;
    public InteractPlayerDataStatistics pc;
    public InteractFootballPlayerPk fppk;
    public InteractFootballTeamPk ftpk;
    public InteractFootballPlayerInfo fpi;
    public InteractGuess g;

    public long videoPlayProgress;// 视频做记录用的，请勿做别的用途

    /**
     * Passes an empty string to the LiveWsBean constructor; InteractLiveFeedData uses this form
     * before calling parseSelf.
     */
    public InteractLiveItem(){
        super("");
    }
    public InteractLiveItem(String ts) {
        super(ts);
    }

    /**
     * Assumes obj is non-null; parseSelf guards it.
     */
    private void parse(JSONObject obj) {
        id = obj.optString("id");
        // Example: a JSON type of "vote" is stored as "interact_vote"; a missing type still yields
        // "interact_".
        type = "interact_"+obj.optString("type");
        pub_time = obj.optString("pub_time");
        gif = obj.optString("gif");
        pic = obj.optString("pic");
        text = obj.optString("text");
        room_id = obj.optString("room_id");
        note = obj.optString("note");
        note_url = obj.optString("note_url");
        mid = obj.optString("mid");
        l_wap = obj.optString("l_wap");
        // has is true even for a key whose value is not an object; optJSONObject then returns
        // null, and for the sub-parsers shown, parse(null) returns an empty instance, so the field
        // is still non-null.
        if (obj.has("liver")) {
            liver = new InteractLiver().parse(obj.optJSONObject("liver"));
        }
        if (obj.has("match")) {
            match = new InteractMatch().parse(obj.optJSONObject("match"));
        }
        if (obj.has("video")) {
            video = new InteractVideo().parse(obj.optJSONObject("video"));
        }
        if (obj.has("link")) {
            link = new InteractLink().parse(obj.optJSONObject("link"));
        }
        if (obj.has("weibo")) {
            weibo = new InteractWeibo().parse(obj.optJSONObject("weibo"));
        }
        if (obj.has("vote")) {
            vote = new InteractVote().parse(obj.optJSONObject("vote"));
        }
        if (obj.has("vie")) {
            vie = new InteractVie().parse(obj.optJSONObject("vie"));
        }
        if (obj.has("comment")) {
            comment = new InteractComment().parse(obj.optJSONObject("comment"));
        }
        if (obj.has("ppk")) {
            ppk = new InteractPlayerPk().parse(obj.optJSONObject("ppk"));
        }
        if (obj.has("tpk")) {
            tpk = new InteractTeamPk().parse(obj.optJSONObject("tpk"));
        }
        if (obj.has("pi")) {
            pi = new InteractPlayerInfo().parse(obj.optJSONObject("pi"));
        }
        if (obj.has("pc")) {
            pc = new InteractPlayerDataStatistics().parse(obj.optJSONObject("pc"));
        }
        if (obj.has("fppk")) {
            fppk = new InteractFootballPlayerPk().parse(obj.optJSONObject("fppk"));
        }
        if (obj.has("ftpk")) {
            ftpk = new InteractFootballTeamPk().parse(obj.optJSONObject("ftpk"));
        }
        if (obj.has("fpi")) {
            fpi = new InteractFootballPlayerInfo().parse(obj.optJSONObject("fpi"));
        }
        if (obj.has("g")) {
            g = new InteractGuess().parse(obj.optJSONObject("g"));
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Items are equal when they are the same instance or the other item's non-null id equals
        // this id; two distinct items with null ids are never equal.
        if (obj == null)
            return false;
        else if (!(obj instanceof InteractLiveItem))
            return false;
        InteractLiveItem interactLiveItem = (InteractLiveItem) obj;
        if (this == interactLiveItem)
            return true;
        else if ((interactLiveItem.id != null) && (interactLiveItem.id.equals(id)))
            return true;
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only id, matching equals; a null id hashes to 31.
        return Arrays.hashCode(new String[]{id});
    }

    @Override
    public void parseSelf(JSONObject obj) {
        // A null object leaves every field at its default.
        if (obj == null) {
            return;
        }
        parse(obj);

    }



}
