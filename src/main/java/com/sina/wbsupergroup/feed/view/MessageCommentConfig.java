/*
 * Picture settings for message comment pages, using the special picture size for both small and
 * general pictures.
 */
package com.sina.wbsupergroup.feed.view;

class MessageCommentConfig extends CommentPictureConfig {
    public MessageCommentConfig() {
        CONFIGTYPE = PageType.MessageComment;
        SUPERSMALLPIC = getSpecialPicSize();
        GENERALPICSIZE = getSpecialPicSize();
    }
}
