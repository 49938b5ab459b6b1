/*
 * Comment picture config for the sub-comment header page type, using its own picture sizes.
 */
package com.sina.wbsupergroup.feed.view;

class SubCommentHeadConfig extends CommentPictureConfig {
    public SubCommentHeadConfig() {
        CONFIGTYPE = PageType.SubCommentHead;
        SUPERSMALLPIC = getSuperSmallPic();
        GENERALPICSIZE = getGeneralPicSize();
    }
}
