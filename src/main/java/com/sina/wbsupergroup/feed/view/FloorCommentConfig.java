/*
 * Sets up the floor comment type, with the shared minimum and general picture sizes.
 */
package com.sina.wbsupergroup.feed.view;

class FloorCommentConfig extends CommentPictureConfig {
    public FloorCommentConfig() {
        CONFIGTYPE = PageType.FloorComment;
        SUPERSMALLPIC = getSuperSmallPic();
        GENERALPICSIZE = getGeneralPicSize();
    }
}
