/*
 * Adds a focus banner at the top of the news feed list, a list of images placed in adapter index 0
 * and built from the response's focus data. The banner is shown on the first load; after a manual
 * refresh it is removed. While the banner cell is present, getAdPoss adds one, so ads and column
 * items land below it. It also stamps the list theme on feed items, sets the exposure channel and
 * error page, and shows a short count notice after a pull.
 */
package cn.com.galvevio.sports.feed.news.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.feed.news.bean.NewsFeedFocusItemBean;
import cn.com.galvevio.sports.stat.SimaManager;

import com.selvolia.annotation.ARouter;
import com.base.log.Config;
import com.base.util.DensityUtil;
import com.lorlator.bean.FeedFocusData;
import com.lorlator.bean.NewsFeedFocusBean;
import com.lorlator.feed.NewsFeedDirection;
import com.lorlator.trends.bean.NewsDataItemBean;
import com.lorlator.widget.pullrefresh.OnRefreshCompletedListener;

import java.util.List;

/**
 * 创建信息流的fragment
 * 头部增加焦点图，便于管理
 */
@ARouter(uri = {"sinasports://feed", "sinasports://videofeedlist"}, activity = "cn.com.galvevio.sports.base.BaseVideoActivity")
public class NewsListFocusFeedFragment extends NewsListFeedFragment {
    // A single banner bean reused across responses; handleFocusVPData refills it in place, so the
    // adapter can find it again for remove and reset.
    private final NewsFeedFocusItemBean mFeedFocusBean = new NewsFeedFocusItemBean();
    private boolean initShowFocus = true; //默认只在第一次进入现在焦点图
    private String mApiLastWord = "";

    // Returns the api's last path segment, without trailing slashes: "a/b/feed/" gives "feed",
    // "feed" stays "feed", and "///" gives "".
    private String getApiLastWord() {
        if (TextUtils.isEmpty(api)) return "";
        String result = this.api;
        while (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        if (result.contains("/")) {
            result = result.substring(result.lastIndexOf("/") + 1);
        }
        return result;
    }

    @Override
    public void doRefresh() {
        super.doRefresh();
        // Set after the base refresh, so handleFocusVPData removes the banner on every later
        // response.
        initShowFocus = false;
    }

    //列表头部的焦点图将占用一个位置
    @Override
    protected int getAdPoss(int pos) {
        int result = super.getAdPoss(pos);
        // The banner counts as a visible item in getInsertPosition. Adding one keeps order 1 at
        // index 1, below the banner, instead of index 0.
        return isExistFocusCell() ? result + 1 : result;
    }

    @Override
    protected String getExposureChannel() {
        if (!TextUtils.isEmpty(mID)) return mID;
        // The value is cached, but is computed again while it is still empty.
        if (TextUtils.isEmpty(mApiLastWord)) mApiLastWord = getApiLastWord();
        return mApiLastWord;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // If a view is already held, the base setup is skipped.
        if (mFragmentView != null) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setPageLoadedStatus(int error) {
        int imgId = R.drawable.empty_refresh_v515;
        int description = R.string.sssdk_empty_content_error;
        // Only -1 selects the network error text; -3 and any other value show the content error
        // text.
        if (error == -3) {
        } else if (error == -1) {
            description = R.string.sssdk_empty_network_error;
        }
        String textUrl = "";
        setPageLoadedStatus(error, imgId, description, textUrl);
    }

    //过滤数据
    @Override
    public List<NewsDataItemBean> fillData(FeedFocusData newsObject, NewsFeedDirection direction) {
        //添加theme值
        if (newsObject.data != null && newsObject.data.feed != null && newsObject.data.feed.data != null && !newsObject.data.feed.data.isEmpty()) {
            for (NewsDataItemBean newsDataItemBean : newsObject.data.feed.data) {
                if (newsDataItemBean == null) {
                    continue;
                }
                // The theme is set before the base fillData, so items built from these beans carry
                // it.
                newsDataItemBean.themeType = this.theme;
            }
        }
        List<NewsDataItemBean> feedTemps = super.fillData(newsObject, direction);

        return feedTemps;
    }

    //数据处理刷新布局
    @Override
    protected void firstResponseHandle(FeedFocusData feedFocusData) {
        // The banner is settled before the base handling starts the ad request; that request's
        // positions depend on isExistFocusCell through getAdPoss.
        handleFocusVPData(feedFocusData.data);
        super.firstResponseHandle(feedFocusData);
    }

    //数据处理刷新布局
    @Override
    protected void refreshPullLayoutUI(boolean isRefresh, FeedFocusData newsObject) {
        // The custom completion is used only when this is not the first load and isRefresh is
        // false; otherwise the base behaviour applies.
        if (!isFirstTimeLoading && !isRefresh) {
            int count = 0;
            if (newsObject != null && newsObject.data != null) {
                NewsFeedFocusBean mFocusBean = newsObject.data;
                if (NewsFeedFocusBean.isFeedAvailable(mFocusBean)) {
                    // The notice count is the number of feed items plus column items in this
                    // response.
                    count += newsObject.data.feed.data.size();
                }
                if (NewsFeedFocusBean.isSpecialAvailable(mFocusBean)) {
                    count += newsObject.data.special.data.size();
                }
            }
            pullRefreshFinishTime = System.currentTimeMillis();
            long delta = pullRefreshFinishTime - pullRefreshStartTime;
            int delay = 0;
            long minDelay = 533;
            // The animation lasts at least 533 ms: if the request took 200 ms, completion is
            // delayed 333 ms; at 533 ms or more, there is no delay.
            if (delta < minDelay) delay = (int) (minDelay - delta);
            Config.e("delay is:" + delay);
            final int noticeCount = count;
            mPullToRefreshView.refreshComplete(delay, new OnRefreshCompletedListener() {
                @Override
                public void refreshCompleted() {
                    // The callback can run after the fragment has detached, when there is no
                    // context for the dp conversion.
                    if (getContext() == null) return;

                    int h = DensityUtil.dp2px(getContext(), 32);
                    mPullToRefreshView.moveTargetView(h);
                    mCartoonPullHeaderView.setVisibility(View.VISIBLE);
                    mCartoonPullHeaderView.showShortNoticeTip(noticeCount);
                    SimaManager.getInstance().sendEvent("SYS_refresh_updated", "system", "", "", "", "sinasports");
                }

                @Override
                public void delayCompleted() {
                }
            });
        } else {
            super.refreshPullLayoutUI(isRefresh, newsObject);
        }
    }

    //处理焦点图Banner图数据
    int handleFocusVPData(NewsFeedFocusBean focusBean) {
        // Returns 1 if index 0 holds a banner cell afterwards, else 0. When the adapter is empty,
        // nothing is inserted.
        if (NewsFeedFocusBean.isFocusAvailable(focusBean) && initShowFocus && isFocusEnabled()) {
            // The "video" section uses the full-width banner template.
            if ("video".equals(this.getSectionName())) {
                mFeedFocusBean.display_tpl = "TPL_FOCUS_FEED_FULL";
            } else {
                mFeedFocusBean.display_tpl = "TPL_FOCUS_FEED";
            }

            mFeedFocusBean.focusBeans.clear();
            mFeedFocusBean.focusBeans.addAll(focusBean.focus.data);
            mFeedFocusBean.pdps = focusBean.focus.pdps;
            mFeedFocusBean.focusImgIndex = 0;
            mFeedFocusBean.addType = 4;
            if (!mFeedFocusBean.focusBeans.isEmpty()) {
                if (!mAdapter.isEmpty()) {
                    boolean isCurrent = isExistFocusCell();
                    if (isCurrent) {//头部位置还是原来的
                        // The banner is already first, so its slot is replaced in place and only
                        // changed, not moved.
                        mAdapter.reset(0, mFeedFocusBean);
                        mAdapter.notifyItemChanged(0);
                    } else {//移动到头部后
                        // The banner may sit lower in the list or be absent; it is removed if
                        // found and inserted again at index 0.
                        int pos = mAdapter.remove(mFeedFocusBean);
                        if (pos >= 0) {
                            mAdapter.notifyItemRemoved(pos);
                        }
                        mAdapter.add(0, mFeedFocusBean);
                        mAdapter.notifyItemInserted(0);
                    }
                }

            } else {
                if (!mAdapter.isEmpty()) {
                    int pos = mAdapter.remove(mFeedFocusBean);
                    if (pos >= 0) {
                        mAdapter.notifyItemRemoved(pos);
                    }
                }
            }
        } else {
            int pos = mAdapter.remove(mFeedFocusBean);
            if (pos >= 0) {
                mAdapter.notifyItemRemoved(pos);
            }
        }

        return isExistFocusCell() ? 1 : 0;
    }

    /** Whether the list shows the answer's focus banner at its top. */
    protected boolean isFocusEnabled() {
        return true;
    }

    boolean isExistFocusCell() {
        // Any focus bean at index 0 counts, not only mFeedFocusBean.
        if (!mAdapter.isEmpty() && mAdapter.getBeanList().get(0) instanceof NewsFeedFocusItemBean) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isExposureLogNeed() {
        ///统计 (服务器为空的不统计)
        return !TextUtils.isEmpty(getExposureChannel());
    }
}
