/*
 * Shows a team's Weibo posts as a pull-to-refresh list with load-more paging, and opens a post's
 * mobile page on tap. The team id comes from the arguments in onCreate, and onActivityCreated sets
 * the adapter and listeners and requests page 1. requestData runs a ProtocolTask with a
 * WeiboParser, and its result goes to initData, which replaces or extends the list and sets the
 * load states. The page field moves forward only after a successful load-more, and onDestroy
 * cancels any task still held.
 */
package com.lorlator.teamplayer.old.team;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvolia.annotation.ARouter;
import com.base.util.ProcessUtil;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.feed.BaseFooterFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.http.ProtocolTask;
import com.lorlator.teamplayer.old.player.TeamWeiboListAdapter;
import com.lorlator.teamplayer.old.player.weibo.WeiboParser;
import com.lorlator.teamplayer.old.team.request.RequestTeamDetailUrl;
import com.lorlator.util.JumpUtil;
import com.lorlator.widget.pullrefresh.PullRefreshLayout;

/**
 * Registered for the two team.weibo URIs so the router opens it inside SubActivityTitle.
 */
@ARouter(activity = "com.lorlator.base.SubActivityTitle", uri = { "sinasports://team.weibo",
"matchsdk://team.weibo" })
public class TeamWeiBoFragment extends BaseFooterFragment {
	private TeamWeiboListAdapter mAdapter;
	private ListView mListView;
	protected ProtocolTask mProtocolTask;
	private PullRefreshLayout mPullToRefreshView;
	private String teamId = null;
	// Last page loaded successfully; requestData reads it, and only a successful load-more moves
	// it forward.
	private int page = 1;
	private static final String URL_WEIBO_HOST= "http://m.weibo.cn/";  //微博WAP页域名
	
	private final PullRefreshLayout.OnRefreshListener mOnRefreshListener = new PullRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh(int state, int oldState) {
			page = 1;
			requestData(false);
		}
	};
	private final AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
		private boolean isScollToFoot;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isScollToFoot) {
				requestData(true);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			isScollToFoot = firstVisibleItem + visibleItemCount == totalItemCount;
		}
	};

	private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// No header view is added in this fragment, so trueP equals position, and the negative
			// check covers clicks on header rows.
			int trueP = position - mListView.getHeaderViewsCount();
			if(trueP < 0)
				return;
			// A tap on the footer retries loading the next page.
			if (trueP == mAdapter.getCount()) {
				//footView
				setLoadMoreState(mListView, true, 0);
				requestData(true);
				return;
			}
			showWeiboText(getActivity(), mAdapter.getItem(trueP).getWeibo_id());
		}
	};

	private void initData(boolean isMore, WeiboParser parser) {

		// Results that reach a destroyed fragment are dropped before any view is touched.
		if (ProcessUtil.assertIsDestroy(this)) {
			return;
		}

		if (!isMore) {
			mPullToRefreshView.onRefreshComplete();
		}
		int code = parser.getCode();
		if (code == 0) {
			if (isMore) {
				mAdapter.addLiset(parser.getList());
			} else {
				mAdapter.setList(parser.getList());
			}
		}
		// A page with fewer than 20 posts is treated as the last and passes -3 to both load
		// states, e.g. 12 posts means no further pages.
		if (code == 0 && parser.getList().size() < 20)
			code = -3;
		setPageLoadedStatus(code);
		setLoadMoreState(mListView, isMore, code);
	}

	private void requestData(final boolean isMore) {
		if (!canLoad(isMore))
			return;
		if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
			mProtocolTask.cancel(true);
		}

		final int requestPage;
		if (isMore) {
			// Load-more asks for page + 1 without changing page yet, so after a failure the next
			// attempt asks for the same page.
			requestPage = page + 1;
		} else {
			page = 1;
			requestPage = page;
		}
		BaseParser parser = new WeiboParser();
		parser.setHttpUriRequest(RequestTeamDetailUrl.getWeiboList(teamId, requestPage));
		mProtocolTask = new ProtocolTask();
		mProtocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener() {
			@Override
			public void onProgressUpdate(BaseParser parser) {
				WeiboParser _parser = (WeiboParser) parser;
				// The page advances only when the load-more succeeded.
				if (isMore && _parser.getCode() == 0) {
					page = requestPage;
				}
				initData(isMore, _parser);
			}
		});
		mProtocolTask.execute(parser);
	}

	/**
	 *
	 * 功能：点击体育微博中的条目，跳转到微博WAP页
	 */
	private void showWeiboText(final Context cxt, String weiboID) {
		// The post URL joins the Weibo mobile host, LorlaTor.getUID() and the post id.
		String url = URL_WEIBO_HOST + LorlaTor.getUID()
				+ "/" + weiboID;

		JumpUtil.gotoWeb(cxt, url, "微博正文");
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mAdapter = new TeamWeiboListAdapter(getActivity());
		mListView.setAdapter(mAdapter);

		// The footer was added in onCreateView before the adapter was set; it is taken off here so
		// the list starts without it.
		removeFooterView(mListView);
		mListView.setOnScrollListener(mOnScrollListener);
		mListView.setOnItemClickListener(mOnItemClickListener);

		requestData(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			teamId = bundle.getString("id");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sssdk_fragment_team_weibo, container, false);
		mPullToRefreshView = (PullRefreshLayout) view.findViewById(R.id.pull_to_refresh_View);
		mPullToRefreshView.setOnRefreshListener(mOnRefreshListener);

		mListView = (ListView) view.findViewById(R.id.pull_list);
		mListView.addFooterView(onCreateFooterView(inflater));

		return onCreatePageLoadView(view);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels any request still held when the fragment is destroyed.
		if(mProtocolTask != null) {
			mProtocolTask.cancel(true);
		}
	}

	@Override
	public void refreshLoad() {
		// Resets paging before a full reload.
		page = 1;
		requestData(false);
	}
}
