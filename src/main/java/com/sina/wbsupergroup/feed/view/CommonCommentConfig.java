/*
 * Sets up the common comment type, with the shared minimum and general picture sizes.
 */
package com.sina.wbsupergroup.feed.view;

class CommonCommentConfig extends CommentPictureConfig {
    public CommonCommentConfig() {
        CONFIGTYPE = PageType.CommonComment;
        SUPERSMALLPIC = getSuperSmallPic();
        GENERALPICSIZE = getGeneralPicSize();
    }
}
