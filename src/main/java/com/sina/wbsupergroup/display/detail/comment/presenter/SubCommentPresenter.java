/*
 * Drives a page that lists the replies under one parent comment. init reads the parent comment id,
 * anchor id, bulletin flag and source from the activity's intent URI, then calls loadList, which
 * builds a ListParam and hands it to the FloorCommentListPresenter created in the constructor.
 * setBlog and setRootComment store the status and root comment, and the first setBlog after
 * construction or after a full reload starts a background load of counts. Delete, like and count
 * requests run off the main thread, and their onPostExecute callbacks update shared fields and the
 * view.
 */
package com.sina.wbsupergroup.display.detail.comment.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.display.detail.ListContract;
import com.sina.wbsupergroup.display.detail.comment.SubCommentContract;
import com.sina.wbsupergroup.display.detail.model.JsonMBlogCRNum;
import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.wbsupergroup.foundation.utils.WBPreconditions;
import com.sina.wbsupergroup.sdk.composer.ComposerLauncherUtil;
import com.sina.wbsupergroup.sdk.models.JsonComment;
import com.sina.wbsupergroup.sdk.models.MblogCard;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.sdk.utils.PatternUtil;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.wbsupergroup.utils.SGApiUtils;
import com.sina.weibo.wcfc.common.exttask.AsyncUtils;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.network.IResponse;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.impl.RequestParam;
import com.sina.weibo.wcff.utils.StaticInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONObject;

public class SubCommentPresenter implements SubCommentContract.Presenter {
    /**
     * Passed as the tab by init, but getListPresenter ignores the tab, so any value reaches the
     * same list presenter.
     */
    private static final int TAB = 1;

    /**
     * Set true in LoadCRNumTask.onPreExecute and false when that task finishes or is cancelled;
     * both changes happen on main-thread callbacks.
     */
    protected boolean loadCRNumRunning = false;

    private SubCommentContract.View mView;
    /**
     * Result of the most recent LoadCRNumTask; stays null until one finishes, and becomes null
     * again when its request threw.
     */
    public JsonMBlogCRNum mJsonMBlogCRNum;
    /**
     * 当前用户
     */
    private User mUser;
    /**
     * 当前微博
     */
    private Status mBlog;
    /**
     * 评论定位id
     */
    private String mAnchorId;
    /**
     * Built once in the constructor and returned for every tab.
     */
    private FloorCommentListPresenter mListPresenter;
    /**
     * Becomes true on the first needAnchord call; after that, a full reload clears mAnchorId, so
     * the anchor applies only to the first load.
     */
    private boolean anchored = false;

    private String mFrom;
    private int mIsShowBulletin;

    private AbstractActivity mActivity;
    private String mParentCommentId;
    /**
     * 原始评论
     */
    private JsonComment mRootComment;

    /**
     * The list presenter is built and configured before view.setPresenter runs, so the view never
     * sees this presenter without a list presenter; only the view is null-checked here.
     */
    public SubCommentPresenter(@NonNull AbstractActivity activity, @NonNull SubCommentContract.View view) {
        mActivity = activity;
        mView = WBPreconditions.checkNotNull(view);

        FloorCommentListPresenter commentListPresenter = new FloorCommentListPresenter(mActivity, view, this);
        // "1" 指定请求数据级别
        commentListPresenter.setFetchLevel("1");
        mListPresenter = commentListPresenter;
        mView.setPresenter(this);
    }

    /**
     * Returns true only for a hierarchical URI whose comment_id is non-empty; an opaque URI
     * returns false with no toast. For "?comment_id=5&is_show_bulletin=x" parsing fails and
     * mIsShowBulletin becomes 0; an absent flag leaves the field unchanged.
     */
    private boolean initIntentData(Intent intent) {
        if (intent == null) {
            return false;
        }
        Uri uri = intent.getData();
        if (uri != null && uri.isHierarchical()) {
            mParentCommentId = uri.getQueryParameter("comment_id");

            if (TextUtils.isEmpty(mParentCommentId)) {
                ToastUtils.showShortToast("Parent comment id can not be empty");
                return false;
            }

            mAnchorId = uri.getQueryParameter("anchor_id");
            String isShowBulletinStr = uri.getQueryParameter("is_show_bulletin");
            mFrom = uri.getQueryParameter("root_comment_from");

            try {
                if (isShowBulletinStr != null) {
                    mIsShowBulletin = Integer.parseInt(isShowBulletinStr);
                }
            } catch (NumberFormatException e) {
                LogUtils.e(e);
                mIsShowBulletin = 0;
            }
            return true;
        }

        return false;
    }

    @Override
    public void copyContent(String content, List<MblogCard> urlList) {
        PatternUtil.setLinkCardsForCopy(urlList);
        // This is the android.text clipboard manager, whose setText replaces whatever the
        // clipboard held.
        ClipboardManager managerClip = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        managerClip.setText(PatternUtil.setCopyedText(content));
        ToastUtils.showShortToast(R.string.copy_to_clipboard);
    }

    @Override
    public void deleteComment() {
        // Only a selected JsonComment can be deleted; no selection, or any other item type,
        // returns silently. mBlog must already be set, because its id and user id are read next.
        if (mView.getSelectedItem() == null || !(mView.getSelectedItem() instanceof JsonComment)) {
            return;
        }
        final JsonComment selectedComment = (JsonComment) mView.getSelectedItem();
        String cmtId = selectedComment.cmtid;
        String cmtUid = selectedComment.getUid();
        String blogId = mBlog.getId();
        String blogUid = mBlog.getUserId();
        try {
            // If the LOW_IO pool rejects the task, the stack trace is printed and the delete is
            // dropped with no toast.
            ConcurrentManager.getInsance().execute(new DeleteCommentTask(blogUid, blogId, cmtUid, cmtId),
                    AsyncUtils.Business.LOW_IO);
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * The blog ids are stored, but the request body carries only the comment id and the comment
     * author's uid.
     */
    private class DeleteCommentTask extends ExtendedAsyncTask<Void, Void, Boolean> {

        private Throwable mThr;
        private String cmtId, cmtUid, blogId, blogUid;
        private String errMsg;

        public DeleteCommentTask(String blogUid, String blogId, String cmtUid, String cmtId) {
            this.blogUid = blogUid;
            this.blogId = blogId;
            this.cmtId = cmtId;
            this.cmtUid = cmtUid;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // A thrown exception yields false plus a localized failure message; a response that
            // SGApiUtils judges unsuccessful yields false with no message.
            try {
                NetWorkManager wbRequest = AppCore.getInstance().getAppManager(NetWorkManager.class);

                Bundle data = new Bundle();
                data.putString("cid", cmtId);
                data.putString("uid", cmtUid);
                RequestParam param = new RequestParam.Builder(mActivity)
                        .enableCommonHttpClient()
                        .setUrl("https://gateway.example" + "/operation/statuses/destroycomment")
                        .addBodyParam(data).build();

                IResponse response = wbRequest.post(param);
                return SGApiUtils.isRequestSuccess(response);
            } catch (Throwable e) {
                e.printStackTrace();
                errMsg = mActivity.getResources().getString(R.string.delete_comment_failed);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // On success the view removes the item by id, and if that id is the root comment's,
            // the activity finishes. showPgDeleteToast(true) runs after every completion.
            if (mThr == null) {
                if (success) {
                    mView.deleteItemDone(1, cmtId);
                    if (cmtId != null && mRootComment != null && cmtId.equals(mRootComment.getId())) {
                        mActivity.finish();
                    }
                }
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtils.showShortToast(errMsg);
                }
            }
            showPgDeleteToast(true);
        }
    }

    //弹出删除提示文案
    public void showPgDeleteToast(boolean isDeleted) {
        if (isDeleted) {
            ToastUtils.showShortToast(R.string.already_delete);
        }
    }

    @Override
    public void doComment(View v) {
        // Guests are sent to login. A logged-in user needs a loaded mBlog with a non-empty user id
        // before the composer opens.
        if (StaticInfo.isLoginUser()) {
            if (mBlog == null) {
                return;
            }
            if (TextUtils.isEmpty(mBlog.getUserId())) {
                ToastUtils.showShortToast("uid is null");
                return;
            }
            ComposerLauncherUtil.startComposerForComment(mActivity, mBlog, null);
        } else {
            StaticInfo.gotoLoginActivity(mActivity);
        }
    }

    @Override
    public FloorCommentListPresenter getListPresenter(int tab) {
        // The tab argument is ignored.
        return mListPresenter;
    }

    @Override
    public String getCommentId() {
        // This page supplies no comment id and turns highlighting off.
        return null;
    }

    @Override
    public boolean isNeedHighlightedAndArchored() {
        return false;
    }

    @Override
    public Status getBlog() {
        return mBlog;
    }

    @Override
    public String getAnchorId() {
        return WBPreconditions.notNull(mAnchorId);
    }

    @Override
    public String getRootCommentFrom() {
        return mFrom;
    }

    @Override
    public JsonComment getRootComment() {
        return mRootComment;
    }

    @Override
    public int isShowBulletin() {
        return mIsShowBulletin;
    }

    @Override
    public void likeComment(JsonComment comment) {
        // Handed to Utils.asyncTaskExcutor, so the request runs in the background and
        // onPostExecute runs on the main thread.
        Utils.asyncTaskExcutor(new ExpressCommentLikeTask(comment));
    }

    private class ExpressCommentLikeTask extends AsyncTask<Object, Void, Object> {
        private Throwable mThr;
        private JsonComment cm;

        public ExpressCommentLikeTask(JsonComment cm) {
            this.cm = cm;
        }

        @Override
        protected Object doInBackground(Object... params) {
            Object o = null;
            // Sends the request only when the root comment is loaded and the user is logged in;
            // otherwise it returns null, which onPostExecute treats as failure with mThr still
            // null.
            if (mRootComment != null && StaticInfo.isLoginUser()) {
                String url = null;
                // The endpoint follows the comment's current state: not yet liked sends a like,
                // already liked removes it.
                if (!cm.liked) {
                    url = "/operation/statuses/likecomment";
                } else {
                    url = "/operation/statuses/destroylikecomment";
                }

                NetWorkManager wbRequest = AppCore.getInstance().getAppManager(NetWorkManager.class);

                Bundle data = new Bundle();
                data.putString("object_id", cm.cmtid);
                RequestParam param = new RequestParam.Builder(mActivity).enableCommonHttpClient()
                        .setUrl("https://gateway.example" + url)
                        .addBodyParam(data).build();
                try {
                    IResponse response = wbRequest.post(param);
                    // Any body that parses as a JSON object counts as success; its fields are not
                    // checked.
                    o = new JSONObject(response.getString());
                } catch (Throwable e) {
                    mThr = e;
                    LogUtils.e(e);
                }
            }
            return o;
        }

        @Override
        protected void onPostExecute(Object param) {
            // 前面显示状态的改变
            if (param != null) {
                if (cm.liked) {
                    cm.liked = false;
                    cm.like_counts--;
                } else {
                    cm.liked = true;
                    cm.like_counts++;
                }
            }
            mView.notifyAdapterDataSetChanged();
            if (param == null) {
                handleExpressLikeErrorEvent(mThr, mActivity);
            }

        }

        private boolean handleExpressLikeErrorEvent(Throwable e, Context activity) {
            return true;
        }
    }

    @Override
    public void init() {
        WBPreconditions.checkNotNull(mActivity);

        // The user is read once here and reused in every later ListParam.
        mUser = StaticInfo.getUser();

        Intent intent = mActivity.getIntent();
        // A null intent loads nothing and keeps the activity open; invalid intent data closes it.
        if (intent != null) {
            boolean isIntentDataValid = initIntentData(intent);
            if (isIntentDataValid) {
                // Shows page progress and hides the content before the first load starts.
                mView.setPageProgressVisible(true);
                mView.setVisible(false);
                // 评论相关初始化
                loadList(TAB, 1);
            } else {
                mActivity.finish();
            }
        }

    }

    @Override
    public void reloadCRnum() {
        // 加载转评赞数量
        if (mBlog != null) {
            // Runs only once a blog is set; this method does not check whether an earlier count
            // task is still running.
            ConcurrentManager.getInsance().execute(new LoadCRNumTask());
        }
    }

    private class LoadCRNumTask extends ExtendedAsyncTask<Void, Void, JsonMBlogCRNum> {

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
            // mBlog is read again on the background thread because a full reload can clear it
            // after the task was queued.
            if (mBlog == null) {
                return null;
            }

            JsonMBlogCRNum jsonMBlogCRNum = null;
            try {
                NetWorkManager wbRequest = AppCore.getInstance().getAppManager(NetWorkManager.class);

                Bundle data = new Bundle();
                data.putString("id", mBlog.getId());
                IResponse response = wbRequest.get(new RequestParam.Builder(mActivity)
                        .enableCommonHttpClient()
                        .setUrl("https://gateway.example" + "/status/extend")
                        .addGetParam(data).build());
                // If the request or parsing throws, null is returned, and onPostExecute then
                // stores that null in mJsonMBlogCRNum.
                jsonMBlogCRNum = new JsonMBlogCRNum(response.getString());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return jsonMBlogCRNum;
        }

        @Override
        protected void onPostExecute(JsonMBlogCRNum param) {
            super.onPostExecute(param);
            mJsonMBlogCRNum = param;
            loadCRNumRunning = false;
        }

    }

    @Override
    public boolean isBlogForwardable() {
        if (mBlog == null) {
            return false;
        }
        // Returns the inverse of Utils.isVisibleTypeValide for the current blog.
        boolean isVisibalRight = Utils.isVisibleTypeValide(mBlog);
        return !isVisibalRight;
    }

    @Override
    public List<MblogCard> getCurrentUrlList() {
        // A new list is built on every call, so callers may change it; it is empty when no blog is
        // loaded.
        List<MblogCard> urlList = new ArrayList<MblogCard>();
        if (mBlog != null) {
            urlList.addAll(mBlog.getUrlList());
        }
        return urlList;
    }

    @Override
    public void setActivity(AbstractActivity activity) {
        mActivity = activity;
    }

    @Override
    public void release() {

    }

    @Override
    public void start() {

    }

    @Override
    public boolean isLoading(int tab, int loadType) {
        // Both arguments are ignored; the answer is whether the single list presenter has a task
        // running.
        if (mListPresenter != null) {
            return mListPresenter.isTaskRunning();
        }
        return false;
    }

    @Override
    public void loadList(int tab, int loadType) {
        // loadType 1 is a full reload, and clearing mBlog makes the next setBlog take its
        // first-time branch and reload the counts.
        if (loadType == 1) {
            mBlog = null;
        }
        FloorCommentListPresenter listPresenter = getListPresenter(tab);
        // A running load is cancelled first so that an older page does not finish after the new
        // request.
        if (listPresenter.isTaskRunning()) {
            listPresenter.cancel(true);
        }
        // loadType 1 maps to load type 1 and anything else to 2; for example, loadType 3 requests
        // page 3 with load type 2.
        int pageType = loadType == 1 ? 1 : 2;
        // Once the anchor has been used, reloads drop it, while non-reload pages still send
        // mAnchorId.
        if (anchored && pageType == 1) {
            mAnchorId = null;
        }
        ListContract.Repository.ListParam param = new ListContract.Repository.ListParam.Builder()
                .setPage(loadType)
                .setLoadType(pageType)
                .setUser(mUser)
                .setAnchorId(mAnchorId)
                .setId(mParentCommentId)
                .appendExt("is_reload", pageType == 1 ? "1" : "")
                .build();

        try {
            // If the list presenter's executor rejects the task, the stack trace is printed and
            // nothing is loaded.
            listPresenter.loadList(param);
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadList(int tab, int loadType, int from) {
        // The from argument is ignored.
        loadList(tab, loadType);
    }

    @Override
    public boolean needAnchord() {
        // Returns true at most once per presenter. With anchor "7" the first call returns true and
        // later calls return false, because every call sets anchored.
        boolean needAnchord = !anchored && !TextUtils.isEmpty(mAnchorId);
        anchored = true;
        return needAnchord;
    }

    @Override
    public String getClassName() {
        return SubCommentPresenter.class.getName();
    }

    @Override
    public String getId() {
        // Returns an empty string when no root comment has been set.
        String id = "";
        if (mRootComment != null) {
            id = mRootComment.getId();
            return WBPreconditions.notNull(id);
        }
        return id;
    }

    @Override
    public void setBlog(@NonNull Status status) {
        // Only the first status after construction or after a full reload starts a count load;
        // later calls just replace the stored blog.
        if (mBlog == null) {
            mBlog = WBPreconditions.checkNotNull(status);
            reloadCRnum();
        } else {
            mBlog = WBPreconditions.checkNotNull(status);
        }
    }

    @Override
    public void setAnchorId(String anchorId) {
        mAnchorId = anchorId;
    }

    @Override
    public void setRootComment(@NonNull JsonComment status) {
        mRootComment = WBPreconditions.checkNotNull(status);
    }
}
