/*
 * Shows the user's bet orders in a pull-to-refresh list split into four tabs. Each tab sends its
 * own filter code to the server and keeps its own page counter and cached rows. A tab click, a
 * header pull or a footer pull all end in queryData, which builds a paged request for the current
 * tab. The shared queryHandler turns each successful page of orders into row maps, appends them to
 * that tab's cache and to shownList, and advances that tab's page. OrderListAdapter draws
 * shownList, and tapping a row opens a detail screen chosen by the row's orderType.
 */
package com.cysabex.sdk.ui.query;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.netlib.response.NetResponse;
import com.netlib.handler.NetHandler;
import com.netlib.request.NetRequest;
import com.cysabex.sdk.data.query.BetQueryData;
import com.cysabex.sdk.parser.query.BetQueryParser;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.tool.UiHelper;
import com.cysabex.sdk.ui.control.PullToRefreshView;
import com.cysabex.sdk.ui.control.TabClickListener;
import com.cysabex.sdk.ui.control.adapter.TabGridAdapter;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * 投注记录查询，按开奖状态分页签显示
 */
public class AllQueryUI extends QueryFragmentUI implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, TabClickListener {

	/**
	 * Page actually sent by queryData, copied from the current tab's counter just before each
	 * request.
	 */
	public int PN			= 1;
	/**
	 * Per-tab next page to fetch. Each starts at 1 and grows by one after each successful response
	 * for that tab. It returns to 1 on header refresh, for that tab only, or on clearAllData, for
	 * all tabs.
	 */
	public int PN_ALL		= 1;
	public int PN_WKJ		= 1;
	public int PN_WZJ		= 1;
	public int PN_YPJ		= 1;

	/**
	 * Filter codes sent to the server as the third argument of BetQueryData.buildRequest;
	 * currentFilter is compared against them to choose the page counter and the cache.
	 */
	public String ALL		= "-1";
	public String WKJ		= "1";
	public String WZJ		= "2";
	public String YPJ		= "4";

	/**
	 * Starts on the first tab, matching the selectedIndex of 0 set in initViews.
	 */
	private String currentFilter = ALL;

	private PullToRefreshView refreshView;
	private ListView 	listView;
	private OrderListAdapter	adapter;

	private BetQueryData queryResponse;						// 投注返回数据

	/**
	 * Raw orders received since the last resetList; onResult appends to it and converts only the
	 * entries past its previous size.
	 */
	private Vector<BetQueryData.OrderItem> orderList 	= new Vector<BetQueryData.OrderItem>(); // 投注数据
	private ArrayList<HashMap<String, Object>> shownList = new ArrayList<HashMap<String, Object>>();	// 显示用

	/**
	 * Per-tab row caches; when a tab's cache is not empty, a click on that tab shows it from the
	 * cache without a new request.
	 */
	private ArrayList<HashMap<String, Object>> allList 	= new ArrayList<HashMap<String, Object>>(); 	// 全部
	private ArrayList<HashMap<String, Object>> wkjList	= new ArrayList<HashMap<String, Object>>(); 	// 未开奖
	private ArrayList<HashMap<String, Object>> wzjList	= new ArrayList<HashMap<String, Object>>();		// 未中奖
	private ArrayList<HashMap<String, Object>> ypjList	= new ArrayList<HashMap<String, Object>>(); 	// 已派奖

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		View view = inflater.inflate(ResourceUtil.getId("layout", "aicaisdk_allquery"), container, false);

		initViews(view);

		return view;
	}

	public void initViews(View view) {
		// 初始化下拉刷新
		refreshView = (PullToRefreshView)view.findViewById(ResourceUtil.getId("id", "pullToRefreshView"));
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		// 显示的ListView
		listView = (ListView)view.findViewById(ResourceUtil.getId("id", "lvAllQuery"));
		adapter = new OrderListAdapter();
		listView.setAdapter(adapter);
		// 初始化tab click事件
		GridView gridView_ALL 			= (GridView)view.findViewById(ResourceUtil.getId("id", "tabGridView_ALL"));
		// The tab labels are indexed 0 to 3, and tabClick maps those indexes to ALL, WKJ, WZJ and
		// YPJ in that order.
		TabGridAdapter adapter_ALL 		= new TabGridAdapter(queryUI, 
				inflater, new String[]{"全部","未开奖","未中奖","已中奖"}, gridView_ALL, this);
		adapter_ALL.selectedIndex = 0;
		gridView_ALL.setNumColumns(4);
		gridView_ALL.setAdapter(adapter_ALL);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The work is posted to the view's queue, so it runs later on the UI thread rather than
		// inside the listener call.
		refreshView.post(new Runnable() {
			@Override
			public void run() {
				// Only the current tab is reset to page 1 and emptied, so the other tabs keep
				// their cached rows.
				if (currentFilter.equals(ALL)) {
					PN_ALL = 1;
					allList.clear();
				} else if (currentFilter.equals(WKJ)) {
					PN_WKJ = 1;
					wkjList.clear();
				} else if (currentFilter.equals(WZJ)) {
					PN_WZJ = 1;
					wzjList.clear();
				} else if (currentFilter.equals(YPJ)) {
					PN_YPJ = 1;
					ypjList.clear();
				}

				resetList();
				queryData();
			}
		});
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.post(new Runnable() {
			@Override
			public void run() {
				// The counter is not changed here. onResult already moved it to the next page
				// after the last success, so a page that failed is simply requested again.
				queryData();
			}
		});
	}
	@Override
	public boolean tabClick(int pos, int index) {
		// Each branch switches the filter, empties shownList, and then either requests the first
		// page or refills shownList from the tab cache. An index outside 0 to 3 changes nothing
		// but still returns true.
		if (index == 0) {
			currentFilter = ALL;
			resetList();
			this.adapter.notifyDataSetChanged();
			if (allList.isEmpty()) {
				queryData();
			} else {
				for (HashMap<String, Object> order : allList) {
					shownList.add(order);
				}
				adapter.notifyDataSetChanged();
			}
		} else if (index == 1) {
			currentFilter = WKJ;
			resetList();
			this.adapter.notifyDataSetChanged();
			if (wkjList.isEmpty()) {
				queryData();
			} else {
				for (HashMap<String, Object> order : wkjList) {
					shownList.add(order);
				}
				adapter.notifyDataSetChanged();
			}
		} else if (index == 2) {
			currentFilter = WZJ;
			resetList();
			this.adapter.notifyDataSetChanged();
			if (wzjList.isEmpty()) {
				queryData();
			} else {
				for (HashMap<String, Object> order : wzjList) {
					shownList.add(order);
				}
				adapter.notifyDataSetChanged();
			}
		} else if (index == 3) {
			currentFilter = YPJ;
			resetList();
			this.adapter.notifyDataSetChanged();
			if (ypjList.isEmpty()) {
				queryData();
			} else {
				for (HashMap<String, Object> order : ypjList) {
					shownList.add(order);
				}
				adapter.notifyDataSetChanged();
			}
		}
		return true;
	}

	@Override
	public void queryData() {
		// Example: after two successful WZJ responses PN_WZJ is 3, so a footer pull on that tab
		// requests page 3.
		if (currentFilter.equals(ALL)) {
			PN = PN_ALL;
		} else if (currentFilter.equals(WKJ)) {
			PN = PN_WKJ;
		} else if (currentFilter.equals(WZJ)) {
			PN = PN_WZJ;
		} else if (currentFilter.equals(YPJ)) {
			PN = PN_YPJ;
		}

		// The waiting dialog is closed and reopened for this request; the forwarded onComplete
		// closes it again.
		dismissDialog();
		// 显示等待对话框
		showDialog();
		// 请求后台
		String sUrl 		= BetQueryData.buildRequest(queryUI.getSelInterval(), "-1", currentFilter, PN, 10);
		BetQueryParser sPullParser 		= new BetQueryParser();
		// The response is passed on only if the user is still on the tab it was requested for.
		final String requestFilter = currentFilter;
		NetRequest sRequest = new NetRequest(queryUI, sUrl, sPullParser, new NetHandler(queryUI) {
			@Override
			public void onResult(int netId, NetResponse data) {
				if (requestFilter.equals(currentFilter)) {
					((NetHandler) queryHandler).onResult(netId, data);
				}
			}

			// onComplete is forwarded whatever the tab, so the dialog and the refresh indicators
			// are cleared even when the response itself is discarded.
			@Override
			public void onComplete() {
				((NetHandler) queryHandler).onComplete();
			}
		}, 111);
		netConnect.execute(sRequest);
	}

	/**
	 * Clears only what is on screen and the raw orders. The per-tab caches and page counters stay,
	 * which lets tabClick restore a tab without a request.
	 */
	private void resetList() {
		queryResponse 	= null;
		if (orderList != null) 	orderList.clear();
		if (shownList != null) 	shownList.clear();

		adapter.notifyDataSetChanged();
	}

	@Override
	public void clearAllData() {
		// Unlike resetList, this returns every tab to page 1 and drops every cache, so the next
		// query for any tab starts from the first page.
		PN 				= 1;
		PN_ALL			= PN;
		PN_WKJ			= PN;
		PN_WZJ			= PN;
		PN_YPJ			= PN;

		queryResponse 	= null;
		if (orderList != null) 	orderList.clear();
		if (shownList != null) 	shownList.clear();
		if (allList != null) allList.clear();
		if (wkjList != null) wkjList.clear();
		if (wzjList != null) wzjList.clear();
		if (ypjList != null) ypjList.clear();

		adapter.notifyDataSetChanged();
	}

	/**
	 * ListView的适配器
	 */
	final class OrderListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return shownList.size();
		}
		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the row map; rows are read from shownList directly.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View converView, ViewGroup parent) {
			ViewHolder holder;
			// A row view is inflated only when none is recycled, and its TextViews are kept in a
			// ViewHolder tag so that recycled views skip the lookups.
			if (converView == null) {
				holder = new ViewHolder();
				converView = inflater.inflate(ResourceUtil.getId("layout", "aicaisdk_userbettingitem"), null);
				// 下注的彩种
				holder.caizhong	= (TextView) converView.findViewById(ResourceUtil.getId("id", "tvCZ"));
				// 中奖状态
				holder.state = (TextView)converView.findViewById(ResourceUtil.getId("id", "tvState"));
				// 下注的截止时间
				holder.deadTimeTV   = (TextView) converView.findViewById(ResourceUtil.getId("id", "tvDeadTime"));
				// 下注的彩期
				holder.caiqi		= (TextView) converView.findViewById(ResourceUtil.getId("id", "tvTerm"));
				// 下注的出票状态
				holder.orderStatus  = (TextView) converView.findViewById(ResourceUtil.getId("id", "tvOrderStatus"));
				// 认购份数
				holder.account		= 	(TextView) converView.findViewById(ResourceUtil.getId("id", "tvAccount"));
				// 认购金额
				holder.amount		= 	(TextView) converView.findViewById(ResourceUtil.getId("id", "tvAmount"));
				// 方案编号
				holder.planNO		= 	(TextView) converView.findViewById(ResourceUtil.getId("id", "tvPlanNO"));
				// 未开奖 未中奖 已中奖
				holder.winStatus	= 	(TextView) converView.findViewById(ResourceUtil.getId("id", "tvWinStatus"));
				converView.setTag(holder);
			} else {
				holder = (ViewHolder)converView.getTag();
			}

			// 设置页面显示的值
			if (shownList != null && shownList.size() > 0) {
				HashMap<String, Object> item = shownList.get(position);
				holder.caizhong.setText(item.get("gameID").toString()); 			// 彩种
				holder.deadTimeTV.setText(item.get("time").toString()); 			// 下注时间
				holder.caiqi.setText(UiHelper.formatIssue(item.get("issueNO").toString())); 	// 期次
				holder.orderStatus.setText(item.get("orderStatus").toString()); 	// 出票
				String winStatusStr = item.get("winStatus").toString();
				// An order whose orderStatus is "出票未成功" gets the plain label color and a white
				// background, whatever its winStatus.
				if ("出票未成功".equals(item.get("orderStatus").toString().trim())) {
					holder.state.setTextColor(getResources().getColor(ResourceUtil.getId("color", "aicaisdk_labelTxt")));
					holder.winStatus.setBackgroundResource(ResourceUtil.getId("color", "aicaisdk_white"));
				} else {
					// winStatus is matched case-insensitively against the string resources. Only
					// the aicaisdk_ypj match changes the text, appending the postaxPrize value and
					// the aicaisdk_yuan suffix.
					if (winStatusStr.equalsIgnoreCase(getString(ResourceUtil.getId("string", "aicaisdk_wkj")) ) ) {
						holder.state.setTextColor(getResources().getColor(ResourceUtil.getId("color", "aicaisdk_labelTxt")));
						holder.winStatus.setBackgroundResource(ResourceUtil.getId("drawable", "aicaisdk_towin"));
					} else if (winStatusStr.equalsIgnoreCase(getString(ResourceUtil.getId("string", "aicaisdk_ypj")) ) ) {
						holder.state.setTextColor(getResources().getColor(ResourceUtil.getId("color", "aicaisdk_redTxt")));
						winStatusStr = winStatusStr + item.get("postaxPrize") + getString(ResourceUtil.getId("string", "aicaisdk_yuan"));
						holder.winStatus.setBackgroundResource(ResourceUtil.getId("drawable", "aicaisdk_haswin"));
					} else if ( winStatusStr.equalsIgnoreCase(getString(ResourceUtil.getId("string", "aicaisdk_wzj")) )) {
						holder.state.setTextColor(getResources().getColor(ResourceUtil.getId("color", "aicaisdk_stateTxt")));
						holder.winStatus.setBackgroundResource(ResourceUtil.getId("drawable", "aicaisdk_nowin"));
					} else if ( winStatusStr.equalsIgnoreCase(getString(ResourceUtil.getId("string", "aicaisdk_yzj")) )) {
						holder.state.setTextColor(getResources().getColor(ResourceUtil.getId("color", "aicaisdk_redTxt")));
						holder.winStatus.setBackgroundResource(ResourceUtil.getId("drawable", "aicaisdk_haswin"));
					}
				}
				holder.state.setText(winStatusStr);
				//认购份数
				holder.account.setText(item.get("account").toString());
				//认购金额
				holder.amount.setText(item.get("amount").toString());
				//方案编号
				holder.planNO.setText(item.get("planNO").toString());
			}

			// 添加点击返回新的Activity事件
			converView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The first three entries, orderStatus, planNO and orderNO, are shared by both
					// BetDetailUI cases.
					ArrayList<String> parameter = new ArrayList<String>();
					HashMap<String, Object> item = shownList.get(position);
					parameter.add(item.get("orderStatus").toString());
					parameter.add(item.get("planNO").toString());
					parameter.add(item.get("orderNO").toString());
					String orderType = item.get("orderType").toString();
					// orderType picks the screen. "0" opens BetDetailUI with flag "0"; "4" opens
					// it with flag "1" plus forderNo and followType; any other value opens
					// ChaseDetailUI with the plan number. A missing orderId, forderNo or
					// followType is sent as an empty string.
					if (orderType.equals("0")) {
						parameter.add("0");
						parameter.add(item.get("gameID").toString());
						parameter.add(item.get("orderId")!=null?item.get("orderId").toString():"");
						UiHelper.openActivity(queryUI, BetDetailUI.class, "UserBetting", parameter);
					} else if (orderType.equals("4")) {
						parameter.add("1");
						parameter.add(item.get("gameID").toString());
						parameter.add(item.get("orderId")!=null?item.get("orderId").toString():"");
						parameter.add(item.get("forderNo")!=null?item.get("forderNo").toString():"");
						parameter.add(item.get("followType")!=null?item.get("followType").toString():"");
						UiHelper.openActivity(queryUI, BetDetailUI.class, "UserBetting", parameter);
					} else {
						ArrayList<String> queryParam = new ArrayList<String>();
						queryParam.add(shownList.get(position).get("planNO").toString());
						queryParam.add("0");
						UiHelper.openActivity(queryUI, ChaseDetailUI.class, "ChasePlanNo", queryParam);
					}
				}
			});
			return converView;
		}
	}

	/**
	 * Cached TextViews of one row view, stored as the view's tag by getView.
	 */
	public final class ViewHolder {
		// 下注的彩种
		public TextView caizhong;
		//中奖状态
		public TextView state;
		//下注的截止时间
		public TextView deadTimeTV;
		//下注的期次
		public TextView caiqi;
		//下注的出票状态
		public TextView orderStatus;
		//方案编号
		public TextView planNO;
		//认购份数
		public TextView account;
		//认购金额
		public TextView amount;
		// 未开奖 未中奖  已中奖
		public TextView winStatus;
	}

	/**
	 * 异步请求的handler
	 */
	private Handler queryHandler = new NetHandler(queryUI) {
		// Shared by every request through the wrapper in queryData, which calls it only while the
		// response's tab is still current.
		@Override
		public void onResult(int netId, NetResponse data) {
			queryResponse = (BetQueryData) data;

			if (queryResponse != null) {
				String respCode = queryResponse.getRespCode();
				if (respCode.equalsIgnoreCase(Constants.RespCode_Success)) {
					// size marks where this page's orders begin in orderList. Example: with 10
					// orders already held and 10 more received, i runs from 10 to 19, so earlier
					// rows are not added twice.
					int size = orderList.size();
					orderList.addAll(queryResponse.getOrders());
					for (int i = size, count=orderList.size(); i < count; i++) {
						HashMap<String, Object> item = new HashMap<String, Object>();
						item.put("winStatus", 		orderList.elementAt(i).getWinStatus());	// 中奖状态
						item.put("gameID",    		orderList.elementAt(i).getGameId());	// 游戏ID
						item.put("orderStatus",    	orderList.elementAt(i).getOrderStatus());	// 出票状态
						item.put("orderNO", 	    orderList.elementAt(i).getOrderNo());	// 订单号
						item.put("orderId", 	    orderList.elementAt(i).orderId);		// 订单号
						item.put("forderNo", 	    orderList.elementAt(i).forderNo);
						item.put("followType", 	    orderList.elementAt(i).followType);	// 追号的类型
						item.put("orderType", 		orderList.elementAt(i).getOrderType());	// 订单类型
						item.put("account", 		orderList.elementAt(i).getAccount());	// 认购份数or下注份数
						item.put("issueNO", 		orderList.elementAt(i).getIssueNo());	// 彩期or开始期次
						item.put("amount", 	        orderList.elementAt(i).getAmount());	// 认购金额or下注金额
						item.put("time", 	        orderList.elementAt(i).getTime()); 	// 时间
						item.put("planNO", 	        orderList.elementAt(i).getPlanNo());	// 方案编号
						item.put("postaxPrize", 	orderList.elementAt(i).getPostaxPrize());	// 奖金
						// Responses reach here only while their tab is still current, so the
						// current filter picks the tab cache.
						if (currentFilter.equals(AllQueryUI.this.ALL)) {
							allList.add(item);
						} else if (currentFilter.equals(AllQueryUI.this.WKJ)) {
							wkjList.add(item);
						} else if (currentFilter.equals(AllQueryUI.this.WZJ)) {
							wzjList.add(item);
						} else if (currentFilter.equals(AllQueryUI.this.YPJ)) {
							ypjList.add(item);
						}
						// Each new row goes both into its tab cache and onto the screen, so the
						// cache stays in step with what that tab shows.
						shownList.add(item);
					}
					adapter.notifyDataSetChanged();
					// The counter advances only after a success code, so a failed response leaves
					// the same page to be asked for again.
					if (currentFilter.equals(ALL)) {
						PN_ALL++;
					} else if (currentFilter.equals(WKJ)) {
						PN_WKJ++;
					} else if (currentFilter.equals(WZJ)) {
						PN_WZJ++;
					} else if (currentFilter.equals(YPJ)) {
						PN_YPJ++;
					}
				} else if (respCode.equalsIgnoreCase(Constants.RespCode_Failed)) {
					UiHelper.showToast(queryUI, queryResponse.getRespMesg());
				} else if (respCode.equalsIgnoreCase(Constants.RespCode_No_login)) {
					UiHelper.showToast(queryUI, queryResponse.getRespMesg());
					UiHelper.toLogin(getActivity());
				}
			} else {
				// A null response only shows a toast; the page counter and the lists stay as they
				// were.
				UiHelper.showToast(queryUI, "暂无数据");
			}
		}

		@Override
		public void onComplete() {
			// Both refresh indicators are ended because the handler is not told which pull started
			// the request.
			refreshView.onFooterRefreshComplete();
			refreshView.onHeaderRefreshComplete();
			dismissDialog();
		}
	};

}
