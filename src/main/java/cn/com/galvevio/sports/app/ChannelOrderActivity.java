/*
 * Shows the user's news channels in a drag-to-reorder grid and reports changes through local
 * broadcasts. onCreate wires the listeners, fixes the first three grid positions and marks the
 * current channel. onPostCreate then fills the adapter from ChannelModel's in-memory list or, when
 * that is empty, from the parsed custom-channel cache file. Each drag change saves the new order
 * into ChannelModel and broadcasts with the exit flag false. Tapping a channel, the back area or
 * the back key broadcasts with the flag true and then runs exit, which logs the ids, posts the
 * order to the server and closes the screen.
 */
package cn.com.galvevio.sports.app;

import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.ChannelOrderAdapter;
import cn.com.galvevio.sports.model.ChannelModel;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.NewsTab;
import cn.com.galvevio.sports.parser.NewsTabParser;
import cn.com.galvevio.sports.widget.DragGridView;

import java.util.List;

/**
 * 频道排序页面
 */
public class ChannelOrderActivity extends BaseSportActivity {
	private List<NewsTab> mList;
	private RelativeLayout mBack;
	private DragGridView myChannelGridView;
	private ChannelOrderAdapter mAdapter;
	private ChannelModel channelModel;
	/**
	 * Back-area tap: broadcasts the position the adapter reports, with the exit flag set, before
	 * leaving through exit.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			sendRefreshBroadcast(mAdapter.getPosition(), true);
			exit();
		}
	};

	/**
	 * Tapping a channel broadcasts that grid position instead of the adapter's position, then
	 * leaves the same way.
	 */
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			sendRefreshBroadcast(position, true);
			exit();
		}
	};

	/**
	 * Runs after a drag changes the order: the reordered list becomes ChannelModel's local list,
	 * so the next opening starts from it, and the false exit flag lets receivers refresh while the
	 * screen stays open.
	 */
	DragGridView.OnItemChangeListerner mOnItemChangeListerner = new DragGridView.OnItemChangeListerner() {

		@Override
		public void itemChanged() {
			mList = mAdapter.getChannelList();
			channelModel.setLocalList(mList);// 修改排序
			sendRefreshBroadcast(mAdapter.getPosition(), false);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popuwindow_channel_order);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// May be null when the caller passed no channel id; it goes to setCurChannel unchanged.
		String channelId = getIntent().getStringExtra("cn.com.galvevio.sports.curchannelid");
		channelModel = ChannelModel.getInstance();
		myChannelGridView = (DragGridView) findViewById(R.id.gv_mychannel);
		mBack = (RelativeLayout) findViewById(R.id.page_back);
		mBack.setOnClickListener(mOnClickListener);
		myChannelGridView.setOnItemClickListener(mOnItemClickListener);
		myChannelGridView.setOnItemChangeListerner(mOnItemChangeListerner);
		mAdapter = new ChannelOrderAdapter(this);

		// the first three channels keep their positions
		for (int i = 0; i < 3; i++) {
			mAdapter.setFixedPos(i, i);
		}
		mAdapter.setCurChannel(channelId);
		myChannelGridView.setAdapter(mAdapter);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Loading waits until onPostCreate, after onCreate has attached the adapter to the grid.
		initData();
	}

	private void initData() {
		// The in-memory list is used when it has at least one entry; a null or empty list falls
		// back to the cached file.
		if (channelModel.getLocalList() != null && channelModel.getLocalList().size() > 0) {
			refreshData(channelModel.getLocalList());
		} else {
			NewsTabParser parser = new NewsTabParser();
			parser.setFileName(channelModel.getLocalFileNameForUserDIYChannel());
			parser.parse(parser.readCache());
			refreshData(parser.getList());
		}
	}

	private void refreshData(List<NewsTab> list) {
		mAdapter.setData(list);
	}

	/**
	 * Builds the logged tag string from the final order, separating ids with a full-width comma
	 * after an ASCII "tags," prefix; ids a, b, c give "tags,a，b，c".
	 */
	private void exit() {
		myChannelGridView.removeDragImage();
		StringBuffer channelIds = new StringBuffer();
		mList = mAdapter.getChannelList();
		for (int i = 0; i < mList.size(); i++) {
			channelIds.append(mList.get(i).getChannelId()).append("，");
		}
		// With no channels the buffer is empty and deleteCharAt(-1) would throw, so the trailing
		// separator is dropped only when one exists.
		if (channelIds.length() > 0) {
			channelIds.deleteCharAt(channelIds.length() - 1);
		}
		LogModel.getInstance().addEvent("news_custom", "close", "tags," + channelIds.toString());
		// The order is posted on every exit, whether or not anything was dragged.
		channelModel.postOrderToServer();
		finish();
		// No enter animation for the screen underneath; this screen leaves with push_channel_out.
		overridePendingTransition(0, R.anim.push_channel_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed (true) after the same broadcast-and-exit path as the back area;
		// other keys get the default handling.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			sendRefreshBroadcast(mAdapter.getPosition(), true);
			exit();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	/**
	 * Only receivers registered with LocalBroadcastManager in this process get this refresh
	 * broadcast.
	 */
	private void sendRefreshBroadcast(int position, boolean isExit) {
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
		Intent intentB = new Intent();
		intentB.setAction("cn.com.galvevio.sports.refreshnewstab");
		intentB.putExtra("cn.com.galvevio.sports.curchannel", position);
		intentB.putExtra("cn.com.galvevio.sports.channelorderexit", isExit);
		localBroadcastManager.sendBroadcast(intentB);
	}
}
