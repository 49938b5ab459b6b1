/*
 * Holds one JsonComment in a mutable event object that is filled through setmComment and read
 * through getmComment.
 */
package com.sina.wbsupergroup.display.detail.event;

import com.sina.wbsupergroup.sdk.models.JsonComment;

public class JsonCommentUpdateEvent {

    private JsonComment mComment;

    public JsonComment getmComment() {
        return mComment;
    }

    public void setmComment(JsonComment mComment) {
        this.mComment = mComment;
    }
}
