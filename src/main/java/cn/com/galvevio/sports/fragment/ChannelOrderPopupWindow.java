/*
 * Full-width popup for reordering news channels in a draggable grid; its height is the screen
 * height minus the status bar. Call init(channelId) after construction and before showing: it
 * builds the view and an adapter that marks the current channel, then fills the adapter from the
 * shared ChannelModel list or, when that list is empty, from a parsed cache file. Each drag
 * reorder writes the adapter's order back into the ChannelModel singleton and sends a local
 * refresh broadcast. Tapping a channel closes the popup and reports that channel's grid position
 * to the listener, and every dismiss asks ChannelModel to post the order to the server.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.ChannelOrderAdapter;
import cn.com.galvevio.sports.model.ChannelModel;
import cn.com.galvevio.sports.parser.NewsTab;
import cn.com.galvevio.sports.parser.NewsTabParser;
import cn.com.galvevio.sports.widget.DragGridView;

import custom.android.util.ScreenUtils;

import java.util.List;

public class ChannelOrderPopupWindow extends PopupWindow {
	private View mParentView;
	private RelativeLayout mBack;
	private ChannelModel channelModel;
	private NewsTabFragment fragment;
	private Context mContext;
	private ChannelOrderAdapter mAdapter;
	private List<NewsTab> mList;
	private DragGridView myChannelGridView;
	/**
	 * Must be set through setChannelChangeListerner before an item can be tapped, because
	 * onItemClick calls it without a null check.
	 */
	private OnChannelChangeListener mListener;
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			exitPopuWindow();
		}
	};
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			exitPopuWindow();
			// Runs after the dismiss, so the order has already been sent to postOrderToServer when
			// the listener receives the tapped grid position.
			mListener.channelChange(position);
		}
	};
	DragGridView.OnItemChangeListerner mOnItemChangeListerner = new DragGridView.OnItemChangeListerner() {
		@Override
		public void itemChanged() {
			// The adapter holds the order after the drag, so it is stored in the singleton; the
			// next initData then uses this list instead of the cache.
			mList = mAdapter.getChannelList();
			channelModel.setLocalList(mList);
			sendRefreshBroadcast();
		}
	};

	public ChannelOrderPopupWindow(Context context, NewsTabFragment fragment) {
		super(context);
		this.mContext = context;
		this.fragment = fragment;
		channelModel = ChannelModel.getInstance();
	}

	public void init(String channelId) {
		initView(channelId);
		initData();
	}

	private void initView(String channelId) {
		mParentView = View.inflate(mContext, R.layout.popuwindow_channel_order,
				null);
		myChannelGridView = (DragGridView)mParentView.findViewById(R.id.gv_mychannel);
		mBack = (RelativeLayout) mParentView.findViewById(R.id.page_back);
		mBack.setOnClickListener(mOnClickListener);
		myChannelGridView.setOnItemClickListener(mOnItemClickListener);
		myChannelGridView.setOnItemChangeListerner(mOnItemChangeListerner);
		mAdapter = new ChannelOrderAdapter(mContext);
		// the first two channels keep their positions
		for (int i = 0; i < 2; i++) {
			mAdapter.setFixedPos(i, i);
		}
		mAdapter.setCurChannel(channelId);
		myChannelGridView.setAdapter(mAdapter);
		
		// For example, a 1920 px screen with a 72 px status bar gives a 1848 px popup.
		int height = ScreenUtils.getScreenHeight(mContext) - ScreenUtils.getStatusHeight(mContext);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(height);
		setContentView(mParentView);
		setAnimationStyle(R.style.channel_order_push);
		setFocusable(true);
		setOutsideTouchable(true);
		// ARGB colour with alpha 0xf5 (245 of 255), so the background is nearly opaque white.
		ColorDrawable cdw = new ColorDrawable(0xf5ffffff);
		setBackgroundDrawable(cdw);
		update();

	}

	private void initData() {
		// Falls back to the cached channel file when the in-memory list is null or empty; the
		// parsed list goes only to the adapter and is not stored in ChannelModel here.
		if (channelModel.getLocalList() == null || channelModel.getLocalList().size() <= 0) {
			NewsTabParser parser = new NewsTabParser();
			parser.setFileName(channelModel.getLocalFileNameForUserDIYChannel());
			parser.parse(parser.readCache());
			refreshData(parser.getList());
		} else {
			refreshData(channelModel.getLocalList());
		}
	}

	private void refreshData(List<NewsTab> mList) {
		mAdapter.setData(mList);
	}

	private void exitPopuWindow() {
		// Only dismisses while the popup is showing, so a repeated tap does not run dismiss and
		// postOrderToServer a second time.
		if (this != null && this.isShowing()) {
			dismiss();
		}
	}
	
	@Override
	public void dismiss(){
		// Runs on every kind of close, including outside touch and back, so the order is posted
		// however the popup is closed.
		super.dismiss();
		myChannelGridView.removeDragImage();
		channelModel.postOrderToServer();
	}
	
	private void sendRefreshBroadcast(){
		LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
		Intent intent = new Intent();
		// Only receivers registered on the same LocalBroadcastManager for this exact action get
		// the refresh; the intent carries no extras.
		intent.setAction("cn.com.galvevio.sports.refreshnewstab");
		mLocalBroadcastManager.sendBroadcast(intent);
	}

	public void setChannelChangeListerner(OnChannelChangeListener mListener ){
		this.mListener = mListener;
	}
	
	public interface OnChannelChangeListener{
		public void channelChange(int pos);
	}
}
