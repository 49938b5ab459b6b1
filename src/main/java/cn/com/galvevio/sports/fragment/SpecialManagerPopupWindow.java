/*
 * Full-height popup that lists every special column fetched from the server, with a subscribe or
 * cancel button on each row and an overlay for loading and error states. The constructor starts
 * the request, registers a receiver for sc_end broadcasts and builds the list view. The response
 * fills mColumns, attaches or refreshes the adapter, and hands each column's pv URLs to ADModel on
 * a background thread. A row's subscribed state comes from the owning fragment's memoryColumns;
 * its button broadcasts a sub or cancel-sub intent, and a later sc_end with code 0 redraws the
 * rows. Tapping a row opens a detail screen chosen by column type, stores the visit time and
 * broadcasts an unread-count update.
 */
package cn.com.galvevio.sports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.SpecialColumn;
import cn.com.galvevio.sports.parser.SpecialColumnListParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestSpecialColumUrl;
import cn.com.galvevio.sports.request.RequestUrl;
import cn.com.galvevio.sports.utils.AnimationUtil;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.ScDataUtil;
import cn.com.galvevio.sports.widget.LoadingInterpolator;

import com.android.volley.Request;
import com.sydevo.sports.ad_sdk.ADModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import custom.android.threadpool.CommonThreadPoolFactory;
import custom.android.util.ScreenUtils;

import java.util.List;

public class SpecialManagerPopupWindow extends PopupWindow {

	private Context mContext;
	private SpecialAdapter mAdapter;
	private ListView mListView;
	private View mParentView;
	private List<SpecialColumn> mColumns;
	private Animation mAniLoading;

	private View mPageLoadView;
	private ImageView mPageLoadProgress;
	private ImageView mPageLoadIcon;
	private TextView mPageLoadMsg;
	private SpecialColumnFragment fragment;

	public SpecialManagerPopupWindow(Context context,SpecialColumnFragment fragment) {
		super(context);
		this.mContext = context;
		this.fragment = fragment;
		// The request starts before the views below exist, and its callback uses mListView and the
		// overlay views, so this relies on the response being delivered after the constructor
		// returns.
		requestData();
		// Registered on the application context's LocalBroadcastManager so sc_end results can
		// refresh the subscribe icons, and unregistered when the popup is dismissed.
		initFilterIntent();
		mParentView = View.inflate(mContext, R.layout.popwindow_specialmanager, null);
		initView(mParentView, context);
	}

	private void initView(View contentView, Context context) {
		int height = ScreenUtils.getScreenHeight(mContext) - ScreenUtils.getStatusHeight(mContext);
		mListView = (ListView) contentView.findViewById(android.R.id.list);
		// With the image loader's scroll listener set to pause on fling only, images keep loading
		// during a normal scroll.
		mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));
		mPageLoadView = contentView.findViewById(R.id.page_load);
		mPageLoadProgress = (ImageView) mPageLoadView.findViewById(R.id.iv_page_loading);
		mPageLoadIcon = (ImageView) mPageLoadView.findViewById(R.id.page_icon);
		mPageLoadMsg = (TextView) mPageLoadView.findViewById(R.id.page_msg);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(height);
		setContentView(contentView);
		setAnimationStyle(R.style.popup_push_bottom);
		setFocusable(true);
		setOutsideTouchable(true);
		// Fully opaque white background.
		ColorDrawable cdw = new ColorDrawable(0xffffffff);
		setBackgroundDrawable(cdw);
		update();
		contentView.findViewById(R.id.iv_subscribe_done).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only dismisses while the popup is showing, so the receiver is unregistered once
				// per visible popup.
				if (SpecialManagerPopupWindow.this != null && SpecialManagerPopupWindow.this.isShowing()) {
					dismiss();
				}
			}
		});

		mListView.setOnItemClickListener(onItemClickListener);
		// The beats animation runs on the progress image until one of the setPageLoaded methods
		// clears it.
		mAniLoading = AnimationUtils.loadAnimation(context, R.anim.beats);
		mAniLoading.setInterpolator(new LoadingInterpolator());
		mPageLoadProgress.startAnimation(mAniLoading);
	}
	
	private void initFilterIntent(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.com.galvevio.sports.sc_end");
		LocalBroadcastManager.getInstance(SportsApp.getContext()).registerReceiver(receiver, filter);
	}

	@Override
	public void dismiss() {
		// Undoes the registration made in the constructor; until it runs, the receiver keeps
		// getting sc_end broadcasts from the application-wide manager.
		super.dismiss();
		LocalBroadcastManager.getInstance(SportsApp.getContext()).unregisterReceiver(receiver);
	}

	/**
	 * Can be called again to re-fetch; initData then updates the existing adapter instead of
	 * creating a new one.
	 */
	public void requestData() {
		Request<BaseParser> request = RequestSpecialColumUrl.getScAllList(
				new SpecialColumnListParser(), new OnProtocolTaskListener() {

					@Override
					public void onProgressUpdate(BaseParser result) {
						initData(((SpecialColumnListParser) result));
					}
				});
		HttpUtil.addRequest(request);
	}

	private void initData(SpecialColumnListParser result) {
		int code = result.getCode();
		if (code == 0) {
			// With code 0 the overlay is hidden first. The three-argument call below also hides
			// the icon and message for code 0, so an empty list leaves the overlay hidden; only a
			// non-zero code shows the alert and text.
			setPageLoaded();
			// The adapter reads mColumns directly, so replacing it here and calling
			// notifyDataSetChanged is enough to show the new list.
			mColumns = result.list;
			if (mColumns == null || (mColumns != null && mColumns.size() == 0)) {
				setPageLoaded(code, R.drawable.ic_alert, "暂时没有相关内容");
			} else {
				if (mAdapter == null) {
					mAdapter = new SpecialAdapter();
					mListView.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}
				// Runs on the shared executor after each successful, non-empty load, so a repeat
				// request sends the pv URLs again.
				CommonThreadPoolFactory.getDefaultExecutor().execute(pvRunnable);
			}
		} else {
			setPageLoaded(code, R.drawable.ic_alert, "暂时没有相关内容");
		}

		// && binds tighter than ||, so the tip shows when code is -1, or when the result has a
		// request and was served from cache.
		if (code == -1
				|| result.getHttpUriRequest() != null && result.isUseCache()) {
			AnimationUtil.startTip(mContext);
		}

	}
	
	/**
	 * Reads mColumns on a worker thread and sends each column's pv URLs to ADModel; every column
	 * needs a non-null pvUrls, because size() is called on it.
	 */
	Runnable pvRunnable = new Runnable(){

		@Override
		public void run() {
			if(mColumns!=null && mColumns.size()>0){
				for(SpecialColumn column:mColumns){
					if(column.pvUrls.size()>0){
						ADModel.SendDetectToSax(column.pvUrls);
					}
				}
			}
		}
		
	};

	/**
	 * Backed directly by the outer mColumns list; it is only created once that list is non-empty.
	 */
	private class SpecialAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mColumns.size();
		}

		@Override
		public Object getItem(int position) {
			return mColumns.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			final SpecialColumn specialColumn = mColumns.get(position);
			if (convertView == null) {
				convertView = View.inflate(mContext,
						R.layout.specialcolumn_item, null);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView
						.findViewById(R.id.iv_icon);
				holder.title = (TextView) convertView.findViewById(R.id.tv_specialTitle);
				holder.desc = (TextView) convertView.findViewById(R.id.tv_specialDesc);
				holder.iv_sub = (ImageView) convertView.findViewById(R.id.iv_sub);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// A recycled row keeps its old icon and tag, so each bind resets it to unsubscribed;
			// the tag holds the Boolean subscribed flag.
			holder.iv_sub.setImageResource(R.drawable.selector_sc_sub);
			holder.iv_sub.setTag(false);
			// Null-safe id match against the fragment's subscribed columns. For example, if the
			// second of three memory columns has this row's id, the row gets the cancel icon and
			// tag true, and the loop stops.
			if (fragment.memoryColumns != null) {
				for (final SpecialColumn column : fragment.memoryColumns) {
					if (TextUtils.equals(column.id, specialColumn.id)) {
						holder.iv_sub
								.setImageResource(R.drawable.selector_sc_cancel_sub);
						holder.iv_sub.setTag(true);
						break;
					}
				}
			}

			ImageLoader.getInstance().displayImage(specialColumn.pic, holder.icon,
					SpecialColumnFragment.options);
			holder.title.setText(specialColumn.title);
			holder.desc.setText(specialColumn.desc);
			// The state is taken when the row is bound, so a click sends the action that matches
			// the icon shown; the icon changes only when the list is redrawn after sc_end.
			final boolean isChecked = (Boolean) holder.iv_sub.getTag();
			holder.iv_sub.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent();
					Bundle bundle = new Bundle();
					// The column is sent under the "sc" extra so the receiver knows which column
					// to subscribe or cancel.
					bundle.putSerializable("sc", specialColumn);
					mIntent.putExtras(bundle);
					if (isChecked) {
						mIntent.setAction("cn.com.galvevio.sports.sc_cancel_sub");
					}else{
						mIntent.setAction("cn.com.galvevio.sports.sc_sub");
					}
					LocalBroadcastManager.getInstance(
							SportsApp.getContext()).sendBroadcast(mIntent);
					LogModel.getInstance().addEvent("column_sublist");
					
				}
			});
			return convertView;
		}
	}

	private static class ViewHolder {
		TextView title;
		TextView desc;
		ImageView icon;
		ImageView iv_sub;
	}
	
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Row clicks can only happen once the adapter is set, so mAdapter is non-null here.
			SpecialColumn sColumn = (SpecialColumn) mAdapter.getItem(position);
			if( sColumn!=null ){
				// The type is compared with the enum constant's string form. A type that matches
				// no branch opens nothing, but its visit time is still stored and the update is
				// still broadcast.
				if(TextUtils.equals(sColumn.type, SpecialColumn.SCTYPE.feed_id.toString())){
					Bundle bundle = new Bundle();
					bundle.putString("type", "feed_id");
					bundle.putSerializable("column", sColumn);
					JumpUtil.specialcolumndetail(mContext, bundle);
				}else if(TextUtils.equals(sColumn.type, SpecialColumn.SCTYPE.qingyang_wm.toString())){
					Bundle bundle = new Bundle();
					bundle.putString("type", "qingyang_wm");
					bundle.putString("url", RequestUrl.getADNewsHotList("clear", sColumn.adParams));
					bundle.putSerializable("column", sColumn);
					JumpUtil.specialcolumndetail(mContext, bundle);
					// Sends the column's monitor URLs after the detail screen has been started.
					ADModel.SendDetectToSax(sColumn.monitorUrls);
				}else if(TextUtils.equals(sColumn.type, SpecialColumn.SCTYPE.video_play_url.toString())){
					Bundle bundle = new Bundle();
					bundle.putString("type", "video_play_url");
					bundle.putString("url", sColumn.videoParams);
					bundle.putSerializable("column", sColumn);
					JumpUtil.specialcolumndetail(mContext, bundle);
				}
				// Stores the visit time in seconds, for example 1234567 ms becomes 1234.
				ScDataUtil.put(sColumn.id, System.currentTimeMillis()/1000);
				Intent intent = new Intent("cn.com.sinasports.updateunreadcount");
				intent.putExtra("id", sColumn.id);
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			}
			
		}
	};
	
	
	/**
	 * Redraws the rows only for sc_end with code 0 (the default is -1 when the extra is missing)
	 * and only once the adapter exists; getView then re-reads memoryColumns for the subscribe
	 * icons.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Context mApplication = mContext;
			if(mApplication != null){
				if(TextUtils.equals(action, "cn.com.galvevio.sports.sc_end")){
					int code = intent.getIntExtra("code", -1);
					if (code == 0
							&& mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		
		}
		
	};
	
	/**
	 * Shows the overlay with only the progress image visible; it does not restart the beats
	 * animation that the setPageLoaded methods clear.
	 */
	protected void setPageLoading() {
		mPageLoadView.setVisibility(View.VISIBLE);
		mPageLoadProgress.setVisibility(View.VISIBLE);
		mPageLoadIcon.setVisibility(View.GONE);
		mPageLoadMsg.setVisibility(View.GONE);
	}

	/**
	 * Hides every part of the overlay and stops the loading animation.
	 */
	protected void setPageLoaded() {
		mPageLoadProgress.setVisibility(View.GONE);
		mPageLoadIcon.setVisibility(View.GONE);
		mPageLoadMsg.setVisibility(View.GONE);
		mPageLoadView.setVisibility(View.GONE);
		if (mPageLoadProgress != null) {
			mPageLoadProgress.clearAnimation();
		}
	}

	/**
	 * Sets the icon and message first, then chooses visibility by code. Code 0 hides the whole
	 * overlay; any other code, for example -1, shows the icon and message over the list.
	 */
	protected void setPageLoaded(int code, int icon, String msg) {
		mPageLoadProgress.setVisibility(View.GONE);
		mPageLoadIcon.setImageResource(icon);
		mPageLoadMsg.setText(msg);
		switch (code) {
		case 0:
			mPageLoadIcon.setVisibility(View.GONE);
			mPageLoadMsg.setVisibility(View.GONE);
			mPageLoadView.setVisibility(View.GONE);
			break;
		default:
			mPageLoadIcon.setVisibility(View.VISIBLE);
			mPageLoadMsg.setVisibility(View.VISIBLE);
			mPageLoadView.setVisibility(View.VISIBLE);
			break;
		}
		if (mPageLoadProgress != null) {
			mPageLoadProgress.clearAnimation();
		}
	}
	
}
