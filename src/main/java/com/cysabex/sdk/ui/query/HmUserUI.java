/*
 * Activity that lists the participants of one group-buy plan. Its plan number, prize text,
 * win-status id and user count come from Intent extras. `getHmData` asks for pages of 20 followers
 * with request flag 34, and `handler` appends each page to `userItems`, which `UserAdapter`
 * renders. Pull-down restarts at page 1 and pull-up appends the next page. Without a plan number
 * no request is sent.
 */
package com.cysabex.sdk.ui.query;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netlib.response.NetResponse;
import com.netlib.handler.NetHandler;
import com.netlib.request.NetRequest;
import com.cysabex.sdk.request.user.UserListRequest;
import com.cysabex.sdk.data.user.UserQuery;
import com.cysabex.sdk.data.user.UserQuery.UserItem;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.BaseUI;
import com.cysabex.sdk.ui.control.PullToRefreshView;
import com.cysabex.sdk.ui.control.bet.CenterTitleControl;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.util.Vector;

public class HmUserUI extends BaseUI implements PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener {
	
	public ListView lvAllQuery;
	public UserAdapter queryAdapter;
	public ProgressDialog netDialog;
	public LayoutInflater inflater;
	public PullToRefreshView pullToRefreshView;
	public int pnAll=1;
	private String prize;
	public UserQuery userBean;
	private Vector<UserItem> userItems = new Vector<UserItem>();
	public TextView tvUserCount;
	public ForegroundColorSpan fcs;
	public BackgroundColorSpan bcs;
	public RelativeSizeSpan rss;
	private String winStatusId;
	public String usersCount;
	public String planNo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getResourceId("layout", "aicaisdk_userhm_users"));
		initBase();
		
		// Built once and reused on every row to style the tag appended to self-bought amounts.
		fcs = new ForegroundColorSpan(getResources().getColor(ResourceUtil.getResourceId("color", "aicaisdk_white")));
		bcs = new BackgroundColorSpan(Color.parseColor("#33b5e5"));
		rss = new RelativeSizeSpan(0.9f);
		
		prize = getIntent().getStringExtra("prize");
		winStatusId = getIntent().getStringExtra("winStatusId");
		planNo = getIntent().getStringExtra("planNo");
		usersCount =getIntent().getStringExtra("usersCount");
		// A missing count becomes an empty string before it reaches `setText`.
		if(!AppUtils2.isNotEmpty(usersCount)) usersCount="";
		inflater = LayoutInflater.from(this);
		CenterTitleControl ctc = (CenterTitleControl) findViewById(ResourceUtil.getResourceId("id", "titleCtl"));
		ctc.bindDataView("合买用户列表",this);

		tvUserCount = (TextView)findViewById(ResourceUtil.getResourceId("id", "tvUserCount"));
		tvUserCount.setText(usersCount);
		lvAllQuery = (ListView)findViewById(ResourceUtil.getResourceId("id", "lvAllQuery"));
		queryAdapter = new UserAdapter();
		lvAllQuery.setAdapter(queryAdapter);
		// 刷新部件初始化
		pullToRefreshView = (PullToRefreshView)findViewById(ResourceUtil.getResourceId("id", "pullToRefreshView"));
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
		
		
		// Runs after `pullToRefreshView` is assigned, because `handler.onComplete` calls it.
		getHmData();
	}
	
	/**
	 * Keeps `pnAll`; `onHeaderRefresh` resets it before calling this.
	 */
	public void clearData() {
		userBean = null;
		if (userItems != null) {
			userItems.clear();
		}
		queryAdapter.notifyDataSetChanged();
	}
	
	final class UserAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return userItems.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {// 视图还没有创建
				holder = new ViewHolder();
				convertView = inflater.inflate(ResourceUtil.getResourceId("layout", "aicaisdk_userhm_usersitem"), null);
				holder.tvAcount =(TextView)convertView.findViewById(ResourceUtil.getResourceId("id", "tvAcount"));
				holder.tvTime=(TextView)convertView.findViewById(ResourceUtil.getResourceId("id", "tvTime"));
				holder.tvMoney=(TextView)convertView.findViewById(ResourceUtil.getResourceId("id", "tvMoney"));
				holder.tvWinningMoney=(TextView)convertView.findViewById(ResourceUtil.getResourceId("id", "tvWinningMoney"));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			if (userItems != null && userItems.size() > 0) {
				UserItem userItem = userItems.get(position);
				holder.tvAcount.setText(userItem.account);
				String time = "";
				if(AppUtils2.isNotEmpty(userItem.time))time=userItem.time;
				// Drops the first 5 characters and keeps up to index 16. For example, "yyyy-MM-dd
				// HH:mm:ss" becomes "MM-dd HH:mm". Strings of 5 characters or fewer are shown
				// whole.
				if(time.length()>5)time = time.substring(5, Math.min(16, time.length()));
				holder.tvTime.setText(time);
				String money = userItem.amount;
				// Type "2" adds the 自 tag. For amount "100" the text is "100自", and the three
				// spans cover index 3 to 4, shrinking the tag and giving it white text on a blue
				// background.
				if("2".equals(userItem.type)){
					money += "自";
				}
				SpannableString sp=new SpannableString(money);
				if(money.endsWith("自")){
					sp.setSpan(rss, money.lastIndexOf("自"), money.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					sp.setSpan(fcs, money.lastIndexOf("自"), money.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);	
					sp.setSpan(bcs, money.lastIndexOf("自"), money.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				holder.tvMoney.setText(sp);
				boolean isOpenAward = false;
				// The prize text "已流产" only changes the winnings colour from red to black.
				if (AppUtils2.isNotEmpty(prize) && "已流产".equals(prize)) {
					isOpenAward =true;
				}
				// A non-empty win-status id other than "1" shows the winnings, or "0" when empty.
				// Otherwise the row shows the fixed 未开奖 text in black.
				if (AppUtils2.isNotEmpty(winStatusId) && !"1".equals(winStatusId)) {
					String money1 = userItem.winningMoney;
					if(!AppUtils2.isNotEmpty(money1)) money1="0";
					holder.tvWinningMoney.setText(money1);
					holder.tvWinningMoney
							.setTextColor(isOpenAward ? Color.BLACK: Color.RED);
				} else {
					holder.tvWinningMoney.setText("未开奖");
					holder.tvWinningMoney
							.setTextColor(isOpenAward ? Color.BLACK : Color.BLACK);
				}
			}
			return convertView;
		}
		
	}
	
	
	public final class ViewHolder {
		public TextView tvAcount;
		public TextView tvTime;
		public TextView tvMoney;
		public TextView tvWinningMoney;
	}
	/**
	 * 下拉刷新监听
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pullToRefreshView.post(new Runnable() {
			public void run() {
					// Page 1 with the list cleared, so the reload replaces what was shown.
					pnAll = 1;
				clearData();
				getHmData();
			}
		});
	}
	/**
	 * 上拉刷新加载监听
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		pullToRefreshView.post(new Runnable() {
			public void run() {
				// Advances the page without clearing, so the next 20 followers are appended.
				userBean = null;
				pnAll = pnAll + 1;
				getHmData();
			}
		});
	}
	/**
	 * 请求数据
	 */
	public void getHmData(){
		// Without a plan number nothing is sent and no dialog is shown. The dialog is
		// indeterminate and can be cancelled.
		if (AppUtils2.isNotEmpty(planNo)) {
			netDialog = ProgressDialog.show(this,"",getString(ResourceUtil.getResourceId("string","aicaisdk_connection")), true, true);
			UserListRequest myrequest = new UserListRequest();
			// Flag 34 matches the only case `handler.onResult` handles.
			NetRequest request = new NetRequest(this, getHmQueryUrl(),myrequest, handler,34);
			netConnect.sendRequest(request);
		}
	}
	
	public String getHmQueryUrl(){
		StringBuffer betInfoUrl = new StringBuffer();
		// For page 2 the URL ends with the plan number, the page parameter with 2 and the
		// page-size parameter with 20, then goes through `AppUtils2.encodeUrl`.
		betInfoUrl.append(Constants.BASE_URL + "/group/followerlist.do?planNo=" + planNo);
		betInfoUrl.append(Constants.PAGE_PARAM + pnAll + Constants.PAGE_SIZE_PARAM + 20);
		return AppUtils2.encodeUrl(betInfoUrl.toString());
	}
	/**
	 * 处理回调函数
	 */
	public NetHandler handler = new NetHandler(this) {
		@Override
		public void onResult(int requestFlg, NetResponse netResponse) {
			switch (requestFlg) {
			case 34:
				userBean = (UserQuery) netResponse;
				if (userBean != null) {
					String respCode = userBean.getRespCode();
					// Success appends any items, and an empty page shows a no-data toast. A
					// network error shows the server's message, and not-logged-in goes to
					// `toThirdLoginUI`. The page number is not rolled back in any case.
					if (respCode.equals(Constants.RESP_SUCCESS)) {
						if (userBean.getUserItems() != null) {
							if (userBean.getUserItems().size() > 0) {
								userItems.addAll(userBean.getUserItems());
								queryAdapter.notifyDataSetChanged();
							} else {
								AppUtils2.showToast(HmUserUI.this.context, HmUserUI.this.context
										.getString(ResourceUtil.getResourceId(
												"string", "aicaisdk_NO_DATA")));
							}
						}
					} else if(respCode.equals(Constants.RESP_NET_ERROR)){				
						AppUtils2.showToast(HmUserUI.this.context, userBean.getRespMesg());					
					}else if (respCode.equals(Constants.RESP_NOT_LOGIN)) {
						toThirdLoginUI();
					}
				}
				break;
			}
		}
		@Override
		public void onComplete() {
			// Clearing the field stops a later completion from dismissing the same dialog again.
			if (netDialog != null) {
				netDialog.dismiss();
				netDialog = null;
			}
			// Both indicators are finished because either gesture may have started the request.
			pullToRefreshView.onFooterRefreshComplete();
			pullToRefreshView.onHeaderRefreshComplete();
		}
	};
}
