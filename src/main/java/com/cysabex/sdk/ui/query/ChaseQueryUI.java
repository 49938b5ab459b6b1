/*
 * Shows the user's chase plans in a paged pull-to-refresh list with two tabs, each sending its own
 * status value to the server. Tab clicks and header pulls reset the list to page 1 and query
 * again, while footer pulls raise PN and ask for the next page of 10. Each answer passes through a
 * wrapper handler, which drops it if the tab has changed since the request. Otherwise callback
 * appends the new items to chaseItems and to the parallel rows list that the adapter draws. The
 * two lists stay index-aligned, so a row click reads its plan and order numbers from chaseItems at
 * the same position.
 */
package com.cysabex.sdk.ui.query;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netlib.response.NetResponse;
import com.netlib.handler.NetHandler;
import com.netlib.request.NetRequest;
import com.cysabex.sdk.protocol.query.ChaseRequest;
import com.cysabex.sdk.data.response.ChaseResponse;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.control.PullToRefreshView;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

//追号查询页面
public class ChaseQueryUI extends QueryFragmentUI implements
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {
	// 追号查询列表
	public ListView list;
	//追号查询数据适配器
	public ChaseQueryUI.ChaseAdapter listAdapter;

	/**
	 * Its header and footer spinners are stopped in callback.onFinish after every request.
	 */
	private PullToRefreshView refreshView;

	//追号进行中
	private TextView chaseIngTab;
	//追号已完成
	private TextView chaseEndTab;

	
	/**
	 * Raw items across all loaded pages; index i matches rows.get(i), which the item click handler
	 * relies on.
	 */
	Vector<ChaseResponse.ChaseItem> chaseItems = new Vector<ChaseResponse.ChaseItem>();
	private ChaseResponse chaseResponse;

	/**
	 * Status parameters for the two tabs: index 0 goes with the in-progress tab and index 1 with
	 * the finished tab.
	 */
	private String[] statusValues = new String[] { "1", "2" };
	/**
	 * Starts on the in-progress tab, matching the setFocus(chaseIngTab) call in onCreateView.
	 */
	private String currentStatus = statusValues[0];

	/**
	 * Intent extra key under which the plan and order numbers are passed to ChaseDetailUI.
	 */
	public static final String ChasePlanNo = "ChasePlanNo";

	/**
	 * 用于加载listview列表数据的List集合
	 */
	private ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

	/**
	 * 1-based page number for the next query. It is raised before a footer load and stepped back
	 * (never below 1) when that load fails, so the next pull asks for the same page again.
	 */
	public int PN = 1;
	//数据加载完毕后回调
	private NetHandler callback = new NetHandler(queryUI) {
		@Override
		public final void onResponse(int msgid, NetResponse response) {
			switch (msgid) {
			// 22 is the message id that queryData gives to NetRequest.
			case 22:
				chaseResponse = (ChaseResponse) response;
				if(chaseResponse != null){
				String code = chaseResponse.getRespCode();
				//请求成功
				if (code.equalsIgnoreCase(Constants.RESP_SUCCESS)) {
					// The size before appending marks where this page starts. For example, 10
					// loaded items plus 10 new ones gives the range 10..19 to turn into rows.
					int displayIndex = chaseItems.size();
					//添加数据
					chaseItems.addAll(chaseResponse.getItems());
					int finalIndex = chaseItems.size();

					// An empty page adds no rows and only shows the no-data toast.
					if (finalIndex-displayIndex>0) {
						for (int i = displayIndex; i < finalIndex; i++) {
							ChaseResponse.ChaseItem item = chaseItems.elementAt(i);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("WinStatus", item.getWinStatus());
							map.put("CZ", item.getLotteryType());
							map.put("Account", item.getAccount());
							map.put("FinishCount", item.getFinishCount());
							map.put("IssueCount", item.getIssueCount());
							map.put("FinishAmount", item.getFinishAmount());
							map.put("Amount", item.getAmount());
							map.put("Time", item.getTime());
							map.put("PlanNO", item.getPlanNo());
							//添加到列表集合
							rows.add(map);
						}
						//刷新适配器
						listAdapter.notifyDataSetChanged();
					} else {
						AppUtils2.showToast(queryUI,
								queryUI.getString(ResourceUtil.getResourceId("string", "aicaisdk_NO_DATA")));
					}
					// Returning here skips the shared network-error toast below.
					return;
				}
				else if (!code.equalsIgnoreCase(Constants.RESP_FAILED)) {
					// 需要登录
					if (code.equalsIgnoreCase(Constants.RESP_NEED_LOGIN)) {
						AppUtils2.handleLoginExpired(getActivity());
					}
					// Any code that is neither success nor failed rolls the page back without the
					// error toast; an expired login also goes through the login-expiry helper.
					if (PN > 1) PN--;
					return;
				}
				}
				// 无返回或请求失败
				if (PN > 1) PN--;
				// Reached when the response is null or carries the failed code.
				AppUtils2.showToast(queryUI,queryUI.getString(ResourceUtil.getResourceId("string", "aicaisdk_NET_ERROR")));
				break;
			}
		}

		@Override
		public final void onFailure() {
			// A network failure rolls the page back too but shows no toast.
			if (PN > 1) PN--;
		}

		@Override
		public final void onFinish() {
			// Closes the loading dialog and stops whichever refresh spinner is active, whatever
			// the result.
			dismissDialog();
			refreshView.onFooterRefreshComplete();
			refreshView.onHeaderRefreshComplete();
		}
	};

	/**
	 * 页面显示前进行的初始化操作
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Kept so the adapter can inflate row views with it.
		this.inflater = inflater;
		//加载布局
		View view = inflater.inflate(ResourceUtil.getResourceId("layout", "aicaisdk_userchase"),
				container, false);
		//获取header和footer的刷新view
		refreshView = (PullToRefreshView) view.findViewById(ResourceUtil.getResourceId("id", "pullToRefreshView"));
		//刷新监听器赋值
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		chaseIngTab = (TextView) view.findViewById(ResourceUtil.getResourceId("id", "userchaseing"));
		chaseEndTab = (TextView) view.findViewById(ResourceUtil.getResourceId("id", "userchaseover"));
		list = (ListView) view.findViewById(ResourceUtil.getResourceId("id", "userbet_zhLV"));

		// The adapter reads rows directly, so any change to rows must be followed by
		// notifyDataSetChanged.
		listAdapter = new ChaseQueryUI.ChaseAdapter();
		list.setAdapter(listAdapter);

		chaseIngTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				userChase_chaseIngClick(v);
			}
		});
		chaseEndTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				userChase_chaseEndClick(v);
			}
		});
		//列表点击事件
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Plan number first, then order number; ChaseDetailUI receives this list under the
				// ChasePlanNo key.
				ArrayList<String> strList = new ArrayList<>();
				strList.add(chaseItems.elementAt(position).getPlanNo());
				strList.add(chaseItems.elementAt(position).getOrderNo());
				//跳转到追号详情页面
				AppUtils2.openActivity(queryUI, ChaseDetailUI.class,
						ChasePlanNo, strList);
			}
		});
		// Highlights the in-progress tab, which currentStatus already selects.
		setFocus(chaseIngTab);
		return view;
	}

	/**
	 * 清除页面数据
	 */
	@Override
	public void clearAllData() {
		// Unlike resetData, this also drops the last response and checks listAdapter for null, so
		// it can run before onCreateView.
		chaseResponse = null;
		chaseItems.clear();
		rows.clear();
		PN = 1;
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 查询历史追号数据
	 */
	@Override
	public void queryData() {
		// Dismissing first keeps at most one loading dialog on screen when queries overlap.
		dismissDialog();
		showDialog();
		// The page size is fixed at 10, and the time interval is the one selected on queryUI.
		String url = ChaseResponse.buildUrl(PN, 10,
				queryUI.getSelInterval(), currentStatus);
		ChaseRequest chaseRequest = new ChaseRequest();
		// The response is passed on only if the user is still on the tab it was requested for.
		final String requestStatus = currentStatus;
		NetRequest netRequest = new NetRequest(queryUI, url, chaseRequest,
				new NetHandler(queryUI) {
			@Override
			public void onResponse(int msgid, NetResponse response) {
				// Compares against the status captured at request time. Without this check, a late
				// answer for the previous tab would append its items to the new tab's list.
				if (requestStatus.equals(currentStatus)) {
					callback.onResponse(msgid, response);
				}
			}

			@Override
			public void onFailure() {
				// Failure and finish are passed on whatever the tab, so the dialog and spinners
				// are still cleared for a dropped response.
				callback.onFailure();
			}

			@Override
			public void onFinish() {
				callback.onFinish();
			}
		}, 22);
		netConnect.execute(netRequest);
	}

	//下拉刷新
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Posted so the reset and query run on a later pass of the view's message queue, after the
		// pull callback has returned.
		refreshView.post(new Runnable() {
			@Override
			public void run() {
				resetData();
				queryData();
			}
		});

	}
	//上拉加载下一页
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.post(new Runnable() {
			@Override
			public void run() {
				// queryData reads PN when it builds the URL; callback rolls it back if this load
				// fails.
				PN++;
				queryData();
			}
		});
	}

	/**
	 * ViewHolder
	 */
	public final class ViewHolder {
		public TextView caizhong;
		public TextView deadTimeTV;
		public TextView account;
		public TextView amount;
		public TextView planNO;
		public TextView winStatus;// 中奖状态
		public TextView tvFinishCount;
		public TextView tvIssueCount;
		public TextView tvFinishAmount;
		public TextView tvStatusImg;// 状态小图标
	}

	/**
	 * 追号数据适配器
	 */
	final class ChaseAdapter extends BaseAdapter {
		public ChaseAdapter() {
		}

		/**
		 * Returns the position itself; getView reads row content from rows instead.
		 */
		public final Object getItem(int position) {
			return Integer.valueOf(position);

		}

		public final long getItemId(int position) {
			return position;
		}

		public final int getCount() {
			return rows.size();
		}

		/**
		 * 列表数据构造
		 */
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// A new row view is inflated once and its child views are cached in a ViewHolder tag;
			// recycled views reuse that holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(ResourceUtil.getResourceId("layout", "aicaisdk_userbet_dg_item"),
						null);
				//彩种
				holder.caizhong = ((TextView) convertView
						.findViewById(ResourceUtil.getResourceId("id", "tvCZ")));
				//截至时间
				holder.deadTimeTV = ((TextView) convertView
						.findViewById(ResourceUtil.getResourceId("id", "tvDeadTime")));
				holder.account = ((TextView) convertView
						.findViewById(ResourceUtil.getResourceId("id", "tvAccount")));
				holder.amount = ((TextView) convertView.findViewById(ResourceUtil.getResourceId("id", "tvAmount")));
				//方案号
				holder.planNO = ((TextView) convertView
						.findViewById(ResourceUtil.getResourceId("id", "tvPlanNO")));
				//中奖状态
				holder.winStatus = ((TextView) convertView
						.findViewById(ResourceUtil.getResourceId("id", "tvWinStatus")));
				//已追期数
				holder.tvFinishCount = (TextView) convertView
						.findViewById(ResourceUtil.getResourceId("id", "tvFinishCount"));
				holder.tvIssueCount = (TextView) convertView
						.findViewById(ResourceUtil.getResourceId("id", "tvIssueCount"));
				holder.tvFinishAmount = (TextView) convertView
						.findViewById(ResourceUtil.getResourceId("id", "tvFinishAmount"));
				holder.tvStatusImg = (TextView) convertView
						.findViewById(ResourceUtil.getResourceId("id", "tvStatusImg"));
				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();

			}
			if (rows != null && rows.size() > 0) {
				HashMap<String, String> map = rows.get(position);
				holder.caizhong.setText(map.get("CZ"));
				holder.deadTimeTV.setText(map.get("Time"));
				// The status is checked against string resources in order: exact matches for two
				// of them, substring matches for the other two. Anything else falls to the last
				// branch.
				String status = map.get("WinStatus");
				//未开奖
				if(status.equalsIgnoreCase(getString(ResourceUtil.getResourceId("string", "aicaisdk_wkj")))){
					holder.winStatus.setTextColor(queryUI.getResources().getColor(
							ResourceUtil.getResourceId("color", "aicaisdk_labelTxt")));
					holder.tvStatusImg.setBackgroundResource(ResourceUtil.getResourceId("color", "aicaisdk_touming"));
				}
				//中奖
				else if(status.contains(getString(ResourceUtil.getResourceId("string", "aicaisdk_ypj")))){
					holder.winStatus.setTextColor(queryUI.getResources().getColor(
							ResourceUtil.getResourceId("color", "aicaisdk_redTxt")));
					holder.tvStatusImg.setBackgroundResource(ResourceUtil.getResourceId("drawable", "aicaisdk_haswin"));
				}
				//未中奖
				else if(status.equalsIgnoreCase(getString(ResourceUtil.getResourceId("string", "aicaisdk_wzj")))){
					holder.winStatus.setTextColor(queryUI.getResources().getColor(
							ResourceUtil.getResourceId("color", "aicaisdk_stateTxt")));
					holder.tvStatusImg.setBackgroundResource(ResourceUtil.getResourceId("color", "aicaisdk_touming"));
				}
				//已中奖
				else if(status.contains(getString(ResourceUtil.getResourceId("string", "aicaisdk_yzj")))){
					holder.winStatus.setTextColor(queryUI.getResources().getColor(
							ResourceUtil.getResourceId("color", "aicaisdk_redTxt")));
					holder.tvStatusImg.setBackgroundResource(ResourceUtil.getResourceId("drawable", "aicaisdk_haswin"));
				}
				//其他情况
				else{
					// Only this branch resets the status text's own background.
					holder.winStatus.setBackgroundResource(ResourceUtil.getResourceId("color", "aicaisdk_touming"));
					holder.winStatus.setTextColor(queryUI.getResources().getColor(
							ResourceUtil.getResourceId("color", "aicaisdk_labelTxt")));
					holder.tvStatusImg.setBackgroundResource(ResourceUtil.getResourceId("color", "aicaisdk_touming"));
				}
				// Set after the branches so every status, matched or not, is shown as received.
				holder.winStatus.setText(status);
				holder.account.setText(map.get("Account"));
				holder.amount.setText(map.get("Amount"));
				holder.planNO.setText(map.get("PlanNO"));
				holder.tvFinishAmount.setText(map.get("FinishAmount"));
				holder.tvFinishCount.setText(map.get("FinishCount"));
				holder.tvIssueCount.setText(map.get("IssueCount"));
			}
			return convertView;
		}
	}

	/**
	 * 设置选中Tab标签背景
	 * @param v
	 */
	public void setFocus(View v) {
		//设置列表顶部的筛选框背景
		AppUtils2.setTabBackground(chaseIngTab, ResourceUtil.getResourceId("drawable", "aicaisdk_n_tab_unsel"),
				queryUI);
		AppUtils2.setTabBackground(chaseEndTab, ResourceUtil.getResourceId("drawable", "aicaisdk_n_tab_unsel"),
				queryUI);
		// Both tabs are first set to unselected and then v gets the selected background, so only v
		// looks selected when it is one of the two tabs.
		AppUtils2.setTabBackground(v, ResourceUtil.getResourceId("drawable", "aicaisdk_n_tab_sel"), queryUI);
	}

	public void userChase_chaseIngClick(View v) {
		// Clearing before the status switch empties the list at once; queryData's status check
		// then drops any pending answer for the old tab.
		resetData();
		currentStatus = statusValues[0];
		queryData();
		setFocus(chaseIngTab);
	}

	public void userChase_chaseEndClick(View v) {
		resetData();
		currentStatus = statusValues[1];
		queryData();
		setFocus(chaseEndTab);
	}

	/***
	 * 初始化数据
	 */
	private void resetData(){
		// Unlike clearAllData, this keeps chaseResponse and expects listAdapter to exist already.
		chaseItems.clear();
		rows.clear();
		listAdapter.notifyDataSetChanged();
		PN = 1;
	}
}
