/*
 * Loads the originals list with a ProtocolTask and shows it in a pull-to-refresh list. Both the
 * first onActivityCreated and every pull go through requestData, and the parsed answer reaches
 * initData through the task's onProgressUpdate. A separate AD_SDK request fetches the title ad in
 * parallel and passes its text to the host activity. The adapter, the list view and the task field
 * are shared by these paths. onActivityCreated creates the adapter before requesting, so it exists
 * before any answer arrives.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.WorldCupOriginalShowAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivityWorldCup;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.model.JumpModel;
import cn.com.galvevio.sports.parser.BasicParser;
import cn.com.galvevio.sports.parser.WorldCupOriginalShowItem;
import cn.com.galvevio.sports.parser.WorldCupOriginalShowParser;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.WorldCupUrl;
import cn.com.galvevio.sports.widget.PullLoading;

import com.sydevo.sports.ad_sdk.AD_SDK;
import com.sydevo.sports.ad_sdk.listener.AdSdkListenter;
import com.sydevo.sports.ad_sdk.util.ADParser;
import com.sydevo.sports.ad_sdk.util.WordChainParser;

import custom.android.widget.PullRefreshLayout;

/**
 * The World Cup originals: the programmes with their newest items. A programme's title opens its own
 * list, an item its news or video. The title ad of the originals shows in the World Cup host.
 */
public class WorldCupOriginalShowFragment extends BasicFragment {
	protected ListView mListView;
	protected PullRefreshLayout mPullToRefreshView;
	protected PullLoading mTopPull;
	/**
	 * Holds the latest task, so the next request can cancel it and onDestroyView can stop it.
	 */
	protected ProtocolTask mProtocolTask;
	protected WorldCupOriginalShowAdapter mAdapter;

	protected AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// ListView positions include header rows, so subtracting them gives the adapter index.
			// For example, with one header a tap on position 3 opens item 2, and a tap on the
			// header gives -1 and is ignored.
			int index = position - mListView.getHeaderViewsCount();
			if (index >= 0 && index < mAdapter.getCount()) {
				handleClick(mAdapter.getItem(index));
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mViews = inflater.inflate(R.layout.fragment_news, container, false);
		mPullToRefreshView = (PullRefreshLayout) mViews.findViewById(R.id.pull_to_refresh_View);
		mPullToRefreshView.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(int currentMode) {
				// A pull reruns the same full request. There is no paging, and the whole list is
				// replaced.
				requestData();
			}
		});
		mTopPull = (PullLoading) mViews.findViewById(R.id.pull_top_loading);
		mListView = (ListView) mViews.findViewById(R.id.pull_list);
		return setContentView(mViews, mPullToRefreshView);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mAdapter = new WorldCupOriginalShowAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(mOnItemClickListener);
		// The ad request starts before the list request, and the two run independently.
		initOriglogoAD();
		requestData();
	}

	@Override
	public void onDestroyView() {
		if (mProtocolTask != null) {
			// Cancelling stops a running task before the views it would fill are gone.
			mProtocolTask.cancel(true);
		}
		super.onDestroyView();
	}

	@Override
	public void notifyDataSetChanged() {
	}

	protected void requestData() {
		// Only a running task is cancelled. A pending or finished one is left as it is, and the
		// field then points to the new task.
		if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
			mProtocolTask.cancel(true);
		}
		WorldCupOriginalShowParser parser = new WorldCupOriginalShowParser();
		parser.setHttpUriRequest(WorldCupUrl.getOriginalShowList());
		mProtocolTask = new ProtocolTask();
		mProtocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener<BasicParser>() {
			@Override
			public void onProgressUpdate(BasicParser parser) {
				// The answer arrives as progress rather than as the task result, and it is always
				// shown with showPictures false.
				initData((WorldCupOriginalShowParser) parser, false);
			}
		});
		mProtocolTask.execute(parser);
	}

	/** Shows the answer's rows, with their pictures when asked; a failed or empty answer says so. */
	protected void initData(WorldCupOriginalShowParser parser, boolean showPictures) {
		// A late answer after the fragment left its activity is dropped.
		if (getActivity() == null || isDetached()) {
			return;
		}
		// The pull spinner stops on every answer, whether it succeeded or not.
		mPullToRefreshView.onRefreshComplete();
		// The list is set before the code is checked, so a failed answer still replaces the rows
		// with whatever it parsed.
		mAdapter.setList(parser.getOriginalShow_List(), showPictures);
		// Rows show only when code is 0 and at least one row exists. Code 0 with no rows still
		// shows the message, with code 0 passed to setPageLoaded.
		if (parser.getCode() == 0 && mAdapter.getCount() > 0) {
			setPageLoaded();
		} else {
			setPageLoaded(parser.getCode(), R.drawable.ic_alert, "暂时没有相关内容");
		}
	}

	/** The originals' title ad, shown as the World Cup host's ad title. */
	protected void initOriglogoAD() {
		new AD_SDK(getActivity(), new AdSdkListenter() {
			@Override
			public void onPostExecute(ADParser parser) {
				// The title is set only when the host is SubActivityWorldCup, and other hosts
				// ignore the ad. The cast assumes the SDK answers this request with a
				// WordChainParser.
				if (parser.getCode() == 0 && getActivity() instanceof SubActivityWorldCup) {
					((SubActivityWorldCup) getActivity()).setAdTitleText(((WordChainParser) parser).getWordChain());
				}
			}
		}, SportsApp.getIMEI()).setWcoriglogoParms();
	}

	/** A programme's title opens its list; an item opens its news or video. */
	protected void handleClick(WorldCupOriginalShowItem item) {
		// Title rows pass the programme's title and their two ids to JumpUtil. Other rows open
		// their own URL through JumpModel.
		if (item.isTitle()) {
			JumpUtil.wcSingleOriginalShow(getActivity(), item.getItem().getTitle(), item.getPId(), item.getTId());
		} else {
			JumpModel.url(getActivity(), item.getItem().getUrl());
		}
	}
}
