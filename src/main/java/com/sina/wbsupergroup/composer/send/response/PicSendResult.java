/*
 * Adds the uploaded file's id, pid, to a PublishResult; it can be set directly or through setPid.
 */
package com.sina.wbsupergroup.composer.send.response;

/**
 * Result of one picture or video upload: the uploaded file's id, or the failure.
 */
public class PicSendResult extends PublishResult {
    public String pid;

    public void setPid(String pid) {
        this.pid = pid;
    }
}
