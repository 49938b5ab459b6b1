/*
 * Declares the header shown above a post's detail list. It is filled from JsonMBlogCRNum data
 * through updateUi, updatePic and updateHeadInfoCard, exposes its root view along with several
 * offsets and heights, and takes listeners for the middle tab and the load-more control. It also
 * receives resume, recycle, gesture-back and scroll-state calls from its host.
 */
package com.sina.wbsupergroup.display.detail;

import android.view.View;

import com.sina.wbsupergroup.display.detail.model.JsonMBlogCRNum;
import com.sina.wbsupergroup.display.detail.view.DetailWeiboLongStatusLoadingView;
import com.sina.wbsupergroup.display.detail.view.DetailWeiboMiddleTab;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.weibo.wcff.base.BaseActivity;

public interface IDetailWeiboHeaderView {
    void updateUi(JsonMBlogCRNum jsonData);

    void updatePic(JsonMBlogCRNum jsonData);

    void updateHeadInfoCard(JsonMBlogCRNum jsonData);

    View getLayoutView();

    void doResume();

    boolean isLoadPictureRunning();

    boolean isNeedRefreshPicture();

    void setCheckedChangeListener(DetailWeiboMiddleTab.OnMiddleTabClickListener listener);

    void setLoadMoreListener(View.OnClickListener listener);

    void refreshPicture();

    int getProfileHeight();

    int getPictureBottom();

    int getMiddleTabTop();

    DetailWeiboMiddleTab getMiddleTabView();

    void onScrollStateChanged(int scrollState);

    /**
     * isStared is a boxed Boolean, so callers may pass null here, whereas isNeedRepost is a
     * primitive boolean and cannot be null.
     */
    void setUiDisplay(Status jsonStatus, Boolean isStared, boolean isNeedRepost);

    void doRecyle();

    void onGestureBack(boolean isActvityRemove);

    String getOriRetweet();

    String getOriReason();

    void setIsHiddenRedirect(boolean isHiddenRedirect);

    void setIsShowCommentApproval(boolean isShowCommentApproval);

    void showLoadMoreView(boolean serialStatus, boolean loading, DetailWeiboLongStatusLoadingView.LongStatusLoadingState serialLoadingState);

    void setActivity(BaseActivity activity);

    float getHeaderCardViewHeight();

    float getHeaderCardMeasureHeight();
}
