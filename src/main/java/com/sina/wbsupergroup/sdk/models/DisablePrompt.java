/*
 * Holds three prompt strings, for retweet, comment and like. They are read from the keys
 * retweet_disable_prompt, comment_disable_prompt and like_disable_prompt of a JSON object. Setters
 * and getters pass the values through without any null handling.
 */
package com.sina.wbsupergroup.sdk.models;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;

import org.json.JSONObject;

public class DisablePrompt extends JsonDataObject implements Serializable {

    public String retweetDisablePrompt;
    public String commentDisablePrompt;
    public String likeDisablePrompt;

    public DisablePrompt(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

    public DisablePrompt(String jsonString) throws WeiboParseException {
        super(jsonString);
    }

    /**
     * An instance built this way keeps all three fields null until a setter is called, and the
     * getters return that null as is.
     */
    public DisablePrompt() {
    }

    public void setRetweetDisablePrompt(String retweet_disable_prompt) {
        this.retweetDisablePrompt = retweet_disable_prompt;
    }

    public void setComment_disable_prompt(String comment_disable_prompt) {
        this.commentDisablePrompt = comment_disable_prompt;
    }

    public void setLikeDisablePrompt(String like_disable_prompt) {
        this.likeDisablePrompt = like_disable_prompt;
    }

    public String getRetweetDisablePrompt() {
        return retweetDisablePrompt;
    }

    public String getCommentDisablePrompt() {
        return commentDisablePrompt;
    }

    public String getLikeDisablePrompt() {
        return likeDisablePrompt;
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        // optString turns a missing key into an empty string, so after parsing no field is null.
        // Each key is read independently of the others.
        retweetDisablePrompt = jsonObject.optString("retweet_disable_prompt");
        commentDisablePrompt = jsonObject.optString("comment_disable_prompt");
        likeDisablePrompt = jsonObject.optString("like_disable_prompt");
        return this;
    }
}
