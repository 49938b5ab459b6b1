/*
 * Shows the drawn results of one DCSF issue's matches in a paged, pull-to-refresh list. loadData
 * builds a URL from the current page, a page size of 10, the lottery type and the issue, and
 * queues it on netConnect. The NetHandler's onResponse appends the returned matches to the shared
 * items vector, refreshes MatchAdapter, rebuilds the issue picker arrays from the response's
 * dash-separated issue string, and advances page. A pull-down refresh or a new issue picked in the
 * title dropdown resets page to 1 and clears items before loading. A pull-up only loads the next
 * page.
 */
package com.cysabex.sdk.ui.kj;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netlib.response.NetResponse;
import com.netlib.handler.NetHandler;
import com.lottery.constant.LotteryCodes;
import com.netlib.request.NetRequest;
import com.cysabex.sdk.common.popup.DatePopupWindow;
import com.cysabex.sdk.common.net.ResultContainer;
import com.cysabex.sdk.data.kj.KjResponse;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.BaseUI;
import com.cysabex.sdk.ui.control.PullToRefreshView;
import com.cysabex.sdk.ui.control.bet.CenterTitleControl;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.util.Vector;

public class DcsfKjDetailUI extends BaseUI implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	private ListView listView;
	/**
	 * Next page to request. It starts at 1, is incremented only on a success code, and is reset to
	 * 1 by a header refresh or an issue change.
	 */
	int page = 1;
	// 彩种类型
	private String lotteryType = LotteryCodes.DCSF;

	/**
	 * The issue being shown. It comes first from the Intent extra KJListUI.EXTRA_TERM and is later
	 * replaced by the entry picked from issues.
	 */
	String issue;
	/**
	 * Holds the last response cast in onResponse. Its message is what the failure toast shows.
	 */
	private KjResponse result = new KjResponse();
	// 栏标题
	CenterTitleControl titleControl;
	// 数据集合
	ResultContainer dataHolder;
	/**
	 * Backs MatchAdapter. Pages are appended in arrival order, so it must be cleared whenever page
	 * goes back to 1, or rows would repeat.
	 */
	Vector<KjResponse.KjMatch> items = new Vector<KjResponse.KjMatch>();

	/**
	 * issues and issueTitles are parallel arrays: issueTitles[i] is issues[i] plus the 期 suffix,
	 * and selectedIndex indexes both.
	 */
	String[] issues;// 所有期号
	int selectedIndex = 0;// 选中的条目索引
	String[] issueTitles = null;// 期号标题

	private PullToRefreshView refreshView;

	private ProgressDialog progressDialog;

	// 去投注按钮
	private ToBetLinearLayout toBetLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Layouts, strings and view ids are looked up by name through ResourceUtil.
		setContentView(ResourceUtil.getId("layout", "aicaisdk_kj_dcsf_detail"));
		initBase();
		issue = getIntent().getStringExtra(KJListUI.EXTRA_TERM);
		listView = (ListView) findViewById(ResourceUtil.getId("id", "lv_KJDcsf_Detail"));
		// The adapter is created before loadData is called, because the response handler notifies
		// it.
		adapter = new MatchAdapter();
		listView.setAdapter(adapter);

		refreshView = (PullToRefreshView) findViewById(ResourceUtil.getId("id", "refreshKJDcsf"));// 上拉下拉刷新控件
		refreshView.setOnHeaderRefreshListener(this);// 设置新加载的刷新事件
		refreshView.setOnFooterRefreshListener(this);// 设置老数据的刷新事件

		titleControl = (CenterTitleControl) findViewById(ResourceUtil.getId("id", "title_kj_dcsf"));
		// The title combines the lottery name with the draw label, and the right button shows the
		// current issue. Clicking it opens the issue picker.
		titleControl.bindJcKjView(this.getString(ResourceUtil.getId("string", "aicaisdk_DCSF")) + this.getString(ResourceUtil.getId("string", "aicaisdk_kaijiang")),
				issue + "期", this, new View.OnClickListener() {
					public void onClick(View v) {
						KjResponse resp = (KjResponse) dataHolder.getResult();
						if (dataHolder != null && resp != null) {
							final DatePopupWindow datePopupWindow = new DatePopupWindow(
									DcsfKjDetailUI.this);
							// Titles are built here only if no response has filled them yet. For
							// example, issues "A-B" gives issues {A, B} and titles {A期, B期}. If
							// the split fails or there is no issue data, the only title is the
							// current issue, and issues stays as it was.
							if (issueTitles == null) {
								if (AppUtils2.isNotEmpty(resp.getIssues())) {
									try {
										String[] timeStr = resp.getIssues().split("-");
										if (timeStr != null && timeStr.length > 0) {
											issues = timeStr;
											issueTitles = new String[issues.length];
											for (int i = 0; i < issues.length; i++) {
												issueTitles[i] = issues[i] + "期";
											}
										}
									} catch (Exception ex) {
										ex.printStackTrace();
										// 解析异常
										issueTitles = new String[] { issue + "期" };
									}
								} else {
									// 没有期号数据时只放入当前期号
									issueTitles = new String[] { issue + "期" };
								}
							}
							if (issueTitles != null) {
								// Passing selectedIndex makes the picker open on the issue chosen
								// last time.
								datePopupWindow.setItems(issueTitles, 3,
										selectedIndex);
								datePopupWindow
										.setDropdownListener(new DatePopupWindow.DropdownListener() {
											@Override
											public void onItemSelected(int position,
														String selectedStr) {
												// 选中的是新的日期期号
												if (selectedIndex != position
														&& issues != null
														&& issues.length > 1
														&& position < issues.length) {

													// A reload happens only when a different position is
													// chosen, issues holds more than one entry, and the
													// position lies inside it. With just the single
													// fallback title no reload occurs, because issues is
													// null or has length 1.
													selectedIndex = position;
													issue = issues[selectedIndex];
													titleControl.btnRight
															.setText(issueTitles[position]);
													// Starting from page 1 with an empty list makes the
													// new issue's first page replace the old rows
													// instead of appending to them.
													page = 1;// 重头开始数据查询
													if (items != null) {
														items.clear();
													}
													adapter.notifyDataSetChanged();
													loadData();
												}
											}
										});
								// The arrow drawable switches to up while the popup is open, and
								// the dismiss listener switches it back to down.
								titleControl.ivLayoutRight.setBackgroundResource(ResourceUtil
										.getId("drawable", "aicaisdk_socre_cz_title_up"));
								datePopupWindow
										.showAsDropDown(titleControl);
								datePopupWindow
										.setOnDismissListener(new PopupWindow.OnDismissListener() {
											@Override
											public void onDismiss() {
												titleControl.ivLayoutRight
														.setBackgroundResource(ResourceUtil
																.getId("drawable",
																		"aicaisdk_socre_cz_title_down"));
											}
										});

							}else{
								// 如果期号列表为空，则按当前期号来取数据
								loadData();
							}
						}
					}
				});

		// 取得数据
		loadData();

		// The dialog is cancelable. onComplete dismisses it and sets it to null, so later
		// refreshes run without it.
		progressDialog = ProgressDialog.show(this, "",
				this.getString(ResourceUtil.getId("string", "aicaisdk_connection")), true, true);

		// 去投注按钮
		toBetLayout = (ToBetLinearLayout) findViewById(ResourceUtil.getId("id", "toBetButton"));
		// Tells the bet button which lottery type to open.
		toBetLayout.setCaizhong(lotteryType);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The reload is posted to refreshView's message queue instead of running inside the
		// listener callback.
		refreshView.post(new Runnable() {
			@Override
			public void run() {
				// Resetting page and clearing items first makes the reply fill the list from the
				// start rather than append to it.
				page = 1;// 重头开始数据查询
				if (items != null) {
					items.clear();
				}
				adapter.notifyDataSetChanged();
				loadData();
			}
		});
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.post(new Runnable() {
			@Override
			public void run() {
				// page is left as is; onResponse already advanced it after the last success, so
				// this fetches the following page.
				loadData();
			}
		});
	}

	MatchAdapter adapter;

	/**
	 * A ViewHolder is stored in each row's tag, so recycled rows skip the findViewById lookups.
	 */
	public final class ViewHolder {
		public TextView matchName;// 赛事名称
		public TextView matchTime;// 开赛时间
		public TextView sp;// sp
		public TextView minOdds;// 赔率
		public TextView hostTeam;// 主队
		public TextView guestTeam;// 客队
		public TextView scoreHost;// 比分主
		public TextView scoreGuest;// 比分客
		public TextView resultText;// 结果
	}

	final class MatchAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public MatchAdapter() {
			inflater = LayoutInflater.from(DcsfKjDetailUI.this);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 改进列表显示效率
			ViewHolder holder = null;
			// A new row is inflated only when there is no recycled view to reuse.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(ResourceUtil.getId("layout", "aicaisdk_kj_dcsfdetail_item"),
						null);
				holder.matchName = (TextView) convertView.findViewById(ResourceUtil
						.getId("id", "tvMatchName"));
				holder.matchTime = (TextView) convertView.findViewById(ResourceUtil
						.getId("id", "tvMathTime"));
				holder.sp = (TextView) convertView.findViewById(ResourceUtil
						.getId("id", "tvSp"));
				holder.minOdds = (TextView) convertView.findViewById(ResourceUtil
						.getId("id", "tvMinOdds"));
				holder.hostTeam = (TextView) convertView.findViewById(ResourceUtil
						.getId("id", "tvHostTeam"));
				holder.guestTeam = (TextView) convertView.findViewById(ResourceUtil
						.getId("id", "tvGuestTeam"));
				holder.scoreHost = (TextView) convertView.findViewById(ResourceUtil
						.getId("id", "tvScoreHost"));
				holder.scoreGuest = (TextView) convertView.findViewById(ResourceUtil
						.getId("id", "tvScoreGuest"));
				holder.resultText = (TextView) convertView.findViewById(ResourceUtil
						.getId("id", "tvResult"));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			KjResponse.KjMatch item = items.get(position);
			holder.matchName.setText(item.getMatchName());
			// The match time string is parsed as an integer and zero-padded to three digits, so
			// "7" becomes "007" and "12" becomes "012".
			holder.matchTime.setText(String.format("%03d",
					(Integer.parseInt(item.getMatchTime()))));

			holder.sp.setText(AppUtils2.isNotEmpty(item.getSp()) ? "sp: "
					+ item.getSp() : "");
			holder.minOdds.setText(AppUtils2.isNotEmpty(item.getMinOdds()) ? item.getMinOdds()
					: "");
			holder.hostTeam.setText(item.getHostTeam());
			holder.guestTeam.setText(item.getGuestTeam());
			try{
				// The score is split on a colon, so "2:1" gives host "2" and guest "1". A null
				// score or one with no colon throws, and both cells are then blanked.
				String[] scores = item.getScore().split(":");
				holder.scoreHost.setText(scores[0]);
				holder.scoreGuest.setText(scores[1]);
			} catch (Exception ex) {
				holder.scoreHost.setText("");
				holder.scoreGuest.setText("");
			}

			String resultStr = item.getResult();
			holder.resultText.setText(resultStr);
			// The home-win text gets one drawable and any other non-empty result gets the other.
			// An empty result gets the transparent colour, which also clears a drawable left over
			// on a recycled row.
			if(AppUtils2.isNotEmpty(resultStr)){
				holder.resultText.setBackgroundResource(resultStr.equals("主胜") ?
						ResourceUtil.getId("drawable", "aicaisdk_kj_dcsf_sheng") :
						ResourceUtil.getId("drawable", "aicaisdk_kj_dcsf_fu"));
			}else{
				holder.resultText.setBackgroundResource(ResourceUtil.getId("color", "aicaisdk_touming"));
			}

			return convertView;
		}
	}

	private Handler handler = new NetHandler(this) {

		@Override
		public void onComplete() {
			// Both completion calls run whichever gesture started the load, ending any refresh
			// animation that is active.
			refreshView.onFooterRefreshComplete();
			refreshView.onHeaderRefreshComplete();
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}

		@Override
		public void onResponse(int tag, NetResponse response) {
			String code = response.getRespCode();
			System.out.println(response.getRespMesg());
			switch (tag) {
				// Tag 4 is the tag loadData gives its NetRequest.
				case 4:// 抓取历史数据
					result = (KjResponse) response;
					if (code.equalsIgnoreCase(Constants.SUCCESS_CODE)) {
						if (result.getMatches() != null) {
							int len = result.getMatches().size();

							// An empty page needs a toast. On page 1 the list is cleared and a
							// no-data message is shown; on later pages a no-more-data message is
							// shown.
							items.addAll(result.getMatches());
							if (len > 0) {
								adapter.notifyDataSetChanged();
							} else {
								if (page <= 1) {
									// 首次请求，没有数据，刷新列表清空
									items.clear();
									adapter.notifyDataSetChanged();
									AppUtils2.showToast(DcsfKjDetailUI.this.context,
											DcsfKjDetailUI.this.context.getString(ResourceUtil.getId("string", "aicaisdk_NO_DATA")));
								} else {
									AppUtils2.showToast(DcsfKjDetailUI.this.context, "无更多数据");
								}
							}

							// 获取期号数据来生成期号选择列表
							String[] dateStr = AppUtils2.isNotEmpty(result.getIssues()) ? result.getIssues().split("-") : null;
							if (dateStr != null && dateStr.length > 0) {
								issues = dateStr;
								issueTitles = new String[issues.length];
								for (int i = 0; i < issues.length; i++) {
									issueTitles[i] = issues[i] + "期";
								}
							}
						}
						// page advances on any success code, even when matches is null or empty.
						page++;
					} else if (response.getRespMesg().equals("数据为空") && page > 1) {
						AppUtils2.showToast(context, "无更多比赛");
					} else {
						// Any other failure shows the server's message from the cast result.
						AppUtils2.showToast(context, result.getRespMesg());
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Parameters go in the order page, page size 10, lottery type, issue. The request carries tag
	 * 4 so that onResponse handles it.
	 */
	final void loadData() {
		String url = KjResponse.buildUrl(
				3,
				new String[]{page + "", 10 + "", lotteryType, issue});
		System.out.println(url);
		dataHolder = new ResultContainer();
		NetRequest request = new NetRequest(this, url, dataHolder,
				handler, 4);
		netConnect.addRequest(request);
	}

	/*
	 * 对手机返回键的处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity, releases base resources and consumes the event.
		// Other keys go to the superclass.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			releaseBase();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
