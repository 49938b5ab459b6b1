/*
 * Shows one group's standings table as a header above that group's match list, loading both
 * through two parsers run by one ProtocolTask. The group name comes from the arguments or saved
 * state and feeds both request URLs. Each finished parser arrives in onProgressUpdate and is
 * routed by its type to the matching initData overload, which fills its adapter and updates the
 * page loading state. Tapping a standings row opens the team page, tapping a match row opens match
 * detail, and an ad request puts a text in the host activity's title.
 */
package cn.com.galvevio.sports.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.FIFATeamAdapter;
import cn.com.galvevio.sports.adapter.WorldCupSBDetailAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivityWorldCup;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.model.table.WorldCupScoreBoardOrder;
import cn.com.galvevio.sports.model.table.WorldCupScoreBoardOrderItem;
import cn.com.galvevio.sports.parser.BasicParser;
import cn.com.galvevio.sports.parser.BasicTableParser;
import cn.com.galvevio.sports.parser.FIFATeamItem;
import cn.com.galvevio.sports.parser.FIFATeamMatchParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.AnimationUtil;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.Utility;
import cn.com.galvevio.sports.utils.WorldCupUrl;
import cn.com.galvevio.sports.widget.SectionListView;

import com.sydevo.sports.ad_sdk.AD_SDK;
import com.sydevo.sports.ad_sdk.listener.AdSdkListenter;
import com.sydevo.sports.ad_sdk.util.ADParser;
import com.sydevo.sports.ad_sdk.util.WordChainParser;

import org.apache.http.client.methods.HttpUriRequest;

public class WorldCupSBByGroupFragment extends BasicFragment {
	protected ProtocolTask mProtocolTask;
	private SectionListView mSectionListView;
	private ListView mListView;
	private WorldCupSBDetailAdapter mAdapter;
	private FIFATeamAdapter mFIFATeamAdapter;
	private View mSectionView;
	/**
	 * Stays null without arguments and is then passed as null to both URL builders.
	 */
	private String groupName = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Saved state, when present, replaces the arguments as the source of the group name.
		if (savedInstanceState != null) {
			args = savedInstanceState;
		}
		if (args != null) {
			groupName = args.getString("key_grpup");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mViews = inflater.inflate(R.layout.fragment_worldcup_sb_by_group_layout, null);
		mSectionView = inflater.inflate(R.layout.worldcup_sb_by_group_head_layout, null);
		// The standings list sits inside the header view of the match list, so both scroll as one.
		mSectionListView = (SectionListView) mSectionView.findViewById(R.id.pull_list);
		mListView = (ListView) mViews.findViewById(R.id.list);
		mListView.addHeaderView(mSectionView);
		return setContentView(mViews, mSectionListView);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mAdapter = new WorldCupSBDetailAdapter(getActivity());
		mSectionListView.setAdapter(mAdapter);
		mSectionListView.setOnItemClickListener(mOnItemClickedListener);

		mFIFATeamAdapter = new FIFATeamAdapter(getActivity());
		mListView.setAdapter(mFIFATeamAdapter);
		mListView.setOnItemClickListener(mOnFIFAItemClickListener);

		// Adapters are set before the request because the task callbacks write straight into them.
		setPageLoading();
		requestData();
		initScoreBoradAd();
	}

	@Override
	public void notifyDataSetChanged() {
		// Runs only when flagged; the flag is reset first and both lists emptied so old rows do
		// not mix with the new load.
		if (isDataSetChanged) {
			isDataSetChanged = false;
			setPageLoading();
			mAdapter.setList(null);
			mFIFATeamAdapter.setList(null);
			requestData();
			initScoreBoradAd();
		}
	}

	protected void requestData() {
		// Cancelling a still-running task keeps results of an older request from landing after the
		// new one.
		if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
			mProtocolTask.cancel(true);
		}
		// Two parsers in a fixed order: the standings table at index 0, the group matches at index
		// 1.
		BasicParser[] parsers = new BasicParser[2];
		int index = 0;
		parsers[index] = new BasicTableParser();
		((BasicTableParser) parsers[index]).setHttpUriRequest(WorldCupUrl.getFootballTeamOrder());
		((BasicTableParser) parsers[index]).addTable(new WorldCupScoreBoardOrder(groupName));
		++index;

		HttpUriRequest request = WorldCupUrl.getGroupMatch(groupName);
		parsers[index] = new FIFATeamMatchParser(1);
		parsers[index].setHttpUriRequest(request);

		mProtocolTask = new ProtocolTask();
		mProtocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener<BasicParser>() {

			@Override
			public void onProgressUpdate(BasicParser parser) {
				// Each parser is reported separately, so the two lists may fill in either order.
				if (parser instanceof BasicTableParser) {
					initData((BasicTableParser) parser);
				} else if (parser instanceof FIFATeamMatchParser) {
					initData((FIFATeamMatchParser) parser);
				}
			}
		});
		mProtocolTask.execute(parsers);
	}

	protected void initData(BasicTableParser parser) {
		// Skips view updates once the fragment is detached.
		if (!isDetached()) {
			if (parser.getCode() == 0) {
				if (mSectionListView.getVisibility() != View.VISIBLE) {
					mSectionListView.setVisibility(View.VISIBLE);
				}
				// Reads the first table, the only one added in requestData.
				mAdapter.setList(((WorldCupScoreBoardOrder) parser.getTables().get(0)).getList());
				// A list inside another list's header does not size itself, so its height is set
				// from its rows to show all of them.
				Utility.setListViewHeightBasedOnChildren(mSectionListView);
			} else {
				AnimationUtil.startPop(getView(), AnimationUtil.SendPop.send_fail, "网络异常，请检查设置。");
			}
			// An empty adapter shows the no-content notice with code -1 even after a successful
			// request; otherwise the parser's code and message decide the page state.
			if (mAdapter.getCount() == 0) {
				setPageLoaded(-1, R.drawable.ic_alert, "暂时没有相关内容");
			} else {
				setPageLoaded(parser.getCode(), R.drawable.ic_alert, parser.getMsg());
			}
		}
	}

	protected void initData(FIFATeamMatchParser parser) {
		if (!isDetached()) {
			if (parser.getCode() == 0) {
				setPageLoaded();
				if (mListView.getVisibility() != View.VISIBLE) {
					mListView.setVisibility(View.VISIBLE);
				}
				// addList appends, which is why notifyDataSetChanged empties the list before
				// reloading.
				mFIFATeamAdapter.addList(parser.getList());
			} else {
				AnimationUtil.startPop(getView(), AnimationUtil.SendPop.send_fail, "网络异常，请检查设置。");
			}
			// Same rule as the standings: an empty match list overrides the earlier
			// setPageLoaded() with the no-content notice.
			if (mFIFATeamAdapter.getCount() == 0) {
				setPageLoaded(-1, R.drawable.ic_alert, "暂时没有相关内容");
			} else {
				setPageLoaded(parser.getCode(), R.drawable.ic_alert, parser.getMsg());
			}
		}
	}

	private AdapterView.OnItemClickListener mOnItemClickedListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Clicks are ignored while the fragment is hidden.
			if (isVisible()) {
				// No header offset here, since this listener belongs to the inner standings list.
				WorldCupScoreBoardOrderItem item = mAdapter.getItem(position);
				// Rows with an empty team id open nothing.
				if (!TextUtils.isEmpty(item.getTeam_id())) {
					JumpUtil.wcTeam(getActivity(), item.getTeam_cn(), item.getSl_id());
				}
			}
		}

	};
	private AdapterView.OnItemClickListener mOnFIFAItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (isVisible()) {
				// Positions below the header count fall on the standings header; the rest map to
				// adapter rows, e.g. position 3 with one header is item 2.
				if (position >= mListView.getHeaderViewsCount()) {
					FIFATeamItem item = mFIFATeamAdapter.getItem(position - mListView.getHeaderViewsCount());
					// type 2 is a match entry
					if (item.getType() == 2) {
						MatchItem data = (MatchItem) item.getData();
						getActivity().startActivity(JumpUtil.getWCMatchDetail(getActivity(), data.getLivecast_id(), data.toString()));
					}
				}
			}
		}

	};

	private void initScoreBoradAd() {
		// A new SDK object per call, built with the activity and the device IMEI from SportsApp.
		AD_SDK ad_SDK = new AD_SDK(getActivity(), SportsApp.getIMEI());
		ad_SDK.setAdSdkListenter(new AdSdkListenter() {

			@Override
			public void onPostExecute(ADParser adParser) {
				// The result can arrive after the fragment has left its activity, so it is dropped
				// then.
				if (getActivity() == null) {
					return;
				}
				// On code 0 the parser is cast to WordChainParser and the host is cast to
				// SubActivityWorldCup, so this screen must sit in that activity.
				if (adParser.getCode() == 0) {
					String wordChain = ((WordChainParser) adParser).getWordChain();
					((SubActivityWorldCup) getActivity()).setAdTitleText(wordChain);
				}
			}
		});
		ad_SDK.setWcscorelogoParms();
	}
}
