/*
 * Holds the picture sizes for each kind of comment page. getPictureConfig maps a PageType to a
 * subclass, and each subclass constructor copies the protected pixel sizes into the public fields.
 * CommentPicView reads CONFIGTYPE, SUPERSMALLPIC and GENERALPICSIZE from those fields.
 */
package com.sina.wbsupergroup.feed.view;

import com.sina.weibo.wcfc.utils.SizeUtils;

public abstract class CommentPictureConfig {
    public enum PageType{
        SubCommentHead,
        FloorComment,
        DetailComment,
        MessageComment,
        CommonComment,
        DetailWeiboSubComment,//一级评论内部的二级评论
    }
    //获取对象
    public static CommentPictureConfig getPictureConfig(PageType pageType) {
        CommentPictureConfig commentPictureConfig = null;
        switch (pageType) {
            case SubCommentHead:
                commentPictureConfig = new SubCommentHeadConfig();
                break;
            case FloorComment:
                commentPictureConfig = new FloorCommentConfig();
                break;
            case DetailComment:
                commentPictureConfig = new DetailCommentConfig();
                break;
            case MessageComment:
                commentPictureConfig = new MessageCommentConfig();
                break;
            case DetailWeiboSubComment:
                commentPictureConfig = new DetailWeiboSubCommentConfig();
                break;
            default:
                commentPictureConfig = new CommonCommentConfig();
                break;
        }
        return commentPictureConfig;
    }
    /**
     * The sizes stay 0 and the type stays CommonComment until a subclass constructor assigns them.
     */
    public PageType CONFIGTYPE = PageType.CommonComment;
    public int SUPERSMALLPIC = 0;
    public int GENERALPICSIZE = 0;
    public boolean IS_ONLY_GIF = false;
    private int feedPicSize;

    /**
     * These are converted from dp to pixels once, when the object is built: 80 dp, 163 dp and 94
     * dp.
     */
    private int superSmallPic = SizeUtils.dp2px(80);
    private int generalPicSize = SizeUtils.dp2px(163);
    private int specialPicSize = SizeUtils.dp2px(94);

    protected int getSpecialPicSize() {
        return specialPicSize;
    }

    protected int getGeneralPicSize() {
        return generalPicSize;
    }

    protected int getSuperSmallPic() {
        return superSmallPic;
    }

}
