/*
 * Shows a comment's pictures, with sizes that can be tuned by a CommentPictureConfig. Call
 * initData before update so that handleData can replace the inherited size limits. update reads
 * the network and screen density, then sizes the list and hands it to showPicViews. The list kept
 * from the last non-empty update is the one the full-screen gallery gets when a picture is opened.
 */
package com.sina.wbsupergroup.feed.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sina.wbsupergroup.feed.utils.CommentPictureManager;
import com.sina.wbsupergroup.foundation.gallery.util.GalleryBuilder;
import com.sina.wbsupergroup.sdk.models.JsonComment;
import com.sina.wbsupergroup.sdk.models.PicInfo;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcff.utils.NetUtils;

import java.util.List;

public class CommentPicView extends MblogItemPicView implements CommentPictureManager.ICommentPicState {

    private List<PicInfo> picInfos;
    /**
     * Returned by isPlace for any object until setIsPlace changes it.
     */
    private boolean isPlace = true;
    private CommentPictureConfig commentPictureConfig = null;

    public CommentPicView(Context context) {
        super(context);
    }

    public CommentPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initStandardWidth() {
        BMP_WIDTH = SizeUtils.dp2px(163);
    }

    /**
     * The argument is ignored, so every picture gets the same answer.
     */
    protected boolean isPlace(Object obj){
        return isPlace;
    }

    @Override
    public void setIsPlace(boolean isPlace) {
        this.isPlace = isPlace;
    }

    @Override
    public void update(List<PicInfo> picInfos, boolean isExecuteTask) {
        update(picInfos, null, isExecuteTask);
    }

    @Override
    public void update(List<PicInfo> picInfos, JsonComment comment, boolean isExecuteTask) {
        // These values and executeTask are refreshed before the empty check, so a call with no
        // pictures still updates them.
        isWifi = NetUtils.isCachedWifi(getContext());
        isXXHighDpi = Utils.isXXHighDpi(getContext());
        this.executeTask = isExecuteTask;
        // A null or empty list leaves the stored picInfos and the pictures on screen as they were.
        if (picInfos == null || picInfos.isEmpty()) {
            return;
        }
        this.picInfos = handleData(picInfos);
        showPicViews(this.picInfos);

    }

    @Override
    public void initData(CommentPictureConfig commentPictureConfig) {
        this.commentPictureConfig = commentPictureConfig;
    }

    /**
     * With no config, the list comes back unchanged and the inherited sizes stay. With a config,
     * the standard, maximum, horizontal-long and vertical-long edges all take GENERALPICSIZE, and
     * the minimum edges take SUPERSMALLPIC. The short sides are scaled by mOmega and truncated, so
     * with a width of 489 px and an mOmega of 0.75, HORIZONTAL_HEIGHT becomes 366.
     */
    private List<PicInfo> handleData(List<PicInfo> bundleList) {  //初始时data设置
        if (commentPictureConfig != null) {
            BMP_WIDTH = commentPictureConfig.GENERALPICSIZE;
            BMP_MINHEIGHT = commentPictureConfig.SUPERSMALLPIC;
            BMP_MINWIDTH = commentPictureConfig.SUPERSMALLPIC;
            HORIZONTAL_WIDTH = BMP_WIDTH;
            HORIZONTAL_HEIGHT = (int) (HORIZONTAL_WIDTH * mOmega);
            VERTICAL_HEIGHT = BMP_WIDTH;
            VERTICAL_WIDTH = (int) (VERTICAL_HEIGHT * mOmega);
            BMP_MAXHEIGHT = BMP_WIDTH;
            BMP_MAXWIDTH = BMP_WIDTH;
            // For message comments, every PicInfo is marked with keep size 1. This changes the
            // caller's objects in place.
            if (commentPictureConfig.CONFIGTYPE == CommentPictureConfig.PageType.MessageComment) {
                for (PicInfo pic : bundleList) {
                    pic.setKeepSize(1);
                }
            }
        }
        return bundleList;
    }

    /**
     * The callback is not stored, so nothing is reported through it from this view.
     */
    @Override
    public void setPictureCallBack(CommentPictureManager.PictureCallBack pictureCallBack) {
    }

    @Override
    protected void viewBigsizeBmp(int index) {
        // The gallery opens on the tapped index of the list that handleData returned.
        if (picInfos != null && !picInfos.isEmpty()) {
            GalleryBuilder builder = new GalleryBuilder(getContext());
            builder.setPicInfoList(picInfos).setShowIndex(index).go();
        }
    }
}
