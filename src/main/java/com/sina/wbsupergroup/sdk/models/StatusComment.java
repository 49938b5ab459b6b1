/*
 * Models a comment: its id, text, source, creation time, scheme, liked flag, author, an optional
 * reply it answers and the link cards found in it. initFromJsonObject is the full parser, while
 * json2Object and object2Json form a lighter pair that carry the scalar fields and the reply
 * chain, with json2Object also reading the user. Replies nest as StatusComment instances, so a
 * chain in the JSON becomes a linked chain of objects.
 */
package com.sina.wbsupergroup.sdk.models;

import com.sina.weibo.wcff.account.model.JsonUserInfo;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusComment extends JsonDataObject implements Serializable {
    private static final long serialVersionUID = 7932243324064296869L;

    public String scheme;

    public String source;

    public String id;

    public String text;

    public List<MblogCard> mblogCards;

    public String created_at;

    public JsonUserInfo user;

    /**
     * The comment this one replies to, or null; it may itself hold a further reply.
     */
    public StatusComment reply_comment;

    public boolean isLiked;

    public StatusComment() {

    }

    public StatusComment(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

    public StatusComment(String json) throws WeiboParseException {
        super(json);
    }

    public String getComment() {
        return text;
    }

    public String getCreatedAt() {
        return created_at;
    }

    public String getId() {
        return id;
    }

    public List<MblogCard> getMblogCards() {
        return mblogCards;
    }

    /**
     * Both name getters return "" when there is no user instead of failing.
     */
    public String getName() {
        return user == null? "":user.getScreenName();
    }

    public String getRemark(){
        return user == null? "":user.getRemark();
    }

    public StatusComment getReplyComment() {
        return reply_comment;
    }

    public String getScheme() {
        return scheme;
    }

    public String getSource() {
        return source;
    }

    public JsonUserInfo getUser() {
        return user;
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        if (jsonObject != null) {
            id = jsonObject.optString("id");
            text = jsonObject.optString("text");
            source = jsonObject.optString("source");
            created_at = jsonObject.optString("created_at");
            scheme = jsonObject.optString("scheme");
            isLiked = jsonObject.optBoolean("liked", false);


            // A JsonUserInfo is built here even when "user" is absent, in which case it receives
            // null; json2Object instead leaves user unset.
            JSONObject jsonUser = jsonObject.optJSONObject("user");
            user = new JsonUserInfo(jsonUser);
            JSONObject jsonComment = jsonObject.optJSONObject("reply_comment");
            if (jsonComment != null) {
                // Each nested reply is parsed through the same constructor, so the depth of the
                // chain follows the JSON.
                reply_comment = new StatusComment(jsonComment);
            }

            // The list is only created when missing, so cards from this parse are appended to any
            // cards already held.
            if (mblogCards == null) {
                mblogCards = new ArrayList<>();
            }
            JSONArray urlStructs = jsonObject.optJSONArray("url_struct");
            if (urlStructs != null) {
                // Each url_struct element becomes one MblogCard, in array order.
                for (int i = 0; i < urlStructs.length(); i++) {
                    JSONObject mblogCardJsonObject = urlStructs.optJSONObject(i);
                    MblogCard mblogCard = new MblogCard(mblogCardJsonObject);
                    mblogCards.add(mblogCard);
                }
            }
        } else {
            return null;
        }
        return this;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setComment(String comment) {
        this.text = comment;
    }

    public void setCreatedAt(String createdAt) {
        this.created_at = createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setMblogCards(List<MblogCard> mblogCards) {
        this.mblogCards = mblogCards;
    }

    /**
     * Creates an empty JsonUserInfo when needed, so a name can be set without a parsed user.
     */
    public void setName(String name) {
        if (user == null) {
            user = new JsonUserInfo();
        }
        user.setScreenName(name);
    }

    public void setReply_comment(StatusComment reply_comment) {
        this.reply_comment = reply_comment;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUser(JsonUserInfo user) {
        this.user = user;
    }

    /**
     * Returns null for null input. Unlike initFromJsonObject it does not read url_struct, so
     * mblogCards stays null, and user is set only when a "user" object is present.
     */
    public static StatusComment json2Object(JSONObject jsonObject) throws WeiboParseException {
        if (jsonObject == null) {
            return null;
        }
        StatusComment statusComment = new StatusComment();
        statusComment.setId(jsonObject.optString("id"));
        statusComment.setComment(jsonObject.optString("text"));
        statusComment.setSource(jsonObject.optString("source"));
        statusComment.setCreatedAt(jsonObject.optString("created_at"));
        statusComment.setScheme(jsonObject.optString("scheme"));
        statusComment.setLiked(jsonObject.optBoolean("liked"));

        JSONObject jsonUser = jsonObject.optJSONObject("user");
        if (jsonUser != null) {
            statusComment.setUser(new JsonUserInfo(jsonUser));
        }
        JSONObject replyComment = jsonObject.optJSONObject("reply_comment");
        if (replyComment != null) {
            statusComment.setReply_comment(new StatusComment(replyComment));
        }
        return statusComment;
    }

    /**
     * Returns null for a null comment, which ends the recursion below. The author is written only
     * as a screen name under "name", so json2Object, which reads a "user" object, does not restore
     * it; link cards are not written.
     */
    public static JSONObject object2Json(StatusComment statusComment) throws JSONException {
        if (statusComment == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        // With org.json, putting a null value removes the key, so a null id, text, source, date or
        // scheme is simply absent from the output.
        jsonObject.put("id", statusComment.getId());
        jsonObject.put("text", statusComment.getComment());
        jsonObject.put("source", statusComment.getSource());
        jsonObject.put("name", statusComment.getName());
        jsonObject.put("created_at", statusComment.getCreatedAt());
        jsonObject.put("scheme", statusComment.getScheme());
        jsonObject.put("liked", statusComment.isLiked());

        // Recurses down the reply chain until a reply is null. The nested reply is stored as a
        // JSON object, so optJSONObject on "reply_comment" reads it back.
        JSONObject replyJson = object2Json(statusComment.getReplyComment());
        if (replyJson != null) {
            jsonObject.put("reply_comment", replyJson);
        }
        return jsonObject;
    }
}
