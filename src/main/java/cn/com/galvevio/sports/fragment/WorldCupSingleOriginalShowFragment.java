/*
 * Narrows the original-show list to the entries for one p_id and t_id taken from the arguments, by
 * replacing requestData and turning initOriglogoAD into a no-op. onActivityCreated runs the parent
 * setup, then sets the pull icon and labels, a new adapter and the click listener before sending
 * the request. The list, pull view, adapter, task and initData all come from
 * WorldCupOriginalShowFragment.
 */
package cn.com.galvevio.sports.fragment;

import android.os.AsyncTask;
import android.os.Bundle;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.WorldCupOriginalShowAdapter;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BasicParser;
import cn.com.galvevio.sports.parser.WorldCupSingleOriginalShowParser;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.WorldCupUrl;

import org.apache.http.client.methods.HttpUriRequest;

public class WorldCupSingleOriginalShowFragment extends WorldCupOriginalShowFragment{

	private String p_id;

	private String t_id;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after super so these settings replace whatever the parent set on the pull view and
		// list.
		mTopPull.getIcon().setImageResource(R.drawable.ic_pull_down_arrow);
		mTopPull.setLabels(getResources().getStringArray(R.array.pull_to_refresh_labels));
		mAdapter = new WorldCupOriginalShowAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(mOnItemClickListener);
		requestData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Only the arguments are read; with none, both ids stay null and go to the URL builder
		// that way.
		if (args != null) {
			p_id = args.getString("key_id");
			t_id = args.getString("key_parentId");
		}
	}

	@Override
	protected void requestData() {
		// Cancelling a still-running task keeps an older result from landing after the new one.
		if (mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
			mProtocolTask.cancel(true);
		}

		HttpUriRequest request = WorldCupUrl.getSingleOriginalShowList(p_id, t_id);
		WorldCupSingleOriginalShowParser parser = new WorldCupSingleOriginalShowParser();
		parser.setHttpUriRequest(request);
		mProtocolTask = new ProtocolTask();
		mProtocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener<BasicParser>() {

			@Override
			public void onProgressUpdate(BasicParser parser) {
				// Each result goes to the inherited initData with false as its second argument.
				initData((WorldCupSingleOriginalShowParser) parser, false);
			}
		});
		mProtocolTask.execute(new BasicParser[] { parser });
	}

	/**
	 * Left empty, so the parent's logo-ad step does nothing on this screen.
	 */
	@Override
	protected void initOriglogoAD() {
	}
}
