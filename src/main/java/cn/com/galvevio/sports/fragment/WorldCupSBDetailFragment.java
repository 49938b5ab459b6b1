/*
 * Shows the full standings table in a section list with a pinned section header and scrolls to a
 * block picked by the tab argument. The tab index comes from the arguments or saved state; one
 * BasicTableParser runs in a ProtocolTask, and its result fills the adapter before the scroll.
 * Tapping a row with a team id opens the team page, and an ad request puts a text in the host
 * activity's title.
 */
package cn.com.galvevio.sports.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.WorldCupSBDetailAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivityWorldCup;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.model.table.WorldCupScoreBoardOrder;
import cn.com.galvevio.sports.model.table.WorldCupScoreBoardOrderItem;
import cn.com.galvevio.sports.parser.BasicParser;
import cn.com.galvevio.sports.parser.BasicTableParser;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.AnimationUtil;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.WorldCupUrl;
import cn.com.galvevio.sports.widget.SectionListView;

import com.sydevo.sports.ad_sdk.AD_SDK;
import com.sydevo.sports.ad_sdk.listener.AdSdkListenter;
import com.sydevo.sports.ad_sdk.util.ADParser;
import com.sydevo.sports.ad_sdk.util.WordChainParser;

public class WorldCupSBDetailFragment extends BasicFragment {
	protected ProtocolTask mProtocolTask;
	private LayoutInflater mInflater;
	private SectionListView mSectionListView;
	private WorldCupSBDetailAdapter mAdapter;
	private View mSectionView;
	/**
	 * Starting block index; initData scrolls to row tab * 5, e.g. tab 2 goes to row 10.
	 */
	private int tab = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (savedInstanceState != null) {
			args = savedInstanceState;
		}
		if (args != null) {
			tab = args.getInt("key_tab");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept so onActivityCreated can inflate the section view against the list.
		mInflater = inflater;
		mViews = inflater.inflate(R.layout.fragment_worldcup_sb_detail_layout, null);
		mSectionListView = (SectionListView) mViews.findViewById(R.id.pull_list);
		return setContentView(mViews, mSectionListView);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mAdapter = new WorldCupSBDetailAdapter(getActivity());
		mSectionListView.setAdapter(mAdapter);
		// Inflated with the list as parent for layout parameters but not attached; the list draws
		// it as the pinned header.
		mSectionView = mInflater.inflate(R.layout.worldcup_sb_detail_section, mSectionListView, false);
		mSectionListView.setSectionView(mSectionView);
		mSectionListView.setOnItemClickListener(mOnItemClickedListener);
		setPageLoading();
		requestData();
		initScoreBoradAd();
	}

	@Override
	public void notifyDataSetChanged() {
		// Runs only when flagged; the flag is reset, the list emptied and both requests sent
		// again.
		if (isDataSetChanged) {
			isDataSetChanged = false;
			setPageLoading();
			mAdapter.setList(null);
			requestData();
			initScoreBoradAd();
		}
	}

	protected void requestData() {
		// Cancelling a still-running task keeps an older result from landing after the new one.
		if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
			mProtocolTask.cancel(true);
		}
		BasicTableParser parser = new BasicTableParser();
		parser.setHttpUriRequest(WorldCupUrl.getFootballTeamOrder());
		// Built without a group name, so the whole table is requested.
		parser.addTable(new WorldCupScoreBoardOrder());
		mProtocolTask = new ProtocolTask();
		mProtocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener<BasicParser>() {

			@Override
			public void onProgressUpdate(BasicParser parser) {
				// The task holds only this one BasicTableParser, so the cast matches.
				initData((BasicTableParser) parser);
			}
		});
		mProtocolTask.execute(new BasicParser[] { parser });
	}

	protected void initData(BasicTableParser parser) {
		if (!isDetached()) {
			if (parser.getCode() == 0) {
				setPageLoaded();
				if (mSectionListView.getVisibility() != View.VISIBLE) {
					mSectionListView.setVisibility(View.VISIBLE);
				}
				mAdapter.setList(((WorldCupScoreBoardOrder) parser.getTables().get(0)).getList());
				// The scroll waits until the rows are in the adapter, since setsetSelection checks
				// the count.
				setsetSelection(tab * 5);
			} else {
				AnimationUtil.startPop(getView(), AnimationUtil.SendPop.send_fail, "网络异常，请检查设置。");
			}
			// An empty adapter shows the no-content notice with code -1; otherwise the parser's
			// code and message decide the page state.
			if (mAdapter.getCount() == 0) {
				setPageLoaded(-1, R.drawable.ic_alert, "暂时没有相关内容");
			} else {
				setPageLoaded(parser.getCode(), R.drawable.ic_alert, parser.getMsg());
			}
		}
	}

	private void setsetSelection(int position) {
		// Negative positions become 0 and positions past the end are ignored, e.g. tab 3 gives 15,
		// so with 12 rows nothing scrolls.
		position = Math.max(0, position);
		if (position < mAdapter.getCount()) {
			// A section row goes to the top; any other row is pushed down by the section view's
			// height so the pinned header does not cover it.
			if (mAdapter.isSection(position)) {
				mSectionListView.setSelection(position);
			} else {
				mSectionListView.setSelectionFromTop(position, mSectionView.getHeight());
			}
		}
	}

	private AdapterView.OnItemClickListener mOnItemClickedListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (isVisible()) {
				// No header offset, as this list has none added; rows with an empty team id open
				// nothing.
				WorldCupScoreBoardOrderItem item = mAdapter.getItem(position);
				if (!TextUtils.isEmpty(item.getTeam_id())) {
					JumpUtil.wcTeam(getActivity(), item.getTeam_cn(), item.getSl_id());
				}
			}
		}
	};

	private void initScoreBoradAd() {
		AD_SDK ad_SDK = new AD_SDK(getActivity(), SportsApp.getIMEI());
		ad_SDK.setAdSdkListenter(new AdSdkListenter() {

			@Override
			public void onPostExecute(ADParser adParser) {
				// The ad result can arrive after the fragment has left its activity, so it is
				// dropped then.
				if (getActivity() == null) {
					return;
				}
				if (adParser.getCode() == 0) {
					String wordChain = ((WordChainParser) adParser).getWordChain();
					((SubActivityWorldCup) getActivity()).setAdTitleText(wordChain);
				}
			}
		});
		ad_SDK.setWcscorelogoParms();
	}
}
