/*
 * Renders the detail page of one Status: a ListView whose headers are the blog header view and a
 * loading row, whose rows are the list of the selected middle tab (1 comments, 2 likes, 3 comments
 * awaiting approval), and whose footer is resized so that even short lists can scroll the tab up
 * under the pinned copy of the middle tab. A presenter supplies the blog and one list presenter
 * per tab. The view asks it to load pages and gets called back through preLoadingList and
 * finishLoadingList, after which WeiboListAdapter rebuilds its own snapshot of that tab's list on
 * every notifyDataSetChanged. setPresenter must come before init, because init builds the adapter,
 * which reads the list presenters, and then calls setDefaultTab. doResume and doPause register and
 * unregister a local broadcast receiver as a pair.
 */
package com.sina.wbsupergroup.display.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.manager.MainHandler;

import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.display.detail.comment.interfaces.ExtendIItemChanger;
import com.sina.wbsupergroup.display.detail.comment.interfaces.IItemChanger;
import com.sina.wbsupergroup.display.detail.comment.interfaces.OnCommentItemTouchListener;
import com.sina.wbsupergroup.display.detail.comment.model.FloorCommentViewData;
import com.sina.wbsupergroup.display.detail.comment.presenter.FloorCommentListPresenter;
import com.sina.wbsupergroup.display.detail.comment.view.AbsCommentButtonsView;
import com.sina.wbsupergroup.display.detail.comment.view.CommentButtonsView;
import com.sina.wbsupergroup.display.detail.comment.view.DetailWeiboSubCommentItemView;
import com.sina.wbsupergroup.display.detail.comment.view.FloorChildCommentMoreItemView;
import com.sina.wbsupergroup.display.detail.comment.view.FloorCommentHeaderView;
import com.sina.wbsupergroup.display.detail.comment.view.FloorCommentItemView;
import com.sina.wbsupergroup.display.detail.model.FloorCommentList;
import com.sina.wbsupergroup.display.detail.model.JsonMBlogCRNum;
import com.sina.wbsupergroup.display.detail.model.LikedList;
import com.sina.wbsupergroup.display.detail.model.RootCommentObject;
import com.sina.wbsupergroup.display.detail.utils.CommentPictureUtil;
import com.sina.wbsupergroup.display.detail.utils.WeakReferenceDelegate;
import com.sina.wbsupergroup.display.detail.view.DetailActivityToolbarView;
import com.sina.wbsupergroup.display.detail.view.DetailWeiboMiddleTab;
import com.sina.wbsupergroup.sdk.view.PageLikeAnimation;
import com.sina.wbsupergroup.feed.business.FeedBizHelper;
import com.sina.wbsupergroup.foundation.account.task.AccountUtils;
import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.wbsupergroup.foundation.view.PullDownView;
import com.sina.wbsupergroup.sdk.base_component.commonavartar.WBAvatarView;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.wbsupergroup.sdk.models.ForwardListItem;
import com.sina.wbsupergroup.sdk.models.JsonComment;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.sdk.utils.CollectionUtil;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.wbsupergroup.sdk.view.CommonLoadMoreView;
import com.sina.wbsupergroup.theme.ThemeTool;
import com.sina.wbsupergroup.video.autoplay.AutoPlayUtils;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.ImmersiveManager;
import com.sina.weibo.wcfc.utils.Preconditions;
import com.sina.weibo.wcff.account.model.JsonUserInfo;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.base.BaseActivity;
import com.sina.weibo.wcff.utils.DeviceInfo;
import com.sina.weibo.wcff.utils.StaticInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts as the contract View for the presenter and is also the list's scroll and item-click
 * listener, the middle tabs' click listener, the bottom bar's click listener and the pull-down
 * refresh handler.
 */
public class DetailWeiboView extends RelativeLayout implements
        DetailWeiboContract.View<DetailWeiboContract.Presenter>,
        AbsListView.OnScrollListener, DetailWeiboMiddleTab.OnMiddleTabClickListener, AdapterView.OnItemClickListener,
        View.OnClickListener, PullDownView.UpdateHandle {
    protected final BaseActivity mActivity;
    protected DetailActivityToolbarView mActivityTopToolbar;
    protected IDetailWeiboHeaderView mHeadView;
    protected DetailWeiboMiddleTab mPinnedHeadView;
    protected DetailOrderSelectHeaderView mSelectOrderHeadView;
    protected RelativeLayout mFlPinnedMiddleTabContainer;
    private DetailWeiboContract.Presenter mPresenter;
    private PullDownView mPdView;
    private ListView mListView;
    private WeiboListAdapter mAdapter;
    private View mLoadingViewRoot;
    private View mFooterView;
    private int mFooterHeight;
    private View mLoadingView;
    private View mEmpteItemView;
    private View mBottomToolBar;
    private TextView mCmtButton;
    private ImageView mLikedButton;
    private TextView mLikedTv;
    /**
     * One load-more row per tab, indexed directly by the tab id held in mCurrentTab, so each tab
     * keeps its own loading or normal mode.
     */
    private CommonLoadMoreView[] mLoadmoreItem = new CommonLoadMoreView[4];
    /**
     * Height left for list rows under the pinned tab: screen height minus pinned tab, title bar,
     * status bar and footer. It is set in init and recomputed in doConfigrationChanged.
     */
    private int mScreenMaxHeight;
    private int mLoadingHeight;
    private int mPinnedHeadViewHeight;
    private int mToolBarHeightFromDimen;
    private int mLoadMoreHeightFromDimen;
    private Status mMblog;
    private Theme mTheme;
    private WBAvatarView mineAvatar;
    /**
     * Per tab, the adapter position to restore when switching back to that tab while the pinned
     * tab is showing. onScroll keeps it current.
     */
    private int[] mSelections = new int[4];
    private String titleTopic, titleBlog;
    /**
     * changeTitle always stores false here, whatever argument it gets.
     */
    private boolean mIsUserHeader = true;
    /**
     * Stays -1 until init picks a tab. autoLayoutFooterHeight and onScroll check for -1 before
     * indexing per-tab state.
     */
    private int mCurrentTab = -1;
    private boolean mShowRemark = false;
    private Drawable mLikeDrawable;
    private Drawable mUnLikeDrawable;
    private Drawable mUnLikeDisableDrawable;
    private Drawable mLikeDisableDrawable;
    /**
     * True when the launching uri has need_scroll_to_tab=1 or the intent extra KEY_NEED_SCROOLTAB
     * is set. The list is then positioned at the tab rows rather than at the top of the blog.
     */
    private boolean mNeedScrollToTab = false;
    /**
     * Set by renderView when scrolling to the tab, and cleared by the first fixListViewSelection
     * call, so that call re-applies the selection only once.
     */
    private boolean mNeedScrollToTabFirst = false;
    /**
     * True only when the launching uri carried a tab parameter. It makes init ignore the KEY_TAB
     * and KEY_NEED_SCROOLTAB extras.
     */
    private boolean isFromSummaryZone = false;
    private int mTitleHeight;
    /**
     * Set in onScroll when the last adapter row is visible and the rows overflow the screen.
     * onScrollStateChanged consumes it on idle to load the next page of tabs 1 and 3.
     */
    private boolean retrievable = false;
    private int mCommentTextColor;
    private int mCommentTextDisabledColor;
    private boolean mIsFirstShowLikedTab = true;
    /**
     * -1 means no scroll state change has happened yet. refreshSingleBlog tests for that.
     */
    private int mListViewScrollState = -1;
    /**
     * This flag and the next make scrollToRelatedItem and scrollToCommonItem jump and highlight
     * only once per view.
     */
    private boolean hasScrollToRelatedItem = false;
    private boolean hasScrollToCommonItem = false;
    /**
     * Set when a comment is approved from a buttons row, so the next click on tab 1 reloads the
     * comment list from page 1.
     */
    private boolean mNeedReloadComment = false;
    private boolean mLikeAttitudeEnable = false;
    private Object mSelectedItem;
    public static final int PAGE_NUM = 20;
    /**
     * Reloads the list as after posting a comment, but only when the broadcast's mid matches the
     * shown blog's id. It is registered in doResume and unregistered in doPause.
     */
    private BroadcastReceiver mCommentCardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "consume_hot_comment_card_action".equals(intent.getAction())) {
                if (DetailWeiboView.this.mPresenter.getBlog() != null &&
                        DetailWeiboView.this.mPresenter.getBlog().getId().equals(intent.getStringExtra("mid"))) {
                    DetailWeiboView.this.mPresenter.refreshList("com.sina.weibo.action.POST_COMMENT");
                }
            }
        }
    };

    /**
     * Keeps the cached likes list (tab 2) in step with the logged-in user liking or unliking. It
     * does nothing without a logged-in user or a Boolean argument.
     */
    Observer likeObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            JsonUserInfo self = AccountUtils.getUserInfo();
            if (self == null) {
                return;
            }

            if (!(arg instanceof Boolean)) {
                return;
            }

            boolean like = (boolean) arg;
            List likeList = getList(2);

            if (like) {
                // contains relies on JsonUserInfo.equals, so a duplicate is only skipped when
                // equals matches. The new like goes first in the list.
                if (likeList != null && !likeList.contains(self)) {
                    likeList.add(0, self);
                }
            } else {
                if (!CollectionUtil.isEmpty(likeList)) {
                    // Removes the first entry whose id matches the logged-in user and stops, so
                    // removing does not disturb the size taken before the loop.
                    for (int i = 0, size = likeList.size(); i < size; i++) {
                        JsonUserInfo info = (JsonUserInfo) likeList.get(i);
                        if (info.getId().equals(self.getId())) {
                            likeList.remove(info);
                            break;
                        }
                    }
                }
            }
            updateNewLikePhoto();

            // The footer and adapter are refreshed only while the likes tab is the visible one.
            // The other tabs' rows do not show this list.
            if (mCurrentTab == 2
                    && mListView.getAdapter() instanceof HeaderViewListAdapter) {
                setFooterMaxHeight(false);
                ((WeiboListAdapter) ((HeaderViewListAdapter) mListView.getAdapter()).getWrappedAdapter()).refresh();
            }
        }
    };
    private boolean mCommentApprovalEnable = false;
    /**
     * Offset from the list top used by anchorItem: a quarter of the screen height, for example 600
     * px on a 2400 px screen.
     */
    private int ANCHOR_OFFSET;

    /**
     * The context must be a BaseActivity because it is cast directly. The constructor only
     * inflates the layout and finds the toolbar; the rest of the setup waits for init, once a
     * presenter is set.
     */
    public DetailWeiboView(Context context) {
        super(context);
        mActivity = (BaseActivity) context;
        inflate(mActivity, R.layout.sg_foundation_ly_detail, this);
        initLayout();
        ANCHOR_OFFSET = DeviceInfo.getScreenHeight(mActivity) / 4;
        titleTopic = mActivity.getResources().getString(R.string.title_topic_posts_content);
        titleBlog = mActivity.getResources().getString(R.string.title_mblog_content);
    }

    /**
     * Factory hook for the header shown as the list's first header row. Subclasses can return
     * their own IDetailWeiboHeaderView.
     */
    protected IDetailWeiboHeaderView createHeaderView() {
        return new DetailWeiboHeaderView(mActivity);
    }

    /**
     * Does nothing until a blog is set. It redraws the header picture if needed, fetches the full
     * source blog when user, avatar or creation date is missing, reloads the counters, clears the
     * adapter's error and, if asked, reloads page 1 of the current tab.
     */
    public void refreshUI(boolean isRefreshAdapter) {
        if (mMblog == null) {
            return;
        }

        // When the view is opening straight at the tab, this picture refresh is skipped, and so is
        // the source-blog fetch below.
        if (mHeadView.isNeedRefreshPicture() && !mNeedScrollToTab) {
            mHeadView.refreshPicture();
        }


        if (!mNeedScrollToTab &&
                (mMblog.getUser() == null
                        || TextUtils.isEmpty(mMblog.getUser().getProfileImageUrl())
                        || mMblog.getCreatedDate() == null)) {
            mPresenter.getSrcBlogFromNet(mMblog.getId());
        }

        mPresenter.reloadCRnum();

        mAdapter.setThrowable(null);

        if (isRefreshAdapter) {
            reloadList(mCurrentTab);
        }

    }

    @Override
    public int getCurrentTab() {
        return mCurrentTab;
    }

    @Override
    public void setListTabIndex(int index) {
        // The header's tab bar and the pinned copy are separate views, so both must be told the
        // selected tab.
        mCurrentTab = index;
        mHeadView.getMiddleTabView().setSelectedTab(mCurrentTab);
        mPinnedHeadView.setSelectedTab(mCurrentTab);
    }

    private int getPage() {
        return getPage(mCurrentTab);
    }

    @Override
    public DetailActivityToolbarView getTitleBar() {
        return mActivityTopToolbar;
    }

    @Override
    public void release() {
        if (mHeadView != null) {
            mHeadView.doRecyle();
        }
    }

    @Override
    public Status getBlog() {
        return mMblog;
    }

    @Override
    public void setSeletecedItem(Object item) {
        mSelectedItem = item;
    }

    @Override
    public Object getSelectedItem() {
        return mSelectedItem;
    }

    @Override
    public void renderView(@NonNull Status status, boolean isRefreshAdapter) {
        // The order matters. The blog is stored first, because the title, the header and the
        // bottom buttons all read mMblog. Pull-down refresh, disabled in init, is enabled here
        // once there is content.
        mMblog = Preconditions.checkNotNull(status);
        changeTitle(false);
        mPdView.setEnable(true);
        mHeadView.setUiDisplay(status, mPresenter.isNew(), false);
        mHeadView.getMiddleTabView().setSelectedTab(mCurrentTab);

        // When the blog cannot be forwarded, the redirect entry is hidden in both tab bars.
        if (!mPresenter.isBlogForwardable()) {
            mHeadView.setIsHiddenRedirect(true);
            mPinnedHeadView.setIsHiddenRedirect(true);
        }

        // The approval tab is shown only when the feature flag is on, the blog belongs to the
        // logged-in user and approval is enabled on it. Otherwise it is hidden in both tab bars.
        if (mCommentApprovalEnable && FeedBizHelper.isMyBlog(mMblog) &&
                FeedBizHelper.isBlogCommentApprovalEnable(mMblog)) {
            mHeadView.setIsShowCommentApproval(true);
            mPinnedHeadView.setApprovalCommentVisibility(View.VISIBLE);
        } else {
            mHeadView.setIsShowCommentApproval(false);
            mPinnedHeadView.setApprovalCommentVisibility(View.GONE);
        }

        mPinnedHeadView.setEnanbleSwitchTab(true);
        mPinnedHeadView.updateUi(status);
        mPinnedHeadView.setSelectedTab(mCurrentTab);
        // The footer is raised to its maximum before selecting position 0, so a short list still
        // has room to scroll the tab up under the pinned bar.
        if (mNeedScrollToTab) {
            mNeedScrollToTabFirst = true;
            setFooterMaxHeight(false);
            setListViewSelection(0);
        }
        initSkin();
        refreshUI(isRefreshAdapter);
        updateBottomButtonsView();
    }

    /**
     * Tells the presenter first, then repaints the like icon. Liking counts as forbidden only when
     * the blog forbids it and gives no prompt text; with a prompt, the normal icons are used.
     */
    @Override
    public void setLikedIcon(boolean attitudeStatus, int attitudeType) {
        mPresenter.updateDetailLikeOperation(attitudeStatus, attitudeType);

        boolean isLikeForbidden = mMblog != null && mMblog.isLikeForbidden() && TextUtils.isEmpty(mMblog.getLikeDisablePrompt());
        boolean enable_like = !isLikeForbidden;
        if (attitudeStatus) {
            if (enable_like) {
                if (!mLikeAttitudeEnable || attitudeType == 1) {
                    mLikedButton.setImageDrawable(mLikeDrawable);
                } else {
                    mLikedButton.setImageDrawable(mLikeDrawable);
                }
            } else {
                mLikedButton.setImageDrawable(mLikeDisableDrawable);
            }
            // The like label turns red when liked and grey otherwise, whether or not liking is
            // forbidden.
            mLikedTv.setTextColor(Color.parseColor("#F92253"));
        } else {
            if (enable_like) {
                mLikedButton.setImageDrawable(mUnLikeDrawable);
            } else {
                mLikedButton.setImageDrawable(mUnLikeDisableDrawable);
            }
            mLikedTv.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * Needs mMblog to be set, as it is when renderView calls it. Each button is disabled only when
     * its action is forbidden without a prompt, matching the check in setLikedIcon.
     */
    private void updateBottomButtonsView() {
        if (mMblog.isCommentForbidden() && TextUtils.isEmpty(mMblog.getCommentDisablePrompt())) {
            mCmtButton.setEnabled(false);
            mCmtButton.setTextColor(mCommentTextDisabledColor);
        } else {
            mCmtButton.setEnabled(true);
            mCmtButton.setTextColor(mCommentTextColor);
        }
        if (mMblog.isLikeForbidden() && TextUtils.isEmpty(mMblog.getLikeDisablePrompt())) {
            mLikedButton.setEnabled(false);
        } else {
            mLikedButton.setEnabled(true);
        }
        setLikedIcon(mMblog.getAttitudes_status() == 1, mMblog.getLikeAttitudeType());
    }

    @Override
    public void mergeSingleBlog(Status status, Throwable tr) {
        if (status != null) {
            mMblog = status;
            setLoadingShowState(false);
            if (isFromSummaryZone && mNeedScrollToTab) {
                setListViewSelection(0);
            }
        } else if (tr != null) {
            setLoadingShowState(false);
            WeiboListAdapter weiboListAdapter = (WeiboListAdapter) ((HeaderViewListAdapter) mListView.getAdapter()).getWrappedAdapter();
            weiboListAdapter.setThrowable(tr);
            weiboListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshSingleBlog(@NonNull Status status) {
        mMblog = Preconditions.checkNotNull(status);
        mPinnedHeadView.updateUi(status);
        // The header is redrawn with the flag set to true while the pinned tab is visible, or
        // while the view is opening at the tab and no scroll has happened yet. Only in the other
        // case is a pending picture refresh started here, and never while one is already running.
        if ((mNeedScrollToTab && mListViewScrollState < 0) || mPinnedHeadView.getVisibility() == View.VISIBLE) {
            mHeadView.setUiDisplay(status, mPresenter.isNew(), true);
        } else {
            mHeadView.setUiDisplay(status, mPresenter.isNew(), false);
            if (!mHeadView.isLoadPictureRunning() && mHeadView.isNeedRefreshPicture()) {
                mHeadView.refreshPicture();
            }
        }
        // refreshAndSetSelection re-snapshots the rows before page 1 of the current tab is
        // requested again.
        if (mAdapter != null) {
            mAdapter.refreshAndSetSelection();
            reloadList(mCurrentTab);
        }
    }

    @Override
    public List<?> getList(int tab) {
        if (mPresenter == null) {
            return null;
        }
        ListContract.Presenter listPresenter = mPresenter.getListPresenter(tab);
        if (listPresenter == null) {
            return null;
        }
        return listPresenter.getList();
    }

    /**
     * The argument is not read. The avatar is always hidden and the title text is set; text size
     * unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the title is 17dp.
     */
    private void changeTitle(boolean isUserHeader) {
        mActivityTopToolbar.getAvatarView().setVisibility(View.GONE);
        mActivityTopToolbar.getTitleText().setText(getMidTitle());
        mActivityTopToolbar.getTitleText().setTextSize(1, 17);
        mIsUserHeader = false;

    }

    public void updateActivityHeader(Status status) {
        if (status != null) {
            changeTitle(false);
        }
    }

    /**
     * A blog with a topic id is titled as a topic post, any other as a blog.
     */
    public String getMidTitle() {
        if (mMblog != null && !TextUtils.isEmpty(mMblog.getTopicId()))
            return titleTopic;
        return titleBlog;
    }

    @Override
    public void startLikeButtonAnimation() {
        mLikedButton.startAnimation(new PageLikeAnimation(1.5f, 0.8f, 1.0f));
    }

    @Override
    public void updateLike(boolean isLike, int count, boolean isRefreshAdapter, int likeType) {
        DetailWeiboMiddleTab headerTabView = mHeadView.getMiddleTabView();
        if (null != headerTabView) {
            headerTabView.updateLikedNum(count);
        }
        mPinnedHeadView.updateLikedNum(count);
        mMblog.setAttitudes_count(Math.max(count, 0));
        mMblog.setAttitudes_status(isLike ? 1 : 0);
        mMblog.setLikeAttitudeType(likeType);
        setLikedIcon(isLike, likeType);
    }

    @Override
    public void updateNewLikePhoto() {
        List likeList = getList(2);
        DetailWeiboMiddleTab headerTabView = mHeadView.getMiddleTabView();
        if (null != headerTabView) {
            headerTabView.updateNewLikedPhoto(likeList);
        }
        mPinnedHeadView.updateNewLikedPhoto(likeList);
    }

    /**
     * Every later call to mPresenter goes through the object returned by
     * WeakReferenceDelegate.bind, not through the argument itself.
     */
    @Override
    public void setPresenter(@NonNull DetailWeiboContract.Presenter presenter) {
        WeakReferenceDelegate<DetailWeiboContract.Presenter> delegate = new WeakReferenceDelegate<>();
        mPresenter = delegate.bind(presenter);
    }

    @Override
    public void preLoadingList(int tab) {
        if (tab == mCurrentTab && (CollectionUtil.isEmpty(getList(tab)) || getPage(tab) == 1)) {
            setLoadingShowState(true);
            refreshAdapter();
        }
    }

    @Override
    public void finishLoadingList(int tab, Object object, Throwable tr) {
        // The spinner is hidden and the footer maximized before the rows change. Pull-down refresh
        // is ended whichever tab finished.
        setLoadingShowState(false);
        setFooterMaxHeight(false);
        if (mPdView != null) {
            mPdView.endUpdate(new Date());
        }

        if (object != null) {
            switch (tab) {
                case 1:
                    if (object instanceof FloorCommentList) {
                        FloorCommentList floorCommentList = (FloorCommentList) object;
                        updateMiddleTabCount(tab, floorCommentList.getTotalNum());
                    }
                    break;
                case 2:
                    // The like total from the server is applied only while the blog has 50 likes
                    // or fewer. The adapter also caps the likes tab at 51 rows.
                    if (object instanceof LikedList && mPresenter.getBlog().getAttitudes_count() <= 50) {
                        LikedList data = (LikedList) object;
                        updateMiddleTabCount(tab, data.getTotalNum());
                    }
                    break;
                case 3:
                    if (object instanceof FloorCommentList) {
                        FloorCommentList floorCommentList = (FloorCommentList) object;
                        updateMiddleTabCount(tab, floorCommentList.getTotalNum());
                    }
                default:
                    break;
            }
        } else {
            // A null result sets the tab's hot item count to zero, so positions no longer allow
            // for hot rows.
            setHotItemCount(tab, 0);
        }

        // The error, the load-more row and the redraw apply only when the finished tab is still
        // the visible one. A late result for another tab only updates counts.
        if (tab == mCurrentTab) {
            mLoadmoreItem[mCurrentTab].setNormalMode();
            if (tr != null) {
                mAdapter.setThrowable(tr);
            }
            mAdapter.notifyDataSetChanged();
        }
        // After any finish, the view jumps to the presenter's anchor comment if one is pending.
        if (mPresenter.needAnchord()) {
            anchorItem(mPresenter.getAnchorId());
        }

        if (tab == 2) {
            updateNewLikePhoto();
        }
    }

    /**
     * A one-shot correction. It re-applies the scroll-to-tab selection once after renderView set
     * it, because later list changes can move it.
     */
    @Override
    public void fixListViewSelection() {
        if (mNeedScrollToTabFirst && mNeedScrollToTab) {
            mNeedScrollToTabFirst = false;
            setListViewSelection(0);
        }
    }

    @Override
    public void updateMiddleTab(@NonNull JsonMBlogCRNum crNum) {
        Preconditions.checkNotNull(crNum);
        // The header gets the whole counter object, while the pinned bar gets its four counts.
        // Approval is shown only when the comment manage info says approval type 1.
        mHeadView.updateUi(crNum);
        mPinnedHeadView.updateUi(crNum.mCmNum, crNum.mRtNum, crNum.mAttitudesCount, crNum.mPendingApprovalCount);
        setShowCommentApproval(crNum.getCommentManageInfo() != null
                && crNum.getCommentManageInfo().getApprovalCommentType() == 1);
    }

    @Override
    public void updateMiddleTabCount(int tab, int count) {
        // The total is written to the tab's list presenter before the tab labels. Case 3 therefore
        // still stores the total even when it returns early.
        setTotal(tab, count);
        switch (tab) {
            case 1:
                mHeadView.getMiddleTabView().updateCommentNum(count);
                mPinnedHeadView.updateCommentNum(count);
                mMblog.setComments_count(count);
                break;
            case 2:
                // A like count above the one the blog holds marks the home timeline for update.
                // For example 12 fetched against 10 stored sets the flag, then stores 12.
                if (count > mMblog.getAttitudes_count()) {
                    mPresenter.setNeedUpdateHomeTable(true);
                }
                mHeadView.getMiddleTabView().updateLikedNum(count);
                mPinnedHeadView.updateLikedNum(count);
                mMblog.setAttitudes_count(count);
                break;
            case 3:
                if (!mCommentApprovalEnable) {
                    return;
                }
                // Same rule for the approval count: only an increase marks the home timeline for
                // update.
                if (count > mMblog.getPendingApprovalCount()) {
                    mPresenter.setNeedUpdateHomeTable(true);
                }
                mHeadView.getMiddleTabView().updateApprovalCommentCount(count);
                mPinnedHeadView.updateApprovalCommentCount(count);
                mMblog.setPendingApprovalCount(count);
                break;
            default:
                break;
        }
    }

    @Override
    public void cancelLoadingList() {
        // Undoes preLoadingList when a load is abandoned: the spinner is hidden, the footer
        // maximized and the adapter refreshed.
        setLoadingShowState(false);
        setFooterMaxHeight(false);
        refreshAdapter();
    }

    @Override
    public void deleteItemDone(int tab, @NonNull String deleteCommentId) {
        String id = Preconditions.checkNotNull(deleteCommentId);
        List list = getList(tab);
        if (CollectionUtil.isEmpty(list)) return;
        Iterator iterator;
        int level2Count = 0;
        if (tab == 1) {
            // Finds the root comment with the deleted id and removes it. If none matches, the
            // iterator is exhausted and the next loop does nothing.
            for (iterator = list.iterator(); iterator.hasNext(); ) {
                FloorCommentViewData viewData = (FloorCommentViewData) iterator.next();
                JsonComment comment = viewData.getComment();
                if (comment != null && id.equals(comment.cmtid)) {
                    iterator.remove();
                    level2Count = 1;
                    break;
                }
            }
            if (iterator != null) {
                // Continues on the same iterator: rows that follow and whose parent is the deleted
                // comment are removed and counted. At the first unrelated row it stops, removing
                // that row too if it is a type 7 buttons row.
                while (iterator.hasNext()) {
                    FloorCommentViewData viewData = (FloorCommentViewData) iterator.next();
                    JsonComment viewDataParentComment = viewData.getParentComment();
                    if (viewDataParentComment != null && id.equals(viewDataParentComment.cmtid)) {
                        level2Count++;
                        iterator.remove();
                    } else {
                        if (viewData.getType() == 7) {
                            iterator.remove();
                        }
                        break;
                    }
                }
            }
            // A lone type 4 row (the floor header) is dropped as well, so the empty state can
            // show.
            if (list.size() == 1 && ((FloorCommentViewData) list.get(0)).getType() == 4) {
                list.clear();
            }
            int number = getCommentCount(list);
            // With no root rows (type 0) left, page 1 is reloaded rather than showing an empty
            // tab.
            if (number == 0) {
                reloadList(1);
            }
        }
        notifyAdapterDataSetChanged();
        setTotal(tab, getTotal(tab) - level2Count);
        updateMiddleTabCount(tab, getTotal(tab));
    }

    @Override
    public void notifyAdapterDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setOnHeaderClickListener(DetailActivityToolbarView.OnButtonClickListener onClickListener) {
        mActivityTopToolbar.setOnButtonClickListener(onClickListener);
    }

    @Override
    public void setOnHeaderProfileClickListener(View.OnClickListener listener) {
        mActivityTopToolbar.setOnTitleClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until a blog is set. A comment starts with no target comment; a like
        // passes -1 as its type.
        if (mMblog == null) {
            return;
        }
        if (mCmtButton == v) {
            mPresenter.doComment(null);
            LogHelper.log(mActivity, "4000");
        } else if (mLikedButton == v) {
            mPresenter.doLike(-1);
            LogHelper.log(mActivity, "4001");
        }
    }

    @Override
    public void setLoadingShowState(boolean show) {
        if (mLoadingView == null) return;
        if (show) {
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
        // The loading row's height changes what fits on screen, so the footer is recomputed after
        // each change.
        autoLayoutFooterHeight();
    }

    /**
     * Pads the list so the tab can always scroll to the top. For a pull refresh the loading row is
     * also on screen, so its height is taken off. Example: max 1500, footer 150, loading 200 gives
     * 1450 for a pull refresh and 1650 otherwise.
     */
    private void setFooterMaxHeight(boolean pullRefresh) {
        if (pullRefresh) {
            setFooterHeight(mScreenMaxHeight + mFooterHeight - mLoadingHeight);
        } else {
            setFooterHeight(mScreenMaxHeight + mFooterHeight);
        }
    }

    /**
     * Sizes the footer so rows plus footer fill the space under the pinned tab. It is skipped
     * before init has measured everything or picked a tab.
     */
    private void autoLayoutFooterHeight() {
        if (mFooterView == null || mScreenMaxHeight == 0 || mCurrentTab == -1) {
            return;
        }
        int totalHeight = 0;
        // Tab still loading with no rows and no empty view: the footer fills what the spinner
        // leaves. Example: 1500 - 200 + 150 - 0 = 1450.
        if (mEmpteItemView.getVisibility() != View.VISIBLE
                && mLoadingViewRoot.getVisibility() == View.VISIBLE
                && CollectionUtil.isEmpty(getList(mCurrentTab))) {
            totalHeight = mScreenMaxHeight - mLoadingHeight + mFooterHeight - mEmpteItemView.getHeight();
        } else {
            AbsListView listView = mListView;
            int childrenHeight = 0;
            // Adds up the visible rows other than the header and the footer.
            for (int i = 0; i < listView.getChildCount(); i++) {
                View childView = listView.getChildAt(i);
                if (childView != mHeadView && childView != mFooterView
                        && childView.getVisibility() == View.VISIBLE) {
                    childrenHeight += childView.getHeight();
                }
            }
            // Example: 900 px of rows under a 1500 px max with a 150 px footer gives 1500 - 900 +
            // 150 = 750. Rows taller than the max leave only the base footer height.
            if (childrenHeight < mScreenMaxHeight) {
                totalHeight = mScreenMaxHeight - childrenHeight + mFooterHeight;
            } else {
                totalHeight = mFooterHeight;
            }

            // When neither the load-more row nor the empty row is on screen, the load-more height
            // is taken off, since no such row occupies it.
            if (childrenHeight > 0 && !mLoadmoreItem[mCurrentTab].isShown()
                    && !mEmpteItemView.isShown()) {
                totalHeight -= mLoadMoreHeightFromDimen;
            }
        }
        setFooterHeight(totalHeight);
    }

    /**
     * Relies on the AbsListView.LayoutParams that initAndAddFooter gave the footer.
     */
    private void setFooterHeight(int height) {
        if (mFooterView == null) {
            return;
        }
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) mFooterView.getLayoutParams();
        layoutParams.height = height;
        mFooterView.setLayoutParams(layoutParams);
    }

    /**
     * A plain spacer view. Its height is the only thing later code changes.
     */
    private void initAndAddFooter() {
        mFooterView = new View(mActivity);
        mFooterView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
        mListView.addFooterView(mFooterView);
    }

    /**
     * Copes with both the header-wrapped adapter and the bare adapter.
     */
    private void refreshAdapter() {
        if (mListView.getAdapter() instanceof HeaderViewListAdapter) {
            ((WeiboListAdapter) ((HeaderViewListAdapter) mListView.getAdapter()).getWrappedAdapter()).refresh();
        } else {
            ((WeiboListAdapter) mListView.getAdapter()).refresh();
        }
    }

    private void setEmptyGuideView(String message, boolean isRefreshAdapter) {
        TextView textView = (TextView) mEmpteItemView.findViewById(R.id.tvEmptyGuidePrompt);
        // A message starting with the bad-network text has that prefix swapped for its UI wording.
        // The rest of the message is kept.
        if (message.startsWith(getResources().getString(R.string.empty_prompt_bad_network))) {
            message = message.replace(getResources().getString(R.string.empty_prompt_bad_network), getResources().getString(R.string.empty_prompt_bad_network_ui));
        }
        textView.setText(message);
        mEmpteItemView.setVisibility(View.VISIBLE);
        // The loading state is re-applied unchanged only so that the footer is recomputed with the
        // empty row now visible.
        if (mLoadingView != null) {
            setLoadingShowState(mLoadingView.getVisibility() == View.VISIBLE);
        }
    }

    @Override
    public void setShowCommentApproval(boolean isShowApproval) {
        // 自己的微博，并且能展示评论审核
        if (mCommentApprovalEnable && FeedBizHelper.isMyBlog(mMblog)) {
            mHeadView.setIsShowCommentApproval(isShowApproval);
            mPinnedHeadView.setApprovalCommentVisibility(isShowApproval ? View.VISIBLE : View.GONE);
        }
    }

    public void setCommentApprovalEnable(boolean isEnable) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position - mListView.getHeaderViewsCount() < 0
                || CollectionUtil.isEmpty(getList(mCurrentTab)) || isLikeListEmpty()) {
            refreshUI(true);
            return;
        }
        if (view == mFooterView) {
            return;
        }

        int count = position - mListView.getHeaderViewsCount();
        // On the likes tab, one more row is taken off the position.
        if (mCurrentTab == 2) {
            count -= 1;
        }

        int relatedWithHotCount = getRelatedItemCount() + getHotItemCount();
        // The hot entrance row sits right after the related and hot rows, for example at index 3
        // with 0 related and 3 hot rows. A click on it does nothing here.
        if (showHotEntrance() && count == relatedWithHotCount) {//点击热门评论
            return;
        }

        // A click between the first hot row and the entrance is flagged as a hot-area click on the
        // tab's presenter before it is dispatched.
        boolean hotArea = showHotEntrance() && count > getRelatedItemCount() - 1 && count < getRelatedItemCount() + getHotItemCount();

        ListContract.Presenter presenter = mPresenter.getListPresenter(mCurrentTab);

        presenter.getHotItemData().setHotArea(hotArea);

        // Index size+1 is the load-more row when a hot entrance exists. Without the entrance it
        // sits at index size. The likes tab never loads more on click.
        if (count == getList(mCurrentTab).size() + 1 && mCurrentTab != 2) {
            loadMore();
        } else if (count == getList(mCurrentTab).size() && !showHotEntrance()) {
            if (mCurrentTab != 2) {
                loadMore();
            }
        } else {
            if (mCurrentTab == 2) {
                presenter.onItemClick(count, view, mMblog);
            } else {
                // Rows after the hot entrance are shifted back by one to match the list. Example:
                // entrance at 3, click at 5 gives item 4. Comment rows react only for a logged-in
                // user.
                if (showHotEntrance() && count > relatedWithHotCount) {
                    count -= 1;
                }
                if (StaticInfo.isLoginUser()) {
                    presenter.onItemClick(count, view, mMblog);
                }
            }
        }
    }

    @Override
    public void onMiddleTabClick(View v, int tabID, int preID) {
        Utils.stopScroll(mListView);
        if (mPresenter.isLoading(tabID, preID))
            return;

        // Changing tab clears the old tab's empty view, spinner, error and touch state.
        if (tabID != preID) {
            resetTabState();
        }

        mCurrentTab = tabID;

        switch (tabID) {
            case 1:
                mHeadView.getMiddleTabView().setSelectedTab(mCurrentTab);
                mPinnedHeadView.setSelectedTab(mCurrentTab);
                if (mNeedReloadComment && tabID == 1) {
                    mNeedReloadComment = false;
                    mAdapter.refreshAndSetSelection();
                    reloadList(tabID);
                    setLoadingShowTop();
                }

                // Empty tab: re-snapshot and reload page 1. Switching to a tab that already has
                // rows (except the first time the likes tab is shown) only redraws, and restores
                // its saved position when the pinned bar is visible. Re-clicking tab 1 while
                // pinned toggles the order chooser. Otherwise page 1 is requested from the
                // presenter.
                if (CollectionUtil.isEmpty(getList(tabID))) {
                    mAdapter.refreshAndSetSelection();
                    reloadList(tabID);
                    setLoadingShowTop();
                } else if (tabID != preID && (tabID != 2 || !mIsFirstShowLikedTab)) {
                    mAdapter.notifyDataSetChanged();
                    if (mPinnedHeadView.getVisibility() == View.VISIBLE) {
                        if (mSelections[mCurrentTab] == 0) {
                            setListViewSelection(0);
                        } else {
                            setListViewSelection(mSelections[mCurrentTab]);
                        }
                    }
                } else if (tabID == 1 && mPinnedHeadView.getVisibility() == View.VISIBLE) {
                    mSelectOrderHeadView.showOrhideOrderView();
                } else {
                    mPresenter.loadList(tabID, 1);
                    setLoadingShowTop();
                }
                if (tabID != 1) {
                    mSelectOrderHeadView.hideOrderView();
                }
                if (tabID == 2) {
                    mIsFirstShowLikedTab = false;
                }
                break;
            case 2: {
                mHeadView.getMiddleTabView().setSelectedTab(mCurrentTab);
                mPinnedHeadView.setSelectedTab(mCurrentTab);
                if (mNeedReloadComment && tabID == 1) {
                    mNeedReloadComment = false;
                    mAdapter.refreshAndSetSelection();
                    reloadList(tabID);
                    setLoadingShowTop();
                }

                if (CollectionUtil.isEmpty(getList(tabID))) {
                    mAdapter.refreshAndSetSelection();
                    reloadList(tabID);
                    setLoadingShowTop();
                } else if (tabID != preID && (tabID != 2 || !mIsFirstShowLikedTab)) {
                    mAdapter.notifyDataSetChanged();
                    if (mPinnedHeadView.getVisibility() == View.VISIBLE) {
                        if (mSelections[mCurrentTab] == 0) {
                            setListViewSelection(0);
                        } else {
                            setListViewSelection(mSelections[mCurrentTab]);
                        }
                    }
                } else if (tabID == 1 && mPinnedHeadView.getVisibility() == View.VISIBLE) {
                    mSelectOrderHeadView.showOrhideOrderView();
                } else {
                    mPresenter.loadList(tabID, 1);
                    setLoadingShowTop();
                }
                if (tabID != 1) {
                    mSelectOrderHeadView.hideOrderView();
                }
                if (tabID == 2) {
                    mIsFirstShowLikedTab = false;
                }
            }
            break;
            // The approval tab always reloads from page 1 on click.
            case 3: {
                mHeadView.getMiddleTabView().setSelectedTab(mCurrentTab);
                mPinnedHeadView.setSelectedTab(mCurrentTab);

                mAdapter.refreshAndSetSelection();
                reloadList(tabID);
                setLoadingShowTop();
            }
            break;
        }

        recordLog(tabID);

        // The footer is maximized on a tab change so the new tab can still be scrolled under the
        // pinned bar before its rows arrive.
        if (tabID != preID) {
            setFooterMaxHeight(true);
        }
    }

    @Override
    public void onUpdate() {
        refreshUI(true);
    }

    @Override
    public void anchorItem(@NonNull String commentId) {
        String id = Preconditions.checkNotNull(commentId);
        List list = getList(mCurrentTab);
        Object dataItem;
        FloorCommentViewData data = null;
        int count = 0;
        for (Object object : list) {
            dataItem = object;
            if (dataItem instanceof FloorCommentViewData) {
                data = (FloorCommentViewData) dataItem;
                if (data.getComment() != null && data.getType() == 0 &&
                        data.getComment().getId().equals(id)) {
                    mListView.setSelectionFromTop(count + mListView.getHeaderViewsCount(), ANCHOR_OFFSET);
                    final FloorCommentViewData floorCommentViewData = data;
                    // The highlight is delayed 400 ms so the list has laid out the newly selected
                    // rows before the visible children are searched.
                    MainHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            highlightItem(floorCommentViewData.getComment());
                        }
                    }, 400);
                    break;
                }
            }
            count++;
        }
    }

    @Override
    public void reloadList(int tabIndex) {
        // Every reload asks for page 1.
        loadList(tabIndex, 1);
    }

    @Override
    public View getLayoutView() {
        return this;
    }

    @Override
    public void initSkin() {
        mCommentTextColor = ColorUtils.parseThemeColor(R.attr.sg_res_main_text_color, getContext());
        mCommentTextDisabledColor = mTheme.getColorFromIdentifier(R.color.detail_bottom_bar_comment_text_disable_color);

        mUnLikeDrawable = ThemeTool.getDrawable(R.drawable.bottombar_icon_unlike, R.drawable.bottombar_icon_unlike_dark);
        mUnLikeDisableDrawable = mTheme.getDrawableFromIdentifier(R.drawable.timeline_icon_like_disable);
        mLikeDrawable = mTheme.getDrawableFromIdentifier(R.drawable.bottombar_icon_like);
        mLikeDisableDrawable = mTheme.getDrawableFromIdentifier(R.drawable.timeline_icon_like_disable);

        mPdView.initSkin();
        if (mMblog != null) {
            setLikedIcon(mMblog.getAttitudes_status() == 1, mMblog.getLikeAttitudeType());
            User loginUser = StaticInfo.getLoginUser();
            if (loginUser != null) {
                String avatarUrl = loginUser.getPortrait_url();
                if (!TextUtils.isEmpty(avatarUrl)) {
                    mineAvatar.displayAvatarImage(avatarUrl);
                }
            }
        } else {
            setLikedIcon(false, 0);
        }
    }

    @Override
    public boolean isUserHeader() {
        return mIsUserHeader;
    }

    @Override
    public void setListViewSelection(int position) {
        mListView.setSelectionFromTop(position + mListView.getHeaderViewsCount(), mPinnedHeadViewHeight);
    }

    @Override
    public void setLoadingShowTop() {
        // List position 1 is the loading row, the second header added in init, so the spinner sits
        // right under the pinned tab.
        if (mPinnedHeadView.getVisibility() == View.VISIBLE) {
            mListView.setSelectionFromTop(1, mPinnedHeadViewHeight); //显示在顶部
        }
    }

    @Override
    public Observer getLikeOperationObserver() {
        return likeObserver;
    }

    private void initLayout() {
        mActivityTopToolbar = (DetailActivityToolbarView) findViewById(R.id.detail_activity_header_id);
        if (mActivityTopToolbar != null) {
            mActivityTopToolbar.showRightButton(true);
        }
    }

    @Override
    public void init(@Nullable Status blog) {
        mMblog = blog;
        updateActivityHeader(blog);

        mPinnedHeadViewHeight = mActivity.getResources().getDimensionPixelSize(R.dimen.detail_weibo_mid_tab_height) +
                mActivity.getResources().getDimensionPixelSize(R.dimen.detail_margin_top);
        mLoadMoreHeightFromDimen = mActivity.getResources().getDimensionPixelSize(R.dimen.loadmore_item_height);
        mToolBarHeightFromDimen = mActivity.getResources().getDimensionPixelSize(R.dimen.toolbar_height);
        // The footer base height is the toolbar height plus the top margin.
        mFooterHeight = mToolBarHeightFromDimen
                + mActivity.getResources().getDimensionPixelSize(R.dimen.detail_margin_top);

        int statusBarHeight = ImmersiveManager.getInstance().getStatusBarHeight(mActivity);
        mLoadingHeight = mActivity.getResources().getDimensionPixelSize(R.dimen.detail_tab_loading_height);

        mTheme = Theme.getInstance();

        mHeadView = createHeaderView();
        mHeadView.setCheckedChangeListener(this);
        mHeadView.setActivity(mActivity);
        // The tapped view's Boolean tag chooses which status gets its long text fetched: true
        // means the retweeted status, false the blog itself. Untagged views are ignored.
        mHeadView.setLoadMoreListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    boolean tag = (boolean) v.getTag();
                    Status status = mMblog;
                    if (tag) {
                        status = mMblog.getRetweeted_status();
                    }
                    mPresenter.fetchLongStatus(status, tag);
                }
            }
        });

        mPdView = (PullDownView) findViewById(R.id.pd_blog_list);
        mPdView.setUpdateHandle(this);
        mPdView.setEnable(false);

        mFlPinnedMiddleTabContainer = (RelativeLayout) findViewById(R.id.rl_middle_tab_container);
        mPinnedHeadView = (DetailWeiboMiddleTab) findViewById(R.id.middleTab);
        mSelectOrderHeadView = (DetailOrderSelectHeaderView) findViewById(R.id.middletably_expend);

        mSelectOrderHeadView.setSelectStateListener(mPinnedHeadView);
        mPinnedHeadView.setVisibility(View.GONE);
        mPinnedHeadView.setCheckedChangeListener(this);
        mPinnedHeadView.updateCommentNum(0);
        mPinnedHeadView.updateLikedNum(0);
        mPinnedHeadView.setEnanbleSwitchTab(false);

        int screenHeight = Utils.getScreenHeight(getContext());
        mTitleHeight = getResources().getDimensionPixelSize(R.dimen.baselayout_title_height);
        // Example: 2400 screen - 150 pinned - 120 title - 80 status bar - 200 footer = 1850 px.
        mScreenMaxHeight = screenHeight - mPinnedHeadViewHeight - mTitleHeight - statusBarHeight
                - mFooterHeight;

        for (int i = 0; i < mLoadmoreItem.length; i++) {
            mLoadmoreItem[i] = new CommonLoadMoreView(mActivity);
            mLoadmoreItem[i].setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, mLoadMoreHeightFromDimen));
        }

        DetailWeiboViewFactory.ItemData data = new DetailWeiboViewFactory.ItemData();
        data.type = 4;
        mEmpteItemView = DetailWeiboViewFactory.getView(mActivity, data);
        mListView = (ListView) findViewById(R.id.tweet_list);
        // Returns false, so the list still handles every touch.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mHeadView != null) {
                    int location[] = new int[2];
                    mListView.getLocationOnScreen(location);
                }
                return false;
            }
        });

        // The header view becomes list position 0 and the loading row position 1, which
        // setLoadingShowTop relies on.
        mListView.addHeaderView(mHeadView.getLayoutView());
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);

        mLoadingViewRoot = RelativeLayout.inflate(mActivity, R.layout.detail_header_loading_item, null);
        mLoadingView = mLoadingViewRoot.findViewById(R.id.detail_header_loading_root);
        mListView.addHeaderView(mLoadingViewRoot);
        initAndAddFooter();

        setLoadingShowState(false);
        setFooterMaxHeight(false);

        mBottomToolBar = findViewById(R.id.tweet_bottom_bar);
        // View.setOnClickListener makes the view clickable even with a null listener, so taps on
        // the bar's empty area stop at the bar.
        mBottomToolBar.setOnClickListener(null);
        mCmtButton = (TextView) findViewById(R.id.bottom_bar_comment);
        mCmtButton.setClickable(true);
        mCmtButton.setOnClickListener(this);

        mLikedButton = (ImageView) findViewById(R.id.bottom_bar_like);
        mLikedButton.setLongClickable(true);
        mLikedButton.setOnClickListener(this);

        mLikedTv = (TextView) findViewById(R.id.bottom_bar_like_tv);

        mineAvatar = (WBAvatarView) findViewById(R.id.bottom_mine_avatar);

        View inputBg = findViewById(R.id.input_bg_view);
        if(inputBg != null) {
            inputBg.setBackground(ThemeTool.commonInputBackGround(getContext()));
        }

        Intent intent = mActivity.getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null && uri.isHierarchical()) {
                // A uri tab parameter maps 2 to comments (1), 3 to likes (2) and 4 to approval
                // (3). Any other value, including one that is not a number, falls back to
                // comments.
                mNeedScrollToTab = "1".equals(uri.getQueryParameter("need_scroll_to_tab"));
                String tab = uri.getQueryParameter("tab");
                if (tab != null) {
                    int tabId = 0;
                    try {
                        tabId = Integer.parseInt(tab);
                    } catch (Exception e) {
                        tabId = 0;
                    }
                    switch (tabId) {
                        case 2:
                            mCurrentTab = 1;
                            break;
                        case 3:
                            mCurrentTab = 2;
                            break;
                        case 4:
                            mCurrentTab = 3;
                            break;
                        default:
                            mCurrentTab = 1;
                    }
                    isFromSummaryZone = true;
                }
            }

        }

        // Without a uri tab, the KEY_TAB extra may choose only comments or likes. Any other value,
        // or no extra, gives comments.
        if (!isFromSummaryZone) {
            if (intent.hasExtra("KEY_TAB")) {
                mCurrentTab = intent.getIntExtra("KEY_TAB", 1);
                if (mCurrentTab != 1 && mCurrentTab != 2) {
                    mCurrentTab = 1;
                }
            } else {
                mCurrentTab = 1;
            }
        }

        // The adapter's constructor snapshots the current tab's list, so mCurrentTab must already
        // be chosen and the presenter set.
        mAdapter = new WeiboListAdapter();
        mListView.setAdapter(mAdapter);
        if (intent != null && !isFromSummaryZone) {
            mNeedScrollToTab = intent.getBooleanExtra("KEY_NEED_SCROOLTAB", false);
        }
        mPresenter.setDefaultTab(mCurrentTab);
    }

    @Override
    public void doResume() {
        // The header is told the page resumed before the hot comment card receiver is registered.
        if (mHeadView != null) {
            int location[] = new int[2];
            mListView.getLocationOnScreen(location);
            mHeadView.doResume();
        }
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mCommentCardReceiver,
                new IntentFilter("consume_hot_comment_card_action"));
    }

    @Override
    public void doPause() {
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mCommentCardReceiver);
    }

    @Override
    public void doConfigrationChanged() {
        // Recomputed from the current display height with the same subtractions as init.
        mScreenMaxHeight = mActivity.getWindowManager().getDefaultDisplay().getHeight()
                - mPinnedHeadViewHeight - mTitleHeight
                - ImmersiveManager.getInstance().getStatusBarHeight(mActivity) - mFooterHeight;
        if (mEmpteItemView != null) {
            mEmpteItemView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT
                    , getResources().getDimensionPixelSize(R.dimen.detail_empte_height)));
        }
    }

    private boolean isEndPage() {
        // Asks the current tab's list presenter, which must exist.
        return mPresenter.getListPresenter(mCurrentTab).isEndPage();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The state is passed to the picture helper and the header before this view acts on it.
        CommentPictureUtil.notificationComponentStateChanged(view, scrollState);
        mHeadView.onScrollStateChanged(scrollState);
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                mListViewScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
                if (view.getFirstVisiblePosition() == 0) {//如果滚动到顶部
                    View firstVisibleItemView = view.getChildAt(0);
                    // At the top, when idle, the header picture is refreshed only if its area is
                    // still within view, no load is running and a refresh is pending.
                    if (firstVisibleItemView != null && (Math.abs(firstVisibleItemView.getTop()) - mHeadView.getProfileHeight()) <= mHeadView.getPictureBottom()
                            && !mHeadView.isLoadPictureRunning()
                            && mHeadView.isNeedRefreshPicture()) {
                        mHeadView.refreshPicture();
                    }
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                mListViewScrollState = AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                mListViewScrollState = AbsListView.OnScrollListener.SCROLL_STATE_FLING;
                break;
        }

        // Paging and autoplay are skipped while the current tab is empty.
        if (CollectionUtil.isEmpty(getList(mCurrentTab))) {
            return;
        }

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (retrievable) {
                retrievable = false;
                // Only comments and approval comments load more on reaching the end. The likes
                // list does not.
                switch (mCurrentTab) {
                    case 1:
                        loadMore();
                        break;
                    case 3:
                        loadMore();
                        break;
                }
            }
        }

        if (mActivity != null && !mActivity.isFinishing()) {
            AutoPlayUtils.autoPlay(view, scrollState, false, null, mActivity);
        }
    }

    private void loadMore() {
        // Nothing happens on the last page. Otherwise the tab's load-more row shows loading and
        // the next page is requested.
        if (isEndPage()) return;
        mLoadmoreItem[mCurrentTab].setLoadingMode();
        loadList(mCurrentTab, getPage() + 1);
    }

    private void loadList(int tab, int page) {
        mPresenter.loadList(tab, page);
    }

    /**
     * Rows 0 to size-1 show the snapshot in mAdapterList. Row size is the hot entrance when there
     * is one, or else the empty view or load-more row. Row size+1 is the load-more row when a hot
     * entrance exists.
     */
    private class WeiboListAdapter extends BaseAdapter {
        private Throwable throwable;
        private List<Object> mAdapterList = new ArrayList<>();
        /**
         * Lets only one comment row be pressed at a time, so two highlights cannot overlap.
         */
        private boolean isFloorCommentTouching = false;

        @Override
        public View getView(final int _position, View convertView, ViewGroup parent) {
            View view = null;
            // The last row of a list with a hot entrance is the tab's load-more row, shown or
            // hidden by setLoadMoreItem.
            if (null != mAdapterList && _position == (mAdapterList.size() + 1)) {
                setLoadMoreItem();
                return mLoadmoreItem[mCurrentTab];
            } else if (_position == mAdapterList.size()) {
                if (!showHotEntrance()) {
                    if (CollectionUtil.isEmpty(getList(mCurrentTab)) || isLikeListEmpty()) {
                        view = mEmpteItemView;
                        if (throwable != null) {
                            dealNetException(throwable);
                        } else {
                            // While the first load is still running, the empty row stays hidden
                            // and the spinner shows instead.
                            if (mLoadingView.getVisibility() == View.VISIBLE) {
                                //如果是刚刚开始拿数据,还没有拿到数据的时候的显示
                                view.setVisibility(View.GONE);
                            } else {
                                switch (mCurrentTab) {
                                    case 2:
                                        setEmptyGuideView(mActivity.getString(R.string.detail_no_like_data), false);
                                        break;
                                    case 1:
                                        setEmptyGuideView(mActivity.getString(R.string.detail_no_comment_data), false);
                                        break;
                                    case 3:
                                        setEmptyGuideView(mActivity.getString(R.string.no_approval_comment_data), false);
                                        break;

                                }

                            }
                        }
                    } else {
                        setLoadMoreItem();
                        return mLoadmoreItem[mCurrentTab];
                    }
                    return view;
                }
            }

            ListContract.Presenter mNowPresenter;
            // The likes tab builds user rows with factory type 3. The last row is marked as the
            // end.
            if (mCurrentTab != 1
                    && mCurrentTab != 3) {
                if (mCurrentTab == 2) {
                    view = DetailWeiboViewFactory.getView(mActivity,
                            prepareItemData(_position, 3, convertView,
                                    _position == mAdapterList.size() - 1));
                }
                return view;
            }

            mNowPresenter = mPresenter.getListPresenter(mCurrentTab);
            if (mNowPresenter instanceof FloorCommentListPresenter) {
                Object obj = mAdapter.getItem(_position);
                if (obj instanceof FloorCommentViewData) {
                    final FloorCommentViewData floorComment = (FloorCommentViewData) mAdapter.getItem(_position);
                    final ListContract.Presenter presenter = mNowPresenter;
                    switch (floorComment.getType()) {
                        // Floor header row. Both it and the pinned order chooser report filter
                        // choices to the comment presenter.
                        case 4:
                            view = DetailWeiboViewFactory.getView(mActivity,
                                    prepareItemData(_position, 8, convertView,
                                            _position == mAdapterList.size() - 1 && isEndPage()));
                            FloorCommentHeaderView flView = (FloorCommentHeaderView) view;
                            flView.setOnFilterSelectedListener((FloorCommentHeaderView.OnFilterSelectedListener) presenter);
                            mSelectOrderHeadView.setFloorCommentListener((FloorCommentHeaderView.OnFilterSelectedListener) presenter, mAdapterList.get(_position));
                            break;
                        case 0:
                            view = DetailWeiboViewFactory.getView(mActivity,
                                    prepareItemData(_position, 5, convertView,
                                            _position == mAdapterList.size() - 1 && isEndPage()));
                            FloorCommentViewData floor = (FloorCommentViewData) mAdapterList.get(_position);

                            final FloorCommentViewData rootData = floor;

                            // Root comment row: like (after login), reply at this position, and
                            // press highlighting.
                            final FloorCommentItemView mCommViewTemp = (FloorCommentItemView) view;
                            mCommViewTemp.addLikedListener(new OnClickListener() {
                                public void onClick(View v) {
                                    if (!StaticInfo.isLoginUser()) {
                                        StaticInfo.gotoLoginActivity(mActivity);
                                    } else {
                                        mPresenter.likeComment(rootData.getComment());
                                    }
                                }
                            });
                            final View floorCommentView = view;
                            final ListContract.Presenter finalPresenter = presenter;
                            mCommViewTemp
                                    .addCommentListener(new OnClickListener() {
                                        public void onClick(View v) {
                                            if (finalPresenter instanceof FloorCommentListPresenter) {
                                                ((FloorCommentListPresenter) finalPresenter).postComment(_position, mMblog, floorCommentView);
                                            }
                                        }
                                    });
                            mCommViewTemp.setOnCommentItemTouchListener(new OnCommentItemTouchListener() {
                                @Override
                                public boolean onItemTouchDown(String cmtId) {
                                    if (isFloorCommentTouching) {
                                        return false;
                                    }
                                    isFloorCommentTouching = true;
                                    setItemHighLight(cmtId, true);
                                    return true;
                                }

                                @Override
                                public void onItemTouchUp(String cmtId, boolean isClick, int position) {
                                    isFloorCommentTouching = false;
                                    setItemHighLight(cmtId, false);
                                    if (isClick) {
                                        onItemClick(mListView, floorCommentView, _position + mListView.getHeaderViewsCount(), 0);
                                    }
                                }
                            });
                            break;
                        case 2:
                            view = DetailWeiboViewFactory.getView(mActivity, prepareItemData(_position,
                                    7, convertView, _position == mAdapterList.size() - 1 && isEndPage()));
                            ((FloorChildCommentMoreItemView) view).setIsFromDetailWeibo(true);
                            break;
                        case 5:
                            view = DetailWeiboViewFactory.getView(mActivity, prepareItemData(_position,
                                    9, convertView, _position == mAdapterList.size() - 1 && isEndPage()));
                            break;
                        case 9:
                            view = DetailWeiboViewFactory.getView(mActivity, prepareItemData(_position,
                                    4, convertView, _position == mAdapterList.size() - 1 && isEndPage()));
                            break;
                        // Action buttons row for a comment.
                        case 7: {
                            view = DetailWeiboViewFactory
                                    .getView(mActivity, prepareItemData(_position, 13, convertView, _position == mAdapterList
                                            .size() - 1 && isEndPage()));
                            CommentButtonsView buttonsView = (CommentButtonsView) view;
                            final View finalIv = view;
                            buttonsView.setClickCommentListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!(presenter instanceof FloorCommentListPresenter)) {
                                        return;
                                    }
                                    View parentNode = null;
                                    boolean find = false;
                                    View temp;
                                    // Scans the visible rows upward from the bottom. After passing
                                    // this buttons row, the first comment item view above it
                                    // becomes the reply anchor, or null if none is visible.
                                    for (int i = mListView.getChildCount() - 1; i >= 0; i--) {
                                        temp = mListView.getChildAt(i);
                                        if (temp != null) {
                                            if (temp == finalIv) {
                                                find = true;
                                            }
                                        }
                                        if (find && temp instanceof FloorCommentItemView) {
                                            parentNode = temp;
                                            break;
                                        }
                                    }
                                    ((FloorCommentListPresenter) presenter).postComment(
                                            new FloorCommentViewData(0,
                                                    floorComment.getComment()), mMblog, parentNode);
                                }
                            });
                            buttonsView.setClickLikeListener(new OnClickListener() {
                                public void onClick(View v) {
                                    if (!StaticInfo.isLoginUser()) {
                                        StaticInfo.gotoLoginActivity(mActivity);
                                    } else {
                                        mPresenter.likeComment(floorComment.getComment());
                                    }
                                }
                            });
                            buttonsView.setClickForwardListener(new OnClickListener() {
                                public void onClick(View v) {
                                    if (!(presenter instanceof FloorCommentListPresenter)) {
                                        return;
                                    }
                                    if (!StaticInfo.isLoginUser()) {
                                        StaticInfo.gotoLoginActivity(mActivity);
                                    } else {
                                        ((FloorCommentListPresenter) presenter)
                                                .forwardComment(mMblog, floorComment.getComment());
                                    }
                                }
                            });
                            buttonsView.setApproveCommentListener(new AbsCommentButtonsView.ApproveCommentListener() {
                                @Override
                                public void onCommentApprove(JsonComment comment) {
                                    mNeedReloadComment = true;
                                    int approvalCommentCount = mMblog.getPendingApprovalCount() - 1;
                                    approvalCommentCount = approvalCommentCount < 0 ? 0 : approvalCommentCount;
                                    mHeadView.getMiddleTabView().updateApprovalCommentCount(approvalCommentCount);
                                    mPinnedHeadView.updateApprovalCommentCount(approvalCommentCount);
                                }

                                @Override
                                public void onCommentApproveFailed(JsonComment comment) {
                                    int approvalCommentCount = mMblog.getPendingApprovalCount() + 1;
                                    mHeadView.getMiddleTabView().updateApprovalCommentCount(approvalCommentCount);
                                    mPinnedHeadView.updateApprovalCommentCount(approvalCommentCount);
                                }
                            });

                            buttonsView.setIsInApprovalCommentList(mCurrentTab == 3);

                        }
                        break;
                        case 1:
                            FloorCommentViewData data = (FloorCommentViewData) mAdapterList.get(_position);
                            // Child comment rows use their own divider flag rather than the
                            // end-of-page test.
                            view = DetailWeiboViewFactory.getView(mActivity, prepareItemData(_position, 11, convertView, data.isShowDivider()));
                            break;
                        default:
                            break;
                    }
                } else {
                    view = new View(getContext());
                }
            } else {
                view = new View(getContext());
            }
            return view;
        }

        /**
         * The snapshot is built right away, so the first getCount already reflects the presenter's
         * list.
         */
        private WeiboListAdapter() {
            loadList();
        }



        /**
         * Packs what a factory row needs. isHotEnd marks the last related or hot row. Example: 1
         * related and 2 hot rows make position 2 the hot end.
         */
        private DetailWeiboViewFactory.ItemData prepareItemData(int position, int type, @Nullable View convertView, boolean isEnd) {
            DetailWeiboViewFactory.ItemData itemData = new DetailWeiboViewFactory.ItemData();
            itemData.type = type;
            itemData.blog = mMblog;
            itemData.convertView = convertView;
            itemData.data = mAdapterList.get(position);
            itemData.isForwardable = mPresenter.isBlogForwardable();
            itemData.showRemark = mShowRemark;
            itemData.suffixCode = 3;
            itemData.isEnd = isEnd;
            if (position == (getRelatedItemCount() + getHotItemCount() - 1)) {
                itemData.isHotEnd = true;
            } else {
                itemData.isHotEnd = false;
            }
            if (itemData.data instanceof JsonComment) {
                JsonComment childComment = (JsonComment) itemData.data;
                // A comment is highlighted only when anchoring is requested, the page was not
                // opened from a related card, its id is the target id and its comment type is not
                // 1.
                itemData.isNeedHighlighted = !mPresenter.isFromRelatedCard()
                        && mPresenter.isNeedHighlightedAndArchored()
                        && mPresenter.getCommentId().equals(childComment.cmtid)
                        && childComment.getCommentType() != 1;
            }

            if (mMblog != null) {
                itemData.isShowBulletin = mMblog.getIsShowBulletin();
            }

            return itemData;
        }

        private void loadList() {
            // The snapshot is rebuilt from the presenter's list each time.
            mAdapterList.clear();

            List list;
            if (mCurrentTab == 1) {
                FloorCommentListPresenter commentPresenter = (FloorCommentListPresenter) mPresenter.getListPresenter(1);
                list = commentPresenter.getList();
                boolean hasFilterView = false;
                int splitLinePosition = -1;
                for (int i = 0; i < list.size(); i++) {
                    FloorCommentViewData data = (FloorCommentViewData) list.get(i);
                    // The row just before a type 5 row loses its divider, except when that row is
                    // index 0.
                    if (data.getType() == 5 && i > 1) {
                        ((FloorCommentViewData) list.get(i - 1)).setShowDivider(false);
                    }
                    if (data.getType() == 8) {
                        if (splitLinePosition == -1) {
                            splitLinePosition = i;
                        }
                    }
                    if (data.getExtData() != null && data.getExtData() instanceof RootCommentObject) {
                        RootCommentObject object = (RootCommentObject) data.getExtData();
                        if (!hasFilterView && object != null && object.getFilterGroup() != null && object.getFilterGroup().size() > 0) {
                            hasFilterView = true;
                        }
                    }
                }
            } else {//剩下的tab直接获取每个tab的list即可
                list = getList(mCurrentTab);
            }

            if (list == null) return;
            for (Object object : list) {
                mAdapterList.add(object);
                // The likes tab keeps at most 51 rows. Example: 80 liked users leave rows 0 to 50.
                if (mCurrentTab == 2 && mAdapterList.size() >= (50 + 1)) {
                    break;
                }
            }
        }

        private void setLoadMoreItem() {
            if (isEndPage()) {
                mLoadmoreItem[mCurrentTab].setVisibility(View.GONE);
            } else {
                mLoadmoreItem[mCurrentTab].setVisibility(View.VISIBLE);
            }
        }

        private void setThrowable(Throwable throwable) {
            this.throwable = throwable;
        }

        @Override
        public int getCount() {
            if (mPresenter != null) {
                ListContract.Presenter listPresenter = mPresenter.getListPresenter(mCurrentTab);
                if (listPresenter != null && listPresenter.isTaskRunning() && getPage() == 1 && CollectionUtil.isEmpty(getList(mCurrentTab))) {
                    return 1;
                }
            }
            if (mAdapterList == null) {
                return 0;
            } else if (mAdapterList.size() == 0) {
                return 1;
            }
            return showHotEntrance() ? mAdapterList.size() + 2 : mAdapterList.size() + 1;
        }

        @Override
        public void notifyDataSetChanged() {
            // The snapshot is reloaded before notifying, so every redraw reflects the presenter's
            // current list.
            loadList();
            super.notifyDataSetChanged();
        }

        /**
         * After redrawing page 1 under the pinned bar, the list jumps back to its start. For tab 1
         * it skips the floor header row when that row (type 4) comes first.
         */
        public void refresh() {
            notifyDataSetChanged();

            if (mPinnedHeadView.getVisibility() == View.VISIBLE && getPage() == 1) {
                if (mCurrentTab == 1
                        && mPresenter.getListPresenter(1) instanceof FloorCommentListPresenter) {
                    FloorCommentListPresenter commentPresenter = (FloorCommentListPresenter) mPresenter.getListPresenter(1);
                    List<FloorCommentViewData> list = commentPresenter.getList();
                    if (!CollectionUtil.isEmpty(list) && list.get(0).getType() != 4) {
                        setListViewSelection(0);
                    } else {
                        setListViewSelection(1);
                    }
                } else {
                    setListViewSelection(1);
                }
            }
        }

        public void refreshAndSetSelection() {
            notifyDataSetChanged();
            if (mPinnedHeadView.getVisibility() == View.VISIBLE) {
                setListViewSelection(0);
            }
        }

        public void resetTouchingState() {
            isFloorCommentTouching = false;
        }

        @Override
        public Object getItem(int position) {
            if (position < mAdapterList.size()) {
                return mAdapterList.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Must be at least one more than the largest type returned below, which is 13.
            return 17;
        }

        @Override
        public int getItemViewType(int position) {

            if (CollectionUtil.isEmpty(mAdapterList)) {
                return Adapter.IGNORE_ITEM_VIEW_TYPE;
            }

            // Row size is a hot entry whose type follows the row before it: comment rows give 1
            // and forward rows give 2. Every other trailing row is left out of view recycling.
            if (position == mAdapterList.size()) {
                if (position != 0) {
                    if (showHotEntrance()) {
                        if (mAdapterList.get(position - 1) instanceof JsonComment) {
                            return 1;
                        } else if (mAdapterList.get(position - 1) instanceof ForwardListItem) {
                            return 2;
                        }
                    }
                    return Adapter.IGNORE_ITEM_VIEW_TYPE;
                } else {
                    return Adapter.IGNORE_ITEM_VIEW_TYPE;
                }
            } else if (position >= mAdapterList.size()) {
                return Adapter.IGNORE_ITEM_VIEW_TYPE;
            }
            Object obj = mAdapterList.get(position);
            if (obj instanceof FloorCommentViewData) {
                // Maps floor row kinds to the same numbers the factory uses, except that child
                // rows (1) report 6 here.
                switch (((FloorCommentViewData) obj).getType()) {
                    case 0:
                        return 5;//楼主评论布局
                    case 1:
                        return 6;
                    case 2:
                        return 7;  //子评论 更多布局
                    case 4:
                        return 8;
                    case 7:
                        return 13;
                    case 9:
                        return 4;
                }
            } else if (obj instanceof JsonComment) {
                return 1;//热门评论
            } else if (obj instanceof ForwardListItem) {
                return 2;//热门转发
            } else if (obj instanceof JsonUserInfo) {
                return 3;//点赞
            }
            return Adapter.IGNORE_ITEM_VIEW_TYPE;
        }
    }

    private void recordLog(int postion) {
        switch (postion) {
            case 1:
                LogHelper.log(mActivity, "2919");
                break;
            case 2:
                LogHelper.log(mActivity, "2920");
                break;
        }
    }

    private int getTotal(int tab) {
        // This and setTotal assume the tab has a list presenter.
        ListContract.Presenter listPresenter = mPresenter.getListPresenter(tab);
        return listPresenter.getTotal();
    }

    private void setTotal(int tab, int total) {
        ListContract.Presenter listPresenter = mPresenter.getListPresenter(tab);
        listPresenter.setTotal(total);
    }

    private void resetTabState() {
        if (mEmpteItemView != null) {
            mEmpteItemView.setVisibility(View.GONE);
        }
        setLoadingShowState(false);
        if (mListView != null) {
            // Clears the shared adapter's error and touch lock, since both belong to the tab being
            // left.
            WeiboListAdapter weiboListAdapter = (WeiboListAdapter) ((HeaderViewListAdapter) mListView.getAdapter()).getWrappedAdapter();
            weiboListAdapter.setThrowable(null);
            weiboListAdapter.resetTouchingState();
        }
    }

    private int getPage(int tab) {
        ListContract.Presenter listPresenter = mPresenter.getListPresenter(tab);
        // Defaults to page 1 when the tab has no list presenter.
        return listPresenter != null ? listPresenter.getPage() : 1;
    }

    private void setHotItemCount(int tab, int count) {
        ListContract.Presenter listPresenter = mPresenter.getListPresenter(tab);
        listPresenter.getHotItemData().setHotDisplayCount(count);
    }

    private int getHotItemCount(int tab) {
        ListContract.Presenter listPresenter = mPresenter.getListPresenter(tab);
        return listPresenter.getHotItemData().getHotDisplayCount();
    }

    private int getHotItemCount() {
        return getHotItemCount(mCurrentTab);
    }

    private int getRelatedItemCount(int tab) {
        ListContract.Presenter listPresenter = mPresenter.getListPresenter(tab);
        return listPresenter.getRelatedItemData().getRelatedDisplayCount();
    }

    private int getRelatedItemCount() {
        return getRelatedItemCount(mCurrentTab);
    }

    private void dealNetException(Throwable tr) {
        if (tr != null) {
            // Shows the message for the root cause of the error in the empty row.
            setEmptyGuideView(Utils.translationThrowable(mActivity.getApplicationContext(),
                    Utils.getRootCause(tr)), true);
        }
    }

    /**
     * Counts only root comments (type 0), so child, header and button rows do not count.
     */
    private int getCommentCount(List<FloorCommentViewData> datas) {
        int number = 0;
        for (FloorCommentViewData floorCommentViewData : datas) {
            if (floorCommentViewData.getType() == 0) {
                number++;
            }
        }
        return number;
    }

    private void highlightItem(@NonNull final JsonComment comment) {
        Preconditions.checkNotNull(comment);
        // Posted to the main thread. Only the visible rows are searched for the comment id.
        // Sub-comment rows and more rows get a null highlight; the others get the comment cell
        // background color.
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                int childCount = mListView.getChildCount();
                View childAt;
                Object childIItem;
                for (int i = 0; i < childCount; i++) {
                    childAt = mListView.getChildAt(i);
                    if (childAt instanceof IItemChanger) {
                        childIItem = ((IItemChanger) childAt).getData();
                        if (childIItem instanceof JsonComment) {
                            JsonComment comment1 = (JsonComment) childIItem;
                            if (comment.getId().equals(comment1.getId())) {
                                IItemChanger changer = ((IItemChanger) childAt);
                                if (childAt instanceof DetailWeiboSubCommentItemView
                                        || childAt instanceof FloorChildCommentMoreItemView) {
                                    changer.highlight(null);
                                } else {
                                    changer.highlight(new ColorDrawable(Theme.getInstance()
                                            .getColorFromIdentifier(R.color.status_common_comment_cell_background)));
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private void setItemHighLight(@NonNull final String commentId, final boolean isHighLight) {
        // An empty id does nothing. Otherwise visible rows holding that comment switch their
        // pressed background on or off.
        if (TextUtils.isEmpty(commentId)) {
            return;
        }
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                int childCount = mListView.getChildCount();
                View childAt;
                Object childIItem;
                for (int i = 0; i < childCount; i++) {
                    childAt = mListView.getChildAt(i);
                    if (childAt instanceof ExtendIItemChanger) {
                        childIItem = ((ExtendIItemChanger) childAt).getData();
                        if (childIItem instanceof JsonComment) {
                            JsonComment comment1 = (JsonComment) childIItem;
                            if (commentId.equals(comment1.getId())) {
                                ExtendIItemChanger changer = ((ExtendIItemChanger) childAt);
                                changer.setBackgroundState(isHighLight);
                            }
                        }
                    }
                }
            }
        });
    }

    private boolean isLikeListEmpty() {
        // Returns false whenever mLikeAttitudeEnable is off. Otherwise it is true only on the
        // likes tab with no rows.
        if (!mLikeAttitudeEnable) {
            return false;
        }
        boolean likeListEmpty = false;
        if (mCurrentTab == 2) {
            if (CollectionUtil.isEmpty(getList(mCurrentTab))) {
                likeListEmpty = true;
            }
        }
        return likeListEmpty;
    }


    @Override
    public void scrollToCommonItem(int position, final JsonComment comment) {
        // Acts only once, on the comments tab, when anchoring is requested and the page was not
        // opened from a related card. With a hot entrance, the target row sits one row further
        // down.
        if (mCurrentTab == 1
                && !mPresenter.isFromRelatedCard()
                && mPresenter.isNeedHighlightedAndArchored()
                && !hasScrollToCommonItem) {
            int headerSize = ((HeaderViewListAdapter) mListView.getAdapter()).getHeadersCount();
            if (showHotEntrance()) {
                headerSize += 1;
            }
            mListView.setSelectionFromTop(position + headerSize, mPinnedHeadViewHeight);
            highlightItem(comment);
            hasScrollToCommonItem = true;
        }
    }

    @Override
    public void scrollToRelatedItem(int position, final JsonComment comment) {
        // Acts only once, on the comments tab, for pages opened from a related card. The entrance
        // shift does not apply to position 0, which comes before the entrance.
        if (mCurrentTab == 1
                && mPresenter.isFromRelatedCard()
                && !hasScrollToRelatedItem) {
            int headerSize = ((HeaderViewListAdapter) mListView.getAdapter()).getHeadersCount();
            int jumpPosition = position;
            if (jumpPosition != 0 && showHotEntrance()) {
                jumpPosition += 1;
            }
            mListView.setSelectionFromTop(jumpPosition + headerSize, mPinnedHeadViewHeight);
            highlightItem(comment);
            hasScrollToRelatedItem = true;
        }
    }

    private boolean showHotEntrance() {
        // False when there is no presenter or no list presenter for the current tab.
        if (mPresenter == null) {
            return false;
        }
        ListContract.Presenter listPresenter = mPresenter.getListPresenter(mCurrentTab);
        if (listPresenter == null) {
            return false;
        }

        return listPresenter.showHotEntrance();

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        CommentPictureUtil.notificationComponentStateScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // Once the header has scrolled past, the pinned tab shows. The saved position moves to the
        // next row when the second visible row is already under the pinned bar.
        if (firstVisibleItem != 0) {
            if (mPinnedHeadView.getVisibility() != VISIBLE) {
                mPinnedHeadView.setVisibility(View.VISIBLE);
            }
            View secondChild = view.getChildAt(1);
            if (secondChild != null && secondChild.getTop() <= mPinnedHeadView.getHeight()) {
                mSelections[mCurrentTab] = firstVisibleItem + 1;
            } else {
                mSelections[mCurrentTab] = firstVisibleItem;
            }
        } else {
            View firstChild = view.getChildAt(0);
            // At the top, the pinned tab appears once the header's tab has scrolled off, and hides
            // again (with the order chooser) when it comes back.
            if (firstChild != null && Math.abs(firstChild.getTop()) >= mHeadView.getMiddleTabTop()) {
                mPinnedHeadView.setVisibility(View.VISIBLE);
                mSelections[mCurrentTab] = 1;
            } else {
                if (mPinnedHeadView.getVisibility() != GONE) {
                    mPinnedHeadView.setVisibility(View.GONE);
                    mSelectOrderHeadView.hideOrderView();
                    mSelections[mCurrentTab] = 0;
                }
            }
        }

        // The footer is recomputed on every scroll. On the comments tab the order chooser is
        // closed.
        autoLayoutFooterHeight();
        if (mCurrentTab == 1) {
            mSelectOrderHeadView.hideOrderView();
        }

        if (mCurrentTab == -1) {
            return;
        }

        if (!CollectionUtil.isEmpty(getList(mCurrentTab))) {
            // True only when the last row is visible and the rows do not all fit. Example: first
            // 10, visible 5, total 15 gives true, while 5 of 5 rows gives false.
            retrievable = firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0 && totalItemCount > visibleItemCount;
            if (mActivity != null && !mActivity.isFinishing()) {
                AutoPlayUtils.onScroll(mActivity, null, 0, 0, false, false);
            }
        }
    }

    private boolean isUserValid() {
        // True when the blog has a user with a non-empty screen name.
        return mMblog != null && mMblog.getUser() != null
                && !TextUtils.isEmpty(mMblog.getUser().getScreenName());
    }

    @Override
    public IDetailWeiboHeaderView getHeader() {
        return mHeadView;
    }

}
