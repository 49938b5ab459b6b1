/*
 * Sets up the nested sub-comment type with the shared sizes, and also turns on IS_ONLY_GIF.
 */
package com.sina.wbsupergroup.feed.view;

class DetailWeiboSubCommentConfig extends CommentPictureConfig{
    public DetailWeiboSubCommentConfig() {
        CONFIGTYPE = PageType.DetailWeiboSubComment;
        SUPERSMALLPIC = getSuperSmallPic();
        GENERALPICSIZE = getGeneralPicSize();
        IS_ONLY_GIF = true;
    }
}
