/*
 * Sets up the detail comment type, with the shared minimum and general picture sizes.
 */
package com.sina.wbsupergroup.feed.view;

class DetailCommentConfig extends CommentPictureConfig {
    public DetailCommentConfig() {
        CONFIGTYPE = PageType.DetailComment;
        SUPERSMALLPIC = getSuperSmallPic();
        GENERALPICSIZE = getGeneralPicSize();
    }
}
