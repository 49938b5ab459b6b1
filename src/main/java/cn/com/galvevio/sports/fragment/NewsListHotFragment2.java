/*
 * Shows a paged hot-news list: a background task first reads cached pages, then network pages are
 * fetched through SportRequest, and every result passes through refreshData into the adapter and
 * the loading indicators. requestData and its callback share the page counters, so a load-more
 * continues after the last page that loaded successfully. A successful first-page refresh also
 * hands focus items to focusCallback and requests an image ad that is inserted as a list header.
 * Taps on the footer row or the page-load layout start new requests, and a request that has not
 * yet been delivered is cancelled before a new one starts and when the view is destroyed.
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

public class NewsListHotFragment2 extends BaseFeedNewsListFragment {

	/**
	 * A successful page with fewer items than this is treated as the last page, and refreshLoading
	 * then reports no more to load.
	 */
	protected static final int PAGE_COUNT = 20;
	protected static final int FIRST_PAGE_INDEX = 1;
	protected int mLastRequestPageUpIndex;
	/**
	 * Last page that loaded successfully; a load-more asks for the page after it, and a cached
	 * read sets it to the cache's end page.
	 */
	protected int mLastRequestPageDownIndex = FIRST_PAGE_INDEX;
	/**
	 * Page index of the request in flight; the callback copies it into mLastRequestPageDownIndex
	 * only when the response code is 0.
	 */
	protected int mTempRequestPageIndex;

	protected Activity mActivity;

	protected SportRequest mSportRequest;
	private View mFragmentView;

	/**
	 * Current ad header view; kept so it can be removed before a new one is added and toggled
	 * along with the footers.
	 */
	private ImageView mADImageView;

	@Override
	public BaseScrollMonitorAdapter<DisplayItem> initAdapter() {
		return new NewsFeedListAdapter(getActivity());
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = getActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// mID is set before super.onCreate runs and later names the cache table "newslistproject_"
		// plus the id.
		Bundle arguments = getArguments();
		if (arguments != null) {
			mID = arguments.getString("key_id");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept and returned on later calls, so the list and its adapter
		// survive view recreation.
		if (mFragmentView != null) {
			return mFragmentView;
		}
		mFragmentView = inflater.inflate(R.layout.fragment_news, container, false);
		onCreateFeedListView(mFragmentView, inflater);
		return onCreatePageLoadView(mFragmentView);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mListView.setOnItemClickListener(mOnItemClickListener);
		// Tapping the page-load layout shows the loading state and fetches the first page again.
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
		// The cache is read on a worker thread, and onPostExecute applies the result on the main
		// thread.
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
				// Page indexes come from the cache, so a load-more after a cached start requests
				// the page after the last cached one.
				mLastRequestPageUpIndex = parser.mCachePageFirstIndex;
				mLastRequestPageDownIndex = parser.mCachePageEndIndex;
				// Cached items are shown at once, and a stale cache then triggers pull-to-refresh;
				// with no cached items, the first page is fetched from the network.
				if (parser.getFeed() != null && parser.getFeed().size() > 0) {
					refreshData(false, parser);
					parser.checkCacheTimeOut(new BaseNewsParser.CacheTimeoutListener() {
						@Override
						public void onCheckFinished(boolean out) {
							if (out) {
								mPullToRefreshView.setRefreshing();
							}
						}
					});
				} else {
					requestData(false);
				}
			}
		}.execute();
	}

	@Override
	public void requestData(boolean isLoadMore) {
		if (canLoad(isLoadMore)) {
			// Cancelling an undelivered request keeps an older response from overwriting
			// mTempRequestPageIndex results or the list.
			if(mSportRequest != null && !mSportRequest.hasHadResponseDelivered()) {
				mSportRequest.cancel();
			}
			// For example, after page 3 a load-more requests page 4, while a refresh always
			// requests page 1.
			if (isLoadMore) {
				mTempRequestPageIndex = mLastRequestPageDownIndex + 1;
			} else {
				mTempRequestPageIndex = FIRST_PAGE_INDEX;
			}
			String url = RequestNewsAllUrl.getNewsHot(mTempRequestPageIndex);

			NewsHotParser parser = new NewsHotParser();
			parser.setCacheTableName("newslistproject_" + mID);
			parser.setPageIndex(mTempRequestPageIndex);
			if (!isLoadMore) parser.setFileName("newslisthot");

			OnProtocolTaskListener callBack = new OnProtocolTaskListener() {
				@Override
				public void onProgressUpdate(BaseParser parser) {
					// A failed load-more leaves the counter unchanged, so the next attempt retries
					// the same page.
					if (parser != null && parser.getCode() == 0) {
						mLastRequestPageDownIndex = mTempRequestPageIndex;
					}
					refreshData(isLoadMore, (NewsHotParser) parser);
				}
			};

			mSportRequest = new SportRequest(url, parser, callBack);
			HttpUtil.addRequest(mSportRequest);
		}
	}

	protected void refreshData(boolean isLoadMore, NewsHotParser parser) {
		// Responses can arrive after the fragment detaches; they are dropped then to avoid
		// touching a dead view.
		if (isDetached() || getActivity() == null || parser == null) {
			return;
		}

		// Loading indicators are updated even on failure. On a failed request the list
		// keeps its current items.
		if (parser.getCode() != 0) {
			refreshLoading(isLoadMore, parser);
			return;
		}

		// A load-more appends to the list; a refresh replaces all items, and the adapter is
		// attached on the first refresh only.
		if (isLoadMore) {
			mAdapter.addAll(parser.getFeed());
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter.reset(parser.getFeed());
			if (mListView.getAdapter() == null) {
				mListView.setAdapter(mAdapter);
			} else {
				mAdapter.notifyDataSetChanged();
			}
			// Focus items and the header ad are refreshed only on a successful first-page load.
			sendFocusRefreshBroadcast(parser.getFocus());
			requestHeadAD(getActivity());
		}

		refreshLoading(isLoadMore, parser);
		isLoadedOver(isLoadMore);
	}

	private void refreshLoading(boolean isLoadMore, NewsHotParser parser) {
		// Only a refresh ends the pull-to-refresh animation; load-more progress is handled by
		// setLoadMoreState below.
		if (!isLoadMore) {
			mPullToRefreshView.onRefreshComplete();
			if(pullLoading!=null){
				pullLoading.reset();
			}
		}

		int code = parser.getCode();

		// Code -1 shows the network error toast only when the parser did not fall back to cache.
		if (!parser.isUseCache() && code == -1) {
			ToastUtil.showNetErrorToast();
		}

		if (!isLoadMore) {
			// An empty list gets a tap-to-refresh placeholder on error and an empty placeholder on
			// success; otherwise the page-load overlay is cleared.
			if (code == -1 && mAdapter.getCount() == 0) {
				setPageLoaded(code, R.drawable.ic_click_refresh, "点击刷新");
			} else if (code == 0 && mAdapter.getCount() == 0) {
				setPageLoaded(code, R.drawable.ic_empty, "空空如也...");
			} else {
				setPageLoaded();
			}
		}

		// A short page means there is nothing more to load
		if (code == 0 && parser.getFeed().size() < PAGE_COUNT) {
			code = -3;
		}
		setLoadMoreState(isLoadMore, code);
	}


	private void sendFocusRefreshBroadcast(List<DisplayItem> mfocusList) {
        if(mfocusList!=null&&mfocusList.size()>0){
            fragmentDataFetchSuccess();
        }else{
            fragmentDataFetchSuccess();
        }
		// The focus list is converted to NewsDataItemBean form and passed with mID to the callback
		// when one is set.
		if (focusCallback != null) {
			focusCallback.refreshFocusVP(FeedUtils.convert2NewsDataItemBeans(mfocusList), mID);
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
		// Cancelling here stops a pending response from reaching refreshData after the view is
		// gone.
		if(mSportRequest != null && !mSportRequest.hasHadResponseDelivered()) {
			mSportRequest.cancel();
		}
	}

	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
			// Header rows shift positions; with one ad header, tapping row 1 maps to adapter item
			// 0.
			position = position - ((ListView) parent).getHeaderViewsCount();
			// The row after the last item is the load-more footer
			if (position == mAdapter.getCount()) {
				setLoadMoreState(true, 0);
				Config.e(getClass().getSimpleName() + ":Request_____Hot <<3>>");
				requestData(true);
				return;
			}
			Object object = mAdapter.getItem(position);
			if (object == null || !(object instanceof DisplayItem)) {
				return;
			}
			DisplayItem item = (DisplayItem) object;
			// The row is marked as read before the item's target is opened.
			NewsAdapterUtils.setReaded(view, item);
			JumpModel.newsJump(getActivity(), item);
		}
	};

	@Override
	public void removeFooterView() {
		super.removeFooterView();
		// The ad header is removed and re-added together with the base class's header and footer
		// changes.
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
	public void tabSelected(ViewPager pager, boolean selected) {
		// When the tab is selected and its cache is stale, the list scrolls to the top and
		// reloads.
		if (selected) {
			NewsHotParser parser = new NewsHotParser();
			parser.setCacheTableName("newslistproject_" + mID);
			parser.checkCacheTimeOut(new BaseNewsParser.CacheTimeoutListener() {
				@Override
				public void onCheckFinished(boolean out) {
					if (out) {
						// A list far down first jumps to row 5, so the smooth scroll to the top
						// stays short.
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
		// An empty list shows full-page loading and fetches directly; otherwise the
		// pull-to-refresh view is put into its refreshing state.
		if (mAdapter.getCount() == 0) {
			setPageLoading();
			requestData(false);
		} else {
			mPullToRefreshView.setRefreshing();
		}
	}

    private void requestHeadAD(final Context context) {
        ADParser parser = SportsApp.getInstance().getAdModel().getFeedAdByPdps("4082D9BBD54B");
        AdProtocolTask task = new AdProtocolTask(context);
        task.setOnProtocolTaskListener(new AdModelListenter() {
            @Override
            public void onPostExecute(ADParser parser) {
                FeedAdParser adParser = (FeedAdParser) parser;
                // Only the first ad item is used, and any previous ad header is removed first, so
                // repeated refreshes never stack headers.
                if (adParser.feedAdList != null && adParser.feedAdList.size() > 0) {
					final FeedAdParser.FeedAdItem item = adParser.feedAdList.get(0);
                    if (mADImageView != null) {
                        mListView.removeHeaderView(mADImageView);
                    }
                    mADImageView = new ImageView(context);
                    mADImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    mListView.addHeaderView(mADImageView);
                    ImageLoader.getInstance().displayImage(item.getImgurl(), mADImageView, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            int w = mListView.getWidth();
                            // The height keeps the bitmap's aspect ratio at the list's width: with
                            // a width of 1080 and a 640x200 bitmap, h = 1080*200/640 = 337 after
                            // integer division.
                            int h = w * bitmap.getHeight() / bitmap.getWidth();
                            view.setLayoutParams(new AbsListView.LayoutParams(mListView.getWidth(), h));
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                        }
                    });
                    // Tapping the ad opens the item's jump URL through the web-news intent from
                    // JumpUtil.
                    mADImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            view.getContext().startActivity(JumpUtil.getWebNews(view.getContext(), item.getJumpUrl()));
                        }
                    });
                }
            }
        });
        task.execute(parser);
    }
}
