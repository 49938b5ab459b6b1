/*
 * Fetches the World Cup bracket, the player rankings and the team standings, and builds their
 * views inside a caller-supplied LinearLayout. Callers set the panel with setArguments and the
 * host fragment with setFragment before calling LoadData. LoadData builds one BasicTableParser per
 * table and hands them all to LoadDataTask, which runs each HTTP request and parse off the UI
 * thread. Results come back through onProgressUpdate into addViews, which adds a title header and
 * a table view for each table. When the task finishes, the listener learns whether the panel ended
 * up holding any views.
 */
package cn.com.galvevio.sports.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.WorldCupPlayerOrderAdapter;
import cn.com.galvevio.sports.adapter.WorldCupTeamOrderAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.fragment.WorldCupAgainstFragment;
import cn.com.galvevio.sports.fragment.WorldCupDataFragment;
import cn.com.galvevio.sports.inter.OnDataChangeListener;
import cn.com.galvevio.sports.model.table.Table;
import cn.com.galvevio.sports.model.table.WorldCupAgainstOrder;
import cn.com.galvevio.sports.model.table.WorldCupPlayerOrder;
import cn.com.galvevio.sports.model.table.WorldCupPlayerOrderItem;
import cn.com.galvevio.sports.model.table.WorldCupTeamOrder;
import cn.com.galvevio.sports.model.table.WorldCupTeamOrderItem;
import cn.com.galvevio.sports.parser.BasicTableParser;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.WorldCupUrl;

import com.sydevo.sports.ad_sdk.AD_SDK;
import com.sydevo.sports.ad_sdk.listener.AdSdkListenter;
import com.sydevo.sports.ad_sdk.util.ADParser;
import com.sydevo.sports.ad_sdk.util.WordChainParser;

import custom.android.net.HttpClientManager;
import custom.android.util.Config;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

public class WorldCupProjectData {
	private LinearLayout mPanel;
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * One shared client from HttpClientManager, used for every request this object makes.
	 */
	private HttpClient mHttpClient = HttpClientManager.getHttpClient();
	private OnDataChangeListener mOnDataChangeListener;
	/**
	 * The most recent task, kept so that setCancel can stop it.
	 */
	private LoadDataTask mTask;

	private Fragment mFragment;

	private boolean isCancel = false;

	/**
	 * Must run before any loading, since the context and inflater used by every view builder come
	 * from this panel.
	 */
	public void setArguments(LinearLayout frame) {
		mPanel = frame;
		mContext = mPanel.getContext();
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Keeps a strong reference to whatever the weak reference holds right now, which is null if it
	 * was already cleared; addAgainstOrderView needs this to be set.
	 */
	public void setFragment(WeakReference<WorldCupDataFragment> mRef) {
		mFragment = mRef.get();
	}

	/**
	 * The flag is passed as LoadDataTask's isRefresh: true rebuilds the whole panel once all
	 * requests are done, false appends each table as soon as it is parsed.
	 */
	public void LoadData(boolean init) {

		BasicTableParser[] parsers = getFootballParsers();

		mTask = new LoadDataTask(init);
		mTask.execute(parsers);
	}

	public boolean isCancel() {
		return isCancel;
	}

	/**
	 * Only a true value acts on the task, cancelling it with interruption; false just clears the
	 * flag.
	 */
	public void setCancel(boolean isCancel) {
		this.isCancel = isCancel;

		if (isCancel && mTask != null) {
			mTask.cancel(true);
		}
	}

	public void setOnDataChangeListener(OnDataChangeListener l) {
		mOnDataChangeListener = l;
	}

	/**
	 * Reports 0 when the panel holds at least one view and -2 when it is empty.
	 */
	private void onDataChange() {

		if (mOnDataChangeListener != null) {
			if (mPanel.getChildCount() > 0) {
				mOnDataChangeListener.onDataChanged(0);
			} else {
				mOnDataChangeListener.onDataChanged(-2);
			}

		}
	}

	/**
	 * Parsers whose code is not 0 add nothing. Each table gets a header from addTableName, then
	 * the view that matches its type.
	 */
	private void addViews(BasicTableParser data) {
		if (data.getCode() == 0) {
			for (Table table : data.getTables()) {

				if (table instanceof WorldCupTeamOrder) {
					//积分榜
					addTableName(table.getTitle(), null);
					addTeamOrderView((WorldCupTeamOrder) table);
				} else if (table instanceof WorldCupPlayerOrder) {
					//射手榜
					addTableName(table.getTitle(), null);
					addPalyerOrderView((WorldCupPlayerOrder) table);
				} else if (table instanceof WorldCupAgainstOrder) {
					//对阵图
					addTableName(table.getTitle(), ((WorldCupAgainstOrder) table).getmJson());
					// The bracket is embedded only from API 16 up; on older versions the header
					// opens it instead.
					if (Build.VERSION.SDK_INT > 15) {
						addAgainstOrderView((WorldCupAgainstOrder) table);
					}

				}
			}
		}
	}

	/**
	 * The header is tagged with its title so that the shared mOnClickListener can pick the screen
	 * to open.
	 */
	private void addTableName(CharSequence title, final String json) {

		View view = mInflater.inflate(R.layout.item_worldcup_news_title, null);

		view.setTag(title);
		view.setOnClickListener(mOnClickListener);

		TextView name = (TextView) view.findViewById(R.id.title);
		final TextView adTitle = (TextView) view.findViewById(R.id.ad_title_view);
		name.setText(title);

		// For the bracket, API 15 and below replace the shared click listener with one that opens
		// the bracket from the json; newer versions embed it below and hide the "more" view.
		if ("对阵图".equals(title.toString())) {
			if (Build.VERSION.SDK_INT <= 15) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						JumpUtil.wcTeamAgainst(mContext, json);
					}
				});
			} else {
				TextView more = (TextView) view.findViewById(R.id.more);
				more.setVisibility(View.GONE);
			}

		}

		mPanel.addView(view);

		//加载广告内容
		initAdData(title.toString(), adTitle);
	}

	/**
	 * Each header gets its own AD_SDK. The title picks which parameter setter runs, and the
	 * listener writes the returned word chain into that header's ad title view only when the code
	 * is 0. Any other title sets up no request.
	 */
	private void initAdData(String title, final TextView adTitle) {

		AD_SDK ad_SDK = new AD_SDK(mContext, SportsApp.getIMEI());

		//积分榜上面的广告字段
		if ("积分榜".equals(title)) {

			ad_SDK.setAdSdkListenter(new AdSdkListenter() {
				@Override
				public void onPostExecute(ADParser parser) {
					if (parser.getCode() == 0 && mContext != null) {
						String wordChain = ((WordChainParser) parser).getWordChain();
						adTitle.setText(wordChain);
					}
				}
			});
			ad_SDK.setWcscorelogoParms();

		} else if ("射手榜".equals(title)) {
//加载射手榜广告字段
			ad_SDK.setAdSdkListenter(new AdSdkListenter() {
				@Override
				public void onPostExecute(ADParser parser) {
					if (parser.getCode() == 0 && mContext != null) {
						String wordChain = ((WordChainParser) parser).getWordChain();
						adTitle.setText(wordChain);
					}
				}
			});
			ad_SDK.setWcshooterlogoParms();

		} else if ("对阵图".equals(title)) {
			ad_SDK.setAdSdkListenter(new AdSdkListenter() {
				@Override
				public void onPostExecute(ADParser parser) {
					if (parser.getCode() == 0 && mContext != null) {
						String wordChain = ((WordChainParser) parser).getWordChain();
						adTitle.setText(wordChain);
					}
				}
			});
			ad_SDK.setWcschelogoParms();
		}

	}

	/**
	 * The grid height is fixed only after the grid is added to the panel, so its layout params
	 * belong to the panel.
	 */
	private void addTeamOrderView(final WorldCupTeamOrder data) {
		View view = mInflater.inflate(R.layout.widget_gridview_teamorder, null);
		GridView gView = (GridView) view.findViewById(R.id.gridview);
		// A transparent selector, so tapping a cell shows no highlight.
		gView.setSelector(new ColorDrawable(0));
		WorldCupTeamOrderAdapter adapter = new WorldCupTeamOrderAdapter(mContext);
		adapter.setList(data.getList());
		gView.setAdapter(adapter);
		gView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				WorldCupTeamOrderItem item = data.getList().get(position);
				// Opens the standings for the tapped cell, passing both its position and its group
				// name.
				JumpUtil.wcScoreBoardByGroup(mContext, position, item.getGroupName());
			}
		});

		mPanel.addView(view);

		setListViewHeightBasedOnChildren(gView);
	}

	private void addPalyerOrderView(final WorldCupPlayerOrder data) {
		ListView lView = (ListView) (mInflater.inflate(R.layout.widget_listview_playerorder, null));

		WorldCupPlayerOrderAdapter adapter = new WorldCupPlayerOrderAdapter(mContext, false);
		adapter.setList(data.getList());
		lView.setAdapter(adapter);
		mPanel.addView(lView);
		// A tapped row opens that player's detail screen, looked up by player_id.
		lView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				WorldCupPlayerOrderItem item = data.getList().get(position);
				Intent intent = JumpUtil.getWCPlayerDetail(mContext, item.getPlayer_id());
				mContext.startActivity(intent);
			}
		});

		setListViewHeightBasedOnChildren(lView);

	}

	/**
	 * The container is added to the panel before the transaction, so that the against_layout id
	 * inside it is in the view hierarchy when the fragment is placed there. Commits through
	 * mFragment's fragment manager, which requires setFragment to have been called.
	 * commitAllowingStateLoss lets the commit go ahead even after the host's state has been saved.
	 */
	private void addAgainstOrderView(WorldCupAgainstOrder data) {
		View mView = mInflater.inflate(R.layout.worldcup_against_layout, null);
		mPanel.addView(mView);
		WorldCupAgainstFragment againstFragment = new WorldCupAgainstFragment();
		Bundle bundle = new Bundle();
		bundle.putString("json", data.getmJson());
		// false tells the embedded fragment that it is shown inline here and not as its own
		// screen.
		bundle.putBoolean("isToActivity", false);
		againstFragment.setArguments(bundle);
		FragmentTransaction ft = mFragment.getFragmentManager().beginTransaction();
		ft.replace(R.id.against_layout, againstFragment);
		ft.commitAllowingStateLoss();

		mPanel.invalidate();
	}


	/**
	 * Params are request-and-parse units, progress values are finished parsers, and the Boolean
	 * result is true only when the loop stops because of a cancel.
	 */
	private class LoadDataTask extends AsyncTask<BasicTableParser, BasicTableParser, Boolean> {

		private boolean isRefresh = true;

		private LoadDataTask(boolean isRefresh) {
			this.isRefresh = isRefresh;
		}

		@Override
		protected Boolean doInBackground(BasicTableParser... params) {
			if (params == null) {
				return false;
			}

			String content = "";

			for (BasicTableParser parser : params) {

				try {
					// A failed request is aborted but the parser is still published; addViews then
					// shows it only if its code is 0.
					HttpResponse response = mHttpClient.execute(parser.getHttpUriRequest());
					content = HttpClientManager.getStringContent(response);
					parser.parse(content);
				} catch (ClientProtocolException e1) {
					parser.getHttpUriRequest().abort();
					e1.printStackTrace();
				} catch (IOException e1) {
					parser.getHttpUriRequest().abort();
					e1.printStackTrace();
				}

				if (!isRefresh) {
					publishProgress(parser);
				}

				// Checked after each parser, so a cancel stops the loop before the next request
				// starts. A cancelled AsyncTask calls onCancelled, not onPostExecute, so the
				// listener is not told.
				if (isCancelled()) {
					return true;
				}
			}

			if (isRefresh) {
				publishProgress(params);
			}

			return false;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(BasicTableParser... values) {
			super.onProgressUpdate(values);
			if (isRefresh) {
				// Refresh mode clears the old views and rebuilds from all the parsers at once, so
				// the panel never shows a mix of old and new tables.
				mPanel.removeAllViews();
				for (BasicTableParser data : values) {
					addViews(data);
				}
			} else {
				addViews(values[0]);
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			onDataChange();
		}
	}

	/**
	 * Handles taps on the standings and top-scorer headers by their tag; any other title opens
	 * nothing.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {


		@Override
		public void onClick(View v) {
			String name = (String) v.getTag();
			Config.e(name);
			if ("积分榜".equals(name)) {
				JumpUtil.wcScoreBoard(mContext, 0);
			} else if ("射手榜".equals(name)) {
				JumpUtil.wcPlayerOrderOfShoot(mContext);
			}
		}
	};

	/**
	 * Every item is measured with zero specs, which means unspecified size. The sum of their
	 * heights is halved and the grid's padding is added; for example, items totalling 800 with 10
	 * padding at top and bottom give 420.
	 */
	private void setListViewHeightBasedOnChildren(GridView listView) {
		// 获取GridView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();

		if (listAdapter != null) {
			int totalHeight = 0; // 初始化高度
			for (int i = 0; i < listAdapter.getCount(); i++) {
				// listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0); // 计算子项View 的宽高

				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight / 2 + listView.getPaddingTop() + listView.getPaddingBottom();
			// params.height最后得到整个GridView完整显示需要的高度
			listView.setLayoutParams(params);
		}
	}

	/**
	 * Sets the list tall enough to show every row without scrolling inside the panel: the row
	 * heights plus one divider between each pair of rows. For example, three rows of 100 with a
	 * divider of 2 give 304.
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();

		if (listAdapter != null) {
			int totalHeight = 0; // 初始化高度
			for (int i = 0; i < listAdapter.getCount(); i++) {
				// listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0); // 计算子项View 的宽高

				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			listView.setLayoutParams(params);
		}
	}


	/**
	 * 足球各数据表的解析器
	 */
	private BasicTableParser[] getFootballParsers() {
		// Slot 0 holds the bracket, slots 1 to types.length hold the player rankings, and the last
		// slot holds the standings.
		BasicTableParser[] parsers = new BasicTableParser[3];

		//世界杯对阵
		BasicTableParser parser = new BasicTableParser();
		HttpUriRequest request = WorldCupUrl.getAgainstOrder();
		parser.setHttpUriRequest(request);

		Table table = new WorldCupAgainstOrder();
		parser.addTable(table);
		parsers[0] = parser;

		//球员榜
		int[] types = {13};
		String[] titles = {"射手榜", "助攻榜"};

		for (int i = 0; i < types.length; i++) {
			BasicTableParser p = new BasicTableParser();

			HttpUriRequest req = WorldCupUrl.getFootballPlayerOrder(types[i], 3);
			p.setHttpUriRequest(req);

			//加入表格
			Table tableData = new WorldCupPlayerOrder(titles[i]);
			p.addTable(tableData);

			parsers[i + 1] = p;
		}

		//积分榜
		BasicTableParser p = new BasicTableParser();
		HttpUriRequest req = WorldCupUrl.getFootballTeamOrder();
		p.setHttpUriRequest(req);

		Table tableData = new WorldCupTeamOrder();
		p.addTable(tableData);

		// With one type the index is 2, the last of the three slots.
		parsers[types.length + 1] = p;


		return parsers;
	}

}
