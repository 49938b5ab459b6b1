/*
 * Shows a live text commentary feed for one match in a pull-to-refresh list. It loads from a newer
 * endpoint first and falls back to an older one when the newer reply fails, or when it comes back
 * empty while nothing is shown yet. requestNewApiData and requestOldApiData send requests whose
 * callbacks pass parsed results to initNewApiData or initOldApiData, which update the adapter, the
 * paging cursors and the page state. Pull-down refresh, a repeating handler timer and scrolling to
 * the list's end all reuse these request methods, and once isUseOldApi is set they route to the
 * old endpoint. A new request is dropped while the stored one has had no response delivered.
 */
package cn.com.galvevio.sports.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import base.sports.app.api.net.RequestManager;
import base.sports.app.api.net.WordLiveRequests;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.WordLiveAdapter;
import cn.com.galvevio.sports.adapter.NewWordLiveAdapter;
import cn.com.galvevio.sports.base.BaseFooterFragment;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.db.PreferenceUtils;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.model.TopAdBean;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.WordLiveItem;
import cn.com.galvevio.sports.parser.WordLiveParser;
import cn.com.galvevio.sports.parser.WordLiveParserNew2;
import cn.com.galvevio.sports.parser.WordLiveSortedData;
import cn.com.galvevio.sports.utils.JumpUtils;
import cn.com.galvevio.sports.widget.pullrefresh.PullRefreshLayout;

import com.android.volley.Request;
import com.selvolia.annotation.ARouter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ARouter(uri = "sinasports://match.detail.old.liveroom", activity = "cn.com.galvevio.sports.base.BaseVideoActivity")
public class WordFragment extends BaseFooterFragment {

	private static final String TAG = WordFragment.class.getName();
	/**
	 * Auto-refresh interval in milliseconds: 15 * 1000 = 15000, so 15 seconds, used for the first
	 * delay and for each repeat.
	 */
	private static final int DURATION_AUTO_REFRESH = 15 * 1000;

	private String liveCastId;

	private PullRefreshLayout mPullToRefreshView;
	private ListView mListView;
	private WordLiveAdapter mAdapter;

	/**
	 * Paging cursors for the new endpoint: minID takes the last data id of a batch and is sent to
	 * fetch older items, and maxID takes the first data id and is sent to fetch newer ones. Both
	 * start empty, so the first request sends "".
	 */
	private String minID = "";
	private String maxID = "";
	private TextView mNewMessageTV;
	private NewWordLiveAdapter mAdapterNew;
	private ImageView mTopAd;
	private RefreshHandler handler;

	private MatchItem matchItem;
	/**
	 * The one outstanding request; its delivery state gates new requests, and it is cancelled and
	 * cleared before falling back to the old endpoint.
	 */
	private Request request;
	/**
	 * Set to true only in initOldApiData when the old endpoint returns usable items; nothing here
	 * sets it back to false.
	 */
	private boolean isUseOldApi = false;

	private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

		private boolean isLastItemVisible;
		private boolean isFirstItemAtTop;

		@Override
		public void onScrollStateChanged(AbsListView absListView, int scrollState) {
			//有更新，加载到底部自动更新自动加载下一页
			if (scrollState == SCROLL_STATE_IDLE) {
				// When scrolling stops with the last row on screen, the next older page is
				// requested using the cursor of whichever endpoint is active.
				if (isLastItemVisible) {
					//更多
					if (isUseOldApi) {
						requestOldApiData(true);
					} else {
						requestNewApiData(true, minID);
					}
				}
				if (isFirstItemAtTop) {
					mNewMessageTV.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Example: firstVisibleItem 10 plus 5 visible rows equals a totalItemCount of 15, so
			// the last row is visible; the count includes header and footer views.
			isLastItemVisible = (firstVisibleItem + visibleItemCount == totalItemCount);
			isFirstItemAtTop = false;
			if (firstVisibleItem == 0) {
				View firstVisibleItemView = absListView.getChildAt(0);
				// The list counts as at the top only when position 0 is visible and its top edge
				// has not scrolled above the list's own top.
				isFirstItemAtTop = firstVisibleItemView != null && firstVisibleItemView.getTop() <= absListView.getTop() ? true : false;
			}
		}
	};

	private PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh(int action, int progress) {
			// When the list reports no rows, the refresh spinner is just closed without a request.
			if (mListView.getCount() == 0) {
				mPullToRefreshView.onRefreshComplete();
			} else {
				if (isUseOldApi) {
					requestOldApiData(false);
				} else {
					// Fetches items newer than maxID, then restarts the timer so the next
					// automatic refresh comes a full interval after this manual one.
					requestNewApiData(false, maxID);
				}
				startTimingRefresh();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Without arguments liveCastId stays null, so every request goes straight to the
		// please-wait state.
		if (bundle == null)
			return;
		liveCastId = bundle.getString("id", "");
		String json = bundle.getString("key_item_json", null);
		if (json != null) {
			try {
				matchItem = new MatchItem(new JSONObject(json));
			} catch (JSONException e) {
				e.printStackTrace();
				matchItem = null;
			}
		}
		// The explicit "id" argument wins; the match item's livecast id is used only when that
		// argument is empty.
		if (TextUtils.isEmpty(liveCastId) && matchItem != null) {
			liveCastId = matchItem.getLivecast_id();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_wc_wordlive, container, false);
		mPullToRefreshView = (PullRefreshLayout) view.findViewById(R.id.pull_to_refresh_View);
		mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);
		mListView = (ListView) view.findViewById(R.id.pull_list_for_old_word);
		mListView.addFooterView(onCreateFooterView(inflater));
		mListView.setFocusable(false);
		mListView.setOnScrollListener(mOnScrollListener);
		mNewMessageTV = (TextView) view.findViewById(R.id.tv_newmessage);
		mNewMessageTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scroll2Top();
			}
		});
		mNewMessageTV.setVisibility(View.GONE);
		// The list layout is wrapped by the base class's page-load view, which the setPage... and
		// showX calls switch between states.
		return onCreatePageLoadView(view);
	}

	@Override
	public void refreshLoad() {
		// Reloads with an empty cursor and always targets the new endpoint, regardless of
		// isUseOldApi.
		requestNewApiData(false, "");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final TopAdBean topAdBean = ConfigModel.getInstance().getConfigInfo().mLiveWordTopAdBean;
		// The top ad header is added only for league type "10" with a configured ad of type "1",
		// and it is added before setAdapter below.
		if (matchItem != null && "10".equals(matchItem.getLeagueType()) && topAdBean != null && "1".equals(topAdBean.type)) {
			View topView = LayoutInflater.from(getContext()).inflate(R.layout.item_word_topad, mListView, false);
			mTopAd = (ImageView) topView.findViewById(R.id.iv_top_ad);
			mTopAd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JumpUtils.open(WordFragment.this.getActivity(), topAdBean.link);
				}
			});
			mListView.addHeaderView(topView);
		}

		mAdapterNew = new NewWordLiveAdapter(getActivity());
		mListView.setAdapter(mAdapterNew);
		setPageLoading();
		requestNewApiData(false, "");
	}

	@Override
	public void onResume() {
		super.onResume();
		startTimingRefresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		endTimingRefresh();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			startTimingRefresh();
		} else {
			endTimingRefresh();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels every request tagged with TAG and clears the stored request, so a recreated view
		// is not blocked by the pending-request check.
		RequestManager.cancelAll(TAG);
		request = null;
		endTimingRefresh();
	}

	private void initOldApiData(boolean isAppend, WordLiveParser parser) {
		// Parser callbacks can arrive after the fragment has left its activity; they are dropped
		// then so no detached view is touched.
		if (getActivity() == null || isDetached() || !isAdded()) {
			return;
		}
		int status = parser.getCode();
		if (status == 0) {
			List<WordLiveItem> wordLives = new ArrayList<WordLiveItem>();
			wordLives.addAll(parser.getList());
			Iterator<WordLiveItem> iterator = wordLives.iterator();
			while (iterator.hasNext()) {
				WordLiveItem item = iterator.next();
				// Items whose id is empty or the literal text "null" are discarded, since
				// requestOldApiData sends item ids as its paging filter.
				if (TextUtils.isEmpty(item.getId())||"null".equals(item.getId())) {
					iterator.remove();
				}
			}
			if (!wordLives.isEmpty()) {
				isUseOldApi = true;
				if (mAdapter == null) {
					mAdapter = new WordLiveAdapter(getActivity(), matchItem);
					mListView.setAdapter(mAdapter);
				}
				if (isAppend) {
					mAdapter.addItems(wordLives);
				} else if (mAdapter.getCount() > 0) {
					// A refresh prepends items without moving the user's view: save the first
					// visible position and its pixel offset, insert, then shift the selection by
					// the batch size. Example: position 3 at offset -20 with 5 new items gives
					// setSelectionFromTop(8, -20).
					int top = mListView.getFirstVisiblePosition();
					int position = 0;
					View view = mListView.getChildAt(0);
					if (view != null) {
						position = view.getTop();
					}
					mAdapter.insertItems(0, wordLives);
					mListView.setSelectionFromTop(top + wordLives.size(), position);
					mNewMessageTV.setVisibility(View.VISIBLE);
				} else {
					mAdapter.appendItems(wordLives);
				}
				setPageLoaded();
			} else {
				// A batch whose items were all discarded shows please-wait only when nothing is
				// displayed yet.
				if (mAdapter == null || mAdapter.getCount() == 0) {
					showPleaseWait();
				} else {
					setPageLoaded();
				}
			}
		} else if (status == -3) {
			// For code -3 with an empty list, a match still in the FUTURE status shows please-wait
			// and any other match shows the empty page; with rows present, an append only marks
			// the end of paging.
			if (mAdapter == null || mAdapter.getCount() == 0) {
				if (matchItem != null && matchItem.getZbjztEnumValue() == MatchItem.Status.FUTURE) {
					showPleaseWait();
				} else {
					showEmpty();
				}
			} else if (isAppend) {
				setLoadMoreEnd();
			}
		} else if (status == -1) {
			// For code -1 a refresh shows the error page and an append shows a load-more error;
			// any other code only ends the refresh below.
			if (!isAppend) {
				showError();
			} else {
				setLoadMoreError(true);
			}
		}
		if (!isAppend) {
			mPullToRefreshView.onRefreshComplete();
		}
	}

	private void initNewApiData(boolean isAppend, WordLiveParserNew2 wlpn) {
		if (getActivity() == null || isDetached() || !isAdded()) {
			return;
		}
		// A missing reply or an errno other than 1 cancels and clears the stored request, so the
		// pending check in requestOldApiData lets the retry through with the same append flag.
		if (wlpn == null || wlpn.getErrno() != 1) {
			//降级到老数据逻辑
			request.cancel();
			request = null;
			requestOldApiData(isAppend);
			return;
		}
		ArrayList<WordLiveSortedData.Entry> sortedList = wlpn.sortedList;
		if (sortedList == null || sortedList.isEmpty()) {
			// An empty batch falls back to the old endpoint only while the new adapter shows
			// nothing; otherwise it ends paging or the refresh.
			if (mAdapterNew == null || mAdapterNew.getCount() <= 0) {
				request.cancel();
				request = null;
				requestOldApiData(isAppend);
			} else {
				if (isAppend) {
					setLoadMoreEnd();
				} else {
					mPullToRefreshView.onRefreshComplete();
				}
			}
			return;
		}
		if (!isAppend) {
			mPullToRefreshView.onRefreshComplete();
		}
		setPageLoaded();
		if (mAdapterNew == null) {
			return;
		}
		// The first batch sets both cursors; an append moves only minID, and a refresh moves only
		// maxID and shifts the selection by the batch size, as the old path does.
		if (mAdapterNew.getCount() == 0) {
			minID = wlpn.getLastDataid();
			maxID = wlpn.getFirstdataId();
			mAdapterNew.setPaused(false);
			mAdapterNew.setItems(sortedList);
		} else if (isAppend) {
			minID = wlpn.getLastDataid();
			mAdapterNew.addItems(sortedList);
		} else {
			maxID = wlpn.getFirstdataId();
			mAdapterNew.setPaused(false);
			int top = mListView.getFirstVisiblePosition();
			View firstvu = mListView.getChildAt(0);
			int position = firstvu == null ? 0 : firstvu.getTop();
			mAdapterNew.setItems(sortedList);
			mListView.setSelectionFromTop(top + sortedList.size(), position);
			mNewMessageTV.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 直播文字
	 *
	 * @param isAppend 是否追加数据(上拉加载)
	 */
	private void requestNewApiData(final boolean isAppend, String dataID) {
		if (TextUtils.isEmpty(liveCastId)) {
			showPleaseWait();
			return;
		}
		// A pending request makes this call return without queuing anything, so a timer tick or
		// scroll during a load is skipped.
		if (request != null && !request.hasHadResponseDelivered()) {
			return;//上一次请求未返回
		}
		if (isAppend) {
			setLoadMoreState(mListView, isAppend, 0);
		}
		// dataID is minID for appends, and maxID or "" for refreshes.
		request = WordLiveRequests.newWordLiveRequest(liveCastId, isAppend, dataID, new WordLiveParserNew2(), new ParserCallback<WordLiveParserNew2>() {
			@Override
			public void onProgressUpdate(WordLiveParserNew2 wordLiveParser) {
				initNewApiData(isAppend, wordLiveParser);
			}
		});
		request.setTag(TAG);
		RequestManager.add(request);
	}

	/**
	 * 直播文字
	 *
	 * @param isAppend 是否追加数据(上拉加载)
	 */
	private void requestOldApiData(final boolean isAppend) {
		if (TextUtils.isEmpty(liveCastId)) {
			showPleaseWait();
			return;
		}
		if (request != null && !request.hasHadResponseDelivered()) {
			return;//上一次请求未返回
		}
		String filter_id = "0";
		int flag = 0;
		if (isAppend) {
			setLoadMoreState(mListView, isAppend, 0);
		}
		// The old endpoint pages by item id: an append sends flag -1 with the last item's id, a
		// refresh sends flag 1 with the first item's id, and an empty list sends flag 0 with "0".
		if (mAdapter != null && mAdapter.getCount() > 0) {
			if (isAppend) {
				flag = -1;
				filter_id = mAdapter.getItem(mAdapter.getCount() - 1).getId();
			} else {
				filter_id = mAdapter.getItem(0).getId();
				flag = 1;
			}
		}
		request = WordLiveRequests.oldWordLiveRequest(liveCastId, flag, filter_id, new WordLiveParser(flag), new ParserCallback<WordLiveParser>() {
			@Override
			public void onProgressUpdate(WordLiveParser wordLiveParser) {
				initOldApiData(isAppend, wordLiveParser);
			}
		});
		request.setTag(TAG);
		RequestManager.add(request);
	}

	private void scroll2Top() {
		mNewMessageTV.setVisibility(View.GONE);
		// Scrolls to position 0 over 200 ms, pausing the new adapter and resuming it 100 ms later.
		mListView.smoothScrollToPositionFromTop(0, 0, 200);
		if (mAdapterNew != null) {
			mAdapterNew.setPaused(true);
			mListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					mAdapterNew.setPaused(false);
				}
			}, 100);
		}
	}

	private void showError() {
		setPageLoadedStatus(-1);
		endTimingRefresh();
	}

	private void showEmpty() {
		setPageLoadedStatus(-3);
		endTimingRefresh();
	}

	private void showPleaseWait() {
		// Please-wait uses the same -3 status as the empty page but with its own drawable and
		// message.
		setPageLoadedStatus(-3, R.drawable.empty_content, R.string.empty_live_content);
		endTimingRefresh();
	}

	@SuppressLint("HandlerLeak")
	private class RefreshHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// Each message triggers one refresh and schedules the next, forming a chain; if the
			// saved follow switch (default true) is off, the chain stops until startTimingRefresh
			// runs again.
			if (getActivity() == null) {
				return;
			}
			boolean isFollow = PreferenceUtils.getBoolean(getActivity(), R.string.key_wordlive_switcher_status, true);
			if (isFollow) {
				if (isUseOldApi) {
					requestOldApiData(false);
				} else {
					requestNewApiData(false, maxID);
				}
				sendEmptyMessageDelayed(0, DURATION_AUTO_REFRESH);
			}
		}
	}

	private void startTimingRefresh() {
		// Clearing any pending message first keeps repeated calls from stacking several timers.
		endTimingRefresh();
		// No timer runs while the fragment is hidden or not visible to the user, has no match
		// item, or the match has finished.
		if (isHidden() || !getUserVisibleHint() || matchItem == null || matchItem.getZbjztEnumValue() == MatchItem.Status.FINISH) {
			return;
		}
		if (handler == null) {
			handler = new RefreshHandler();
		}
		handler.sendEmptyMessageDelayed(0, DURATION_AUTO_REFRESH);
	}

	private void endTimingRefresh() {
		if (handler != null) {
			// Passing null removes every pending message and callback on this handler.
			handler.removeCallbacksAndMessages(null);
		}
	}
}
