/*
 * Drives the reply-thread screen for one root comment. A ListView shows the root comment head and
 * a loading header on top, the replies below, and a bottom bar that opens the reply composer. Data
 * comes from the presenter given to setPresenter, whose list presenter for TAB holds the reply
 * list, and the inner ListAdapter copies that list on every notifyDataSetChanged.
 * finishLoadingList is the main callback after a refresh or page load: it updates the header,
 * title, bottom bar and error pages, rebuilds the adapter and, if asked, scrolls to and highlights
 * an anchored reply. setPresenter must run before anything reads mPresenter or mAdapter.
 */
package com.sina.wbsupergroup.display.detail.comment.view;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.manager.MainHandler;

import com.sina.wbsupergroup.card.sdk.view.EmptyGuideCommonView;
import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.display.detail.DetailWeiboViewFactory;
import com.sina.wbsupergroup.display.detail.ListContract;
import com.sina.wbsupergroup.display.detail.comment.SubCommentContract;
import com.sina.wbsupergroup.display.detail.comment.interfaces.IItemChanger;
import com.sina.wbsupergroup.display.detail.comment.model.FloorCommentViewData;
import com.sina.wbsupergroup.display.detail.comment.presenter.FloorCommentListPresenter;
import com.sina.wbsupergroup.display.detail.model.FloorCommentList;
import com.sina.wbsupergroup.display.detail.utils.CommentPictureUtil;
import com.sina.wbsupergroup.display.detail.utils.WeakReferenceDelegate;
import com.sina.wbsupergroup.display.detail.view.FeedUnreadFlagSubView;
import com.sina.wbsupergroup.feed.utils.DetailSchemeUtil;
import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.wbsupergroup.foundation.utils.WBPreconditions;
import com.sina.wbsupergroup.foundation.view.PullDownView;
import com.sina.wbsupergroup.sdk.composer.ComposerLauncherUtil;
import com.sina.wbsupergroup.sdk.models.JsonComment;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.wbsupergroup.sdk.view.CommonLoadMoreView;
import com.sina.weibo.router.Router;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.base.BaseActivity;
import com.sina.weibo.wcff.utils.StaticInfo;
import com.sina.weibo.wcff.utils.WeiboDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;

/**
 * 子评论页面的显示View
 */

public class SubCommentView implements SubCommentContract.View<SubCommentContract.Presenter>,
        AbsListView.OnScrollListener, PullDownView.UpdateHandle, AdapterView.OnItemClickListener {
    /**
     * Load mode that reloadList passes to the presenter's loadList; LOADMORE is the mode loadMore
     * uses for the next page.
     */
    private static final int REFRESH = 1; // 下拉刷新

    private static final int LOADMORE = 2; // 向下翻页 上拉翻页

    /**
     * The single list tab this view shows; every getList, getListPresenter and loadList call here
     * uses it, and getCurrentTab returns it.
     */
    private static final int TAB = 1;

    private ViewGroup root;
    private ListView mListView;

    private BaseActivity mActivity;
    private SubCommentHeadView headView;

    private CommonLoadMoreView mLoadmoreItem;
    private View mEmptyItemView;
    private View mLoadingView, mLoadingViewRoot;
    private PullDownView mPdView;

    private ListAdapter mAdapter;
    private Theme mTheme;
    /**
     * Distance from the list top, in pixels, at which anchorItem places the anchored reply; the
     * constructor sets it to a quarter of the screen height, e.g. 480 on a 1920-pixel-high screen.
     */
    private int ANCHOR_OFFSET;
    private RelativeLayout mBottomToolbarView;

    private String mComeFrom;
    private SubCommentContract.Presenter mPresenter;
    private Dialog mProgressDialog;
    private EmptyGuideCommonView emptyGuideCommonView;
    private SubCommentContract.View.UpdateTitleDelegate titleDelegate;
    private Throwable mThr;
    /**
     * Set once updateHeader has shown a root comment. finishLoadingList shows the full-page
     * network error only while this is still false, so a failed refresh after a successful one
     * keeps the content on screen.
     */
    private boolean mIsHeadInit;
    /**
     * Set by onScroll when the last adapter row is on screen and the list is longer than the
     * screen. onScrollStateChanged consumes it at the next idle state to load one more page.
     */
    private boolean retrievable = false;
    /**
     * The comment the menu was opened for, stored by setSeletecedItem and returned by
     * getSelectedItem.
     */
    private Object mSelectedItem;

    /**
     * Builds the fixed parts of the screen. Two header views are added in order, the root comment
     * head and then the loading header, so getHeaderViewsCount is what turns list positions into
     * reply indexes. The adapter is not attached here; setPresenter does that.
     */
    public SubCommentView(BaseActivity activity, View contentView) {
        root = (ViewGroup) contentView;
        mTheme = Theme.getInstance();
        mActivity = activity;
        // Reads the origin extra before any view is set up.
        initDataFromIntent(mActivity.getIntent());
        mListView = (ListView) contentView.findViewById(R.id.list_comment);

        View headViewLayout = LayoutInflater.from(contentView.getContext()).inflate(R.layout.sub_comment_head, mListView, false);
        mListView.addHeaderView(headViewLayout);
        headView = new SubCommentHeadView(headViewLayout, new HeadViewDelegate());
        mLoadingViewRoot = LayoutInflater.from(mActivity).inflate(R.layout.detail_header_loading_item, null);
        mLoadingView = mLoadingViewRoot.findViewById(R.id.detail_header_loading_root);
        mListView.addHeaderView(mLoadingViewRoot);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);

        mPdView = (PullDownView) contentView.findViewById(R.id.pulldownview);
        mPdView.setUpdateHandle(this);

        mBottomToolbarView = (RelativeLayout) contentView.findViewById(R.id.bottom_bar);

        // The bottom bar opens the reply composer for the root comment. It does nothing without a
        // logged-in user, a blog with a user, or a root comment. When the blog forbids comments,
        // it shows the blog's prompt as a toast, if the prompt is non-empty, and opens no
        // composer.
        mBottomToolbarView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (StaticInfo.getLoginUser() == null) {
                    return;
                }
                Status blog = mPresenter.getBlog();
                if (blog == null || blog.getUser() == null || mPresenter.getRootComment() == null) {
                    return;
                }
                if (blog != null && blog.isCommentForbidden()) {
                    String msg = blog.getCommentDisablePrompt();
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.showLongToast(msg);
                    }
                    return;
                }

                ComposerLauncherUtil.startComposerForCommentReply(mActivity,
                        blog, mPresenter.getRootComment());
            }
        });

        // Footer row that the adapter places after the last reply; onItemClick compares the
        // clicked view against it to start loadMore.
        mLoadmoreItem = new CommonLoadMoreView(mActivity);

        // Type 4 asks the factory for the empty placeholder row; setEmptyGuideView later fills in
        // its prompt text.
        DetailWeiboViewFactory.ItemData itemData = new DetailWeiboViewFactory.ItemData();
        itemData.type = 4;
        mEmptyItemView = DetailWeiboViewFactory.getView(mActivity, itemData);

        ANCHOR_OFFSET = Utils.getScreenHeight(mActivity) / 4;
    }

    /**
     * Finds the first reply whose comment id equals commentId and counts its index in the list. It
     * then posts a scroll so that it runs after layout. The posted task re-checks the list size
     * because the list may have changed in the meantime. It adds the header count to the index, so
     * index 3 with two headers selects row 5, placed ANCHOR_OFFSET from the top. The highlight
     * follows 400 ms later, once rows for the new position exist. If no id matches, nothing
     * happens.
     */
    @Override
    public void anchorItem(@NonNull String commentId) {
        WBPreconditions.checkNotNull(commentId);
        int count = 0;
        for (Object o : getList(TAB)) {
            if (o instanceof FloorCommentViewData) {
                FloorCommentViewData viewData = (FloorCommentViewData) o;
                // Entries without a comment are skipped but still counted, so count stays equal to
                // the list index.
                if (viewData.getComment() != null && viewData.getComment().getId().equals(commentId)) {
                    final int finalPosition = count;
                    final FloorCommentViewData data = viewData;
                    mListView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getList(TAB).isEmpty() || finalPosition >= getList(TAB).size()) {
                                return;
                            }
                            mListView.setSelectionFromTop(finalPosition + mListView.getHeaderViewsCount(), ANCHOR_OFFSET);
                            MainHandler.getInstance().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    highlightItem(data.getComment());
                                }
                            }, 400);
                        }
                    });
                    break;
                }
            }
            count++;
        }

    }

    /**
     * 使一个item处于高亮状态
     */
    private void highlightItem(@NonNull JsonComment origin) {
        // Only rows currently attached to the ListView are checked, so a reply scrolled off screen
        // is not highlighted. Rows are matched by the id of their data cast to JsonComment, and
        // each matching row gets the highlight drawable.
        WBPreconditions.checkNotNull(origin);
        for (int i = 0; i < mListView.getChildCount(); i++) {
            if (mListView.getChildAt(i) instanceof IItemChanger) {
                IItemChanger item = (IItemChanger) mListView.getChildAt(i);
                if (item.getData() == null) {
                    continue;
                }
                if (!origin.getId().equals(((JsonComment) item.getData()).getId())) {
                    continue;
                }
                if (item.isDividerShowing()) {
                    item.highlight(Theme.getInstance().getDrawableFromIdentifier(R.drawable.sub_comment_item_highlight));
                } else {
                    item.highlight(Theme.getInstance().getDrawableFromIdentifier(R.drawable.sub_comment_item_highlight));
                }
            }
        }
    }


    @Override
    public void cancelLoadingList() {

    }

    /**
     * Removes the first reply whose cmtid equals commentId from the list returned by getList, then
     * rebuilds the adapter snapshot. An empty list returns before the adapter is touched.
     */
    @Override
    public void deleteItemDone(int tab, @NonNull String commentId) {
        commentId = WBPreconditions.checkNotNull(commentId);
        List<FloorCommentViewData> list = getList(tab);
        if (list.isEmpty()) {
            return;
        }
        Iterator<FloorCommentViewData> iterator = list.iterator();
        while (iterator.hasNext()) {
            FloorCommentViewData item = iterator.next();
            JsonComment comment = item.getComment();
            if (comment != null && commentId.equals(comment.cmtid)) {
                iterator.remove();
                break;
            }
        }
        // The adapter reloads its snapshot from the edited list here.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Called after each load attempt, with a parsed FloorCommentList, or with null data and the
     * failure. It first ends the loading header, the pull-down and the progress dialog. It then
     * updates the header, bottom bar and title from the data and picks which error page to show.
     * Finally it refreshes the adapter with the throwable, so the empty row can show the error
     * text.
     */
    @Override
    public void finishLoadingList(int tab, Object data, Throwable thr) {
        setLoadingShowState(false);
        mBottomToolbarView.setVisibility(View.VISIBLE);
        //关闭loading框
        if (mPdView != null) {
            mPdView.endUpdate(new Date());
        }
        //数据加载失败，判断是第一次加载还是加载更多失败，前者发生在根评论刷新失败，后者发生在分页加载更多失败
        if (data == null) {
            if (mThr != null) {
                mAdapter.setThrowable(mThr);
            }
            mAdapter.notifyDataSetChanged();
            mLoadmoreItem.setNormalMode();
        }
        setPageProgressVisible(false);
        if (data != null) {
            FloorCommentList list = (FloorCommentList) data;
            JsonComment comment = list.getParentComment();
            if (comment != null) {
                // Fills in the parent comment's status from the list's blog when the response
                // leaves it null, so the header has a blog to show.
                if (comment.status == null) {
                    comment.status = ((FloorCommentList) data).getBlog();
                }
            }

            if (comment != null) {
                updateHeader(comment);
                // If the root comment disables replies, the reply bar is hidden; otherwise it is
                // shown.
                if (comment.isReplyDisable()) {
                    mBottomToolbarView.setVisibility(View.GONE);
                } else {
                    mBottomToolbarView.setVisibility(View.VISIBLE);
                }
            }
            if (titleDelegate != null) {
                // The title is the sub_comment_title string with the response's total reply count
                // formatted in.
                setTitle(String.format(mActivity.getResources().getString(R.string.sub_comment_title),
                        list.getTotalNum() + ""));
            }
        }
        // 为true时已显示错误页，不隐藏
        boolean hideErrPage = false;

        if (data != null) {
            // State code 1 shows the blog-deleted page and 2 shows the comment-deleted page. Any
            // other code lets the block below hide an earlier error page.
            int stateCode = ((FloorCommentList) data).getStateCode();
            if (stateCode == 1) {
                hideErrPage = true;
                showNoDataErrorPage(mActivity.getString(R.string.msg_blog_deleted));
            } else if (stateCode == 2) {
                hideErrPage = true;
                showNoDataErrorPage(mActivity.getString(R.string.msg_comment_deleted));
            }
        } else if (thr != null && !mIsHeadInit) {
           showNetErrorPage(Utils.translationThrowable(mActivity,
                    Utils.getRootCause(thr)), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emptyGuideCommonView.setLoadingMode();
                    reloadList(TAB);
                }
            });
            hideErrPage = true;
        }
        if (!hideErrPage) {
            hideErrPage();
        }

        // Makes the root visible after every finished load, including failed ones.
        setVisible(true);

        mLoadmoreItem.setNormalMode();
        // Passing thr, which may be null, also clears an earlier failure after a successful load.
        mAdapter.setThrowable(thr);
        mAdapter.notifyDataSetChanged();
        // Anchoring runs only when no error page was just shown and the presenter still asks for
        // an anchor.
        if (!hideErrPage && mPresenter.needAnchord()) {
            anchorItem(mPresenter.getAnchorId());
        }
    }

    @Override
    public void fixListViewSelection() {

    }

    @Override
    public View getLayoutView() {
        return root;
    }

    /**
     * Returns the list held by the tab's list presenter. The cast assumes that presenter is a
     * FloorCommentListPresenter, and it throws for any other type.
     */
    public List<FloorCommentViewData> getList(int tab) {
        FloorCommentListPresenter listPresenter =
                (FloorCommentListPresenter) mPresenter.getListPresenter(tab);
        return listPresenter.getList();
    }

    @Override
    public Object getSelectedItem() {
        return mSelectedItem;
    }

    /**
     * Reapplies theme colors to the pull-down view, the loading header background and the root
     * comment head.
     */
    @Override
    public void initSkin() {
        mPdView.initSkin();
        mLoadingView.setBackgroundColor(ColorUtils
                .parseThemeColor(R.attr.sg_res_main_bg_color,
                        mLoadingView.getContext()));
        headView.initSkin();
    }

    @Override
    public void notifyAdapterDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A tap on a header row, or any tap while there are no replies, refreshes the whole list. A
     * tap on the footer loads the next page. Any other tap becomes a reply index by subtracting
     * the header count and goes to the list presenter with the blog; position 4 with two headers
     * is reply 2. Without a blog the tap is ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position - mListView.getHeaderViewsCount() < 0 || getList(TAB).isEmpty()) {
            refreshUI();
        } else {
            if (mLoadmoreItem == view) {
                loadMore();

            } else {
                position = position - mListView.getHeaderViewsCount();
                FloorCommentListPresenter listPresenter =
                        (FloorCommentListPresenter) mPresenter.getListPresenter(TAB);
                Status blog = mPresenter.getBlog();
                if (blog != null) {
                    // 调用各项对应事件
                    listPresenter.onItemClick(position, view, blog);
                }
            }
        }

    }

    /**
     * Passes the scroll on to the picture components and the head view, then sets retrievable when
     * the last row is on screen. The totalItemCount > visibleItemCount test stops a list that fits
     * on one screen from paging: 10 visible of 10 total stays false, while rows 5 to 14 of 15 sets
     * it.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

        CommentPictureUtil.notificationComponentStateScroll(view, firstVisibleItem, visibleItemCount,
                totalItemCount);
        if (headView != null) {
            headView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        retrievable = (firstVisibleItem + visibleItemCount == totalItemCount)
                && totalItemCount > 0 && (totalItemCount > visibleItemCount);
    }

    /**
     * Loads the next page only when scrolling stops with retrievable set and at least one reply
     * present. The flag is cleared first, so one stop sends one request.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        CommentPictureUtil.notificationComponentStateChanged(view, scrollState);

        if (headView != null) {
            headView.onScrollStateChanged(view, scrollState);
        }
        if (getList(TAB).isEmpty()) {
            return;
        }
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && retrievable) {
            retrievable = false;
            loadMore();
        }
    }

    @Override
    public void onUpdate() {
        refreshUI();
    }

    @Override
    public void preLoadingList(int tab) {

    }

    @Override
    public void preLoadingList() {

    }

    /**
     * Asks the presenter to reload the given tab from the start; pull-down, header taps and the
     * error page's reload all come through here.
     */
    public void reloadList(int tab) {
        mPresenter.loadList(tab, REFRESH);
    }

    @Override
    public void setHeadVisible(boolean isVisible) {
        headView.setVisible(isVisible);
    }

    /**
     * position is a reply index, and the header rows are added so that the same index lands on the
     * same reply.
     */
    @Override
    public void setListViewSelection(int position) {
        mListView.setSelection(position + mListView.getHeaderViewsCount());
    }

    /**
     * Shows or hides the loading header row. The adapter's empty row reads this visibility to
     * decide whether to hide itself.
     */
    public void setLoadingShowState(boolean show) {
        if (mLoadingView == null) {
            return;
        }
        if (show) {
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading header and jumps to the top of the list, where that header sits.
     */
    @Override
    public void setLoadingShowTop() {
        setLoadingShowState(true);
        mListView.setSelection(0);
    }

    @Override
    public void setPageProgressVisible(boolean visible) {
        if (visible) {
            showPageProgress();
        } else {
            dismissPageProgress();
        }
    }

    @Override
    public void setSeletecedItem(Object data) {
        mSelectedItem = data;
    }

    @Override
    public void setUpdateTitleDelegate(SubCommentContract.View.UpdateTitleDelegate delegate) {
        titleDelegate = delegate;
    }


    @Override
    public void setVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the root's layout space while it is hidden.
        root.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Shows the root comment with the presenter's blog in the head view and records that a header
     * exists. finishLoadingList uses that record to decide whether a network failure gets a
     * full-page error.
     */
    @Override
    public void updateHeader(@NonNull JsonComment data) {
        WBPreconditions.checkNotNull(data);
        if (data != null) {
            headView.update(data, true, mPresenter.getBlog());
            mIsHeadInit = true;
        }
    }

    @Override
    public int getCurrentTab() {
        return TAB;
    }

    /**
     * Turns the failure's root cause into readable text and shows it in the empty row.
     */
    private void dealNetException(Throwable thr) {
        if (thr != null) {
            setEmptyGuideView(Utils.translationThrowable(
                    mActivity.getApplicationContext(), Utils.getRootCause(thr)), true);
        }
    }

    /**
     * Dismisses and drops the progress dialog. An IllegalArgumentException from dismiss is
     * swallowed, and the field is cleared either way, so the next showPageProgress creates a new
     * dialog.
     */
    private void dismissPageProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            try {
                mProgressDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
            mProgressDialog = null;
        }
    }
    /**
     * Creates the error page on first use, hidden, and adds it to the root to fill the whole area.
     * It is reused until hideErrPage drops the reference.
     */
    private EmptyGuideCommonView getErrorPage() {
        if (emptyGuideCommonView == null) {
            emptyGuideCommonView = new EmptyGuideCommonView(mActivity);
            emptyGuideCommonView.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
            root.addView(emptyGuideCommonView, layoutParams);
        }
        return emptyGuideCommonView;
    }

    /**
     * Brings back the pull-down list, hides the error page and forgets it, so the next error
     * builds a fresh page and adds it to the root.
     */
    private void hideErrPage() {
        if (emptyGuideCommonView == null) {
            return;
        }

        mPdView.setVisibility(View.VISIBLE);
        ((View) emptyGuideCommonView).setVisibility(View.GONE);
        emptyGuideCommonView = null;
    }

    /**
     * Only the root_comment_from extra is read; a null intent leaves mComeFrom null.
     */
    private void initDataFromIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        mComeFrom = intent.getStringExtra("root_comment_from");
    }
    /**
     * Does nothing on the last page. Otherwise it switches the footer to its loading look and
     * requests the next page, and finishLoadingList later sets the footer back to normal.
     */
    private void loadMore() {
        if (mPresenter.getListPresenter(TAB).isEndPage()) {
            return;
        }
        mLoadmoreItem.setLoadingMode();
        mPresenter.loadList(TAB, LOADMORE);
    }

    private void refreshUI() {
        reloadList(TAB);
    }
    /**
     * Writes title into the empty row's prompt, replacing a leading bad-network prefix with its UI
     * wording. It then colors the prompt from the theme and shows the row.
     */
    private void setEmptyGuideView(String title, boolean refreshable) {

        Resources res = mActivity.getResources();
        TextView textView = (TextView) mEmptyItemView
                .findViewById(R.id.tvEmptyGuidePrompt);
        if (title.startsWith(res.getString(R.string.empty_prompt_bad_network))) {
            textView.setText(title.replace(res.getString(R.string.empty_prompt_bad_network),
                    res.getString(
                            R.string.empty_prompt_bad_network_ui)));
        } else {
            textView.setText(title);
        }

        textView.setTextColor(mTheme.getColorFromIdentifier(R.color.empty_view_text_color));
        mEmptyItemView.setVisibility(View.VISIBLE);
        if (mLoadingView != null) {
            setLoadingShowState(mLoadingView.getVisibility() == View.VISIBLE);
        }
    }
    /**
     * The footer is visible only while more pages remain.
     */
    private void setLoadMoreItem() {
        if (mPresenter.getListPresenter(TAB).isEndPage()) {
            mLoadmoreItem.setVisibility(View.GONE);
        } else {
            mLoadmoreItem.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Requires titleDelegate to be set; finishLoadingList checks it before calling this.
     */
    private void setTitle(String title) {
        titleDelegate.updateTitle(title);
    }
    /**
     * Shows a full-page error with a reload button wired to listener and hides the list and the
     * bottom bar. The message becomes the title only if it is non-empty and is not the generic IO
     * error text. A leading bad-network prefix is swapped for the UI wording, as in
     * setEmptyGuideView.
     */
    private void showNetErrorPage(String message, View.OnClickListener listener) {

        EmptyGuideCommonView view = getErrorPage();
        EmptyGuideCommonView.GuideBuilder builder = new EmptyGuideCommonView.GuideBuilder(true, true, true);

        if (!TextUtils.isEmpty(message) && !message.equals(mActivity.getString(R.string.WeiboIOException))) {
            Resources res = mActivity.getResources();
            if (message.startsWith(res.getString(R.string.empty_prompt_bad_network))) {
                message = message.replace(res.getString(R.string.empty_prompt_bad_network),
                        res.getString(R.string.empty_prompt_bad_network_ui));
            }
            builder.setTitle(message).setButtonTitle(mActivity.getString(R.string.reload)).buttonClick(listener);
        } else {
            builder.setButtonTitle(mActivity.getString(R.string.reload)).buttonClick(listener);
        }
        mBottomToolbarView.setVisibility(View.GONE);
        mPdView.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        view.update(builder);
    }

    /**
     * Shows a full-page message for a deleted blog or comment and hides the list and the bottom
     * bar. It sets only a title, with no reload action attached.
     */
    public void showNoDataErrorPage(String message) {
        EmptyGuideCommonView view = getErrorPage();
        EmptyGuideCommonView.GuideBuilder builder = new EmptyGuideCommonView.GuideBuilder(false, true, false);

        builder.setTitle(message);
        view.update(builder);
        mBottomToolbarView.setVisibility(View.GONE);
        mPdView.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);

    }
    /**
     * Creates a new dialog on each call, replacing any reference already held.
     */
    private void showPageProgress() {
        mProgressDialog = Utils.createProgressDialog(R.string.loadinfo, mActivity, 0);
        mProgressDialog.show();
    }

    /**
     * Stores the object returned by WeakReferenceDelegate.bind in place of presenter, then creates
     * the adapter and attaches it to the list. Both mPresenter and mAdapter stay null until this
     * runs.
     */
    @Override
    public void setPresenter(@NonNull SubCommentContract.Presenter presenter) {
        WBPreconditions.checkNotNull(presenter);
        mPresenter = (SubCommentContract.Presenter) new WeakReferenceDelegate<SubCommentContract.Presenter>().bind(presenter);
        mAdapter = new ListAdapter();
        mListView.setAdapter(mAdapter);
    }

    /**
     * Adapter over a snapshot of the tab's reply list, rebuilt by loadList on every
     * notifyDataSetChanged. The rows after the replies are the empty row or the load-more footer,
     * chosen in getView.
     */
    private class ListAdapter extends BaseAdapter {

        private final List<FloorCommentViewData> mAdapterList = new ArrayList<>();
        /**
         * Index of the last type-5 entry in the snapshot, or -1 when there is none. getView uses
         * it to set the top margin and bottom line of the rows around that entry.
         */
        private int insertCommentPosition;

        /**
         * Last load failure, set by finishLoadingList. Null means the last load succeeded, so the
         * empty row shows the no-reply text.
         */
        private Throwable throwable;

        /**
         * Copies the entries one by one and records the index of the last type-5 entry; types [4,
         * 5, 1] give insertCommentPosition 1.
         */
        private void loadList() {
            mAdapterList.clear();
            insertCommentPosition = -1;
            List<FloorCommentViewData> originList = getList(TAB);
            for (int i = 0; i < originList.size(); i++) {
                FloorCommentViewData viewData = originList.get(i);
                mAdapterList.add(viewData);
                if (viewData.getType() == 5) {
                    insertCommentPosition = i;
                }
            }
        }

        /**
         * Packs the entry at position together with the factory type code, the recyclable view,
         * the end flag and the presenter's blog. suffixCode is fixed at 3 for every row here.
         */
        private DetailWeiboViewFactory.ItemData prepareItemData(int position, int typeCode, @Nullable View convertView, boolean isEnd) {
            DetailWeiboViewFactory.ItemData itemData = new DetailWeiboViewFactory.ItemData();
            itemData.type = typeCode;
            itemData.convertView = convertView;
            itemData.data = mAdapterList.get(position);
            itemData.suffixCode = 3;
            itemData.isEnd = isEnd;
            itemData.blog = mPresenter.getBlog();
            return itemData;
        }

        private void setThrowable(Throwable throwable) {
            this.throwable = throwable;
        }

        /**
         * Returns 1 while the first page is loading with no replies, or whenever the snapshot is
         * empty, so the empty row has a slot. Otherwise it returns the reply count, plus one for
         * the footer while more pages remain; 20 replies on a non-final page give 21 rows.
         */
        @Override
        public int getCount() {
            if ((mPresenter.getListPresenter(TAB).isTaskRunning() && mPresenter.getListPresenter(TAB).getPage() ==
                    1 && getList(TAB).isEmpty())
                    || mAdapterList.isEmpty())
                return 1;
            else if (mPresenter.getListPresenter(TAB).isEndPage()) {
                return mAdapterList.size();
            } else {
                return mAdapterList.size() + 1;
            }
        }

        @Override
        public Object getItem(int position) {
            return mAdapterList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Positions below the snapshot size are replies. The position equal to the size is the
         * empty row when there are no replies and the footer otherwise.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup aroot) {
            View view = null;
            int positionNum = mAdapterList.size();
            if (position == positionNum + 1)//加载更多
            {
                setLoadMoreItem();
                view = mLoadmoreItem;
            } else {
                if (position == positionNum) {
                    if (getList(TAB).isEmpty()) {
                        view = mEmptyItemView;
                        Throwable thr = throwable;
                        // Without a failure, the empty row shows the no-reply text. If the loading
                        // header is showing, the row is hidden instead, so no placeholder appears
                        // under the spinner.
                        if (thr == null) {
                            // 如果是header loading状态，隐藏空白占位图
                            if (mLoadingView.getVisibility() == View.VISIBLE) {
                                view.setVisibility(View.GONE);
                                return view;
                            }
                            setEmptyGuideView(mActivity.getString(R.string.subcomment_no_reply), false);
                        } else {
                            dealNetException(thr);
                        }
                    } else {
                        setLoadMoreItem();
                        view = mLoadmoreItem;
                    }
                } else {
                    // Maps the entry type to a factory code: 5 to 10, 4 to 8, 1 to 6, 0 to 5 and 2
                    // to 7. isEnd is true only for the last reply on the final page.
                    int type = ((FloorCommentViewData) mAdapter.getItem(position)).getType();
                    DetailWeiboViewFactory.ItemData itemData;
                    switch (type) {
                        case 5:
                            itemData = prepareItemData(position, 10,
                                    convertView,
                                    position == (positionNum - 1)
                                            && mPresenter.getListPresenter(TAB).isEndPage());
                            // The type-5 row hides its top margin when it is the entry at index 1.
                            view = DetailWeiboViewFactory.getView(mActivity, itemData);
                            ((FeedUnreadFlagSubView) view).hideTopMargin(insertCommentPosition == 1);
                            break;
                        case 4:
                            itemData = prepareItemData(position, 8,
                                    convertView,
                                    position == (positionNum - 1) &&
                                            mPresenter.getListPresenter(TAB).isEndPage());
                            view = DetailWeiboViewFactory.getView(mActivity, itemData);
                            FloorCommentHeaderView filterView = (FloorCommentHeaderView) view;
                            filterView.setOnFilterSelectedListener((FloorCommentListPresenter)
                                    mPresenter.getListPresenter(TAB));
                            // The filter header shows its bottom line unless the type-5 entry sits
                            // at index 0 or 1.
                            filterView.showBottomLine(insertCommentPosition == -1 || insertCommentPosition > 1);
                            break;
                        case 1:
                            itemData = prepareItemData(position, 6,
                                    convertView,
                                    position == (positionNum - 1)
                                            && mPresenter.getListPresenter(TAB).isEndPage());
                            final View commentView = DetailWeiboViewFactory.getView(mActivity, itemData);

                            // The entry is captured for the like listener. Liking needs a login;
                            // without one, the login screen opens.
                            final FloorCommentViewData subData = mAdapterList.get(position);
                            SubCommentItemView subItemView = (SubCommentItemView) commentView;
                            subItemView.addLikedListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!StaticInfo.isLoginUser()) {
                                        StaticInfo.gotoLoginActivity(mActivity);
                                        return;
                                    }
                                    mPresenter.likeComment(subData.getComment());
                                }
                            });
                            // Reply on a row asks the list presenter to post a comment for this
                            // position, passing the row view; nothing happens without a blog.
                            subItemView.addCommentListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mPresenter.getListPresenter(TAB) instanceof FloorCommentListPresenter) {
                                        Status blog = mPresenter.getBlog();
                                        if (blog != null) {
                                            ((FloorCommentListPresenter) mPresenter.getListPresenter(TAB)).postComment
                                                    (position, blog, commentView);
                                        }
                                    }
                                }
                            });
                            view = commentView;
                            break;
                        case 0:
                            itemData = prepareItemData(position, 5,
                                    convertView,
                                    position == (positionNum - 1)
                                            && mPresenter.getListPresenter(TAB).isEndPage());
                            view = DetailWeiboViewFactory.getView(mActivity, itemData);
                            break;
                        case 2:
                            itemData = prepareItemData(position, 7,
                                    convertView,
                                    position == (positionNum - 1)
                                            && mPresenter.getListPresenter(TAB).isEndPage());
                            view = DetailWeiboViewFactory.getView(mActivity, itemData);
                            break;
                        default:
                            view = null;
                            break;
                    }
                }

            }
            return view;
        }

        /**
         * Rebuilds the snapshot before notifying, so getCount and getView read fresh data.
         */
        @Override
        public void notifyDataSetChanged() {
            loadList();
            super.notifyDataSetChanged();
        }
    }
    /**
     * 头部视图的代理类
     *
     */
    private class HeadViewDelegate implements SubCommentHeadView.Delegate {

        /**
         * Replying from the head wraps the root comment as a type-0 entry and hands it to the list
         * presenter with no view.
         */
        @Override
        public void clickComment() {
            if (mPresenter.getListPresenter(TAB) instanceof FloorCommentListPresenter) {
                Status blog = mPresenter.getBlog();
                if (blog != null) {
                    ((FloorCommentListPresenter) mPresenter.getListPresenter(TAB)).postComment(
                            new FloorCommentViewData(0, mPresenter.getRootComment()), blog, null);
                }
            }
        }


        /**
         * 点赞事件
         */
        @Override
        public void clickLike() {
            // Liking the root comment needs a login; without one, the login screen opens.
            if (!StaticInfo.isLoginUser()) {
                StaticInfo.gotoLoginActivity(mActivity);
                return;
            }
            mPresenter.likeComment(mPresenter.getRootComment());
        }

        private void doItemMenu(JsonComment comment, Status blog, String itemName, View view) {

            Resources resources = mActivity.getResources();
            if (itemName.equals(resources.getString(R.string.sg_wcff_reply))) {
                if (StaticInfo.getLoginUser() == null) {
                    return;
                }
                if (blog.getUser() != null && comment != null) {
                    ComposerLauncherUtil.startComposerForCommentReply(mActivity, blog, comment);
                }

            } else if (itemName.equals(resources.getString(R.string.forward))) {
                if (blog.getUser() != null && comment != null) {
                    ComposerLauncherUtil.startComposerForForwardReply(mActivity, blog, comment);
                }
            } else if (itemName.equals(resources.getString(R.string.sg_wcff_delete))) {
                mActivity.showDialog(1005);
            } else if (itemName.equals(resources.getString(R.string.copy))) {
                //复制到剪切板
                String name = comment.getNick();
                String str = "@" + name + ": " + comment.content;
                mPresenter.copyContent(str, mPresenter.getCurrentUrlList());

            }
        }

        /**
         * Builds the menu in a fixed order. Reply comes first if comments are open and the comment
         * allows replies, then forward if the blog can be forwarded and comments are open. Copy is
         * always added, then delete in red when allowed. Last comes one entry per web link found
         * in the comment text after short URLs are removed.
         */
        protected List<WeiboDialog.ChoiceItem> getMenuContent(JsonComment comment, Status blog) {
            Resources resources = mActivity.getResources();
            List<WeiboDialog.ChoiceItem> choiceItems = new ArrayList<>();
            WeiboDialog.ChoiceItem itemDel;
            User user = StaticInfo.getUser();
            boolean isblogForbidden = blog.isCommentForbidden();
            if (!isblogForbidden && comment != null && !comment.isReplyDisable()) {
                choiceItems.add(WeiboDialog.ChoiceItem.string2ChoiceItem(resources.getString(R.string.sg_wcff_reply)));
            }
            if (mPresenter.isBlogForwardable() && !isblogForbidden) {
                choiceItems.add(WeiboDialog.ChoiceItem
                        .string2ChoiceItem(resources.getString(R.string.forward)));
            }
            // 复制、删除
            choiceItems.add(WeiboDialog.ChoiceItem.string2ChoiceItem(resources.getString(R.string.copy)));
            itemDel = null;
            if (comment != null && user != null) {
                // The blog owner may delete any reply; any other user only replies whose uid
                // matches their own.
                if (blog.isMyselfStatus(user)) {
                    itemDel = WeiboDialog.ChoiceItem.string2ChoiceItem(resources.getString(R.string.sg_wcff_delete), false);
                } else if (comment.getUid() != null && comment.getUid().equals(user.getUid())) {
                    itemDel = WeiboDialog.ChoiceItem.string2ChoiceItem(resources.getString(R.string.sg_wcff_delete), false);
                }
            }
            if (itemDel != null) {
                if (mActivity != null) {
                    itemDel.itemTextColor = mActivity.getResources().getColor(R.color.common_prompt_red);
                }
                choiceItems.add(itemDel);
            }
            if (comment != null) {
                String result = Utils.removeShortUrlFromString(comment.content, comment.getUrlCards());
                Matcher matcher = Utils.getWebPattern().matcher(result);
                while (matcher.find()) {
                    choiceItems.add(WeiboDialog.ChoiceItem.string2ChoiceItem(matcher.group()));
                }
            }
            return choiceItems;
        }

        /**
         * Opens the single-choice menu for the root comment, first storing it as the selected
         * item. A missing root comment or blog shows a toast and stops. The list presenter may add
         * comment details to the dialog before it is shown.
         */
        private void showItemMenu(final View view) {
            final JsonComment comment = mPresenter.getRootComment();
            if (comment == null) {
                ToastUtils.showShortToast("parent comment is null");
                return;
            }
            Status blog = mPresenter.getBlog();
            if (blog == null) {
                ToastUtils.showShortToast("status is null");
                return;
            }
            setSeletecedItem(comment);

            List<WeiboDialog.ChoiceItem> lists = getMenuContent(comment, blog);
            WeiboDialog.Builder dialog = WeiboDialog.Builder.createSingleChoiceDialog(mActivity, new WeiboDialog.OnExtSingleChoiceDialogClickListener() {
                @Override
                public void onClick(WeiboDialog.ChoiceItem item, View itemView) {
                    String itemText = item.itemText;
                    // The blog is read again at click time, not taken from the menu-building step.
                    doItemMenu(comment, mPresenter.getBlog(), itemText, view);
                }

                @Override
                public void onClick(String text, View itemView) {

                }
            });
            dialog.setSingleChoiceStringMenus(lists.toArray(new WeiboDialog.ChoiceItem[0]));
            if (comment != null) {
                ListContract.Presenter listPresenter = mPresenter.getListPresenter(TAB);
                if (listPresenter instanceof FloorCommentListPresenter) {
                    ((FloorCommentListPresenter) listPresenter).appendCommentInfo(dialog, comment);
                }
            }
            dialog.show();

        }

        @Override
        public void showMenu(View v) {
            showItemMenu(v);
        }

        /**
         * If the screen was opened from the blog detail page, finishing returns there. Otherwise
         * it routes to the blog's detail scheme, with its id and bulletin type, and then finishes,
         * or just finishes when there is no blog.
         */
        @Override
        public void viewRawBlog() {
            if ("detail_weibo".equals(mPresenter.getRootCommentFrom())) {
                mActivity.finish();
            } else if (mPresenter.getBlog() != null) {
                Uri uri = new DetailSchemeUtil
                        .DetailSchemeBuidler()
                        .setBlogId(mPresenter.getBlog().getId())
                        .setBulletinType(mPresenter.getBlog().getIsShowBulletin())
                        .build();
                Router.getInstance().build(uri).navigation(mActivity);
                mActivity.finish();
            } else {
                mActivity.finish();
            }
        }
    }
}
