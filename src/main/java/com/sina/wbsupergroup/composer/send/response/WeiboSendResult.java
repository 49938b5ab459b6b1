/*
 * Result type for a post publish, adding a success flag.
 */
package com.sina.wbsupergroup.composer.send.response;

public class WeiboSendResult extends PublishResult {
    public boolean success;
}
