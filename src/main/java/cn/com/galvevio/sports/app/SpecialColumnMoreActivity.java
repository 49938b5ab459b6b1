/*
 * Lists every special column fetched from the server and lets the user open one or toggle its
 * subscription. Subscribed state lives in mMemoryColumns, seeded from the "datalist" extra and
 * matched by id in each row. A subscription tap shows a progress dialog and sends a local sc_sub
 * or sc_cancel_sub broadcast. The receiver, registered from onResume to onStop, waits for sc_end,
 * dismisses the dialog and on code 0 adds or removes the column and redraws the list. Each
 * successful non-empty load also hands the columns' pv URLs to ADModel on a pool thread.
 */
package cn.com.galvevio.sports.app;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.SpecialColumn;
import cn.com.galvevio.sports.parser.SpecialColumnListParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestSpecialColumUrl;
import cn.com.galvevio.sports.request.RequestUrl;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.ScDataUtil;
import cn.com.galvevio.sports.utils.ToastUtil;

import com.android.volley.Request;
import com.sydevo.sports.ad_sdk.ADModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import custom.android.threadpool.CommonThreadPoolFactory;
import custom.android.util.Config;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Title: 专栏管理
 */
public class SpecialColumnMoreActivity extends BaseActivity
{
	/**
	 * Created on the first subscription tap and reused afterwards.
	 */
	private ProgressDialog mPd;
	private ListView mListView;
	private SpecialAdapter mAdapter;
	/**
	 * Last list returned by the server; the adapter and pvRunnable read this field directly, so
	 * each load swaps what both see.
	 */
	private List<SpecialColumn> mColumns;
	/**
	 * Columns shown as subscribed; after onCreate only addMemory and removeMemory change it, and
	 * rows compare entries by id.
	 */
	private List<SpecialColumn> mMemoryColumns;
	
	/**
	 * Runs on a pool thread after each non-empty load; columns with an empty pvUrls list are
	 * skipped, every other list is sent whole.
	 */
	Runnable pvRunnable = new Runnable() {
		public void run() {
			if(mColumns != null && mColumns.size() > 0)
			{
				for(SpecialColumn column : mColumns)
				{
					if(column.pvUrls.size() > 0)
						ADModel.SendDetectToSax(column.pvUrls);
				}
			}
		}
	};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if(intent != null){
			// Unchecked cast of the caller's list; when absent, every row starts unsubscribed
			// until a subscribe succeeds.
			mMemoryColumns = (List<SpecialColumn>) intent.getSerializableExtra("datalist");
		}
		setContentView(R.layout.popwindow_specialmanager);
		onCreatePageLoadView();
		// Tapping the load view retries the request, for example from the click-to-refresh state.
		mPageLoadView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestData();
			}
		});
		initView();
		requestData();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// sc_end results are only received while registered, from onResume to onStop; results
		// arriving outside that window leave the rows unchanged.
		registerReceiver();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		unRegisterReceiver();
	}
	
	private void initView()
	{
		mListView = (ListView) findViewById(android.R.id.list);
		// Image loading pauses during flings only, not during ordinary scrolling.
		mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		findViewById(R.id.iv_subscribe_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		mListView.setOnItemClickListener(onItemClickListener);
	}
	
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// ListView positions count header views, so they are subtracted to index mColumns;
			// with no headers the offset is zero.
			SpecialColumn sColumn = (SpecialColumn) mAdapter.getItem(position - mListView.getHeaderViewsCount());
			if(sColumn != null){
				// Three types open the detail screen with their own bundle; any other type opens
				// nothing, but the read time and unread broadcast below still happen.
				if (TextUtils.equals(sColumn.type, SpecialColumn.SCTYPE.feed_id.toString())) {
					Bundle bundle = new Bundle();
					bundle.putString("type", "feed_id");
					bundle.putSerializable("column", sColumn);
					JumpUtil.specialcolumndetail(SpecialColumnMoreActivity.this, bundle);
				}else if (TextUtils.equals(sColumn.type, SpecialColumn.SCTYPE.qingyang_wm.toString())) {
					Bundle bundle = new Bundle();
					bundle.putString("type", "qingyang_wm");
					bundle.putString("url", RequestUrl.getADNewsHotList("clear", sColumn.adParams));
					bundle.putSerializable("column", sColumn);
					JumpUtil.specialcolumndetail(SpecialColumnMoreActivity.this, bundle);
					// Monitor URLs are reported only for this type, after the jump is started.
					ADModel.SendDetectToSax(sColumn.monitorUrls);
				}else if(TextUtils.equals(sColumn.type, SpecialColumn.SCTYPE.video_play_url.toString()))
				{
					Bundle bundle = new Bundle();
					bundle.putString("type", "video_play_url");
					bundle.putString("url", sColumn.videoParams);
					bundle.putSerializable("column", sColumn);
					JumpUtil.specialcolumndetail(SpecialColumnMoreActivity.this, bundle);
				}
				// Stores the tap time in epoch seconds under the column id, then tells listeners
				// on the unread-count action which column was read.
				ScDataUtil.put(sColumn.id, System.currentTimeMillis()/1000);
				Intent dataIntent = new Intent("cn.com.sinasports.updateunreadcount");
				dataIntent.putExtra("id", sColumn.id);
				LocalBroadcastManager.getInstance(SpecialColumnMoreActivity.this).sendBroadcast(dataIntent);
			}
		}
	};
	
	public void requestData() {
		// The parsed result reaches initData through onProgressUpdate; no other listener callback
		// is overridden here.
		Request<BaseParser> request = RequestSpecialColumUrl.getScAllList(new SpecialColumnListParser(),
				new OnProtocolTaskListener() {
			@Override
			public void onProgressUpdate(BaseParser baseParser) {
				initData((SpecialColumnListParser)baseParser);
			}
		});
		HttpUtil.addRequest(request);
	}
	
	private void initData(SpecialColumnListParser parser) {
		int code = parser.getCode();
		// Code 0 with data shows the list, code 0 with a null or empty list shows the empty state,
		// and any other code shows the alert state. Code -1 then also toasts and replaces the
		// alert with a click-to-refresh state, so for -1 setPageLoaded runs twice.
		if (code == 0) {
			setPageLoaded();
			mColumns = parser.list;
			if(mColumns == null || (mColumns != null && mColumns.size() == 0))
			{
				setPageLoaded(code, R.drawable.ic_empty, "暂无数据");
			}else
			{
				// The adapter is created once; later loads only notify it, since it reads mColumns
				// itself.
				if(mAdapter == null)
				{
					mAdapter = new SpecialAdapter(this);
					mListView.setAdapter(mAdapter);
				}else
					mAdapter.notifyDataSetChanged();
				CommonThreadPoolFactory.getDefaultExecutor().execute(pvRunnable);
			}
		} else {
			setPageLoaded(code, R.drawable.ic_alert, "暂时没有相关内容");
		}
		if (-1 == code) {
			ToastUtil.showNetErrorToast();
			setPageLoaded(code, R.drawable.ic_click_refresh, "点击刷新");
		}
	}
	
	/**
	 * Reads the outer mColumns and mMemoryColumns directly rather than holding its own copy.
	 */
	private class SpecialAdapter extends BaseAdapter
	{
		private LayoutInflater mLayoutInflater;

		protected SpecialAdapter(Context context)
		{
			mLayoutInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return mColumns.size();
		}

		public Object getItem(int position) {
			return mColumns.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			final SpecialColumn specialColumn = mColumns.get(position);
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.specialcolumn_item, null);
				viewHolder = new ViewHolder();
				viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
				viewHolder.title = (TextView) convertView.findViewById(R.id.tv_specialTitle);
				viewHolder.desc = (TextView) convertView.findViewById(R.id.tv_specialDesc);
				viewHolder.ll_sub = (LinearLayout)convertView.findViewById(R.id.ll_sub);
				viewHolder.tv_sub = (TextView)convertView.findViewById(R.id.tv_sub);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder)convertView.getTag();
			}
			// Every row is first reset to the unsubscribed look, because a recycled convertView
			// still carries the previous row's state; the Boolean tag records the state for the
			// click handler.
			viewHolder.tv_sub.setBackgroundResource(R.drawable.selector_sc_sub);
			viewHolder.tv_sub.setTextColor(getResources().getColor(R.color.theme_red));
			viewHolder.tv_sub.setText(R.string.subscribe);
			viewHolder.tv_sub.setTag(Boolean.valueOf(false));
			if(mMemoryColumns != null)
			{
				// Linear scan by id; the first match marks the row subscribed.
				for (SpecialColumn sc: mMemoryColumns) {
					if(TextUtils.equals(sc.id, specialColumn.id))
					{
						viewHolder.tv_sub.setBackgroundResource(R.drawable.selector_sc_cancel_sub);
						viewHolder.tv_sub.setText(R.string.subscribed);
						viewHolder.tv_sub.setTextColor(getResources().getColor(R.color.theme_gray));
						viewHolder.tv_sub.setTag(Boolean.valueOf(true));
						break;
					}
				}
			}
			ImageLoader.getInstance().displayImage(specialColumn.pic, viewHolder.icon, options);
			viewHolder.title.setText(specialColumn.title);
			viewHolder.desc.setText(specialColumn.desc);
			// The listener is rebound on every call so a recycled row acts on its current column.
			setSubOnClickListener(specialColumn, viewHolder.ll_sub, viewHolder.tv_sub);
			return convertView;
		}
		
		private void setSubOnClickListener(final SpecialColumn sc, final LinearLayout ll_sub ,final TextView tv_sub) {
			ll_sub.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("sc", sc);
					intent.putExtras(bundle);
					// The row is not changed here; its state flips only when sc_end reports
					// success.
					boolean isChecked = (Boolean) tv_sub.getTag();
					if (isChecked){
						intent.setAction("cn.com.galvevio.sports.sc_cancel_sub");
					} else {
						intent.setAction("cn.com.galvevio.sports.sc_sub");
					}
					// The dialog is shown before the broadcast and dismissed by the receiver on
					// sc_end, whatever its code.
					showDialog();
					LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(intent);
					LogModel.getInstance().addEvent("column_sublist");
				}
			});
		}
		
		class ViewHolder {
			ImageView icon;
			TextView title;
			TextView desc;
			LinearLayout ll_sub;
			TextView tv_sub;
		}
	}
	
	/**
	 * Creates the list when the caller passed none; there is no duplicate check, so adding an id
	 * twice stores it twice and rows still match the first.
	 */
	private synchronized void addMemory(SpecialColumn sc)
	{
		if(mMemoryColumns == null)
			mMemoryColumns = new ArrayList<SpecialColumn>();
		mMemoryColumns.add(sc);
	}
	
	/**
	 * Removes only the first entry with the same id; a null list or no match leaves everything
	 * unchanged.
	 */
	private synchronized void removeMemory(SpecialColumn sc)
	{
		if(mMemoryColumns != null)
		{
			Iterator<SpecialColumn> iterator = mMemoryColumns.iterator();
			while (iterator.hasNext()) {
				SpecialColumn scTemp = iterator.next();
				if(TextUtils.equals(scTemp.id, sc.id))
				{
					iterator.remove();
					break;
				}
			}
		}
	}
	
	/**
	 * Only sc_end is handled. A missing code defaults to -1 and counts as failure; on code 0 with
	 * a column, the "action" extra picks add or remove, and the list redraws even if it names
	 * neither.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Config.e("action = " + action);
			SpecialColumn specialColumn = (SpecialColumn) intent.getSerializableExtra("sc");
			int code = intent.getIntExtra("code", -1);
			String actionName = intent.getStringExtra("action");
			if (TextUtils.equals(action, "cn.com.galvevio.sports.sc_end")) {
				dismissDialog();
				if (code == 0) {
					if (specialColumn != null) {
						if(TextUtils.equals(actionName, "cn.com.galvevio.sports.sc_sub"))
							addMemory(specialColumn);
						else if(TextUtils.equals(actionName, "cn.com.galvevio.sports.sc_cancel_sub"))
							removeMemory(specialColumn);
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	};
	
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.com.galvevio.sports.sc_end");
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
	}

	private void unRegisterReceiver() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
	}

	/**
	 * Built lazily; show is skipped while the dialog is already showing, so quick repeated taps do
	 * not stack dialogs.
	 */
	private void showDialog() {
		if (mPd == null) {
			mPd = new ProgressDialog(this);
			mPd.setMessage("正在处理...");
			mPd.setCancelable(true);
		}
		if (!mPd.isShowing()) {
			mPd.show();
		}
	}

	private void dismissDialog() {
		if (mPd != null && mPd.isShowing()) {
			mPd.dismiss();
		}
	}
	
	/**
	 * Each row image is cached in memory and on disk and cleared before loading. It falls back to
	 * the same default icon when the URI is empty, while loading and on failure, and is scaled
	 * exactly to the view with rounded corners of radius 100 pixels.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.resetViewBeforeLoading(true)
			.showImageForEmptyUri(R.drawable.ic_sc_defalut_icon)
			.showImageOnFail(R.drawable.ic_sc_defalut_icon)
			.showImageOnLoading(R.drawable.ic_sc_defalut_icon)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).displayer(new RoundedBitmapDisplayer(100))
			.build();
}
