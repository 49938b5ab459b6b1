/*
 * Result type for a picture-wrapper publish, adding a success flag.
 */
package com.sina.wbsupergroup.composer.send.response;

public class PicWrapperSendResult extends PublishResult {
    public boolean success;
}
