/*
 * Defines the contract between the post detail screen's view and its presenter. The view renders
 * the post, header, title bar, tabbed lists and like state, and it reports the selected item. The
 * presenter loads, deletes, likes, comments and reloads counts, and it tracks user changes. The
 * activity builds a view implementation first and passes it to the presenter.
 */
package com.sina.wbsupergroup.display.detail;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.display.detail.model.ExtendHeadNavInfo;
import com.sina.wbsupergroup.display.detail.model.JsonMBlogCRNum;
import com.sina.wbsupergroup.display.detail.view.DetailActivityToolbarView;
import com.sina.wbsupergroup.feed.utils.BaseRepository;
import com.sina.wbsupergroup.sdk.models.JsonComment;
import com.sina.wbsupergroup.sdk.models.Status;

import java.util.List;
import java.util.Observer;

public interface DetailWeiboContract {
    interface View<T> extends ListContract.View<T> {

        Status getBlog();

        Observer getLikeOperationObserver();

        DetailActivityToolbarView getTitleBar();

        IDetailWeiboHeaderView getHeader();

        /**
         * Returns the list for one tab, chosen by tab number; its element type is left open.
         */
        List<?> getList(int tab);

        boolean isUserHeader();

        void init(Status blog);

        void renderView(Status blog, boolean sync);

        void refreshSingleBlog(Status blog);

        void mergeSingleBlog(Status blog, Throwable throwable);

        void reloadList(int anchorType);

        void setListTabIndex(int uiIndex);

        void updateNewLikePhoto();

        void initSkin();

        void updateLike(boolean addLike, int likeCount, boolean refresh, int indexForUpdateAnimation);

        void startLikeButtonAnimation();

        void setLikedIcon(boolean isLiked, int newCount);

        void setOnHeaderProfileClickListener(android.view.View.OnClickListener l);

        void setOnHeaderClickListener(DetailActivityToolbarView.OnButtonClickListener l);

        void setLoadingShowState(boolean needShowLoading);

        void updateMiddleTabCount(int position, int count);

        void updateMiddleTab(JsonMBlogCRNum jsonMBlogCRNum);

        @Override
        void setSeletecedItem(Object item);

        void setShowCommentApproval(boolean isShowCommentApproval);

        void scrollToCommonItem(int index, JsonComment jsonComment);

        void scrollToRelatedItem(int index, JsonComment jsonComment);

        @Override
        void deleteItemDone(int index, @NonNull String id);

        @Override
        void anchorItem(String id);

        void release();

        android.view.View getLayoutView();

        /**
         * The activity treats any result that is not a JsonComment, null included, as having no
         * comment selected when it builds the delete prompt.
         */
        @Override
        Object getSelectedItem();

        /**
         * The activity calls this before the framework processes the configuration change.
         */
        void doConfigrationChanged();

        void doPause();

        void doResume();
    }

    interface Presenter extends ListContract.ParentPresenter {

        String getUiCode();

        boolean isFromRelatedCard();

        boolean isNew();

        void updateDetailLikeOperation(boolean like, int likeNum);

        void deleteBlog();

        /**
         * On a later resume, the activity calls syncUser and then start only when this returns
         * true.
         */
        boolean userChanged();

        void syncUser();

        void refreshList(String weiboId);

        /**
         * Called from the activity's onStop so the feed reflects changes made on this screen.
         */
        void updateFeedBlog();

        void showMoreMenu();

        void fetchLongStatus(Status blog, boolean needBreak);//detailMblog 重新获取长微博

        void setNeedUpdateHomeTable(boolean isNeedUpdateHomeTable);

        void reloadCRnum();

        void setDefaultTab(int needToAchorTabIndex);

        void getSrcBlogFromNet(String srcBlogId);

        void reloadComment(boolean isRefresh);

        void doComment(android.view.View view);

        void doLike(int newLikeNum);

        ExtendHeadNavInfo getNaviInfo();
    }

    /**
     * Extends the shared base repository with one operation that writes back an updated post.
     */
    interface Repository extends BaseRepository {

        void updateBlog(Status blog);

    }
}
