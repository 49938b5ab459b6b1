/*
 * Drives a post's detail screen. It loads the post from the launching Intent's extras, or by
 * network fetch when only an id is known, renders it through the view, and lazily builds one list
 * presenter per tab (1 comments, 2 likes). Background tasks fetch counters and long text, delete
 * posts or comments, and toggle likes. Their onPostExecute callbacks change the shared mMblog and
 * push the result to the view. setActivity must run before init and start, because both read
 * mActivity's Intent. init registers on the event bus, release unregisters, and updateFeedBlog
 * reports accumulated change bits in an MBlogUpdateEvent.
 */
package com.sina.wbsupergroup.display.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;

import com.squareup.otto.Subscribe;

import com.sina.wbsupergroup.card.event.BaseBusEventObserver;
import com.sina.wbsupergroup.card.supertopic.models.SuperPageEvent;
import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.display.detail.comment.model.FloorCommentViewData;
import com.sina.wbsupergroup.display.detail.comment.presenter.FloorCommentListPresenter;
import com.sina.wbsupergroup.display.detail.like.LikedListPresenter;
import com.sina.wbsupergroup.display.detail.model.DetailWeiboRepository;
import com.sina.wbsupergroup.display.detail.model.ExtendHeadNavInfo;
import com.sina.wbsupergroup.display.detail.model.JsonMBlogCRNum;
import com.sina.wbsupergroup.display.detail.utils.SubCommentUtil;
import com.sina.wbsupergroup.display.detail.view.DetailActivityToolbarView;
import com.sina.wbsupergroup.display.detail.view.DetailWeiboLongStatusLoadingView;
import com.sina.wbsupergroup.feed.business.FeedBizHelper;
import com.sina.wbsupergroup.feed.event.UpdateWeiboEvent;
import com.sina.wbsupergroup.feed.newfeed.task.ShieldBlogTask;
import com.sina.wbsupergroup.feed.view.MBlogListItemButtonsView;
import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.wbsupergroup.foundation.business.base.BaseBusinessTask;
import com.sina.wbsupergroup.foundation.business.interfaces.CallBack;
import com.sina.wbsupergroup.foundation.exception.WeiboApiException;
import com.sina.wbsupergroup.foundation.utils.WBPreconditions;
import com.sina.wbsupergroup.foundation.widget.BottomVerticalDialog;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonClickEvent;
import com.sina.wbsupergroup.pagecard.MblogCardInfo;
import com.sina.wbsupergroup.sdk.biz.FeedLongTextManager;
import com.sina.wbsupergroup.sdk.composer.ComposerLauncherUtil;
import com.sina.wbsupergroup.sdk.event.MBlogUpdateEvent;
import com.sina.wbsupergroup.sdk.models.CommentManageInfo;
import com.sina.wbsupergroup.sdk.models.JsonButton;
import com.sina.wbsupergroup.sdk.models.JsonComment;
import com.sina.wbsupergroup.sdk.models.LongText;
import com.sina.wbsupergroup.sdk.models.MblogCard;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.sdk.utils.CollectionUtil;
import com.sina.wbsupergroup.sdk.utils.Constants;
import com.sina.wbsupergroup.sdk.utils.LaunchUtils;
import com.sina.wbsupergroup.sdk.utils.LikeAttitudeOperation;
import com.sina.wbsupergroup.sdk.utils.MBlogUtils;
import com.sina.wbsupergroup.sdk.utils.PatternUtil;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.wbsupergroup.utils.BusSaferUtil;
import com.sina.wbsupergroup.utils.SGApiUtils;
import com.sina.weibo.wcfc.common.exttask.AsyncUtils;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.account.model.JsonUserInfo;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.base.BaseActivity;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.network.IResponse;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.impl.RequestParam;
import com.sina.weibo.wcff.utils.StaticInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONObject;

public class DetailWeiboPresenter implements DetailWeiboContract.Presenter, BaseBusEventObserver {
    /**
     * Milliseconds by which sendChng pushes back a refresh when another refresh of the same code
     * is already queued.
     */
    private static final int DEFAULT_DELAY = 500;
    /**
     * Message code that sendChng turns into a view.refreshSingleBlog call for the current post.
     */
    private static final int WHAT_UPDATE_UI = 1009;
    /**
     * Static, so it is shared by every presenter instance; when false, GetExtendTask skips
     * refreshing the media online-viewer figures.
     */
    public static boolean mRefreshMediaSwitch = true;
    protected boolean mForwardable = true;
    protected BaseActivity mActivity;
    private boolean isNeedHighlightedAndArchored = false;
    private User mUser;
    private boolean mIsNew = false;
    private JsonMBlogCRNum mJsonMBlogCRNum;
    /**
     * Built without an explicit Looper, so it binds to the thread that constructs the presenter.
     * getSrcBlogFromNet posts here from an executor thread, and the refresh then runs on this
     * Handler's thread.
     */
    private Handler sendChng = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 合并短时间内的重复刷新消息
            if (sendChng.hasMessages(msg.what)) {
                // Collapses bursts. For example, two messages are sent back to back. Handling the
                // first finds the second still queued, removes it and queues one copy
                // DEFAULT_DELAY ms later. That copy finds nothing else queued and performs the
                // single refresh.
                sendChng.removeMessages(msg.what);
                sendChng.sendEmptyMessageDelayed(msg.what, DEFAULT_DELAY);
            } else {
                try {
                    if (msg.what == WHAT_UPDATE_UI) {
                        if (mMblog == null) {
                            return false;
                        }
                        // Reads mMblog at handling time, so the refresh shows whatever post
                        // replaced it last, not the one current when the message was sent.
                        mView.refreshSingleBlog(mMblog);
                    }
                } catch (RejectedExecutionException e) {
                    LogUtils.e(e);
                }
            }
            return false;
        }
    });
    /**
     * Also bound to the constructing thread; used to defer loadLongStatus and to delay
     * reloadCRnum.
     */
    private final Handler mHandler = new Handler();
    /**
     * Keyed by tab type. getListPresenter fills it on demand: 1 holds the comment list presenter
     * and 2 the liked-user list presenter; createListPresenter yields null for any other key.
     */
    private SparseArray<ListContract.Presenter> listPresenterMap = new SparseArray<>(3);
    /**
     * True from GetExtendTask.onPreExecute until its onPostExecute or onCancelled; reloadCRnum
     * does not schedule a new task while it is set.
     */
    protected boolean loadCRNumRunning = false;
    /**
     * 需要首页刷新的范围，按位累加后随MBlogUpdateEvent发出。
     */
    private int mNeedUpdateHomeTable;

    private ClipboardManager clipboardManager;

    /**
     * Computed in updateData from mMblog.isMyselfStatus; showMoreMenu offers delete when true and
     * report when false.
     */
    private boolean isSelf;
    private boolean isFollowing;

    /**
     * Taken from the anchor_id query parameter in start and passed to every list request; loadList
     * clears it on reloads once needAnchord has run.
     */
    private String mAnchorId;
    private boolean isFav;
    private boolean isFromHome;
    /**
     * Favorite state captured in updateData; updateFeedBlog compares it with the post's current
     * isFavorited to decide whether to notify the home feed.
     */
    private boolean isFavorited;
    private String mCommentId;
    private boolean mCommentApprovalEnable = false;
    /// M: Save original values.
    private int mOriginalLikeStatus;
    /**
     * This and its neighbours are snapshots taken in updateData; updateFeedBlog compares them with
     * the live post to set bit 1 (follow changed) or bit 2 (like state or attitude type changed).
     */
    private int mOriginalLikeAttitudeType;
    private boolean mOriginalFollowStatus;
    private DetailLikeOperation mOperation;
    /**
     * One-at-a-time gate for DeleteCommentTask: deleteComment sets it false before starting the
     * task and DeleteCommentTask.onPostExecute sets it back to true.
     */
    private boolean mDelCmtTaskFree = true;
    private ExtendedAsyncTask<Void, Void, Status> mDeleteWeiboTask;
    /**
     * Set by the first needAnchord call; after that needAnchord returns false and comment reloads
     * go out without mAnchorId.
     */
    private boolean anchored = false;

    private DetailWeiboContract.View mView;
    private DetailWeiboContract.Repository mRepository;

    private Status mMblog;
    private GetExtendTask mNumTask;
    /**
     * Sent as relatedUser 1 or 0 in every list request built by loadList, and reported by
     * isFromRelatedCard.
     */
    private boolean mFromRelatedCard = false;
    /**
     * Raw longtext_ext query value, handed to FeedLongTextManager.getDataFromNet when a long text
     * is fetched.
     */
    private String longTextExt;
    private boolean disableLongTextCache;//控制是否把长微博的数据保存到数据库用于缓存
    /**
     * Makes getSrcBlogFromNet return immediately while a previous fetch is still in progress.
     */
    private boolean isFetchSimpleBlogRunning = false;
    /**
     * When true, updateFeedBlog posts its update event even if the screen was not opened from the
     * home feed; it is cleared after each post.
     */
    private boolean blogHasChanged;
    /**
     * Parsed from the blogtype query parameter; -1 when the parameter is missing or not an
     * integer.
     */
    private int mBlogType;

    /**
     * Read by DetailLikeOperation: when true, switching between two attitudes leaves the like
     * count unchanged.
     */
    private boolean mLikeAttitudeEnable = false;

    public DetailWeiboPresenter(@NonNull DetailWeiboContract.View view,
                                @NonNull DetailWeiboRepository repository) {
        // The mHeaderButtonListener and mHeaderProfileOnClickListener fields are already assigned
        // here, because Java runs field initializers before the constructor body.
        mView = WBPreconditions.checkNotNull(view);
        mView.setPresenter(this);
        mView.setOnHeaderClickListener(mHeaderButtonListener);
        mView.setOnHeaderProfileClickListener(mHeaderProfileOnClickListener);
        mRepository = WBPreconditions.checkNotNull(repository);
    }

    /**
     * Type 1 yields a comment list presenter and type 2 a liked-user presenter; any other type
     * yields null. The comment presenter copies mCommentApprovalEnable when it is created, so it
     * holds the value that field had at the first getListPresenter(1) call.
     */
    private ListContract.Presenter<?> createListPresenter(int type) {
        ListContract.Presenter<?> listPresenter = null;
        if (type == 1) {
            FloorCommentListPresenter floorCommentListPresenter = new FloorCommentListPresenter(mActivity, mView, this);
            listPresenter = floorCommentListPresenter;
            floorCommentListPresenter.setBottomButtonsEnable(true);
            floorCommentListPresenter.setCommentApprovalEnable(mCommentApprovalEnable);
            // Fetch level "0" here matches the fetch_level ext that loadList puts on every
            // request.
            floorCommentListPresenter.setFetchLevel("0");
            floorCommentListPresenter.setOnListItemClickListener(new ListContract.OnListItemClickListener<FloorCommentViewData>() {
                @Override
                public void doItemClick(@NonNull FloorCommentViewData item, View clickVew) {
                    if (item != null) {
                        // A tap on a comment row opens its sub-comment thread with the current
                        // post as context.
                        SubCommentUtil.startSubCommentActivityFromDetailWeibo(mActivity, item, mMblog, true);
                    }
                }
            });
            floorCommentListPresenter.setIsFromDetailWeibo(true);
        } else if (type == 2) {
            listPresenter = new LikedListPresenter(mActivity, mView, this);
        }
        return listPresenter;
    }

    /**
     * Returns false and leaves the fields unchanged when there is no Intent or no hierarchical
     * data URI. Otherwise it reads three query values: the long-text cache is disabled only for
     * the exact value "1".
     */
    private boolean handleSchemeParam(Intent intent) {
        if (intent == null) {
            return false;
        }
        Uri uri = intent.getData();
        if (uri == null || !uri.isHierarchical()) {
            return false;
        }
        disableLongTextCache = "1".equals(uri.getQueryParameter("disable_longtext_cache"));
        longTextExt = uri.getQueryParameter("longtext_ext");
        try {
            // A missing parameter reaches Integer.parseInt as null, and that fails like a
            // non-numeric value; for example blogtype=abc and no blogtype both end with mBlogType
            // = -1.
            mBlogType = Integer.parseInt(uri.getQueryParameter("blogtype"));
        } catch (Exception e) {
            mBlogType = -1;
        }
        return true;
    }

    @Override
    public void reInit(String mblogId, String srcId) {
    }

    /**
     * Used when the screen opens for a specific comment; the highlight flag defaults to false when
     * the extra is absent.
     */
    private void initFromMessageBox(Intent intent) {
        if (intent == null) {
            return;
        }
        mCommentId = intent.getStringExtra("KEY_COMMENT_ID");
        isNeedHighlightedAndArchored = intent.getBooleanExtra("KEY_NEED_HIGHTLIGHTED_AND_ARCHORED", false);
    }

    private boolean isForwardable(Status mblog) {
        // Forwardable exactly when Utils.isVisibleTypeValide reports false for the post.
        return !Utils.isVisibleTypeValide(mblog);
    }

    /**
     * 进入详情页后，检查是否有长微博，加载全文
     *
     * @param gsonblog
     */
    private void loadLongStatus(final Status gsonblog) {
        // Posting to mHandler defers both checks to a later pass of its looper. The main post and
        // a retweeted post each get their own FetchLongStatusTask (isRetweet false or true), so
        // the header drives two separate loading views.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (gsonblog.isLongStatus()) {
                    ConcurrentManager.getInsance().execute(new FetchLongStatusTask(gsonblog, false));
                }
                //主要用于转发的详情页里的原微博是长微博的请求
                if (gsonblog.isRetweetedBlog() && gsonblog.getRetweeted_status().isLongStatus()) {
                    ConcurrentManager.getInsance().execute(new FetchLongStatusTask(gsonblog.getRetweeted_status(), true));
                }
            }
        });
    }

    /**
     * Returns without change for a null post, a null long text or one marked invalid. Text is
     * replaced only when the long text has content, while the url list, topic list and card info
     * are always assigned from the long text.
     */
    private void mergeLongStatus(Status sourceStatus, LongText longStatus, boolean isSource) {
        //判断为空,不解析拼接
        if (sourceStatus == null || longStatus == null || longStatus.isInvalid()) {
            return;
        }
        //更新全文
        if (!TextUtils.isEmpty(longStatus.getContent())) {
            sourceStatus.setText(longStatus.getContent());
        }
        //更新url
        sourceStatus.setUrlList(longStatus.getUrlStruct());
        //更新topic
        sourceStatus.setTopicList(longStatus.getTopicStruct());
        //更新PageInfo
        sourceStatus.setCardInfo(longStatus.getPageInfo());
    }

    /**
     * Does nothing until updateData has created mOperation. It stores the chosen attitude, then
     * toggles: an already liked post is unliked and an unliked one is liked.
     */
    private void onLikedClick(int likeAttitudeType) {
        if (mOperation == null) {
            return;
        }
        mOperation.updateLikeAttitudeType(likeAttitudeType);
        if (mOperation.isLike()) {
            mOperation.unLike(null);
        } else {
            mOperation.like(null);
        }
    }

    /**
     * Rebuilds all per-post state from mMblog: forwardability, tab totals, current user, follow,
     * like and favorite snapshots, and a fresh DetailLikeOperation. It then renders the post. It
     * runs with isInit true on the first render and with false after a long text merge.
     */
    private void updateData(boolean isInit) {
        updateForwardable();
        ///M:初始化转发总数，评论总数和赞总数
        if (mMblog != null) {
            updateListCount(mMblog.getReposts_count(), mMblog.getComments_count(), mMblog.getAttitudes_count(), mMblog.getPendingApprovalCount());
        }

        // Refreshes the cached user so list requests and userChanged start from the account active
        // at render time.
        mUser = StaticInfo.getUser();

        // Cleared on every render, so change bits accumulate only from this point on.
        mNeedUpdateHomeTable = 0;
        Intent intent = mActivity.getIntent();
        if (intent != null) {
            isFromHome = intent.getBooleanExtra("is_home_feed", false);
        }
        // Opened from the home feed only when the launching Intent carries is_home_feed true;
        // isFromHome keeps its previous value when there is no Intent.
        isSelf = mMblog.isMyselfStatus(mUser);
        isFav = !TextUtils.isEmpty(mMblog.getFavId());

        isFollowing = mMblog.getUser() != null ? mMblog.getUser().getFollowing() : false;

        mOriginalLikeStatus = mMblog.getAttitudes_status();
        mOriginalLikeAttitudeType = mMblog.getLikeAttitudeType();
        if (mMblog.getUser() != null) {
            mOriginalFollowStatus = mMblog.getUser().getFollowing();
        }

        // Attitude status 1 is treated as liked; the view's observer is attached so like toggles
        // made through this operation reach the UI.
        mOperation = new DetailLikeOperation(mActivity.getApplicationContext(),
                mOriginalLikeStatus == 1, mMblog.getLikeAttitudeType());

        isFavorited = mMblog.isFavorited();
        mOperation.addObserver(mView.getLikeOperationObserver());
        mView.renderView(mMblog, isInit);
    }

    /**
     * 更新评论、赞（及待审核评论）标签上的总数目
     *
     * @param repostCount
     * @param commentCount
     * @param likeCount
     * @param commentTabMyCount
     */
    private void updateListCount(int repostCount, int commentCount, int likeCount, int commentTabMyCount) {
        updateListCount(1, commentCount);
        updateListCount(2, likeCount);
        if (mCommentApprovalEnable) {
            if (FeedBizHelper.isMyBlog(mMblog)) {
                updateListCount(3, commentTabMyCount);
            }
        }
    }

    private DetailActivityToolbarView.OnButtonClickListener mHeaderButtonListener = new DetailActivityToolbarView.OnButtonClickListener() {
        @Override
        public void onButtonClick(int id) {
            // Toolbar id 0 closes the screen. Id 1 opens the more menu once a post is loaded,
            // after the share key has been cleared.
            if (id == 0) {
                mActivity.finish();
            } else if (id == 1) {
                if (mMblog == null) {
                    return;
                }
                Constants.HBSHARE_KEY = "";// 点击更多，清空分享key。
                showMoreMenu();
            }

        }
    };

    private View.OnClickListener mHeaderProfileOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Acts only when a post is loaded and the view reports the header as a user header;
            // visitors are sent to login instead of the profile.
            if (mMblog != null && mView.isUserHeader()) {
                if (!StaticInfo.isLoginUser()) {
                    StaticInfo.gotoLoginActivity(mActivity);
                    return;
                }
                //userhead
                LaunchUtils.goProfileWithId(mActivity, mMblog.getUser().getId());
            }
        }
    };

    protected void updateForwardable() {
        mForwardable = isForwardable(mMblog);
    }

    @Override
    public void setNeedUpdateHomeTable(boolean b) {
        // Only sets bit 2; passing false leaves any bits already gathered.
        if (b) {
            mNeedUpdateHomeTable |= 2;
        }
    }

    @Override
    public ExtendHeadNavInfo getNaviInfo() {
        // Available only after a GetExtendTask has delivered a result; null before that.
        if (mJsonMBlogCRNum != null) {
            return mJsonMBlogCRNum.getNavInfo();
        }
        return null;
    }

    @Override
    public void start() {
        Intent intent = mActivity.getIntent();
        if (mMblog != null) {
            if (intent != null) {
                // handleSchemeParam is evaluated first, so its query fields are set even when
                // KEY_NEED_READLOAD_DATA is false; the network refresh needs both.
                if (handleSchemeParam(intent) && intent.getBooleanExtra("KEY_NEED_READLOAD_DATA", false)) {
                    getSrcBlogFromNet(mMblog.getId());
                }
            }
            updateData(true);
            loadLongStatus(mMblog);
        } else {
            // No post from init: the id must come from the data URI; an empty mblogid stops here
            // with nothing loaded or shown.
            Uri uri = intent.getData();
            String blogId = null;
            if (uri != null) {
                if (uri.isHierarchical()) {
                    blogId = uri.getQueryParameter("mblogid");
                    mAnchorId = uri.getQueryParameter("anchor_id");
                    handleSchemeParam(intent);
                }
                if (TextUtils.isEmpty(blogId))
                    return;
                Bundle bundle = intent.getExtras();

                if (bundle != null) {
                    try {
                        // A parse failure leaves mMblog null, and control falls through to
                        // FetchSingleblogTask with the URI's id.
                        mMblog = new Status(bundle.getString("KEY_MBLOG"));
                    } catch (Exception e) {
                        // ignore
                    }
                }
                if (mMblog != null) {
                    updateData(true);
                    loadLongStatus(mMblog);
                } else {
                    ConcurrentManager.getInsance().execute(new FetchSingleblogTask(blogId));
                }
            }
        }
    }

    @Override
    public void init() {
        Intent intent = mActivity.getIntent();
        if (intent != null) {
            try {
                String status = intent.getStringExtra("KEY_MBLOG");
                mMblog = new Status(status);
            } catch (Exception e) {

            }
            if (mMblog != null) {
                updateListCount(mMblog.getReposts_count(), mMblog.getComments_count(), mMblog.getAttitudes_count(), mMblog.getPendingApprovalCount());
            }
            //是否忽略mblogbuttons
            if (intent.getBooleanExtra("ignore_config_mblogbuttons", false) && mMblog != null) {
                // The ignore_config_mblogbuttons extra drops the post's button configuration
                // before the view first sees the post.
                mMblog.setMblogButtons(null);
            }
            initFromMessageBox(intent);
        }
        updateForwardable();

        // The view is initialized with whatever mMblog holds now, which may still be null when
        // only an id arrived through the URI.
        mView.init(mMblog);

        clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);

        // Registers for Otto events; onButtonEvent receives ButtonClickEvent until release
        // unregisters.
        BusSaferUtil.safeRegister(this);
    }

    @Override
    public void setActivity(@NonNull AbstractActivity activity) {
        mActivity = WBPreconditions.checkNotNull(activity);
    }

    @Override
    public void handleSuperPageEvent(SuperPageEvent event) {

    }

    @Override
    public void loadList(int listType, int loadType) {
        // Delegates with sub tab type 0.
        loadList(listType, loadType, 0);
    }

    @Override
    public void loadList(final int listType, final int loadType, int subTabType) {
        ListContract.Presenter<?> listPresenter = getListPresenter(listType);
        if (listPresenter == null) {
            return;
        }
        if (listPresenter.isTaskRunning()) {
            listPresenter.cancel(true);
        }
        if (mUser == null) {
            mUser = StaticInfo.getUser();
        }

        int type;
        if (loadType == 1) {
            type = 1;
        } else {
            type = 2;
        }

        // After needAnchord has run once, a reload drops the anchor for good, so later requests
        // carry no anchor id.
        if (anchored && type == 1) {
            mAnchorId = null;
        }

        if (mMblog == null) {
            return;
        }

        // fetch_level, is_reload and sub_tab_type travel as ext parameters; is_reload is "1" only
        // for reloads and empty otherwise.
        ListContract.Repository.ListParam requestParam = new ListContract.Repository.ListParam.Builder()
                .setId(mMblog.getId())
                .setPage(loadType)
                .setLoadType(type)
                .setUser(mUser)
                .setRelatedUser(mFromRelatedCard ? 1 : 0)
                .appendExt("fetch_level", "0")
                .appendExt("is_reload", type == 1 ? "1" : "")
                .appendExt("sub_tab_type", String.valueOf(subTabType))
                .setAnchorId(mAnchorId)
                .build();

        try {
            listPresenter.loadList(requestParam);
        } catch (RejectedExecutionException e) {
            LogUtils.e(e);
        }
    }

    @Override
    public ListContract.Presenter<?> getListPresenter(int listType) {
        ListContract.Presenter listPresenter = listPresenterMap.get(listType);
        if (listPresenter == null) {
            listPresenter = createListPresenter(listType);
            listPresenterMap.put(listType, listPresenter);
        } else {
            if (listType == 1) {
                if (!(listPresenter instanceof FloorCommentListPresenter)) {
                    listPresenter = createListPresenter(listType);
                    listPresenterMap.put(listType, listPresenter);
                }
            } else if (listType == 2) {
                if (!(listPresenter instanceof LikedListPresenter)) {
                    listPresenter = createListPresenter(listType);
                    listPresenterMap.put(listType, listPresenter);
                }
            }
        }

        return listPresenter;
    }

    @Override
    public String getUiCode() {
        // Picks one of two fixed codes depending on whether the post has a topic id.
        if (mMblog != null && !TextUtils.isEmpty(mMblog.getTopicId())) {
            return "30000281";
        } else {
            return "30000275";
        }
    }

    @Override
    public void release() {
        showPgToast(false);
        showPgTopBlogToast(false);

        if (mNumTask != null && mNumTask.getStatus() == ExtendedAsyncTask.Status.RUNNING) {
            mNumTask.cancel(true);
            mNumTask = null;
        }
        int currentTab = mView.getCurrentTab();
        ListContract.Presenter<?> currentPresenter = getListPresenter(currentTab);
        // Tab numbers of 0 or below skip the cancellation even when a presenter exists for them.
        if (currentTab > 0 && currentPresenter != null && currentPresenter.isTaskRunning()) {
            currentPresenter.cancel(true);
        }
        mView.release();

        BusSaferUtil.safeUnRegister(this);
        if (mMblog != null &&!TextUtils.isEmpty(mMblog.id)) {
            BusSaferUtil.safePost(new UpdateWeiboEvent(mMblog.id, mMblog));
        }
    }

    /**
     * 获取微博其他信息数量(转发数，评论，赞)
     */
    @Override
    public void reloadCRnum() {
        // Delays the counter fetch by 3000 ms only on the first call, when no task exists yet and
        // an anchor id is present; otherwise it runs at once. Example: first call with anchor_id
        // set waits 3 s, and later calls start immediately.
        int startTime = 0;
        /// M: Access latest data from network after 3s.
        if (mNumTask == null && !TextUtils.isEmpty(getAnchorId())) {
            startTime = 3000;
        }
        // loadCRNumRunning is only set when the task's onPreExecute runs, so a call arriving
        // before the delayed task starts still passes this check.
        if (!loadCRNumRunning) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        mNumTask = new GetExtendTask();
                        ConcurrentManager.getInsance().execute(mNumTask);
                    } catch (RejectedExecutionException e) {
                        // ignore
                    }
                }
            }, startTime);

        }
    }

    @Override
    public void deleteComment() {
        // Acts only when the view's selected item is a JsonComment and a post is loaded.
        if (mView.getSelectedItem() == null || !(mView.getSelectedItem() instanceof JsonComment) || mMblog == null)
            return;
        JsonComment comment = (JsonComment) mView.getSelectedItem();
        String cmtId = comment.cmtid;
        String cmtUid = comment.getUid();
        String weiboMid = mMblog.getId();
        String weiboUid = mMblog.getUserId();
        // A deletion already in flight makes further calls return without doing anything until
        // DeleteCommentTask.onPostExecute frees the gate.
        if (!mDelCmtTaskFree)
            return;
        try {
            mDelCmtTaskFree = false;
            ConcurrentManager.getInsance().execute(new DeleteCommentTask(weiboUid, weiboMid, cmtUid, cmtId), AsyncUtils.Business.LOW_IO);
        } catch (RejectedExecutionException e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void likeComment(JsonComment comment) {
        // The task decides between like and unlike from the comment's current liked flag.
        ExpressCommentLikeTask like = new ExpressCommentLikeTask(comment);
        ConcurrentManager.getInsance().execute(like);
    }

    @Override
    public void doComment(View v) {
        if (!StaticInfo.isLoginUser()) {
            StaticInfo.gotoLoginActivity(mActivity);
            return;
        }
        if (mMblog == null)
            return;
        if (TextUtils.isEmpty(mMblog.getUserId())) {
            ToastUtils.showShortToast("uid is null");
            return;
        }
        if (mMblog.isCommentForbidden()) {
            if (!TextUtils.isEmpty(mMblog.getCommentDisablePrompt())) {
                ToastUtils.showLongToast(mMblog.getCommentDisablePrompt());
            }
            return;
        }
        ComposerLauncherUtil.startComposerForComment(mActivity, mMblog, null);
    }

    @Override
    public void doLike(int likeAttitudeType) {
        if (StaticInfo.isVisitor()) {
            StaticInfo.gotoLoginActivity(mActivity);
        } else {
            if (mMblog == null) {
                return;
            } else if (mMblog.isLikeForbidden()) {
                if (!TextUtils.isEmpty(mMblog.getLikeDisablePrompt())) {
                    ToastUtils.showLongToast(mMblog.getLikeDisablePrompt());
                }
                return;
            }
            onLikedClick(likeAttitudeType);
        }
    }

    @Override
    public boolean isFromRelatedCard() {
        return this.mFromRelatedCard;
    }

    @Override
    public boolean isNeedHighlightedAndArchored() {
        return this.isNeedHighlightedAndArchored;
    }

    @Override
    public boolean isNew() {
        return mIsNew;
    }

    @Override
    public List<MblogCard> getCurrentUrlList() {
        List<MblogCard> urlList = new ArrayList<>();
        if (mMblog != null) {
            urlList.addAll(mMblog.getUrlList());
        }
        return urlList;
    }

    @Override
    public void copyContent(String content, List<MblogCard> urlStruct) {
        PatternUtil.setLinkCardsForCopy(urlStruct);
        CharSequence charSequence = PatternUtil.setCopyedText(content);
        clipboardManager.setText(charSequence);
        ToastUtils.showShortToast(R.string.copy_to_clipboard);
    }

    @Override
    public Status getBlog() {
        return mMblog;
    }

    @Override
    public String getId() {
        // Empty string when no post is loaded.
        return mMblog != null ? WBPreconditions.notNull(mMblog.getId()) : "";
    }

    @Override
    public void fetchLongStatus(Status status, boolean isSource) {
        ConcurrentManager.getInsance().execute(new FetchLongStatusTask(status, isSource));
    }

    @Override
    public void deleteBlog() {
        if (mMblog == null)
            return;
        if (mDeleteWeiboTask != null && mDeleteWeiboTask.getStatus() == ExtendedAsyncTask.Status.RUNNING) {
            mDeleteWeiboTask.cancel(true);
        }

        try {
            mDeleteWeiboTask = new DeleteWeiboTask(mMblog, false);
            ConcurrentManager.getInsance().execute(mDeleteWeiboTask);
        } catch (RejectedExecutionException e) {
            LogUtils.e(e);
        }

    }

    @Override
    public void reloadComment(boolean isPlaceAddComment) {
        if (!(getListPresenter(1) instanceof FloorCommentListPresenter)) {
            return;
        }
        // Both getListPresenter(1) calls return the same cached presenter, so this list is the one
        // whose total is adjusted below.
        List<?> data = getListPresenter(1).getList();

        int delPlaceCount = 0;
        int count = 0;
        if (!CollectionUtil.isEmpty(data)) {
            Iterator<?> iterator = data.iterator();
            while (iterator.hasNext()) {
                FloorCommentViewData viewData = (FloorCommentViewData) iterator.next();
                if (viewData != null && viewData.getType() == 0) {
                    JsonComment comment = viewData.getComment();
                    if (isPlaceAddComment && comment != null && comment.isPlaceComment()) {
                        iterator.remove();
                        delPlaceCount++;
                    }
                    count++;
                }
            }
            ListContract.Presenter<?> listPresenter = getListPresenter(1);
            if (listPresenter != null) {
                int totalCount = listPresenter.getTotal();
                totalCount = totalCount - delPlaceCount;
                //当数据模型删除后，同步更新评论总数
                if (totalCount <= 0) totalCount = 0;
                mView.updateMiddleTabCount(1, totalCount);
            }
            if (isPlaceAddComment && count > 0) {
                mView.notifyAdapterDataSetChanged();
            }

            if (count == 1) {
                loadList(1, 1);
            }
        }
    }

    private void updateListCount(int listType, int count) {
        // No-op when the type has no presenter.
        ListContract.Presenter<?> listPresenter = getListPresenter(listType);
        if (listPresenter != null) {
            listPresenter.setTotal(count);
        }
    }

    @Override
    public boolean isLoading(int listType, int lastTab) {
        int currentTab = mView.getCurrentTab();
        ListContract.Presenter<?> nextPresenter = getListPresenter(currentTab);
        if (nextPresenter != null) {
            if (nextPresenter.isTaskRunning() && (listType == lastTab && listType == currentTab)) {
                mView.setLoadingShowTop();
                return true;
            }
        }
        return false;
    }

    @Override
    public void refreshCurrent(String mWeiboId, String mTopicId) {

    }

    /**
     * is true -> display page loading.
     *
     * @param isTrue
     */
    public void showPgToast(boolean isTrue) {
        // Passing false shows nothing; callers use false to mean the loading notice is finished.
        if (isTrue) {
            ToastUtils.showShortToast(R.string.loadinfo);
        }
    }

    /**
     * Shows the "already deleted" toast.
     *
     * @param isTrue
     */
    public void showPgDeleteToast(boolean isTrue) {
        // Shows the toast for any argument value.
        ToastUtils.showShortToast(R.string.already_delete);
    }

    /**
     * is true -> display page topBlog loading.
     *
     * @param isTrue
     */
    public void showPgTopBlogToast(boolean isTrue) {
        if (isTrue) {
            ToastUtils.showShortToast(R.string.top_blog_tasking);
        }
    }

    @Override
    public void refreshList(@NonNull String extKey) {
        WBPreconditions.checkNotNull(extKey);
        if (mMblog == null) {
            return;
        }
        if ("com.sina.weibo.action.POST_COMMENT".equals(extKey)) {
            loadList(1, 1);
        }

    }

    @Override
    public void refreshCurrent() {

    }

    @Override
    public void setRootComment(JsonComment comment) {

    }

    @Override
    public void setBlog(Status blog) {
        // Replaces the reference only; nothing is re-rendered until updateData runs.
        mMblog = blog;
    }

    @Override
    public void setDefaultTab(int defaultTab) {
        // Tells the comment presenter whether the comment tab is the one shown first.
        ListContract.Presenter<?> presenter = getListPresenter(1);
        if (presenter instanceof FloorCommentListPresenter) {
            ((FloorCommentListPresenter) presenter).setIsCommentTabDefault(defaultTab == 1);
        }
    }

    @Override
    public void showMoreMenu() {
        final List<BottomVerticalDialog.Item> menus = new ArrayList<>();
        if (isSelf) {
            BottomVerticalDialog.Item deleteMenuItem = new BottomVerticalDialog.Item().setContent(mActivity.getString(R.string.sg_wcff_delete));
            menus.add(deleteMenuItem);
        }
        if (!isSelf) {
            BottomVerticalDialog.Item reportMenuItem = new BottomVerticalDialog.Item().setContent(mActivity.getString(R.string.report_weibo_title));
            menus.add(reportMenuItem);
        }

        if (mMblog != null && mMblog.getMblogMenus() != null && mMblog.getMblogMenus().size() > 0) {
            for (JsonButton button : mMblog.getMblogMenus()) {
                if (button == null) {
                    continue;
                }
                if ("mblog_menus_profile_private".equals(button.getType())) {
                    continue;
                }
                BottomVerticalDialog.Item item = new BottomVerticalDialog.Item().setContent(button.getName()).setItemObject(button);
                menus.add(item);
            }
        }

        BottomVerticalDialog.Item cancelMenuItem = new BottomVerticalDialog.Item().setContent(mActivity.getString(R.string.sg_wcff_cancel));
        menus.add(cancelMenuItem);

        BottomVerticalDialog.Builder builder = BottomVerticalDialog.newBuilder(mActivity);
        builder.addList(menus, new BottomVerticalDialog.OnDialogItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    BottomVerticalDialog.Item item = menus.get(position);
                    if (item.getItemObject() != null && item.getItemObject() instanceof JsonButton) {
                        String type = ((JsonButton) item.getItemObject()).getType();
                        if ("mblog_menus_block_for_host".equals(type)) {
                            ShieldBlogTask task = new ShieldBlogTask<>(mActivity, new ShieldBlogTask.ShieldBlogCallback(), mMblog, "block_for_host");
                            ConcurrentManager.getInsance().execute(task, AsyncUtils.Business.LOW_IO);
                        } else if ("mblog_menus_block_for_yk".equals(type)) {
                            ShieldBlogTask task = new ShieldBlogTask<>(mActivity, new ShieldBlogTask.ShieldBlogCallback(), mMblog, "block_for_yk");
                            ConcurrentManager.getInsance().execute(task, AsyncUtils.Business.LOW_IO);
                        }
                    } else {
                        String content = item.getContent();
                        if (!TextUtils.isEmpty(content)) {
                            if (content.equals(mActivity.getString(R.string.sg_wcff_delete))) {
                                if (isSelf) {
                                    // Shows the activity's managed dialog with this id; isSelf is
                                    // checked again at click time.
                                    mActivity.showDialog(1001);
                                }
                            } else if (content.equals(mActivity.getString(R.string.report_weibo_title))) {
                                // Report only shows a confirmation toast; no request is sent from
                                // here.
                                ToastUtils.showShortToast(mActivity.getString(R.string.report_weibo_title_succ));
                            }
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    // A position outside the item list is caught and only printed.
                    e.printStackTrace();
                }
            }
        });
        builder.show();
    }

    @Override
    public String getAnchorId() {
        // Returns the value wrapped by WBPreconditions.notNull, so callers never get null from it.
        return WBPreconditions.notNull(mAnchorId);
    }

    @Override
    public void updateDetailLikeOperation(boolean isLiked, int likeAttitudeType) {
        // Only the liked flag reaches mOperation; nothing happens before updateData has created
        // it.
        if (mOperation != null) {
            mOperation.setLike(isLiked);
        }
    }

    @Override
    public boolean needAnchord() {
        boolean canAnchord = true;
        if (anchored || TextUtils.isEmpty(mAnchorId)) {
            canAnchord = false;
        }
        anchored = true;

        return canAnchord;
    }

    @Override
    public String getCommentId() {
        return this.mCommentId;
    }

    @Override
    public boolean isBlogForwardable() {
        return mForwardable;
    }

    /**
     * M: Does the blog's follow status or original status changed.
     */
    @Override
    public void updateFeedBlog() {
        if (mMblog == null) {
            return;
        }
        boolean isFollowChanged = (mMblog != null && mMblog.getUser() != null
                && mOriginalFollowStatus != mMblog.getUser().getFollowing()) ? true : false;
        // Example: opened unliked (status 0) and liked on this screen (status 1), so bit 2 is set
        // and a home-feed screen gets an event with range 2.
        boolean isSourceChanged = (mOriginalLikeStatus == mMblog.getAttitudes_status()
                && mOriginalLikeAttitudeType == mMblog.getLikeAttitudeType()) ? false : true;

        if (isFollowChanged) {
            mNeedUpdateHomeTable |= 1;
        }

        if (isSourceChanged) {
            mNeedUpdateHomeTable |= 2;
        }

        if ((isFromHome && (mNeedUpdateHomeTable != 0 || isFavorited != mMblog.isFavorited())) || blogHasChanged) {
            MBlogUpdateEvent event = new MBlogUpdateEvent();
            event.setBlog(mMblog);
            event.addUpdateRange(mNeedUpdateHomeTable);
            BusSaferUtil.safePost(event);
            mRepository.updateBlog(mMblog);
            blogHasChanged = false;
        }
    }

    /**
     * M: Does the current user changed.
     *
     * @return true user has changed.
     */
    @Override
    public boolean userChanged() {
        if (mUser == null && StaticInfo.getUser() != null) {
            return true;
        }
        User curUser = StaticInfo.getUser();
        return mUser == null || curUser == null || mUser.getUid().equals(curUser.getUid()) ? false : true;
    }

    @Override
    public void syncUser() {
        // Adopts the current account, so userChanged returns false until the account changes
        // again.
        mUser = StaticInfo.getUser();

    }

    /**
     * Fetches the server's counters, follow relation, favorite state, liked users and head info
     * for the post, then syncs mMblog and the view. Relation codes 0 and 1 count as not following,
     * -1 means no relation data, and any other code counts as following.
     */
    private class GetExtendTask extends ExtendedAsyncTask<Void, Void, JsonMBlogCRNum> {
        public static final int RELATION_NONE = 0;
        public static final int RELATION_ATTEND_TO_UID = 1;

        @Override
        protected void onCancelled() {
            super.onCancelled();
            loadCRNumRunning = false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadCRNumRunning = true;
        }

        @Override
        protected JsonMBlogCRNum doInBackground(Void... params) {
            JsonMBlogCRNum result = null;
            try {
                NetWorkManager networkManager = AppCore.getInstance().getAppManager(NetWorkManager.class);
                Bundle bundle = new Bundle();
                // Runs on a worker thread; any failure, including a missing post, is caught as a
                // Throwable and yields a null result.
                bundle.putString("id", mMblog.getId());

                RequestParam param = new RequestParam.Builder(mActivity)
                        .enableCommonHttpClient()
                        .setUrl("https://backend.example" + "/status/extend")
                        .addGetParam(bundle)
                        .build();
                IResponse response = networkManager.get(param);
                result = new JsonMBlogCRNum(response.getString());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(JsonMBlogCRNum result) {
            super.onPostExecute(result);
            loadCRNumRunning = false;

            if (result == null) {
                result = null;
            }
            // A post cleared while the request ran is not touched.
            if (mMblog == null) {
                return;
            }
            if (result != null) {
                mJsonMBlogCRNum = result;
                boolean favorited = result.mIsFavorited;
                int relation = result.relation;
                // With relation -1 the follow and favorite flags keep their previous values.
                if (relation != -1) {
                    boolean curFollow = (relation == RELATION_NONE || relation == RELATION_ATTEND_TO_UID) ? false : true;
                    isFollowing = curFollow;
                    if (mMblog != null && mMblog.getUser() != null) {
                        mMblog.getUser().setFollowing(isFollowing);
                    }
                    isFav = favorited;
                }
                if (result != null && result.getHeadInfo() != null) {
                    mView.getHeader().updateHeadInfoCard(result);
                    mView.fixListViewSelection();
                }
                // Reloads the other comment list when its figure moved. On tab 1 with approval
                // enabled for an own post, tab 3 reloads if the pending count differs. On tab 3
                // with approval enabled, tab 1 reloads if the server's comment count is positive
                // and differs.
                int tab = mView.getCurrentTab();
                switch (tab) {
                    case 1:
                        if (mCommentApprovalEnable && FeedBizHelper.isMyBlog(mMblog)) {
                            if (result.mPendingApprovalCount != mMblog.getPendingApprovalCount()) {
                                mView.reloadList(3);
                            }
                        }
                        break;
                    case 2:
                        break;
                    case 3:
                        if (mCommentApprovalEnable) {
                            if (result.mCmNum > 0 && result.mCmNum != mMblog.getComments_count()) {
                                mView.reloadList(1);
                            }
                        }
                        break;
                    default:
                        break;
                }

                // 获取赞页信息
                List<JsonUserInfo> likedInfos = result.mLikedList;
                // New liked users are merged into the likes presenter only when it already exists
                // as a LikedListPresenter, followed by a refresh of the like avatars.
                if (likedInfos != null && likedInfos.size() > 0) {
                    if (getListPresenter(2) instanceof LikedListPresenter) {
                        ((LikedListPresenter) getListPresenter(2)).mergeList(result.mLikedList);
                        mView.updateNewLikePhoto();
                    }
                }

                // Must run before updataMblogCount overwrites the post's counters; bit 2 is set
                // only when the server figure is larger. Example: local comments 4 and server 6
                // set the bit, while server 3 does not.
                if (result.mRtNum > mMblog.getReposts_count()
                        || result.mCmNum > mMblog.getComments_count()
                        || result.mAttitudesCount > mMblog.getAttitudes_count()) {
                    mNeedUpdateHomeTable |= 2;
                }
                //刷新视频信息
                if (DetailWeiboPresenter.mRefreshMediaSwitch && mMblog.getCardInfo() != null) {
                    MblogCardInfo cardInfo = mMblog.getCardInfo();
                    // For a card of type 5, the first child card of type 11 is used instead, if
                    // any.
                    if (cardInfo != null && cardInfo.getType() == 5) {
                        for (MblogCardInfo card : cardInfo.getCards()) {
                            if (card.getType() == 11) {
                                cardInfo = card;
                                break;
                            }
                        }
                    }

                    // Viewer data is replaced when the server reports a positive count larger than
                    // the local one. With no positive count, it is replaced when the server sends
                    // non-empty text that differs from the local text. Example: local 100 and
                    // server 120 update it and set bit 4.
                    if (cardInfo != null && cardInfo.getMedia() != null && ((result.mOnlineUsersNumber > 0 && result.mOnlineUsersNumber > cardInfo.getMedia().getOnlineUsersNumber()) ||
                            (result.mOnlineUsersNumber <= 0 && !TextUtils.isEmpty(result.mOnlineUsers) && !result.mOnlineUsers.equals(cardInfo.getMedia().getOnlineUsers())))) {
                        mNeedUpdateHomeTable |= 4;
                        cardInfo.getMedia().setOnlineUsers(result.mOnlineUsers);
                        cardInfo.getMedia().setOnlineUsersNumber(result.mOnlineUsersNumber);
                        mView.getHeader().updatePic(result);
                    }
                }

                // The view gets the raw result first; afterwards the post's counters, comment
                // privilege and like state are overwritten from it.
                mView.updateMiddleTab(result);

                updataMblogCount(result);
                updateCommentPrivilege(result);

                mMblog.setAttitudes_status(result.mAttitudesStatus);
                mMblog.setLikeAttitudeType(result.mLikeAttitudeType);

                // Attitude status 1 is shown as liked.
                mView.setLikedIcon(mMblog.getAttitudes_status() == 1, mMblog.getLikeAttitudeType());

                // Pending count and approval settings are copied only while comment approval is
                // enabled; a missing local CommentManageInfo is created first.
                if (mCommentApprovalEnable) {
                    mMblog.setPendingApprovalCount(result.mPendingApprovalCount);
                    if (result.getCommentManageInfo() != null) {
                        if (mMblog.getCommentManageInfo() == null) {
                            mMblog.setCommentManageInfo(new CommentManageInfo());
                        }
                        mMblog.getCommentManageInfo().setApprovalVisible(result.getCommentManageInfo().getApprovalVisible());
                        mMblog.getCommentManageInfo().setApprovalCommentType(result.getCommentManageInfo().getApprovalCommentType());
                    }
                }
            } else {
                // On a failed fetch, the cached follow and favorite flags are re-read from the
                // post so they match its last known state.
                boolean curFollow = mMblog.getUser() != null ? mMblog.getUser().getFollowing() : false;
                boolean curFav = mMblog.isFavorited();
                if (isFollowing != curFollow || isFav != curFav) {
                    isFollowing = curFollow;
                    isFav = curFav;
                }
            }
        }

        /**
         * Overwrites the counters with the server values even when those are lower than the local
         * ones.
         */
        private void updataMblogCount(JsonMBlogCRNum result) {
            if (mMblog == null) {
                return;
            }
            mMblog.setComments_count(result.mCmNum);
            mMblog.setReposts_count(result.mRtNum);
            mMblog.setAttitudes_count(result.mAttitudesCount);
            mMblog.setAttitudes_status(result.mAttitudesStatus);
            mMblog.setReads_count(result.mReadsCount);
        }

        /**
         * Replaces the post's comment manage info and stores the post through the repository only
         * when the server's value differs from the local one by equals, or when only the server
         * has one.
         */
        private void updateCommentPrivilege(final JsonMBlogCRNum result) {
            if (result == null) {
                return;
            }
            if (mMblog == null) return;

            if (mMblog.getCommentManageInfo() != null) {
                if (!mMblog.getCommentManageInfo().equals(result.getCommentManageInfo())) {
                    mMblog.setCommentManageInfo(result.getCommentManageInfo());
                    if (mRepository != null) {
                        mRepository.updateBlog(mMblog);
                    }
                }
            } else if (result.getCommentManageInfo() != null) {
                mMblog.setCommentManageInfo(result.getCommentManageInfo());
                if (mRepository != null) {
                    mRepository.updateBlog(mMblog);
                }
            }
        }
    }

    /**
     * The constructor flag is kept as isDeleteForward. When true, a toast appears at start and on
     * success the item is removed from the list with kind 0. When false, the progress indicator is
     * shown and the activity finishes on success; deleteBlog always passes false.
     */
    private class DeleteWeiboTask extends ExtendedAsyncTask<Void, Void, com.sina.wbsupergroup.sdk.models.Status> {

        private com.sina.wbsupergroup.sdk.models.Status statusForDelete;
        private boolean isDeleteForward;

        public DeleteWeiboTask(com.sina.wbsupergroup.sdk.models.Status status, boolean isWeiboDetail) {
            isDeleteForward = isWeiboDetail;
            statusForDelete = status;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isDeleteForward) {
                showPgDeleteToast(true);
            } else {
                mActivity.setProgressBarIndeterminateVisibility(true);
            }
        }

        @Override
        protected com.sina.wbsupergroup.sdk.models.Status doInBackground(Void... params) {
            com.sina.wbsupergroup.sdk.models.Status result = null;
            try {
                NetWorkManager networkManager = AppCore.getInstance().getAppManager(NetWorkManager.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", statusForDelete.getId());
                RequestParam param = new RequestParam.Builder(mActivity)
                        .enableCommonHttpClient()
                        .setUrl("https://backend.example" +
                                "/operation/statuses/destroy")
                        .addBodyParam(bundle)
                        .build();
                IResponse response = networkManager.post(param);
                // Only a response that SGApiUtils judges successful yields the deleted status;
                // anything else, including exceptions, yields null and onPostExecute does nothing.
                if (SGApiUtils.isRequestSuccess(response)) {
                    //if got this,means delete blog succeeded.
                    result = statusForDelete;
                }
            } catch (Throwable e) {
                // ignore
            }
            return result;
        }

        @Override
        protected void onPostExecute(com.sina.wbsupergroup.sdk.models.Status result) {
            super.onPostExecute(result);
            if (result != null) {
                ToastUtils.showShortToast(R.string.already_delete);
                if (!isDeleteForward) {
                    mActivity.finish();
                } else {
                    mView.deleteItemDone(0, statusForDelete.getId());
                }

            }
        }

    }

    /**
     * Loads a post by id when start had no post to render. Errors are kept in mThr and handed to
     * the view together with the (possibly null) result.
     */
    private class FetchSingleblogTask extends ExtendedAsyncTask<String, Integer, com.sina.wbsupergroup.sdk.models.Status> {
        private String mblogId;
        private Throwable mThr;

        public FetchSingleblogTask(String mblogId) {
            this.mblogId = mblogId;
        }

        @Override
        protected void onCancelled() {
            showPgToast(false);
        }

        @Override
        protected void onPreExecute() {
            // Without a post the view shows its full loading state; otherwise a loading toast is
            // used.
            if (mMblog == null) {
                mView.setLoadingShowState(true);
            } else {
                showPgToast(true);
            }
        }

        @Override
        protected com.sina.wbsupergroup.sdk.models.Status doInBackground(String... params) {
            com.sina.wbsupergroup.sdk.models.Status result = null;
            try {
                //用户信息
                if (mUser == null) {
                    mUser = StaticInfo.getUser();
                }
                // The long-text flag depends on the post already held, so with no post the request
                // always asks for "0".
                boolean isLongText = mMblog != null && mMblog.isLongStatus();
                // api param
                NetWorkManager networkManager = AppCore.getInstance().getAppManager(NetWorkManager.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", mblogId);
                //是否获取长文
                bundle.putString("isGetLongText", isLongText ? "1" : "0");
                RequestParam param = new RequestParam.Builder(mActivity)
                        .enableCommonHttpClient()
                        .setUrl("https://backend.example/status/show")
                        .addGetParam(bundle)
                        .build();
                IResponse response = networkManager.get(param);
                result = new com.sina.wbsupergroup.sdk.models.Status(response.getString());
                // A response that parses but has no id is treated as a failure and returns null.
                if (TextUtils.isEmpty(result.getId())) {
                    return null;
                }
            } catch (Throwable e) {
                mThr = e;
                LogUtils.e(e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(com.sina.wbsupergroup.sdk.models.Status result) {
            showPgToast(false);
            if (result != null) {
                mMblog = result;
                // Long text embedded in the response is merged before rendering; loadLongStatus
                // then runs its own checks on the result.
                if (result.getLongText() != null) {
                    mergeLongStatus(mMblog, result.getLongText(), true);
                }
                updateData(true);
                loadLongStatus(mMblog);
            }
            // Called on both success and failure, so the view can replace its loading state either
            // way.
            mView.mergeSingleBlog(result, mThr);
        }


    }

    /**
     * 获取指定单个微博，修改数量，刷新界面
     */
    @Override
    public void getSrcBlogFromNet(String blogId) {
        if (isFetchSimpleBlogRunning) return;
        ConcurrentManager.getInsance().execute(new Runnable() {

            @Override
            public void run() {

                isFetchSimpleBlogRunning = true;

                Status result = null;
                try {
                    boolean isLongText = mMblog != null && mMblog.isLongStatus();
                    // api param
                    NetWorkManager networkManager = AppCore.getInstance().getAppManager(NetWorkManager.class);
                    Bundle bundle = new Bundle();
                    // The loaded post's id takes precedence over the argument; the argument is
                    // used only when no post is held.
                    bundle.putString("id", mMblog != null ? mMblog.getId() : blogId);
                    //是否获取长文
                    bundle.putString("isGetLongText", isLongText ? "1" : "0");
                    RequestParam param = new RequestParam.Builder(mActivity)
                            .enableCommonHttpClient()
                            .setUrl("https://backend.example/status/show")
                            .addGetParam(bundle)
                            .build();
                    IResponse response = networkManager.post(param);
                    result = new Status(response.getString());
                    if (result.getLongText() != null) {
                        mergeLongStatus(result, result.getLongText(), true);
                    } else {
                        loadLongStatus(result);
                    }
                } catch (Throwable e) {
                    // On failure the finally block still clears the running flag and applies a
                    // result that was parsed before the exception. The return below keeps the
                    // success path from applying it a second time.
                    try {
                        LogUtils.e(e);

                    } finally {

                        isFetchSimpleBlogRunning = false;
                        if (result != null && mMblog != null) {
                            // The local attitudes_count is kept if it is larger than the server's. For
                            // example, local 12 and fetched 10 keep 12, because mMblog is replaced
                            // by the result just below.
                            int attr = mMblog.attitudes_count > result.attitudes_count ? mMblog.attitudes_count : result.attitudes_count;
                            if (result.getReposts_count() > mMblog.getReposts_count()
                                    || result.getComments_count() > mMblog.getComments_count()
                                    || result.getAttitudes_count() > mMblog.getAttitudes_count()) {
                                mNeedUpdateHomeTable |= 2;
                            }
                            mMblog = result;
                            updateListCount(mMblog.getReposts_count(), mMblog.getComments_count(), mMblog.getAttitudes_count(), mMblog.getPendingApprovalCount());
                            mMblog.attitudes_count = attr;

                            Message ms = new Message();
                            ms.what = WHAT_UPDATE_UI;
                            sendChng.sendMessage(ms);
                        }
                    }
                    return;
                }
                // On the success path no post is created from scratch: without a held post the
                // fetched one is discarded.
                isFetchSimpleBlogRunning = false;

                if (mMblog == null)
                    return;

                // This is the same rule as in the failure path: keep the larger attitudes_count across
                // the replacement, and set bit 2 only if some counter grew.
                int attr = mMblog.attitudes_count > result.attitudes_count ? mMblog.attitudes_count
                        : result.attitudes_count;
                if (result.getReposts_count() > mMblog.getReposts_count()
                        || result.getComments_count() > mMblog.getComments_count()
                        || result.getAttitudes_count() > mMblog.getAttitudes_count()) {
                    mNeedUpdateHomeTable |= 2;
                }
                mMblog = result;
                updateListCount(mMblog.getReposts_count(), mMblog.getComments_count(), mMblog.getAttitudes_count(), mMblog.getPendingApprovalCount());
                mMblog.attitudes_count = attr;

                // Redraw goes through sendChng instead of the view directly, so it runs on that
                // Handler's thread and bursts are merged.
                Message ms = new Message();
                ms.what = WHAT_UPDATE_UI;
                sendChng.sendMessage(ms);

            }
        });
    }

    /**
     * Loads a post's long text, merges it into the main post or the retweeted post, and drives the
     * matching loading view: LOADING while running, DELETED for invalid text, RELOAD on failure,
     * DEFAULT once merged.
     */
    private class FetchLongStatusTask extends ExtendedAsyncTask<Void, Void, LongText> {
        private com.sina.wbsupergroup.sdk.models.Status info;
        private boolean isRetweet;

        public FetchLongStatusTask(com.sina.wbsupergroup.sdk.models.Status info, boolean isRetweet) {
            this.info = info;
            this.isRetweet = isRetweet;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mView.getHeader().showLoadMoreView(isRetweet, true, DetailWeiboLongStatusLoadingView.LongStatusLoadingState.LOADING);
        }

        @Override
        protected LongText doInBackground(Void... params) {
            if (info == null) {
                return null;
            }
            LongText result = null;
            // The database is consulted first unless caching was disabled by the launch URI; the
            // network is used only when no cached copy came back.
            if (!disableLongTextCache) {
                result = FeedLongTextManager.getInstance().getDataFromDB(mActivity, info);
            }
            try {
                if (result == null) {
                    result = FeedLongTextManager.getInstance().getDataFromNet(mActivity, info, longTextExt);
                    // Network results are saved back to the database under the same cache switch.
                    if (!disableLongTextCache && result != null) {
                        FeedLongTextManager.getInstance().saveData2DB(mActivity, result);
                    }
                }
            } catch (Exception e) {
                LogUtils.e(e);

            }
            // An exception from the network step leaves result null, which onPostExecute shows as
            // the retry state.
            return result;
        }

        @Override
        protected void onPostExecute(LongText result) {
            super.onPostExecute(result);
            //更新全文
            if (result != null) {
                if (result.isInvalid()) {
                    //显示无效提示
                    mView.getHeader().showLoadMoreView(isRetweet, true, DetailWeiboLongStatusLoadingView.LongStatusLoadingState.DELETED);
                } else {
                    if (isRetweet) {
                        mergeLongStatus(mMblog.getRetweeted_status(), result, false);
                    } else {
                        mergeLongStatus(mMblog, result, true);
                    }
                    // Re-renders with isInit false, which also rebuilds snapshots and mOperation
                    // from the merged post.
                    updateData(false);
                    mView.getHeader().showLoadMoreView(isRetweet, false, DetailWeiboLongStatusLoadingView.LongStatusLoadingState.DEFAULT);
                }
            } else {//加载失败，显示重试点击
                mView.getHeader().showLoadMoreView(isRetweet, true, DetailWeiboLongStatusLoadingView.LongStatusLoadingState.RELOAD);
            }
        }
    }

    /**
     * Deletes one comment by its id and author uid; only those two values are kept from the
     * constructor arguments.
     */
    private class DeleteCommentTask extends ExtendedAsyncTask<Void, Void, Boolean> {
        private String cmtUid;
        private String cmtId;
        private Throwable mThr;
        private String errMsg;

        /**
         * @param cmtId 删除评论的id
         */
        public DeleteCommentTask(String weiboUid, String weiboMid, String cmtUid,
                                 String cmtId) {
            this.cmtId = cmtId;
            this.cmtUid = cmtUid;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                NetWorkManager networkManager = AppCore.getInstance().getAppManager(NetWorkManager.class);
                Bundle bundle = new Bundle();
                bundle.putString("cid", cmtId);
                bundle.putString("uid", cmtUid);
                RequestParam param = new RequestParam.Builder(mActivity)
                        .enableCommonHttpClient()
                        .setUrl("https://backend.example" +
                                "/operation/statuses/destroycomment")
                        .addBodyParam(bundle)
                        .build();
                IResponse response = networkManager.post(param);
                // Returns whether SGApiUtils accepts the response; a rejected response gives false
                // without setting errMsg.
                return SGApiUtils.isRequestSuccess(response);
            } catch (Throwable e) {
                errMsg = mActivity.getResources().getString(R.string.delete_comment_failed);
                mThr = e;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Reopens the gate before anything else, so another deletion can start even when this
            // one failed.
            mDelCmtTaskFree = true;
            // A WeiboApiException suppresses all feedback. Otherwise success removes the comment
            // from the list with kind 1, and an exception shows the failure text.
            if (!(mThr instanceof WeiboApiException)) {
                if (result) {
                    showPgDeleteToast(true);
                    mView.deleteItemDone(1, cmtId);
                }
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtils.showShortToast(errMsg);
                }
            }

        }
    }

    /**
     * Likes or unlikes one comment, chosen by its liked flag when the task runs.
     */
    private class ExpressCommentLikeTask extends ExtendedAsyncTask<Object, Void, Object> {
        private JsonComment cm;

        public ExpressCommentLikeTask(JsonComment jCmt) {
            this.cm = jCmt;
        }

        @Override
        protected Object doInBackground(Object... arg0) {
            if (mMblog == null || !StaticInfo.isLoginUser()) {
                return null;
            }
            // Any response that parses as JSON is treated as done; the parsed object itself is not
            // inspected.
            String operationUrl = !cm.liked ?
                    "/operation/statuses/likecomment" :
                    "/operation/statuses/destroylikecomment";
            NetWorkManager networkManager = AppCore.getInstance().getAppManager(NetWorkManager.class);
            Bundle bundle = new Bundle();
            bundle.putString("object_id", cm.cmtid);
            RequestParam param = new RequestParam.Builder(mActivity)
                    .enableCommonHttpClient()
                    .setUrl("https://backend.example" + operationUrl)
                    .addBodyParam(bundle)
                    .build();
            try {
                IResponse response = networkManager.post(param);
                return new JSONObject(response.getString());
            } catch (Throwable e) {
                LogUtils.e(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            LogUtils.d("DetailWeiboActivity", "DetailWeiboActivity--->ExpressCommentLikeTask-->onPostExecute");
            // No request made, or it failed: the comment keeps its state.
            if (result == null) {
                return;
            }
            // Flips the flag and moves the count by one in the same direction; for example 7 likes
            // become 8 on a like.
            if (cm.liked) {
                cm.liked = false;
                cm.like_counts--;
            } else {
                cm.liked = true;
                cm.like_counts++;
            }
        }
    }

    /**
     * Sends a like or unlike for the current post and reports success through the CallBack;
     * exceptions are stored in the inherited mThrowable.
     */
    private class ExpressLikeTask extends BaseBusinessTask<Object, Void, Object> {

        private boolean likeOrCancel;

        /**
         * 默认构造函数
         *
         * @param context  上下文
         * @param likeOrCancel -> click is like or cancel
         * @param callback
         */
        public ExpressLikeTask(@NonNull WeiboContext context, boolean likeOrCancel, CallBack<Object> callback) {
            super(context, callback);
            this.likeOrCancel = likeOrCancel;
        }

        @Override
        protected Object doInBackground(Object... arg0) {

            try {
                if (mMblog == null || !StaticInfo.isLoginUser()) {
                    return null;
                }
                String operationUrl = likeOrCancel ?
                        "/operation/statuses/like" :
                        "/operation/statuses/destroylike";
                NetWorkManager networkManager = AppCore.getInstance().getAppManager(NetWorkManager.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", mMblog.getId());
                RequestParam param = new RequestParam.Builder(mActivity)
                        .enableCommonHttpClient()
                        .setUrl("https://backend.example" + operationUrl)
                        .addBodyParam(bundle)
                        .build();
                IResponse response = networkManager.post(param);
                return new JSONObject(response.getString());
            } catch (Throwable e) {
                mThrowable = e;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // The callback runs only when the response parses and SGApiUtils accepts it.
            if (result instanceof JSONObject) {
                if (SGApiUtils.isRequestSuccess((JSONObject) result)) {
                    if (mCallBack != null) {
                        mCallBack.onSuccess(result);
                    }
                    if (likeOrCancel) {
                        // The static counter increases only while it is at most 10, so it stops at
                        // 11: 10 becomes 11 and is saved, and 11 stays 11.
                        if (MBlogUtils.weibo_cmd_like_counts <= 10) {
                            MBlogUtils.weibo_cmd_like_counts++;
                            MBlogUtils.setLikeCount(MBlogUtils.weibo_cmd_like_counts);
                        }
                    }
                }
            }
        }

    }

    /**
     * Bridges LikeAttitudeOperation to this screen: doLike animates click-driven toggles, sends
     * ExpressLikeTask, and on success computes the new count and hands it to the view and the
     * caller's callback.
     */
    public class DetailLikeOperation extends LikeAttitudeOperation {

        public DetailLikeOperation(Context context, boolean like, int likeAttitudeType) {
            super(context, like, likeAttitudeType);
        }

        @Override
        public void doLike(final boolean like, final int oldLikeAttitudeType, final int likeAttitudeType, final
        MBlogListItemButtonsView.DOLikeOperationCallback
                callBack) {
            if (mMblog == null) {
                return;
            }
            // Animates only when the operation reports a click; other changes send the request
            // without the animation.
            if (isClickOperation()) {
                mView.startLikeButtonAnimation();
            }
            ConcurrentManager.getInsance().execute(new ExpressLikeTask(mActivity, like, new CallBack() {
                @Override
                public void onCancelled() {

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Object result) {
                    int count;
                    // 表态类型未变，或在两种已有表态间切换时，赞数不变
                    boolean isConsentDoContinue = oldLikeAttitudeType == likeAttitudeType
                            || (oldLikeAttitudeType > 0 && likeAttitudeType > 0);

                    // Example with mLikeAttitudeEnable true: switching from attitude 1 to 2 gives
                    // increment 0, so the count stays. Liking from 0 to 1 gives increment 1, so
                    // the count rises by one. With it false the count always moves by one.
                    int increment = mLikeAttitudeEnable && isConsentDoContinue ? 0 : 1;
                    if (like) {
                        // Starts from the post's stored count; this task does not write the new
                        // count back into mMblog.
                        count = mMblog.getAttitudes_count() + increment;
                    } else {
                        count = mMblog.getAttitudes_count() - increment;
                    }

                    mView.updateLike(like, count, isClickOperation(), likeAttitudeType);
                    if (callBack != null) {
                        callBack.onsuccess(count);
                    }
                }

                @Override
                public void onError(Throwable throwable) {

                }
            }));
        }
    }

    @Override
    @Subscribe
    public void onButtonEvent(final ButtonClickEvent event) {
        // Follow, unfollow and check-in buttons change data shown in the header, so the counters
        // and relation are reloaded.
        if ("st_follow".equals(event.getType())
                || "st_unfollow".equals(event.getType())
                || "st_checkin".equals(event.getType())) {
            reloadCRnum();
        }
    }

    @Override
    public String getClassName() {
        return DetailWeiboPresenter.class.getName();
    }

    @Override
    public int isShowBulletin() {
        // 0 when no post is loaded; otherwise the post's own value.
        return mMblog == null ? 0 : mMblog.getIsShowBulletin();
    }

    /**
     * Read when the comment presenter is created, when tab totals are set, and by GetExtendTask's
     * approval branches.
     */
    public void setCommentApprovalEnable(boolean mCommentApprovalEnable) {
        this.mCommentApprovalEnable = mCommentApprovalEnable;
    }
}
