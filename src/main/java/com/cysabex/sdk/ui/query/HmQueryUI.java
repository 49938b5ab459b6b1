/*
 * Shows the current user's group-buy bet records under three tabs: all, followed and initiated.
 * The tab grid, pull-down, pull-up and tab switch all set `queryType` and that type's 1-based page
 * counter, then call `queryData`. `queryData` builds the URL from that state and sends request
 * flag 34. A wrapper forwards the response to `handler` only if the tab has not changed meanwhile.
 * `handler` appends the items to the per-type list and to `bettingList`, which `BettingAdapter`
 * renders. Failures and error codes step the page back.
 */
package com.cysabex.sdk.ui.query;

import android.app.ProgressDialog;
import android.os.Bundle;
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
import com.cysabex.sdk.net.request.RequestData;
import com.cysabex.sdk.data.bet.BetQuery;
import com.cysabex.sdk.data.bet.BetQuery.BetItem;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.control.PullToRefreshView;
import com.cysabex.sdk.ui.control.TabClickListener;
import com.cysabex.sdk.ui.control.adapter.TabGridAdapter;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.util.ArrayList;
import java.util.Vector;

public class HmQueryUI extends QueryFragmentUI implements
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener, TabClickListener {
	public ListView lvAllQuery;
	public BettingAdapter queryAdapter;
	public ProgressDialog netDialog;
	public LayoutInflater inflater;
	public PullToRefreshView pullToRefreshView;
	public BetQuery bettingInfoBean;
	/**
	 * Each type keeps its own page number, so paging one tab leaves the others alone;
	 * `getHmQueryUrl` reads the one that matches `queryType`.
	 */
	public int pnAll = 1;
	public int pnGd = 1;
	public int pnFq = 1;
	/**
	 * These codes are compared with `equals` against `queryType` to choose the URL path, the page
	 * counter, the per-type list and, in the adapter, group-prefixed or plain item fields.
	 */
	public final String TYPE_ALL = "0"; //全部合买
	public final String TYPE_GD = "1";  //跟单合买
	public final String TYPE_FQ = "2";  //发起合买
	public String queryType = TYPE_ALL;

	/**
	 * Backs the adapter. It grows by one appended page per successful load and is emptied by
	 * `clearData`.
	 */
	private Vector<BetItem> bettingList = new Vector<BetItem>();
	/**
	 * These per-type lists grow alongside `bettingList`; the adapter does not read them.
	 */
	private Vector<BetItem> allTypeBets = new Vector<BetItem>(); // 全部投注
	private Vector<BetItem> followBets = new Vector<BetItem>(); // 跟单投注
	private Vector<BetItem> groupBets = new Vector<BetItem>(); // 方案发起


	@Override
	public View onCreateView(final LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		// Stored before `initViews`, because `initViews` passes it to `TabGridAdapter` and the row
		// adapter inflates with it later.
		this.inflater = inflater;
		final View queryView = inflater.inflate(ResourceUtil.getResourceId("layout","aicaisdk_userhm"),container,false);
		initViews(queryView);
		return queryView;
	}

	public void initViews(View view) {
		lvAllQuery = (ListView) view.findViewById(ResourceUtil.getResourceId("id", "lvAllQuery"));
		queryAdapter = new BettingAdapter();
		lvAllQuery.setAdapter(queryAdapter);

		GridView gv_GD = (GridView) view.findViewById(ResourceUtil.getResourceId("id", "tabGridView_ALL"));
		// Tab positions 0, 1 and 2 arrive in `tabClick` as `itemIndex`. Selecting index 0 here
		// matches the initial `queryType` of `TYPE_ALL`.
		TabGridAdapter tabGridAda_GD = new TabGridAdapter(queryUI, inflater,new String[] { "全部", "跟单", "发起" }, gv_GD, this);
		tabGridAda_GD.selectedIndex = 0;
		gv_GD.setNumColumns(3);
		gv_GD.setAdapter(tabGridAda_GD);

		// 刷新部件初始化
		pullToRefreshView = (PullToRefreshView) view.findViewById(ResourceUtil.getResourceId("id", "pullToRefreshView"));
		// Routes pull gestures to `onHeaderRefresh` and `onFooterRefresh` below.
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
	}

	@Override
	public boolean tabClick(int groupId, int itemIndex) {
		// The chosen type restarts at page 1 with an empty list. An index outside 0..2 leaves
		// `queryType` and its page as they were but still clears the screen and reloads.
		if (itemIndex == 0) {
			queryType = TYPE_ALL;
			pnAll = 1;
			allTypeBets.clear();
		} else if (itemIndex == 1) {
			queryType = TYPE_GD;
			pnGd = 1;
			followBets.clear();
		} else if (itemIndex == 2) {
			queryType = TYPE_FQ;
			pnFq = 1;
			groupBets.clear();
		}
		clearData();
		queryData();
		return true;
	}

	/**
	 * Drops the last response and the shown rows but keeps the page counters, so callers set the
	 * page before calling this.
	 */
	public void clearData() {
		bettingInfoBean = null;
		if (bettingList != null) {
			bettingList.clear();
		}
		queryAdapter.notifyDataSetChanged();
	}

	@Override
	public void clearAllData() {
		// Unlike `clearData`, this resets every type's page and list.
		pnAll = 1;
		pnGd = 1;
		pnFq = 1;
		if (bettingList != null) {
			bettingList.clear();
		}
		if (allTypeBets != null) {
			allTypeBets.clear();
		}
		if (followBets != null) {
			followBets.clear();
		}
		if (groupBets != null) {
			groupBets.clear();
		}
		clearData();
	}

	/**
	 * 定义列表项适配器
	 * 
	 */
	final class BettingAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return bettingList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the `BetItem`; the row code reads `bettingList` directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row inflates its layout once and caches its views in a `ViewHolder` tag. A
			// recycled row reuses the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(ResourceUtil.getResourceId("layout","aicaisdk_userbettingitem"), null);
				holder.caizhong = (TextView) convertView.findViewById(ResourceUtil.getResourceId("id", "tvCZ"));
				holder.state = (TextView) convertView.findViewById(ResourceUtil.getResourceId("id", "tvState"));
				holder.deadTimeTV = (TextView) convertView.findViewById(ResourceUtil.getResourceId("id", "tvDeadTime"));
				holder.caiqi = (TextView) convertView.findViewById(ResourceUtil.getResourceId("id", "tvTerm"));
				holder.orderStatus = (TextView) convertView.findViewById(ResourceUtil.getResourceId("id", "tvOrderStatus"));
				holder.account = (TextView) convertView.findViewById(ResourceUtil.getResourceId("id", "tvAccount"));
				holder.amount = (TextView) convertView.findViewById(ResourceUtil.getResourceId("id", "tvAmount"));
				holder.planNO = (TextView) convertView.findViewById(ResourceUtil.getResourceId("id", "tvPlanNO"));
				holder.winStatus=(TextView)convertView.findViewById(ResourceUtil.getResourceId("id", "tvWinStatus"));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (bettingList != null && bettingList.size() > 0) {
				BetItem bet = bettingList.get(position);
				String state = "";
				if (AppUtils2.isNotEmpty(bet.getWinStatus()))
					state = bet.getWinStatus().trim();


				String orderStatus = "";
				// In the all view the lottery name, order status and win status come from the
				// group-prefixed fields. This replaces the `getWinStatus` value read above, and an
				// empty group status gives an empty state.
				if (queryType.equals(TYPE_ALL)) {
					holder.caizhong.setText(bet.groupLotteryName);
					holder.orderStatus.setText(bet.groupOrderStatus);
					orderStatus = bet.groupOrderStatus;
					if (AppUtils2.isNotEmpty(bet.groupWinStatus))
						state = bet.groupWinStatus.trim();
					else
						state = "";
				} else {
					holder.caizhong.setText(bet.getLotteryName());
					holder.orderStatus.setText(bet.orderStatus);
					orderStatus = bet.orderStatus;
				}

				// 购彩截止时间
				holder.deadTimeTV.setText(bet.getDeadTime());
				// 彩期
				holder.caiqi.setText(AppUtils2.formatTime(bet.getTime()));
				// Unless the order status is the failed-ticket text, the state is matched against
				// four string resources to pick a colour and a badge. For the `aicaisdk_ypj`
				// match, the prize and the currency unit are appended: state text S with prize 50
				// becomes S, then 50, then the unit. A state matching none of them keeps the
				// colour and badge the recycled row already had.
				if (!"出票未成功".equals(orderStatus)) {
					// 待开奖
					if (state.equalsIgnoreCase(getString(ResourceUtil.getResourceId("string","aicaisdk_wkj")))) {
						holder.state.setTextColor(queryUI.getResources().getColor(ResourceUtil.getResourceId("color", "aicaisdk_labelTxt")));
						holder.winStatus.setBackgroundResource(ResourceUtil.getResourceId("drawable", "aicaisdk_towin"));
					} else if (state.equalsIgnoreCase(getString(ResourceUtil.getResourceId("string","aicaisdk_ypj")))) {
						holder.state.setTextColor(queryUI.getResources().getColor(ResourceUtil.getResourceId("color", "aicaisdk_redTxt")));
						state += bet.getPrize()
								+ queryUI.getString(ResourceUtil.getResourceId("string","aicaisdk_yuan"));
						holder.winStatus.setBackgroundResource(ResourceUtil.getResourceId("drawable", "aicaisdk_haswin"));
					} else if (state.equalsIgnoreCase(getString(ResourceUtil.getResourceId("string","aicaisdk_wzj")))) {
						holder.state.setTextColor(queryUI.getResources().getColor(ResourceUtil.getResourceId("color", "aicaisdk_stateTxt")));
						holder.winStatus.setBackgroundResource(ResourceUtil.getResourceId("drawable", "aicaisdk_nowin"));
					} else if (state.equalsIgnoreCase(getString(ResourceUtil.getResourceId("string","aicaisdk_yzj")))) {
						holder.state.setTextColor(queryUI.getResources().getColor(ResourceUtil.getResourceId("color", "aicaisdk_redTxt")));
						holder.winStatus.setBackgroundResource(ResourceUtil.getResourceId("drawable", "aicaisdk_haswin"));
					}
				} else {
					// A failed ticket gets the label colour and a white badge background whatever
					// its win status.
					holder.state.setTextColor(queryUI.getResources().getColor(ResourceUtil.getResourceId("color", "aicaisdk_labelTxt")));
					holder.winStatus.setBackgroundResource(
							ResourceUtil.getResourceId("color", "aicaisdk_white"));
				}
				holder.state.setText(state);
				holder.account.setText(bet.account);
				holder.amount.setText(bet.getAmount());
				holder.planNO.setText(bet.getPlanNo());
			}
			// A new listener is set on each bind so it captures this row's position. It reads
			// `bettingList` at click time.
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// `BetDetailUI` receives these values by position under "UserBetting": order
					// status, plan number, bet code, the literal "1", lottery name, lottery id,
					// issue and detail type.
					ArrayList<String> dataList = new ArrayList<String>();
					BetItem bett = (BetItem) bettingList.get(position);
					if (queryType.equals(TYPE_ALL)) {
						dataList.add(bett.groupOrderStatus);
					} else {
						dataList.add(bett.orderStatus);
					}
					dataList.add(bett.getPlanNo());
					dataList.add(bett.getBetCode());
					dataList.add(new StringBuilder().append(1).toString());
					dataList.add(bett.getLotteryName());
					dataList.add(bett.lotteryId);
					dataList.add(bett.issue);
					// The followed view forces detail type "1" and the initiated view forces "4";
					// the all view passes the item's own `detailType`.
					String ty = bett.detailType;
					if ("1".equals(queryType)) {
						ty = "1";
					}else if("2".equals(queryType)){
						ty="4";
					}
					dataList.add(ty);
					
					AppUtils2.openActivity(queryUI, BetDetailUI.class, "UserBetting", dataList);
				}
			});
			return convertView;
		}
	}

	public final class ViewHolder {
		public TextView caizhong; // 彩种
		public TextView state; // 状态
		public TextView deadTimeTV; // 截止时间
		public TextView caiqi; // 彩期
		public TextView orderStatus;
		public TextView account;
		public TextView amount;
		public TextView planNO;
		public TextView winStatus;
	}

	/**
	 * 下拉刷新监听
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Posting runs the reload after the gesture callback returns. The current type restarts at
		// page 1 and its displayed rows are cleared first.
		pullToRefreshView.post(new Runnable() {
			public void run() {
				if (queryType.equals(TYPE_ALL)) {
					pnAll = 1;
				} else if (queryType.equals(TYPE_GD)) {
					pnGd = 1;
				} else if (queryType.equals(TYPE_FQ)) {
					pnFq = 1;
				}
				clearData();
				queryData();
			}
		});
	}

	/**
	 * 上拉刷新加载监听
	 * 
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Advances only the current type's page and keeps the shown rows, so the next page is
		// appended below them.
		pullToRefreshView.post(new Runnable() {
			public void run() {
				bettingInfoBean = null;
				if (queryType.equals(TYPE_ALL)) {
					pnAll = pnAll + 1;
				} else if (queryType.equals(TYPE_GD)) {
					pnGd = pnGd + 1;
				} else if (queryType.equals(TYPE_FQ)) {
					pnFq = pnFq + 1;
				}
				queryData();
			}
		});
	}

	/**
	 * 请求投注信息
	 */
	@Override
	public void queryData() {
		// Dismissing first keeps only one progress dialog on screen across repeated pulls.
		dismissDialog();
		showDialog();
		RequestData myrequest = new RequestData();
		// The response is passed on only if the user is still on the tab it was requested for.
		final String requestType = queryType;
		// Flag 34 is the case `handler.onResult` handles. Failure and completion are forwarded
		// unconditionally, so the dialog and the refresh indicators close even when a result is
		// dropped.
		NetRequest request = new NetRequest(queryUI, getHmQueryUrl(),myrequest, new NetHandler(queryUI) {
			@Override
			public void onResult(int requestFlg, NetResponse netResponse) {
				// Example: a request sent on the all tab has `requestType` "0`". If the user has
				// moved to the followed tab ("1") before it returns, the result is discarded.
				if (requestType.equals(queryType)) {
					handler.onResult(requestFlg, netResponse);
				}
			}

			@Override
			public void onFailure() {
				handler.onFailure();
			}

			@Override
			public void onComplete() {
				handler.onComplete();
			}
		},34);
		netConnect.sendRequest(request);
	}
	
	/**
	 * Moves the current type's page back after a failed load, so the next pull asks for it again.
	 */
	private void pageBack() {
		// The page never drops below 1. For example, if loading page 3 of the followed tab fails,
		// `pnGd` returns to 2 and the next pull-up asks for 3 again.
		if (queryType.equals(TYPE_ALL) && pnAll > 1) {
			pnAll--;
		} else if (queryType.equals(TYPE_GD) && pnGd > 1) {
			pnGd--;
		} else if (queryType.equals(TYPE_FQ) && pnFq > 1) {
			pnFq--;
		}
	}

	/**
	 * Builds base URL + type path + page parameter with that type's page. It then adds a fixed
	 * page size of 10 with `winStatus=-1` and the interval chosen in `queryUI`, and encodes the
	 * result with `AppUtils2.encodeUrl`.
	 */
	public String getHmQueryUrl(){
		StringBuffer betInfoUrl = new StringBuffer();
		betInfoUrl.append(Constants.BASE_URL);
		if (queryType.equals(TYPE_ALL)) {
			betInfoUrl.append("/member/q/queryGroup.do?followType=-1" + Constants.PAGE_PARAM +  pnAll);
		} else if (queryType.equals(TYPE_GD)) {
			betInfoUrl.append("/member/q/follow.do?Type=-1" + Constants.PAGE_PARAM + pnGd);
		} else if (queryType.equals(TYPE_FQ)) {
			betInfoUrl.append("/member/q/group.do?type=-1" + Constants.PAGE_PARAM + pnFq);
		}
		betInfoUrl.append(Constants.PAGE_SIZE_PARAM + 10 + "&winStatus=-1");
		betInfoUrl.append(Constants.INTERVAL_PARAM + queryUI.getSelInterval());
		int typeParam = Constants.TYPE_PARAM;
		return AppUtils2.encodeUrl(betInfoUrl.toString());
	}

	/**
	 * NetHandler
	 */
	public NetHandler handler = new NetHandler(queryUI) {
		@Override
		public void onResult(int requestFlg, NetResponse netResponse) {
			// Only flag 34, sent by `queryData`, is handled; other flags are ignored.
			switch (requestFlg) {
			case 34:
				bettingInfoBean = (BetQuery) netResponse;
				if (bettingInfoBean != null) {
					String respCode = bettingInfoBean.getRespCode();
					// On success with items, they are appended to both lists. A successful empty
					// page only shows a toast and keeps the advanced page number.
					if (respCode.equalsIgnoreCase(Constants.RESP_SUCCESS)) {
						if (bettingInfoBean.getBetItems() != null) {
							if (bettingInfoBean.getBetItems().size() > 0) {
								// Results go to the list of the type current when the response
								// arrives, which queryData has checked is the type it asked for.
								if (queryType.equals(TYPE_ALL)) {
									allTypeBets.addAll(bettingInfoBean
											.getBetItems());
								} else if (queryType.equals(TYPE_GD)) {
									followBets.addAll(bettingInfoBean
											.getBetItems());
								} else if (queryType.equals(TYPE_FQ)) {
									groupBets.addAll(bettingInfoBean
											.getBetItems());
								}
								// Appending rather than replacing is what lets pull-up pages
								// accumulate under earlier ones.
								bettingList.addAll(bettingInfoBean.getBetItems());
								queryAdapter.notifyDataSetChanged();
							} else {
								AppUtils2.showToast(queryUI,queryUI.getString(ResourceUtil.getResourceId("string","aicaisdk_NO_DATA")));
							}
						}
					} else if (respCode.equalsIgnoreCase(Constants.RESP_NET_ERROR)) {
						// A network error or a not-logged-in reply rolls the page back so the same
						// page is asked for next time. Not-logged-in also opens login.
						pageBack();
						AppUtils2.showToast(queryUI,queryUI.getString(ResourceUtil.getResourceId("string","aicaisdk_NET_ERROR")));
					} else if (respCode.equalsIgnoreCase(Constants.RESP_NOT_LOGIN)) {
						pageBack();
						AppUtils2.goToLogin(getActivity());
					}
				}
				break;
			}
		}

		@Override
		public void onFailure() {
			// Transport failure rolls the page back like an error reply.
			pageBack();
		}

		@Override
		public void onComplete() {
			// Both indicators are finished because the handler cannot tell whether a pull-down or
			// a pull-up started the request.
			dismissDialog();
			pullToRefreshView.onFooterRefreshComplete();
			pullToRefreshView.onHeaderRefreshComplete();
		}
	};

}
