/*
 * Summary of the likes on a post: a SummaryBase that adds a like text and an array of liker
 * nicknames read from JSON. It reports itself as SummaryType.LIKE and has no status comments.
 */
package com.sina.wbsupergroup.sdk.models;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LikeSummary extends SummaryBase {

    private static final long serialVersionUID = 3419878536254371646L;
    private String like_info;
    private String[] users_liked;

    public LikeSummary(String jsonString) throws WeiboParseException {
        super(jsonString);
    }

    public LikeSummary(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject)
            throws WeiboParseException {
        // The base class parses its own keys first; the like-specific keys are filled after.
        super.initFromJsonObject(jsonObject);

        this.like_info = jsonObject.optString("like_info");

        JSONArray usersLiked = jsonObject.optJSONArray("users_liked");
        // Parsing always builds a new array sized to the JSON array, with length 0 when the key is
        // missing. getNicks returns null only after setNicks(null).
        int length = usersLiked != null ? usersLiked.length() : 0;
        this.users_liked = new String[length];
        if (usersLiked != null) {
            for (int i = 0; i < length; ++i) {
                String nick = usersLiked.optString(i);
                this.users_liked[i] = nick;
            }
        }
        return this;
    }

    @Override
    public SummaryType getSummaryType() {
        return SummaryType.LIKE;
    }

    @Override
    public String getSummaryInfo() {
        return like_info == null ? "" : like_info;
    }

    /**
     * Returns a new empty list on every call, since a like summary carries no comments.
     */
    @Override
    public List<StatusComment> getStatusComments() {
        return new ArrayList<>();
    }

    /**
     * Same value as getSummaryInfo, so it is never null.
     */
    @Deprecated
    public String getLikeInfo() {
        return getSummaryInfo();
    }

    public String[] getNicks() {
        return users_liked;
    }

    public void setLikeInfo(String likeInfo) {
        this.like_info = likeInfo;
    }

    public void setNicks(String[] nicks) {
        this.users_liked = nicks;
    }
}
