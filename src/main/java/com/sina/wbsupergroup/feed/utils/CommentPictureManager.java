/*
 * Declares the contracts for a comment picture view and for the callback that sends its picture
 * list, and possibly the comment, back to the caller.
 */
package com.sina.wbsupergroup.feed.utils;

import androidx.annotation.Nullable;

import com.sina.wbsupergroup.feed.view.CommentPictureConfig;
import com.sina.wbsupergroup.sdk.models.JsonComment;
import com.sina.wbsupergroup.sdk.models.PicInfo;

import java.util.List;

public class CommentPictureManager {

    public interface ICommentPicState {
        void update(List<PicInfo> mPicInfoList, boolean key);
        void setIsPlace(boolean need);
        void update(List<PicInfo> picInfos, @Nullable JsonComment jsonComment, boolean isPlace);
        void setPictureCallBack(PictureCallBack callBack);
        void initData(CommentPictureConfig commentPictureConfig);
        void initSkin();
    }

    /**
     * Receives the picture list together with a comment that may be null.
     */
    public interface PictureCallBack {
        void callBack(List<PicInfo> picInfos, @Nullable JsonComment comment);
    }
}
