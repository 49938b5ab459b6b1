/*
 * Shows a paged list of browse records with an edit mode in which rows display checkboxes and can
 * be selected and deleted in bulk. Paging works through a time cursor: aRequestParams sends
 * mLastItemTime, a refresh clears it, and finalHandle sets it to the last item's rec_time. The
 * fields isInEditStatus, isChoseAllStatus and chooseCount are shared by the click, select-all,
 * edit-mode and load callbacks, so pages loaded later match the current mode and the count stays
 * aligned. Every count change is pushed to the optional ChooseChangedListener. Deleting POSTs the
 * comma-joined rec_ids of the checked rows and, on success, removes them locally.
 */
package cn.com.galvevio.sports.feed.news.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.api.ApiUrls;
import cn.com.galvevio.sports.dialog.HistoryDeleteDialog;
import cn.com.galvevio.sports.feed.news.base.AbsNewsFeedFragment;
import cn.com.galvevio.sports.feed.news.bean.FeedHistoryData;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.login.AccountUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.AResponseParser;
import com.obneren.ObneRen;
import com.lorlator.feed.NewsFeedDirection;
import com.lorlator.http.Status;
import com.lorlator.toast.SportsToast;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏列表 , 历史记录
 */
public class HistoryListFragment extends AbsNewsFeedFragment<FeedHistoryData> {
    /**
     * Optional, and every call site checks it for null, so the fragment also works without a
     * listener.
     */
    ChooseChangedListener chooseChangedListener;
    /**
     * Written by showEditStatus and read by fillData, so pages fetched while editing arrive
     * already showing checkboxes.
     */
    private boolean isInEditStatus;
    /*是否点击【全选】按钮操作状态*/
    private boolean isChoseAllStatus;
    /**
     * Paging cursor that is empty for the first page and afterwards holds the rec_time of the last
     * item in the most recent non-empty response.
     */
    private String mLastItemTime = "";
    /**
     * Number of checked rows, kept package-visible because CollectListFragment sets it after its
     * own deletes.
     */
    int chooseCount = 0;

    @Override
    public AResponseParser<FeedHistoryData> aResponseParser() {
        return new FeedHistoryData();
    }

    @Override
    public Map<String, String> aRequestParams(boolean loadMore) {
        HashMap<String, String> params = new HashMap<>();
        // A refresh (loadMore false) clears the cursor so the server returns the newest records,
        // and load-more sends the last rec_time it saw.
        if (!loadMore) {
            mLastItemTime = "";
        }
        params.put("time", mLastItemTime);
        return params;
    }

    @Override
    protected List<HttpCookie> aRequestCookies(){
        List<HttpCookie> cookies = new ArrayList<>();
        // Every list request carries the account's SUB token as a cookie.
        cookies.add(new HttpCookie("SUB",AccountUtils.getSubToken()));
        return cookies;
    }

    @Override
    protected String getUrl() {
        return DevelopOptionsFragment.httpDomainPrefix + "api.portal.example/user/api/browse_record/index";
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // View caching and item prefetch are turned off, so the RecyclerView keeps no extra bound
        // rows off screen.
        mRecyclerView.setItemViewCacheSize(0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setItemPrefetchEnabled(false);
        linearLayoutManager.setInitialPrefetchItemCount(0);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mPullToRefreshView.setBackgroundColor(getResources().getColor(R.color.ablsdk_c_f8f8f8));
    }

    /**
     * 历史记录 checkbox点击
     */
    @Override
    public boolean onItemClick(View view, int position) {
        // Only rows already in check style toggle here, and any other row falls through to the
        // parent's click handling.
        NewsDataItemBean data = mAdapter.getItem(position);
        if (data != null && data.isToShowCheckStyle) {
            data.isChecked = !data.isChecked;
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_CHECKED", data.isChecked);
            // The new checked state goes to the row at this position in a Bundle under IS_CHECKED,
            // so the row can update without a full rebind.
            mAdapter.callItem(mRecyclerView, position, bundle);
            if (data.isChecked) {
                chooseCount++;
            } else {
                chooseCount--;
                // Unchecking any row ends the select-all state and tells the listener, while
                // checking a row never turns select-all back on.
                isChoseAllStatus = false;
                if (null != chooseChangedListener) {
                    chooseChangedListener.isChoseAll(false);
                }
            }
            if (null != chooseChangedListener) {
                chooseChangedListener.chooseChanged(chooseCount);
            }
            return true;
        }

        return super.onItemClick(view, position);
    }

    /**
     * 全选
     */
    public void chooseAll() {
        // Setting this first makes pages loaded later arrive pre-checked through fillData and get
        // counted in finalHandle.
        isChoseAllStatus = true;
        int chooseCount = 0;
        for (int i = 0, size = mAdapter.getBeanCount(); i < size; i++) {
            NewsDataItemBean data = mAdapter.getItem(i);
            data.isChecked = true;
            chooseCount += 1;
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_CHECKED", data.isChecked);
            // Adapter positions are the bean index plus the header count, and when callItem
            // reports false the bean is passed to removeViewHolderBean instead.
            if (!mAdapter.callItem(mRecyclerView, mAdapter.getHeaderCount() + i, bundle)) {
                mAdapter.removeViewHolderBean(data);
            }
        }
        // The count equals the number of loaded beans; e.g. 20 loaded rows gives 20, even if more
        // pages are still on the server.
        this.chooseCount = chooseCount;
        if (null != chooseChangedListener) {
            chooseChangedListener.chooseChanged(this.chooseCount);
        }
    }

    /**
     * 取消全选
     */
    public void cancelChooseAll() {
        // Mirrors chooseAll, but clears every check and ends with a count of 0.
        isChoseAllStatus = false;
        for (int i = 0, size = mAdapter.getBeanCount(); i < size; i++) {
            NewsDataItemBean data = mAdapter.getItem(i);
            data.isChecked = false;
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_CHECKED", data.isChecked);
            if (!mAdapter.callItem(mRecyclerView, mAdapter.getHeaderCount() + i, bundle)) {
                mAdapter.removeViewHolderBean(data);
            }
        }
        this.chooseCount = 0;
        if (null != chooseChangedListener) {
            chooseChangedListener.chooseChanged(this.chooseCount);
        }
    }

    /**
     * 删除历史记录
     */
    public void deleteAllChoose() {
        // With nothing selected no dialog is shown.
        if (chooseCount <= 0) {
            return;
        }
        HistoryDeleteDialog deleteDialog = new HistoryDeleteDialog(getContext(), chooseCount, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked ids are joined with commas and no trailing separator, e.g. "a1,b2,c3",
                // and rows without a rec_id are not sent.
                StringBuilder delIdList = new StringBuilder();
                for (int i = 0, size = mAdapter.getBeanCount(); i < size; i++) {
                    NewsDataItemBean newsDataItemBean = mAdapter.getItem(i);
                    if (newsDataItemBean.isChecked && !TextUtils.isEmpty(newsDataItemBean.rec_id)) {
                        if (delIdList.length() > 0) {
                            delIdList.append(",");
                        }
                        delIdList.append(newsDataItemBean.rec_id);
                    }
                }

                // method 1: POST
                ObneRen.with().url(ApiUrls.browseRecordDelUrl).method(1)
                        .header("Referer", "http://www.portal.example")
                        .header("saga-browse-user", AccountUtils.getUid())
                        .cookie("SUB", AccountUtils.getSubToken(),".m.portal.example")
                        .param("ids", delIdList.toString())
                        .parser(new AResponseParser<Status>() {
                            @Override
                            public Status parse(byte[] rawData, String charset) {
                                return Status.parse(rawData, charset);
                            }
                        })
                        .error(new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                SportsToast.showErrorToast("删除失败");
                            }
                        })
                        .success(new Response.Listener<Status>() {
                            @Override
                            public void onResponse(Status response) {
                                // By the time the response arrives the fragment may be detached,
                                // so the adapter is not touched.
                                if (getActivity() == null) {
                                    return;
                                }
                                // A null response or a non-success status keeps all rows and shows
                                // the delete-failed toast.
                                if (null != response && response.isSuccess()) {
                                    int delFailCount = 0;
                                    for (int i = 0, size = mAdapter.getBeanCount(); i < size; i++) {
                                        NewsDataItemBean newsDataItemBean = mAdapter.getItem(i);
                                        if (newsDataItemBean.isChecked && !TextUtils.isEmpty(newsDataItemBean.rec_id)) {
                                            // Removing shifts the list, so i and size step back to
                                            // read the same index again, as in the collect list.
                                            int pos = mAdapter.remove(newsDataItemBean);
                                            if (pos >= 0) {
                                                --size;
                                                --i;
                                            } else {
                                                ++delFailCount;
                                            }
                                        }
                                    }
                                    // The whole list is redrawn once after the batch rather than
                                    // per removed row.
                                    mAdapter.notifyDataSetChanged();
                                    if (mAdapter.getBeanCount() == 0) {
                                        requestData(false);
                                    }
                                    // Only checked rows the adapter failed to remove stay counted
                                    // as selected.
                                    chooseCount = delFailCount;
                                    if (null != chooseChangedListener) {
                                        chooseChangedListener.chooseChanged(chooseCount);
                                    }
                                } else {
                                    SportsToast.showErrorToast("删除失败");
                                }
                            }
                        })
                        .execute();

            }
        });
        deleteDialog.show();
    }

    /*设置历史记录操作监听*/
    public void setOnChooseChangedListener(ChooseChangedListener listener) {
        this.chooseChangedListener = listener;
    }

    /**
     * Switching mode in either direction clears every check and resets the count to 0, and reset
     * writes each bean back at its index before a single full redraw.
     */
    public void showEditStatus(boolean isInEditStatus) {
        this.isInEditStatus = isInEditStatus;
        this.chooseCount = 0;
        for (int i = 0, size = mAdapter.getBeanCount(); i < size; i++) {
            NewsDataItemBean data = mAdapter.getItem(i);
            data.isToShowCheckStyle = isInEditStatus;
            data.isChecked = false;
            mAdapter.reset(i, data);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean checkResultNewsFeed(FeedHistoryData inner) {
        // A null response or a null data list counts as a failed load.
        return inner != null && inner.data != null;
    }

    @Override
    public List<NewsDataItemBean> fillData(FeedHistoryData inner, NewsFeedDirection direction) {
        // A failed check returns null, so no list reaches the adapter.
        if (!checkResultNewsFeed(inner)) {
            return null;
        }
        //设置历史记录是否处于编辑状态,数据加载完成之后
        if (isInEditStatus) {
            for (NewsDataItemBean newsDataItemBean : inner.data) {
                newsDataItemBean.isToShowCheckStyle = true;
                newsDataItemBean.isShowPublishTime = true;
                newsDataItemBean.isChecked = isChoseAllStatus;
            }
        } else {
            for (NewsDataItemBean newsDataItemBean : inner.data) {
                newsDataItemBean.isToShowCheckStyle = false;
                newsDataItemBean.isShowPublishTime = true;
                newsDataItemBean.isChecked = false;
            }
        }
        return inner.data;
    }

    @Override
    protected void finalHandle(boolean loadMore, FeedHistoryData feedHistoryData) {
        //历史记录是否为全选业务， 加载完成后
        if (null != chooseChangedListener) {
            // In select-all the count becomes every loaded row (e.g. 20 then 40 after a second
            // page), a refresh otherwise resets it to 0, and load-more keeps it as it was.
            if (isChoseAllStatus) {
                this.chooseCount = mAdapter.getBeanCount();
                chooseChangedListener.chooseChanged(this.chooseCount);
            } else if (!loadMore) {
                this.chooseCount = 0;
                chooseChangedListener.chooseChanged(this.chooseCount);
            }
        }

        if (feedHistoryData != null && feedHistoryData.data != null && !feedHistoryData.data.isEmpty()) {
            // An empty or missing page leaves the cursor unchanged, so the next load-more asks for
            // the same time again.
            mLastItemTime = feedHistoryData.data.get(feedHistoryData.data.size() - 1).rec_time;
        }
        if (null != chooseChangedListener) {
            // After every load the listener learns whether the adapter now holds no rows.
            if (mAdapter.isEmpty()) {
                chooseChangedListener.isHistoryEmpty(true);
            } else {
                chooseChangedListener.isHistoryEmpty(false);
            }
        }
    }

    /**
     * Callbacks for the screen hosting the list: emptiness after each load, the selected count
     * whenever it changes, and select-all being cleared when a row is unchecked.
     */
    public interface ChooseChangedListener {
        void isHistoryEmpty(boolean isEmpty);

        void chooseChanged(int chooseCount);

        void isChoseAll(boolean isChoseAll);
    }


}
