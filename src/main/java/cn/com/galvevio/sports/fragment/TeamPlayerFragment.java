/*
 * Lists a football team's players and opens a player's detail screen on tap. onCreate takes the
 * team id from the arguments or saved state. onActivityCreated attaches the adapter and calls
 * requestData, whose ProtocolTask runs a FIFATeamPlayerParser and hands the parsed result to
 * initData, which fills the adapter and sets the page state.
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
import cn.com.galvevio.sports.adapter.TeamPlayerAdapter;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BasicParser;
import cn.com.galvevio.sports.parser.FIFATeamPlayerItem;
import cn.com.galvevio.sports.parser.FIFATeamPlayerParser;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.AnimationUtil;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.WorldCupUrl;

import org.apache.http.client.methods.HttpUriRequest;

public class TeamPlayerFragment extends BasicFragment{
	private String teamId;
	private ListView mListView;
	
	protected ProtocolTask mProtocolTask;
	
	private TeamPlayerAdapter mAdapter;

	/**
	 * Empty, so the list is loaded only once in onActivityCreated and a refresh from a parent does
	 * nothing.
	 */
	@Override
	public void notifyDataSetChanged() {
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle mArgs = getArguments();
		// Saved state wins over the arguments, the rule TeamFragment relies on when it passes new
		// bundles straight to onCreate.
		if(savedInstanceState != null){
			mArgs  = savedInstanceState;
		}
		if(mArgs != null){
			teamId = mArgs.getString("key_id");
		}
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("key_id", teamId);
		super.onSaveInstanceState(outState);
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mViews = inflater.inflate(R.layout.fragment_team_lineup, null);
		mListView = (ListView) mViews.findViewById(R.id.pull_list);
		return setContentView(mViews, mListView);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mAdapter = new TeamPlayerAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(mOnItemClickListener);
		requestData();
	}
	
	protected void requestData() {
		// Only one request is kept: a running task is cancelled before the new one replaces it.
		if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
			mProtocolTask.cancel(true);
		}
		FIFATeamPlayerParser parser = new FIFATeamPlayerParser();
		HttpUriRequest request = WorldCupUrl.getFootballTeamPlayers(teamId);
		parser.setHttpUriRequest(request);

		mProtocolTask = new ProtocolTask();
		mProtocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener<BasicParser>() {

			@Override
			public void onProgressUpdate(BasicParser parser) {
				initData((FIFATeamPlayerParser) parser);
			}
		});
		mProtocolTask.execute(parser);
		
	}

	protected void initData(FIFATeamPlayerParser parser) {
		// A detached fragment ignores the result.
		if (isDetached())
			return;

		int code = parser.getCode();
		// Only code 0 replaces the list, and any other code keeps the old rows; setPageLoaded
		// still gets every code, and -1 also shows the network popup.
		if (code == 0) {
			mAdapter.setList(parser.getList());
		}
		setPageLoaded(parser.getCode(), R.drawable.ic_alert, "暂时没有相关内容");
		if (code == -1) {
			AnimationUtil.startPop(getView(), AnimationUtil.SendPop.send_fail, "网络异常，请检查设置。");
		}
	}
	
	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// The position maps directly to an adapter item, and that player's id selects the
			// detail screen.
			FIFATeamPlayerItem item = mAdapter.getItem(position);
			Intent intent = JumpUtil.getWCPlayerDetail(getActivity(), item.getId());
			startActivity(intent);

		}
	};
}
