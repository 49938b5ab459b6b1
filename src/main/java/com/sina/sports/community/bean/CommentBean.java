/*
 * Serializable, mutable holder for one comment being composed, with public fields that callers set
 * directly.
 */
package com.sina.sports.community.bean;

import java.io.Serializable;

/**
 * Desc: 评论bean
 * <p>
 */

public class CommentBean implements Serializable {
    public String userId;
    public String commId;
    public String postId;
    public boolean isCall;
    public boolean isShowFloat;
    public String replyNickName;
    public String referId;
    public String commentContent;
    public boolean isLocal;

    /**
     * Clears every field in place so the instance can be reused; strings become empty rather than
     * null, and flags become false.
     */
    public void resetValue() {
        this.userId = "";
        this.commId = "";
        this.postId = "";
        this.isCall = false;
        this.isShowFloat = false;
        this.replyNickName = "";
        this.referId = "";
        this.commentContent = "";
        this.isLocal = false;
    }

}
