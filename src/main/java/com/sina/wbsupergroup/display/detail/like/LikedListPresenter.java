/*
 * Loads and holds the paged list of users who liked a post, acting as tab 2 of the detail screen.
 * loadList hands the request to the base class, then runs a FetchDataTask on the low-IO pool. The
 * task calls the like-list endpoint in the background, then on the main side stores the total and
 * passes the parsed page to finishLoadingList. finishLoadingList merges the page into mList and
 * notifies the view. mTask keeps only the latest task, and cancel and isTaskRunning act on that
 * one.
 */
package com.sina.wbsupergroup.display.detail.like;

import android.os.Bundle;
import android.view.View;

import com.sina.wbsupergroup.display.detail.BaseListPresenter;
import com.sina.wbsupergroup.display.detail.DetailWeiboContract;
import com.sina.wbsupergroup.display.detail.ListContract;
import com.sina.wbsupergroup.display.detail.model.LikedList;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.weibo.wcfc.common.exttask.AsyncUtils;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.account.model.JsonUserInfo;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.network.IResponse;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.impl.RequestParam;

import java.util.List;

public class LikedListPresenter extends BaseListPresenter<JsonUserInfo> {

    /**
     * This index is compared with the view's current tab to decide whether this list is on screen.
     */
    private static final int TAB = 2;
    /**
     * Sent as the pagesize query parameter on every request.
     */
    public static final int LIKED_PAGE_NUM = 50;
    private FetchDataTask mTask;

    public LikedListPresenter(WeiboContext weiboContext, DetailWeiboContract.View detailWeiboView, DetailWeiboContract.Presenter presenter) {
        super(weiboContext, detailWeiboView, presenter);
    }

    @Override
    public List<JsonUserInfo> getList() {
        return mList;
    }

    @Override
    public boolean isCurrentTab() {
        return mView.getCurrentTab() == TAB;
    }

    @Override
    public int getTab() {
        return TAB;
    }

    @Override
    public void cancel(boolean interrupt) {
        if (mTask != null) {
            mTask.cancel(interrupt);
        }
    }

    @Override
    public boolean isTaskRunning() {
        return super.isTaskRunning(mTask);
    }

    @Override
    public void loadList(ListContract.Repository.ListParam listParam) {
        super.loadList(listParam);
        mTask = new FetchDataTask(listParam);
        ConcurrentManager.getInsance().execute(mTask, AsyncUtils.Business.LOW_IO);
    }

    @Override
    public void finishLoadingList(Object all, Throwable thr) {
        // Covers four cases. An empty mList takes the whole page as is. An empty page clears the
        // list on page 1, and on later pages steps mPage back one (page 3 becomes page 2) so the
        // next load asks again. A non-empty page replaces the list on page 1 and is merged on
        // later pages. Null data, as on failure, leaves mList alone, but the view is still told,
        // along with any error.
        LikedList data = (LikedList) all;
        if (data != null && data.mLikedList != null) {
            if (mList.isEmpty()) {
                mList.addAll(data.mLikedList);
            } else if (data.mLikedList.isEmpty()) {
                if (mPage == 1) {
                    mList.clear();
                }

                if (mPage > 1) {
                    setPage(--mPage);
                }
            } else {
                if (mPage == 1) {
                    mList.clear();
                    mList.addAll(data.mLikedList);
                } else {
                    mergeList(data.mLikedList);
                }
            }
        }
        mView.finishLoadingList(TAB, all, thr);
    }

    @Override
    public boolean isEndPage() {
        // Always reports the last page, whatever mTotal or the page size say.
        return true;
    }

    /**
     * Appends only users whose id is not already in mList. The check is a nested linear scan, so
     * cost grows with the product of both sizes. Because each added user joins mList, repeated ids
     * inside the incoming page are also kept only once.
     */
    @Override
    public void mergeList(List<JsonUserInfo> list) {
        if (list != null && !list.isEmpty()) {
            if (mList.isEmpty()) {
                mList.addAll(list);
            } else {
                for (JsonUserInfo comment : list) {
                    boolean exists = false;
                    for (JsonUserInfo aComment : mList) {
                        if (comment.getId().equals(aComment.getId())) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        mList.add(comment);
                    }

                }
            }
        }
    }

    @Override
    public void updateSection(Object all) {

    }

    @Override
    public void onItemClick(int position, View v, Status status) {
        // Only LikedItemView rows respond; any other view type is ignored.
        if (v instanceof LikedItemView) {
            LikedItemView likedItemView = (LikedItemView) v;
            likedItemView.viewUserInfo();
        }

    }

    /**
     * Runs one page request. Its constructor captures the request parameters, and any error from
     * the background step is kept in mThr so it can be passed on after execution.
     */
    private class FetchDataTask extends ExtendedAsyncTask<Integer, Object, LikedList> {
        private ListContract.Repository.ListParam param;
        private Throwable mThr;

        public FetchDataTask(ListContract.Repository.ListParam listParam) {
            param = listParam;
        }

        @Override
        protected void onCancelled() {
            // The view is told about the cancel only when this tab is the one on screen.
            if (isCurrentTab()) {
                mView.cancelLoadingList();
            }
        }

        @Override
        protected void onPreExecute() {
            mView.preLoadingList(TAB);
        }

        /**
         * Sends the post id, page number, a page size of 50 and has_member=1 as GET parameters.
         * Any Throwable, including a parse failure in LikedList, is stored and null is returned.
         */
        @Override
        protected LikedList doInBackground(Integer... params) {
            try {
                NetWorkManager networkManager = AppCore.getInstance().
                        getAppManager(NetWorkManager.class);

                Bundle bundle = new Bundle();
                bundle.putString("id", param.id);
                bundle.putInt("page", param.page);
                bundle.putInt("pagesize", LIKED_PAGE_NUM);
                bundle.putString("has_member", "1");

                String url = "https://api.app.example" + "/like/showlist";
                RequestParam requestParam = new RequestParam.Builder(mWeiboContext)
                        .enableCommonHttpClient()
                        .setUrl(url)
                        .addGetParam(bundle)
                        .build();
                IResponse response = networkManager.get(requestParam);
                return new LikedList(response.getString());
            } catch (Throwable thr) {
                mThr = thr;
                return null;
            }
        }

        @Override
        protected void onPostExecute(LikedList likedList) {
            // mTotal changes only on success; on failure null and the stored error go on to
            // finishLoadingList.
            if (likedList != null) {
                mTotal = likedList.getTotalNum();
            }
            finishLoadingList(likedList, mThr);
        }
    }
}
