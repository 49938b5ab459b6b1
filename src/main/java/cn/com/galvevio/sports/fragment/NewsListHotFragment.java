/*
 * Shows a hot-news feed list that pages through the server 20 items at a time. On initData it
 * reads the cached pages from a table keyed by mID in the background. It shows the cached items,
 * or asks for page 1 when the cache is empty, and starts a pull-to-refresh when the cache has
 * timed out. requestData builds the URL for the next or first page, and its callback passes the
 * parsed page to refreshData, which appends or replaces the adapter rows. On a refresh it also
 * pushes the focus list out and loads an ad banner as a list header. mLastRequestPageDownIndex and
 * mTempRequestPageIndex carry paging state between the request and its callback.
 */
package cn.com.galvevio.sports.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.feed.FeedUtils;
import cn.com.galvevio.sports.adapter.NewsAdapterUtils;
import cn.com.galvevio.sports.adapter.NewsFeedListAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.model.JumpModel;
import cn.com.galvevio.sports.parser.BaseNewsParser;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.NewsHotParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestNewsAllUrl;
import cn.com.galvevio.sports.request.SportRequest;
import android.os.AsyncTask;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.widget.ViewPager;

import com.base.adapter.BaseScrollMonitorAdapter;
import com.sydevo.sports.ad_sdk.listener.AdModelListenter;
import com.sydevo.sports.ad_sdk.util.ADParser;
import com.sydevo.sports.ad_sdk.util.AdProtocolTask;
import com.sydevo.sports.ad_sdk.util.FeedAdParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import custom.android.util.Config;

import java.util.List;

public class NewsListHotFragment extends BaseFeedNewsListFragment {

    /**
     * This is the request in flight. It is cancelled when a new request starts, or when the view
     * is destroyed, but only if its response hasn't been delivered.
     */
    protected SportRequest mSportRequest;
    protected Activity mActivity;
    private View mFragmentView;
    protected static final int PAGE_COUNT = 20;
    /**
     * Highest page loaded so far. A load-more request asks for this plus one, and the value is
     * replaced by the cache's end index once the cache is read.
     */
    protected int mLastRequestPageDownIndex = 1;
    /**
     * Page index of the latest request. The callback copies it into mLastRequestPageDownIndex only
     * when the page parses with code 0.
     */
    protected int mTempRequestPageIndex;
    protected static final int FIRST_PAGE_INDEX = 1;
    protected int mLastRequestPageUpIndex;
    /**
     * Ad banner added as a list header. It is removed and re-added together with the footer, and
     * replaced on each ad load.
     */
    private ImageView mADImageView;

    @Override
    public BaseScrollMonitorAdapter<DisplayItem> initAdapter() {
        return new NewsFeedListAdapter(getActivity());
    }

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Header rows are subtracted so the position indexes the adapter. A result equal to
            // the adapter count is the footer row just past the last item.
            position -= ((ListView) parent).getHeaderViewsCount();
            // a click on the footer (one past the last item) loads the next page
            if (position == mAdapter.getCount()) {
                setLoadMoreState(true, 0);
                Config.e(this.getClass().getSimpleName() + ":Request_____Hot <<3>>");
                requestData(true);
            } else {
                Object object = mAdapter.getItem(position);
                // Null or non-DisplayItem entries are ignored. Otherwise the row is marked read
                // before opening the news item.
                if (object != null && object instanceof DisplayItem) {
                    DisplayItem item = (DisplayItem) object;
                    NewsAdapterUtils.setReaded(view, item);
                    JumpModel.newsJump(getActivity(), item);
                }
            }
        }
    };

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // mID is set before super.onCreate runs, so it is already in place for the base
            // class's onCreate and for the cache table name.
            mID = args.getString("key_id");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept and returned again on later calls, so the list and its state
        // are not rebuilt.
        if (mFragmentView != null) {
            return mFragmentView;
        }
        mFragmentView = inflater.inflate(R.layout.fragment_news, container,
                false);
        onCreateFeedListView(mFragmentView, inflater);
        return onCreatePageLoadView(mFragmentView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView.setOnItemClickListener(mOnItemClickListener);
        // A tap on the page-load area, such as the error or empty state, shows the loading state
        // and requests page 1 again.
        mPageLoadLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setPageLoading();
                requestData(false);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void initData() {
        initCacheData();
    }

    private void initCacheData() {
        new AsyncTask<String, Void, NewsHotParser>() {

            @Override
            protected NewsHotParser doInBackground(String... params) {
                NewsHotParser parser = new NewsHotParser();
                parser.setCacheTableName("newslistproject_" + mID);
                parser.readCache();
                return parser;
            }

            @Override
            protected void onPostExecute(NewsHotParser parser) {
                super.onPostExecute(parser);
                // The cached page range is restored so that load-more continues after the last
                // cached page.
                mLastRequestPageUpIndex = parser.mCachePageFirstIndex;
                mLastRequestPageDownIndex = parser.mCachePageEndIndex;
                // An empty or null cache goes straight to the network and returns early, so the
                // timeout check below runs only when cached rows are shown.
                if (parser.getFeed() == null || parser.getFeed().size() <= 0) {
                    requestData(false);
                    return;
                }
                else {
                    refreshData(false, parser);
                }
                parser.checkCacheTimeOut(new BaseNewsParser.CacheTimeoutListener() {

                    @Override
                    public void onCheckFinished(boolean timeOut) {
                        if (timeOut) {
                            // A stale cache sets the pull-to-refresh view refreshing while the
                            // cached rows stay on screen.
                            mPullToRefreshView.setRefreshing();
                        }
                    }
                });
            }
        }.execute();
    }

    @Override
    public void requestData(final boolean loadMore) {
        if (!canLoad(loadMore))
            return;
        // A request without a delivered response is cancelled, so an older page cannot arrive
        // after the new one.
        if (mSportRequest != null && !mSportRequest.hasHadResponseDelivered()) {
            mSportRequest.cancel();
        }
        if (loadMore) {
            // Example: after page 3 has loaded, load-more requests page 4.
            mTempRequestPageIndex = (mLastRequestPageDownIndex + 1);

        } else {
            mTempRequestPageIndex = FIRST_PAGE_INDEX;
        }
        String url = RequestNewsAllUrl.getNewsHot(mTempRequestPageIndex);

        NewsHotParser parser = new NewsHotParser();
        parser.setCacheTableName("newslistproject_" + mID);
        parser.setPageIndex(mTempRequestPageIndex);
        // Only first-page requests set a file name on the parser.
        if (!loadMore) {
            parser.setFileName("newslisthot");
        }
        OnProtocolTaskListener callBack = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser baseparser) {
                NewsHotParser parser = (NewsHotParser) baseparser;
                // The page index moves forward only on success. After a failure, the next
                // load-more asks for the same page again.
                if (parser != null && parser.getCode() == 0) {
                    mLastRequestPageDownIndex = mTempRequestPageIndex;
                }
                // refreshData runs on failure too, so the loading and error states are still
                // updated.
                refreshData(loadMore, parser);
            }
        };
        mSportRequest = new SportRequest(url, parser, callBack);
        HttpUtil.addRequest(mSportRequest);
    }

    protected void refreshData(boolean loadMore, NewsHotParser parser) {
        // Responses that arrive after the fragment has left its activity are dropped.
        if (isDetached() || getActivity() == null || parser == null) {
            return;
        }
        // The loading state is updated for every response, while the rows change only when the
        // code is 0.
        refreshLoading(loadMore, parser);
        if (parser.getCode() == 0) {
            if (loadMore) {
                mAdapter.addAll(parser.getFeed());
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.reset(parser.getFeed());
                // The first successful refresh attaches the adapter to the list, and later ones
                // only notify it.
                if (mListView.getAdapter() == null) {
                    mListView.setAdapter(mAdapter);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                // Only a refresh of page 1 pushes the focus list and reloads the header ad.
                sendFocusRefreshBroadcast(parser.getFocus());
                requestHeadAD(getActivity());
            }
            isLoadedOver(loadMore);
        }
    }


    private void refreshLoading(boolean loadMore, NewsHotParser parser) {
        if (!loadMore) {
            // Only a refresh ends the pull-to-refresh animation and resets pullLoading.
            mPullToRefreshView.onRefreshComplete();
            if(pullLoading !=null)
                pullLoading.reset();
        }
        int code = parser.getCode();
        // The network-error toast appears only when the parser did not fall back to cache and the
        // code is -1.
        if (!parser.isUseCache() && code == -1) {
            ToastUtil.showNetErrorToast();
        }
        if (!loadMore) {
            // The full-page error state appears only when the adapter holds no rows, and the empty
            // state only when the refresh brings no rows. Otherwise the rows stay visible.
            if (code == -1 && mAdapter.getCount() == 0) {
                setPageLoaded(code, R.drawable.ic_click_refresh, "点击刷新");
            } else if (code == 0
                    && parser.getFeed().size() == 0) {
                setPageLoaded(code, R.drawable.ic_empty, "空空如也...");
            } else {
                setPageLoaded();
            }
        }
        // a page shorter than PAGE_COUNT means there is nothing more to load
        if (code == 0
                && parser.getFeed().size() < PAGE_COUNT) {
            // Example: a page of 12 items is fewer than 20, so code -3 goes to setLoadMoreState. A
            // full page of 20 keeps code 0.
            code = -3;
        }
        setLoadMoreState(loadMore, code);
    }

    private void sendFocusRefreshBroadcast(List<DisplayItem> mfocusList) {
        // fragmentDataFetchSuccess is called whether or not the focus list has items. The list,
        // which may be null, then goes to focusCallback along with mID.
        if (mfocusList != null && mfocusList.size() > 0) {
            fragmentDataFetchSuccess();
        }else{
            fragmentDataFetchSuccess();
        }
        if (focusCallback != null) {
            focusCallback.refreshFocusVP(FeedUtils.convert2NewsDataItemBeans(mfocusList),mID);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops a pending page from being delivered once the list view is gone.
        if (mSportRequest != null && !mSportRequest.hasHadResponseDelivered()) {
            mSportRequest.cancel();
        }
    }

    @Override
    public void removeFooterView() {
        // The ad header is taken off together with the footer, and resumeHeaderFooter puts it
        // back, so the two stay paired.
        super.removeFooterView();
        if (mADImageView != null) {
            mListView.removeHeaderView(mADImageView);
        }
    }

    @Override
    protected void resumeHeaderFooter() {
        super.resumeHeaderFooter();
        if (mADImageView != null) {
            mListView.addHeaderView(mADImageView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void tabSelected(final ViewPager viewGroup, boolean isSelected) {
        if (isSelected) {
            NewsHotParser parser = new NewsHotParser();
            parser.setCacheTableName("newslistproject_" + mID);
            // A fresh parser on the same cache table is used only to check whether the cached data
            // has timed out.
            parser.checkCacheTimeOut(new BaseNewsParser.CacheTimeoutListener() {

                @Override
                public void onCheckFinished(boolean timeOut) {
                    if (timeOut) {
                        // A list scrolled past row 5 first jumps to row 5, so the smooth scroll to
                        // the top covers at most five rows.
                        if (mListView.getFirstVisiblePosition() > 5) {
                            mListView.setSelection(5);
                        }
                        mListView.smoothScrollToPosition(0);
                        reLoadData();
                    }
                }
            });

        }
    }

    @Override
    public void reLoadData() {
        // An empty list shows the full-page loading state and requests page 1. A list with rows
        // uses pull-to-refresh instead.
        int count = mAdapter.getCount();
        if (count == 0) {
            setPageLoading();
            requestData(false);
        } else {
            mPullToRefreshView.setRefreshing();
        }
    }

    private void requestHeadAD(final Context context) {
        final ADParser parser = SportsApp.getInstance().getAdModel().getFeedAdByPdps("4082D9BBD54B");
        AdProtocolTask task = new AdProtocolTask(context);
        task.setOnProtocolTaskListener(new AdModelListenter() {
            @Override
            public void onPostExecute(ADParser adParser) {
                final FeedAdParser ad = (FeedAdParser) adParser;
                // Only the first ad in the list is used. Any earlier banner is removed before the
                // new header is added, so repeated refreshes don't stack banners.
                if (ad.feedAdList != null && ad.feedAdList.size() > 0) {
                    final FeedAdParser.FeedAdItem item = ad.feedAdList.get(0);
                    if (mADImageView != null) {
                        mListView.removeHeaderView(mADImageView);
                    }
                    mADImageView = new ImageView(context);
                    mADImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    mListView.addHeaderView(mADImageView);
                    ImageLoader.getInstance().displayImage(item.getImgurl(), mADImageView, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                            // scale the banner to the list width, keeping the image's aspect ratio
                            int height = (mListView.getWidth() * bitmap.getHeight()) / bitmap.getWidth();
                            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(mListView.getWidth(), height);
                            view.setLayoutParams(lp);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                    mADImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap opens the intent that JumpUtil.getWebNews builds from the ad's
                            // jump URL.
                            v.getContext().startActivity(JumpUtil.getWebNews(v.getContext(), item.getJumpUrl()));
                        }
                    });
                }
            }
        });
        task.execute(parser);
    }
}
