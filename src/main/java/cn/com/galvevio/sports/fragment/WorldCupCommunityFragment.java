/*
 * Reuses the World Cup news list screen for the community tab: the inherited layout, list, header
 * and click handling stay as they are. Only the header title and the fetched URL change.
 * `requestData` runs the same `WorldCupNewsParser` through a `ProtocolTask` and hands the result
 * to the inherited `initData`. Unlike the parent, it does not start the news-list ad request
 * before fetching.
 */
package cn.com.galvevio.sports.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BasicParser;
import cn.com.galvevio.sports.parser.WorldCupNewsParser;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.WorldCupUrl;

import org.apache.http.client.methods.HttpUriRequest;

public class WorldCupCommunityFragment extends WorldCupNewsListFragment{

	TextView mTitleView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The parent inflates `mViews` and sets up the list, so it must run before `tv_title` is
		// looked up.
		super.onCreateView(inflater, container, savedInstanceState);
		mTitleView= (TextView) mViews.findViewById(R.id.tv_title);
		mTitleView.setText(getResources().getString(R.string.tab_community));
		return mViews;
	}
	
	@Override
	protected void requestData() {
		// A fetch that is still running is asked to stop before a new task replaces it in
		// `mProtocolTask`.
		if( mProtocolTask != null && AsyncTask.Status.RUNNING == mProtocolTask.getStatus()) {
			mProtocolTask.cancel(true);
		}
		
		HttpUriRequest request = WorldCupUrl.getWordCupCommunity();
		WorldCupNewsParser parser = new WorldCupNewsParser();
		parser.setHttpUriRequest(request);
		
		mProtocolTask = new ProtocolTask();
		// The parsed result arrives through `onProgressUpdate`. `initData` then checks that the
		// activity is alive, fills the list and ends the refresh.
		mProtocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener<BasicParser>() {
			public void onProgressUpdate(BasicParser parser) {
				initData( (WorldCupNewsParser)parser );
			}
		});
		mProtocolTask.execute(parser);
	}
}
