/*
 * Shows a hot-article feed built on the focus feed fragment, with a fixed subscribe-author row
 * placed at the head of pull-up results. `onCreate` sets a default API and prepares that row, and
 * `initAdapter` registers the adapter as the receiver of author data. The request offset depends
 * on the adapter's bean count. After the first response is stored, `requestAD` asks for a feed ad
 * based on that response. Clicks are logged for statistics, and any pending author request is
 * cancelled when the view is destroyed.
 */
package cn.com.galvevio.sports.feed.news.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.feed.newslist.NewsFeedAdapter;
import cn.com.galvevio.sports.feed.newslist.WatchFocusAdapter;
import cn.com.galvevio.sports.feed.subscribeAuthor.SubscribeAuthorItemBean;
import cn.com.galvevio.sports.feed.subscribeAuthor.WatchSubscribeItemBean;
import cn.com.galvevio.sports.fragment.PersonalRecommendSetFragment;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.model.AppStatManager;
import cn.com.galvevio.sports.utils.DeviceInfoHelper;

import com.android.volley.Request;
import com.lorlator.bean.FeedFocusData;
import com.lorlator.feed.NewsFeedDirection;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WatchFocusFragment extends NewsListFocusFeedFragment
{
    private WatchSubscribeItemBean mWatchSubscribeItemBean;

    private AuthorDataListener bindAuthorDataListener;

    /**
     * First-page response kept so that `requestAD` can read its data; null until
     * `firstResponseHandle` runs.
     */
    private FeedFocusData firstPageNewsProjectBean;

    private Request mVolleyRequestForAuthor;

    public interface AuthorDataListener {
        void sendData(List<SubscribeAuthorItemBean> list);
    }

    private void setBindAuthorDataListener(AuthorDataListener listener) {
        this.bindAuthorDataListener = listener;
    }

    private void sendDataToAdapter() {
        if (bindAuthorDataListener != null) {
            // The adapter receives the same list instance, not a copy.
            bindAuthorDataListener.sendData(mItemBeanList);
        }
    }

    private List<SubscribeAuthorItemBean> mItemBeanList;

    private void requestAD() {
        FeedFocusData itemBean = firstPageNewsProjectBean;
        // Nothing is requested until a first-page response has been stored.
        if (itemBean == null) {
            return;
        }
        requestFeedAd(itemBean.data);
    }

    @Override
    protected String getExposureChannel() {
        return "sptapp_kandian";
    }

    @Override
    protected boolean isExposureLogNeed() {
        return true;
    }

    @Override
    public Map<String, String> aRequestParams(boolean isPullUp) {
        Map<String, String> params = new HashMap<>();
        // "feed"="on" is sent only when `hasRecommend` is "1" and personal recommendation is
        // switched off in settings.
        if ("1".equals(hasRecommend) && !PersonalRecommendSetFragment.isPersonalRecommendOpen(getContext())) {
            params.put("feed", "on");
        }

        if (AccountUtils.isLogin()) {
            params.put("uid", AccountUtils.getUid());
            params.put("sid", AccountUtils.getSid());
        }
        params.put("did", DeviceInfoHelper.getInstance().getDeviceId());
        int beanCount = 0;
        // A pull-down sends offset 0. A pull-up uses the adapter's bean count, minus one when
        // `mItemBeanList` holds entries, e.g. 21 beans with a non-empty list give offset 20.
        if (isPullUp) {
            beanCount = mAdapter.getBeanCount();
            if (mItemBeanList != null && mItemBeanList.size() > 0) {
                beanCount--;
            }
        }

        params.put("offset", beanCount + "");
        return params;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default endpoint applies only when no API was already set.
        if (TextUtils.isEmpty(api)) {
            api = "http://api.portal.example/api/mp/hot";
        }
        // The subscribe row is created once here and the same instance is reused for every pull-up
        // result.
        mItemBeanList = new ArrayList<>();
        mWatchSubscribeItemBean = new WatchSubscribeItemBean();
        mWatchSubscribeItemBean.addType = 4;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {//destroy之前取消请求
        // The request is cancelled only if it exists and has not already been cancelled.
        if (mVolleyRequestForAuthor != null && !mVolleyRequestForAuthor.isCanceled()) {
            mVolleyRequestForAuthor.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AppStatManager.getInstance().trackEventValue("tab_column", mID);
        }
    }

    @Override
    public boolean onItemClick(View view, int position) {
        // A tap on the subscribe row is not handled here or by the base class, and no click is
        // logged.
        if (mAdapter.getItem(position - mAdapter.getHeaderCount()) instanceof WatchSubscribeItemBean) return false;
        boolean result = super.onItemClick(view, position);
        int i = position - mAdapter.getHeaderCount();
        // Logging is guarded by a bounds check, so header positions and out-of-range positions
        // only get the base handling.
        if (i >= 0 && i < mAdapter.getBeanCount()) {
            NewsDataItemBean item = mAdapter.getItem(i);
            AppStatManager.getInstance().trackEventWithArgs("kan_click", "article",
                    new String[]{"title," + item.title + ",url," + item.url + ",position," + "hotlist"});
        }
        return result;
    }

    @Override
    public NewsFeedAdapter initAdapter() {
        WatchFocusAdapter adapter = new WatchFocusAdapter(getContext());
        // `WatchFocusAdapter` is the `AuthorDataListener`, so `sendDataToAdapter` reaches this
        // adapter.
        setBindAuthorDataListener(adapter);//将监听传递给适配器
        return adapter;
    }

    @Override
    public List<NewsDataItemBean> fillData(FeedFocusData resultBean, NewsFeedDirection strategy) {
        List<NewsDataItemBean> list = super.fillData(resultBean, strategy);
        switch (strategy) {
            case PULL_UP:
                // Only pull-up results get the subscribe row at index 0; other directions return
                // the base list unchanged.
                list.add(0, mWatchSubscribeItemBean);
                break;
            default:
                break;
        }
        return list;
    }

    @Override
    protected void firstResponseHandle(FeedFocusData resultBean) {
        super.firstResponseHandle(resultBean);
        // The response is stored before `requestAD` runs, because that method reads it.
        firstPageNewsProjectBean = resultBean;
        setPageLoaded();
        requestAD();
    }

    @Override
    protected boolean lazyRequestAd() {
        // Reports true to the base class; in this class the feed ad is requested from
        // `firstResponseHandle`.
        return true;
    }
}
