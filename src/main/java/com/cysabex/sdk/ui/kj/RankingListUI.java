/*
 * Shows a paged ranking list fetched from the network, filtered by a time range and by a lottery
 * type, each chosen from a dropdown popup. requestData builds each fetch from the current filter
 * and page fields and tags it with method 7. The callback handler answers it: on success it
 * appends the returned entries to both entries and rows, which the SimpleAdapter displays, and
 * advances pageNo. A filter change or a header pull resets pageNo to 1 and clears both lists
 * before fetching, while a footer pull fetches the next page onto the end. Tapping a row opens a
 * detail page with that entry's fields.
 */
package com.cysabex.sdk.ui.kj;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.netlib.response.NetResponse;
import com.netlib.handler.NetHandler;
import com.lottery.constant.LotteryCodes;
import com.netlib.request.NetRequest;
import com.cysabex.sdk.common.popup.DatePopupWindow;
import com.cysabex.sdk.common.popup.DatePopupWindow.DropdownListener;
import com.cysabex.sdk.common.parser.QueryRequest;
import com.cysabex.sdk.data.kj.RankingResponse;
import com.cysabex.sdk.data.kj.RankingResponse.RankingEntry;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.ui.BaseUI;
import com.cysabex.sdk.ui.control.PullToRefreshView;
import com.cysabex.sdk.ui.control.PullToRefreshView.OnFooterRefreshListener;
import com.cysabex.sdk.ui.control.PullToRefreshView.OnHeaderRefreshListener;
import com.cysabex.sdk.ui.control.bet.CenterTitleControl;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * 奖金排行UI.
 */
public class RankingListUI extends BaseUI implements OnItemClickListener,OnFooterRefreshListener, OnHeaderRefreshListener{	/*列表控件*/
	private ListView listView;
	
	/*下拉刷新*/
	private PullToRefreshView refreshLayout;
	
	/* 网络请求ing窗口 */
	private ProgressDialog loadingDialog;

	/*数据结果成员*/
	private RankingResponse response;
	
	/**
	 * Raw entries kept in the same order as rows, so list position i maps to entries.get(i) in
	 * onItemClick; both lists are appended and cleared together.
	 */
	private Vector<RankingEntry> entries = new Vector<RankingEntry>();
	
	/**
	 * Backing list of the SimpleAdapter; the adapter holds this same instance, so it is changed in
	 * place and never replaced.
	 */
	private ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
	private SimpleAdapter adapter;
	
	/**
	 * When true, the next requestData shows a blocking progress dialog and then resets this flag;
	 * filter changes set it again, pull refreshes do not.
	 */
	boolean firstLoad = true;
	
	//弹出窗口控制器
	TextView seasonText ;
	TextView roundText ;
	LinearLayout seasonLayout ;
	LinearLayout roundLayout ;
	ImageView seasonArrow;
	ImageView roundArrow;
	
	//弹出窗口是否显示中
	boolean popupShowing=false;	
	
	//默认为全部
	String  lotteryId = "-1";
	
	/**
	 * Page to request next: starts at 1, goes up by one only after a successful response, and goes
	 * back to 1 whenever the list is cleared.
	 */
	int pageNo = 1;
	private int pageSize = 30;
	
	//默认本月
	int seasonType = 3;
	private int periodType = 4;
	
	private int orderType = 1;
	
	private int matchType = 0;
	
	
	/**
	 * Index 1 is preselected to match the default seasonType 3; the season listener maps indexes
	 * 0, 1, 2 to seasonType 2, 3, 1.
	 */
	String[] seasonNames = new String[]{"本周","本月","全部"};
	int seasonIndex=1;
	/**
	 * Index 6 matches the default lotteryId "-1"; indexes 0 to 5 are mapped to lottery codes in
	 * the round listener.
	 */
	String[] roundNames = new String[]{"竞彩足球","竞彩篮球","胜负彩","北京单场","胜负过关","任选九","全部"};
	int roundIndex = 6;
	
	/**
	 * 网络请求回调
	 */
	private Handler callback = new NetHandler(this) {

		// Runs after each request; it stops both pull animations and closes the dialog, and
		// clearing the field makes a repeated call harmless.
		@Override
		public final void onFinish() {
			refreshLayout.onFooterRefreshComplete();
			refreshLayout.onHeaderRefreshComplete();
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}

		@Override
		public final void onResponse(final int method, final NetResponse response) {
			//7: 排行榜查询
			if (method == 7) {
				RankingListUI.this.response = (RankingResponse)response;
				
				if (RankingListUI.this.response != null) {
					String respCode = RankingListUI.this.response.getRespCode();
					if (respCode.equalsIgnoreCase(Constants.SUCCESS_CODE)) {
						// pageNo advances on any success, even an empty page, so each further
						// footer pull asks for the page after that.
						pageNo++;
						Vector<RankingEntry> vector = RankingListUI.this.response.getEntries();
						// Numbering continues from the rows already shown: with 30 rows present,
						// the third new entry gets no = 30 + 2, displayed as 33.
						int oldDataSize = RankingListUI.this.entries.size();
						int thisSize = vector.size();
							if (thisSize > 0)
							{
								RankingListUI.this.entries.addAll(vector);
								for (int i = 0; i < thisSize; i++) {
									
									RankingEntry r= vector.get(i);
									int no = oldDataSize + i;
									HashMap<String, String> row = new HashMap<String, String>();
									row.put("no", new StringBuilder(String.valueOf(no+1)).toString());
									row.put("account", r.getAccount());
									row.put("amount", r.getAmount());
									row.put("pretaxprize", r.getPretaxPrize()+"元");
									row.put("prizeplancnt", r.getPrizePlanCount());
									row.put("winprize", r.getWinPrize());

									row.put("hbl", r.getHitRate());
									rows.add(row);
								}
							} else if (oldDataSize <= 0) {
								AppUtils2.showToast(context, "暂无数据");
							}
						adapter.notifyDataSetChanged();
					} else if (respCode.equalsIgnoreCase(Constants.NO_DATA_CODE)) {
						AppUtils2.showToast(context, context.getString(ResourceUtil.getResourceId("string","aicaisdk_NO_DATA")));
					}
				}
			}
			// Runs for every response, including failed or unmatched ones, so the list always
			// redraws.
			RankingListUI.this.adapter.notifyDataSetChanged();
		}
		
	};

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getResourceId("layout","aicaisdk_kj_rangking_list"));
		
		//依赖组件初始化
		initBase();
		
		//初始化控件
		refreshLayout = (PullToRefreshView) findViewById(ResourceUtil.getResourceId("id","refreshKJSZC"));  
		//设置监听器  
		refreshLayout.setOnHeaderRefreshListener(this);  
		refreshLayout.setOnFooterRefreshListener(this);

		listView = (ListView) findViewById(ResourceUtil.getResourceId("id", "lvKJSZC"));
		
		seasonArrow = (ImageView) findViewById(ResourceUtil.getResourceId("id", "imgArrowSeason"));
		roundArrow = (ImageView) findViewById(ResourceUtil.getResourceId("id", "imgArrowChoose"));
		seasonText = (TextView) findViewById(ResourceUtil.getResourceId("id", "tvSeason"));
		roundText = (TextView) findViewById(ResourceUtil.getResourceId("id", "tvRound"));
		
		seasonText.setText(seasonNames[seasonIndex]);
		roundText.setText(roundNames[roundIndex]);
		
		seasonLayout = (LinearLayout) findViewById(ResourceUtil.getResourceId("id", "linearSeason"));
		roundLayout = (LinearLayout) findViewById(ResourceUtil.getResourceId("id", "linearRound"));


	
		//时间范围选择框
		seasonLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				if(!popupShowing){
					popupShowing = true;
					seasonArrow.setImageResource(ResourceUtil.getResourceId("drawable", "aicaisdk_c_down_round_up"));
					seasonLayout.setBackgroundResource(ResourceUtil.getResourceId("color", "aicaisdk_white"));
					// Only one popup can be open at a time: popupShowing blocks both selectors
					// until onDismiss clears it.
					final DatePopupWindow pop = new DatePopupWindow(RankingListUI.this);
					pop.setItems(seasonNames,3,seasonIndex);
					pop.showAsDropDown(v);  			
					pop.setOnDismissListener(new OnDismissListener() {							
						@Override
						public void onDismiss() {
							popupShowing = false;
							seasonArrow.setImageResource(ResourceUtil.getResourceId("drawable", "aicaisdk_c_down_round"));
							seasonLayout.setBackgroundResource(ResourceUtil.getResourceId("drawable", "aicaisdk_pop_btn_bg"));
						}
					});
					pop.setDropdownListener(new DropdownListener() {
						public void onItemSelected(int index, String label) {
							// Dismissing first lets the dismiss listener clear popupShowing and
							// restore the selector's arrow and background.
							pop.dismiss();
							seasonText.setText(label);
							seasonIndex = index;
							switch (index)
							{
								case 0:
									//周
									seasonType = 2;
									break;
									
								case 1:
									//月
									seasonType = 3;
									break;
									
								case 2:
									//全部
									seasonType = 1;	
									break;
								
							}
							
							// A filter change restarts at page 1 with the loading dialog, and
							// clearData empties the old results before the new request goes out.
							firstLoad = true;
							pageNo = 1;
							clearData();
							requestData();
						}
					});					
				}
			}
		});
		
		//彩种选择框
		roundLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				if(!popupShowing){
					popupShowing = true;
					roundArrow.setImageResource(ResourceUtil.getResourceId("drawable", "aicaisdk_c_down_round_up"));
					
					roundLayout.setBackgroundResource(ResourceUtil.getResourceId("color", "aicaisdk_white"));
					final DatePopupWindow pop = new DatePopupWindow(RankingListUI.this);
					pop.setItems(roundNames,3,roundIndex);
					pop.showAsDropDown(v);  					
					pop.setOnDismissListener(new OnDismissListener() {							
						@Override
						public void onDismiss() {
							popupShowing = false;
							roundArrow.setImageResource(ResourceUtil.getResourceId("drawable", "aicaisdk_c_down_round"));
							roundLayout.setBackgroundResource(ResourceUtil.getResourceId("drawable", "aicaisdk_pop_btn_bg"));
						}
					});					
					pop.setDropdownListener(new DropdownListener() {
						public void onItemSelected(int index, String label) {
							pop.dismiss();
							roundText.setText(label);
							roundIndex = index;
							
							switch(index)
							{
								case 0:
									lotteryId = LotteryCodes.FOOTBALL;
									break;								
								case 1:
									lotteryId = LotteryCodes.BASKETBALL;
									break;								
								case 2:
									lotteryId = LotteryCodes.SFC;
									break;								
								case 3:
									lotteryId = LotteryCodes.BJDC;
									break;								
								case 4:
									lotteryId = LotteryCodes.DCSF;
									break;								
								case 5:
									lotteryId = LotteryCodes.RX9;
									break;								
								case 6:
									lotteryId = "-1";
									break;
							}
							
							firstLoad = true;
							pageNo = 1;
							clearData();
							requestData();
						}
					});					
				}
			}
		});
		
		// Only three keys reach the item layout: the rank, the account, and the pretax prize with
		// its 元 suffix.
		adapter = new SimpleAdapter(this, rows, ResourceUtil.getResourceId("layout","aicaisdk_kj_rangking_listitem"),
				
				new String[] { "no","account","pretaxprize" },
				new int[] { ResourceUtil.getResourceId("id","tvNo"),ResourceUtil.getResourceId("id","tvAccount"),
							ResourceUtil.getResourceId("id","tvBetCount")});
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		CenterTitleControl title = (CenterTitleControl)findViewById(ResourceUtil.getResourceId("id","title_kaijiang"));
		title.bindTitleView("排行榜","",this);
		title.btnRight.setVisibility(View.GONE);
		
		this.requestData();
		
	}
	
	/**
	 * Reads lotteryId, seasonType and pageNo at call time, so callers set filters and page first.
	 * The request is tagged 7, the code the callback checks, and the dialog appears only after the
	 * request has been handed to netConnect.
	 */
	final void requestData() {
		String url = RankingResponse.buildUrl(lotteryId, seasonType, periodType, orderType, matchType, pageNo, pageSize);
		QueryRequest query = new QueryRequest();
		NetRequest netreq = new NetRequest(this, url, query, callback, 7);
		netConnect.execute(netreq);
		
		if (firstLoad) {
			loadingDialog = ProgressDialog.show(this, "", getString(ResourceUtil.getResourceId("string","aicaisdk_connection")), true, true);
			firstLoad = false;
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Posting defers the reset and reload to the view's message queue instead of running it
		// inside the refresh callback.
		refreshLayout.post(new Runnable() {
			public void run() {
				pageNo = 1;
				clearData();
				requestData();
			}

		});
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// A footer pull requests pageNo as left by the last success, so the next page is appended
		// after the current rows.
		refreshLayout.post(new Runnable() {
			public void run() {
				requestData();
			}

		});
	}

	/**
	 * Clears entries and rows together to keep them aligned by index, and notifies the adapter so
	 * the view empties at once.
	 */
	public final void clearData() {
		if (response != null) {
			response = null;
		}
		rows.clear();
		entries.clear();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
		
		// Position i indexes entries directly, which relies on rows and entries having been filled
		// in the same order.
		RankingEntry r = entries.get(i);
		
		Bundle bundle = new Bundle();
		// The rank passed on is position + 1, the same value shown in the row's "no" field.
		bundle.putString("no", new StringBuilder(String.valueOf(i+1)).toString());
		bundle.putString("account", r.getAccount());
		bundle.putString("amount", r.getAmount());
		
		// Unlike the list row, pretaxprize is passed without the 元 suffix.
		bundle.putString("pretaxprize", r.getPretaxPrize());
		bundle.putString("prizeplancnt", r.getPrizePlanCount());
		bundle.putString("winprize", r.getWinPrize());
		
		bundle.putString("hbl", r.getHitRate());
		
		AppUtils2.openPage(RankingListUI.this,RankingDetailUI.class,"RankBean",bundle);
		
	}
	
	
}
