/*
 * Shows drawn football match results for a short range of dates, loaded page by page and listed
 * with scores, results and sp values. onCreate wires up the list, the pull-to-refresh view and a
 * title dropdown of the last eight days, then sends the first request. loadData requests the page
 * held in pageIndex for the startDate–endDate range. The handler appends the returned matches to
 * the shared matches vector, which MatchAdapter renders, and then advances pageIndex. A header
 * refresh or a date pick resets pageIndex to 1 and clears matches before reloading, while a footer
 * refresh asks for the next page; tapping a row opens a match detail screen with that row's data.
 */
package com.cysabex.sdk.ui.kj;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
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
import com.cysabex.sdk.data.kj.KjResponse.KjMatch;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.BaseUI;
import com.cysabex.sdk.ui.control.PullToRefreshView;
import com.cysabex.sdk.ui.control.bet.CenterTitleControl;
import com.cysabex.sdk.ui.info.MatchDetailUI;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 * 竞彩足球开奖详情界面
 */
public class JczqKjDetailUI extends BaseUI implements
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
	// -------------------控件------------------
	/** 竞彩足球列表 */
	private ListView listView;
	MatchAdapter adapter;
	private PullToRefreshView pullToRefreshView;
	ProgressDialog progressDialog;
	private ToBetLinearLayout toBetLayout;
	// ------------变量----------
	private String startDate;
	private String endDate;
	int startYear;
	int endYear;
	int startMonth;
	int endMonth;
	int startDay;
	int endDay;
	/**
	 * Eight "MM-dd" labels built each time the dropdown opens, where index i is i days before
	 * today; if building fails, a single label is used instead.
	 */
	String[] dateOptions;		// 下拉日期选择选项
	/**
	 * Index in dateOptions of the end date now loaded; a new pick shifts the range by the
	 * difference between this index and the picked one.
	 */
	int selectedIndex = 0;		// 选中日期对应的项
	/**
	 * Page that the next loadData asks for; set back to 1 for a fresh list and raised by one after
	 * each successful response, even an empty one.
	 */
	int pageIndex = 1;	// 分页的划分
	private String lotteryType = LotteryCodes.JCZQ;
	/**
	 * Last response received; it starts non-null, so the dropdown can open before any reply has
	 * arrived.
	 */
	KjResponse resultData = new KjResponse();
	/**
	 * Collects the matches of every page loaded since the last reset; the adapter and the row
	 * click handler both read it by position.
	 */
	Vector<KjMatch> matches = new Vector<KjResponse.KjMatch>();
	private boolean firstLoad = true; // 是否是第一次加载界面
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getResId("layout", "aicaisdk_kj_jczq_detail"));
		initBase();
		
		//获取开奖讯中跳入的此比赛日期范围
		Intent intent = getIntent();
		startDate = intent.getStringExtra(KJListUI.START_MATCH_TIME_KEY);
		endDate = intent.getStringExtra(KJListUI.END_MATCH_TIME_KEY);
		// The extras are only checked for presence: when both are set, their values are replaced
		// by a range ending today and starting two days earlier. Otherwise they are kept as given,
		// and loadData sends nothing if either is null.
		if(AppUtils2.isNotEmpty(startDate) && AppUtils2.isNotEmpty(endDate))
		{
			Calendar cal = Calendar.getInstance();
			endYear = cal.get(Calendar.YEAR);
			endMonth = cal.get(Calendar.MONTH)+1;
			endDay = cal.get(Calendar.DAY_OF_MONTH);
			// The start is two days before the end, so a range covers three calendar days;
			// Calendar rolls over months and years, so day 1 of a month gives a start in the
			// previous month.
			cal.add(Calendar.DATE, -2);
			startYear = cal.get(Calendar.YEAR);
			startMonth = cal.get(Calendar.MONTH)+1;
			startDay = cal.get(Calendar.DAY_OF_MONTH);
			updateDateRange();//根据上面划定的日期范围，更新内部字段startDate，endDate
		}	
		
		listView = (ListView) findViewById(ResourceUtil.getResId("id",
				"lv_KJJCZQ_Detail"));
		adapter = new MatchAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The row position indexes matches directly, the same vector the adapter draws
				// from.
				KjMatch match = matches.elementAt(position);
				
				Bundle bundle = new Bundle();
				bundle.putString("matchTime", AppUtils2.formatTime(match.getMatchTime()));
				bundle.putString("matchBetId", match.getMatchBetId());
				bundle.putString("leagueName", match.getLeagueName());
				// Ranks are sent empty and the state is fixed to -1 with the finished label,
				// whatever the match data holds.
				bundle.putString("hostRank", "");
				bundle.putString("hostTeamName", match.getHostTeamName());
				bundle.putString("guestTeamName", match.getGuestTeamName());
				bundle.putString("guestRank", "");
				bundle.putString("letPoint", match.getLetPoint());
				bundle.putInt("matchStateIndex", -1);
				bundle.putString("matchStateDesc", "已完场");
				
				
				// The half score "h:g" is split on the colon; a null value, or one with no colon,
				// sets both halves to "-".
				try {
					String halfScoreTmps[] = match.getHalfScore().split(":");
					bundle.putString("hostHalfScore", halfScoreTmps[0]);
					bundle.putString("guestHalfScore", halfScoreTmps[1]);
				} catch (Exception e) {
					bundle.putString("hostHalfScore", "-");
					bundle.putString("guestHalfScore", "-");
				}
				
				String strHostScore;
				String strGuestScore;
				// Spaces are removed before splitting, so "2 : 1" gives host "2" and guest "1"; a
				// null score or one without a colon sets both to "-".
				try {
					String strScore = match.getScore();//比分
					strScore = strScore.replaceAll(" ", "");
					String[] score = strScore.split(":");
					strHostScore = score[0];
					strGuestScore = score[1];
					
				} catch (Exception e) {
					strHostScore = "-";
					strGuestScore = "-";
					e.printStackTrace();
				}
				bundle.putString("hostScore", strHostScore);
				bundle.putString("guestScore", strGuestScore);
				
				AppUtils2.startActivity(context, MatchDetailUI.class, "bundleKey", bundle);
				
			}
		});

		pullToRefreshView = (PullToRefreshView) findViewById(ResourceUtil.getResId(
				"id", "refreshKJJCZQ"));
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);

		/** 下拉列表事件 */
		final CenterTitleControl control = (CenterTitleControl) findViewById(ResourceUtil
				.getResId("id", "title_kj_jczq"));
		DecimalFormat df = new DecimalFormat("00");
		// Starting title text, with end month and day padded to two digits (month 3, day 5 gives
		// "03-05"); it is also the single fallback option if the date list fails.
		final String endDateStr = df.format(endMonth) + "-" + df.format(endDay);
		control.bindJcKjView(getString(ResourceUtil.getResId("string", "aicaisdk_JCZQ"))
				+ getString(ResourceUtil.getResId("string", "aicaisdk_kaijiang")),
				endDateStr, this, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (resultData != null) {
							final DatePopupWindow pw = new DatePopupWindow(
									JczqKjDetailUI.this);

							try {
								DecimalFormat df = new DecimalFormat("00");
								dateOptions = new String[8];
								Calendar cal;
								cal = Calendar.getInstance();
								cal.setTimeInMillis(System.currentTimeMillis());
								// The calendar steps back one day after each label, so index 0 is
								// today and index 7 is seven days ago.
								for (int i = 0; i < dateOptions.length; i++, cal
										.add(Calendar.DATE, -1)) {
									dateOptions[i] = df.format(cal
											.get(Calendar.MONTH) + 1)
											+ "-"
											+ df.format(cal
													.get(Calendar.DATE));
								}
							} catch (Exception e) {
								e.printStackTrace();
								dateOptions = new String[1];
								dateOptions[0] = endDateStr;
							}

							pw.setOptions(dateOptions, 3, selectedIndex);
							pw.setOnDropdownListener(new DatePopupWindow.DropdownListener() {
								@Override
								public void onSelected(int index, String str) {
									// Does nothing when the current item is picked again, when
									// only the one-item fallback list exists, or when the index is
									// out of range.
									if(selectedIndex != index && dateOptions != null && dateOptions.length > 1 && index < dateOptions.length){ 
										control.btnRight.setText(dateOptions[index]);
//										重新加载的晴空
										matches.clear();
										adapter.notifyDataSetChanged();
										// Any open dialog is cancelled before a new one is shown,
										// so progressDialog always refers to the dialog on screen.
										if (progressDialog != null && progressDialog.isShowing()) {
											progressDialog.cancel();
										}
										progressDialog = ProgressDialog.show(JczqKjDetailUI.this, "", getString(ResourceUtil.getResId("string", "aicaisdk_connection")), true, true);
										//日期范围
										Calendar cal = Calendar.getInstance();
										cal.set(endYear, endMonth - 1, endDay);
										// The shift is measured from the current end date: going
										// from selectedIndex 0 to index 3 gives -3, ending three
										// days before today; going from 3 back to 1 gives +2.
										int addnumber = selectedIndex - index;//index表示选中日期在下拉日期数组中的位置
										cal.add(Calendar.DAY_OF_MONTH, addnumber);
										// The new range starts at page 1; the end is the picked
										// day and the start is two days earlier, as in onCreate.
										pageIndex = 1;
										endYear = cal.get(Calendar.YEAR);
										endMonth = cal.get(Calendar.MONTH) + 1;
										endDay = cal.get(Calendar.DAY_OF_MONTH);
										cal.add(Calendar.DATE, -2);
										startYear = cal.get(Calendar.YEAR);
										startMonth = cal.get(Calendar.MONTH) + 1;
										startDay = cal.get(Calendar.DAY_OF_MONTH);
										updateDateRange();//根据上面划定的日期范围，更新内部字段startDate，endDate
										
										loadData();
										// Stored after the reload so that the next pick is
										// measured from this day.
										selectedIndex = index;
									}
								}
							});
							// The arrow icon points up while the popup is open, and the dismiss
							// listener sets it back.
							control.ivLayoutRight
									.setBackgroundResource(ResourceUtil.getResId(
											"drawable",
											"aicaisdk_socre_cz_title_up"));
							pw.showAsDropDown(control);
							pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
										public void onDismiss() {
											control.ivLayoutRight
													.setBackgroundResource(ResourceUtil
															.getResId("drawable",
																	"aicaisdk_socre_cz_title_down"));
										}
									});
						}
					}
		});
		// The first request is sent before the dialog is shown; onComplete dismisses whichever
		// dialog progressDialog holds at that time.
		loadData();
		progressDialog = ProgressDialog.show(JczqKjDetailUI.this, "", getString(ResourceUtil.getResId("string", "aicaisdk_connection")), true, true);
		toBetLayout = (ToBetLinearLayout) findViewById(ResourceUtil.getResId("id",
				"toBetButton"));
		toBetLayout.setCaizhong(lotteryType);
		toBetLayout.setCaizhongName("竞彩足球");

	}
	/**
	 * 子类复写实现网络交互接口类
	 */
	private Handler handler = new NetHandler(this) {
		// Handles replies to the requests built by loadData, which all use code 4.
		@Override
		public void onResult(int what, NetResponse response) {
			String respCode = response.getRespCode();
			switch (what) {
			case 4:
				resultData = (KjResponse) response;
				// On success, pageIndex goes up after the matches are appended, so the next footer
				// refresh asks for the following page.
				if (respCode.equalsIgnoreCase(Constants.RESP_SUCCESS)) {
//					更新数据
					if (resultData.getMatches() != null) {
						int count = resultData.getMatches().size();
						matches.addAll(resultData.getMatches());
						adapter.notifyDataSetChanged();
						// For an empty page, page 1 shows the no-data message and later pages show
						// the no-more-data message; pageIndex is still raised.
						if(count <= 0){
//							判断是否是第一页，第一页提示暂无数据，非第一页无更多数据
							if(pageIndex <= 1){
								AppUtils2.showToast(JczqKjDetailUI.this.context,JczqKjDetailUI.this.context.getString(ResourceUtil.getResId("string","aicaisdk_NO_DATA")));
							}else{
								AppUtils2.showToast(JczqKjDetailUI.this.context,"无更多数据");
							}
						}
							
					}
//					更新页码
					pageIndex++;
				}else{
					// Any other response code shows the server's message and leaves pageIndex
					// unchanged, so the next pull asks for the same page again.
					AppUtils2.showToast(JczqKjDetailUI.this.context,resultData.getRespMesg());
				}
				break;
			}
		}

		@Override
		public void onComplete() {
			// Both refresh animations are ended whichever one started, and the dialog reference is
			// cleared so that later null checks skip it.
			pullToRefreshView.onFooterRefreshComplete();
			pullToRefreshView.onHeaderRefreshComplete();

			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	};
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Posted to the refresh view so the reload runs after the current callback returns.
		pullToRefreshView.post(new Runnable() {
			@Override
			public void run() {
				// Paging is reset and the list emptied before the first page of the same range is
				// loaded again.
				pageIndex = 1;
				if(matches != null)
					matches.clear();
				adapter.notifyDataSetChanged();
				loadData();
			}
		});
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		pullToRefreshView.post(new Runnable() {
			@Override
			public void run() {
				// Uses the pageIndex left by the last successful response, so after a failure the
				// same page is requested again.
				loadData();				
			}
		});		
	}
	


	/**
	 * Builds the request dates as the year followed by a two-digit month and day; for example,
	 * month 3 and day 5 append "0305" to the year.
	 */
	final void updateDateRange(){
		DecimalFormat df = new DecimalFormat("00");
		String startStr = df.format(startMonth)+df.format(startDay);
		String endStr = df.format(endMonth)+df.format(endDay);
		
		startDate = startYear + startStr;
		endDate = endYear + endStr;
		
	}
	// 数据请求
	final void loadData() {
		// While either bound is null no request is sent, and the list stays as it is.
		if(startDate != null && endDate != null){
			//参数
			String strParams = KjResponse.buildParams(1, new String[] {
				pageIndex+"",
				"10",
				lotteryType,
				startDate,
				endDate
			
			});
			ResultContainer container = new ResultContainer();
			// Code 4 sends the reply to the matching case in the handler.
			NetRequest netRequest = new NetRequest(this, strParams, container, handler,
					4);
			netConnect.execute(netRequest);
		}
		
	}
	

	/** 自定义适配器内部类 */
	final class MatchAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		
		public MatchAdapter() {
			inflater = LayoutInflater.from(JczqKjDetailUI.this);
		}

		@Override
		public int getCount() {
			// The count reads matches directly, so notifyDataSetChanged must follow every change
			// to it, as each caller here does.
			return matches.size();
		}

		@Override
		public Object getItem(int position) {
			return matches.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Views are looked up once per new row and kept in a holder in the tag; recycled rows
			// reuse that holder.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(ResourceUtil
						.getResId("layout", "aicaisdk_kj_jczqdetail_item"), null);

				viewHolder.matchNo = (TextView) convertView.findViewById(ResourceUtil
						.getResId("id", "matche_no"));		// 赛事编号
				viewHolder.matchName = (TextView) convertView
						.findViewById(ResourceUtil.getResId("id", "matche_name"));	 // 赛事名字
				viewHolder.matchDay = (TextView) convertView.findViewById(ResourceUtil
						.getResId("id", "matche_day"));	// 赛事日期；
				viewHolder.matchTime = (TextView) convertView.findViewById(ResourceUtil
						.getResId("id", "matche_time")); 	// 赛事时间
				viewHolder.hostTeam = (TextView) convertView.findViewById(ResourceUtil
						.getResId("id", "host_team"));		// 主队名称
				viewHolder.guestTeam = (TextView) convertView.findViewById(ResourceUtil 
						.getResId("id", "guest_team_name"));
				viewHolder.pointSpread = (TextView) convertView
						.findViewById(ResourceUtil.getResId("id", "point_spread")); // 让分值；
				viewHolder.halfScore = (TextView) convertView.findViewById(ResourceUtil
						.getResId("id", "halfmatche_score"));	// 半场比分
				viewHolder.hostScore = (TextView) convertView.findViewById(ResourceUtil
						.getResId("id", "host_team_score"));	// 主队分数
				viewHolder.guestScore = (TextView) convertView.findViewById(ResourceUtil
						.getResId("id", "guest_team_score"));  // 客队分数

				/** 让分结果与水位值 */
				viewHolder.rfspfResult = (TextView) convertView.findViewById(ResourceUtil 
						.getResId("id", "tv_result_rfspf"));	// 让分胜负开奖结果
				viewHolder.spfResult = (TextView) convertView.findViewById(ResourceUtil
						.getResId("id", "tv_result_spf"));		// 胜负开奖结果
				viewHolder.zjqResult = (TextView) convertView.findViewById(ResourceUtil
						.getResId("id", "tv_result_zjq"));		// 总进球开奖结果
				viewHolder.bqcResult = (TextView) convertView.findViewById(ResourceUtil
						.getResId("id", "tv_result_bqc"));		// 半全场开奖结果
				viewHolder.rfspfSp = (TextView) convertView.findViewById(ResourceUtil
						.getResId("id", "tv_sp_rfspf"));
				viewHolder.spfSp = (TextView) convertView.findViewById(ResourceUtil
						.getResId("id", "tv_sp_spf"));
				viewHolder.zjqSp = (TextView) convertView.findViewById(ResourceUtil
						.getResId("id", "tv_sp_zjq"));
				viewHolder.bqcSp = (TextView) convertView.findViewById(ResourceUtil
						.getResId("id", "tv_sp_bqc"));
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			if (null != matches) {
				KjMatch match = matches.elementAt(position);

				String matchNo;
				try {
					// Numeric match numbers are padded to three digits ("7" becomes "007"); other
					// values are shown unchanged.
					matchNo = String.format("%03d", Integer.parseInt(match.getMatchNo()));					// 当前赛事序号	
				} catch (NumberFormatException e) {
					matchNo = match.getMatchNo();
				}
				viewHolder.matchNo.setText(!AppUtils2.isNotEmpty(matchNo) ? "-" : matchNo);	
				viewHolder.matchName.setText(!AppUtils2.isNotEmpty(match.getLeagueName()) ? "-" : match.getLeagueName());		// 赛事名称
				/** 时间处理与显示  格式 "yyyy-MM-dd HH:mm" */
				String time = !AppUtils2.isNotEmpty(match.getMatchTime()) ? "-" : match.getMatchTime();
				SimpleDateFormat format  =new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
				try {
					Date mydate = format.parse(time);
					Calendar cal = Calendar.getInstance();
					cal.setTime(mydate);
					DecimalFormat df = new DecimalFormat("00");
					// Month 3 and day 5 show as "03-05", and hours 9 with minutes 5 show as
					// "09:05".
					String date = df.format(cal.get(Calendar.MONTH)+1)+"-"+df.format(cal.get(Calendar.DATE));
					viewHolder.matchDay.setText(date);		// 比赛日期
					String houre = df.format(mydate.getHours());
					String mindut = df.format(mydate.getMinutes());										//  比赛时间 
					viewHolder.matchTime.setText(houre+":"+mindut);
				} catch (Exception e) {
					viewHolder.matchDay.setText("-");
					viewHolder.matchTime.setText("-");
					e.printStackTrace();
				}

				viewHolder.hostTeam.setText(!AppUtils2.isNotEmpty(match.getHostTeamName()) ? "-" : match.getHostTeamName());			// 主队名称
				viewHolder.guestTeam.setText(!AppUtils2.isNotEmpty(match.getGuestTeamName()) ? "-" : match.getGuestTeamName());		// 客队名称
				viewHolder.pointSpread.setText(!AppUtils2.isNotEmpty(match.getLetPoint()) ? "-" : match
						.getLetPoint()); 																	// 让球数
				// The half score is shown as received, inside parentheses.
				viewHolder.halfScore.setText("("+match.getHalfScore()+")");								// 半场比分
				
				// 比分
				String strHostScore;
				// The guest score starts as "-" because a score with no colon sets the host part
				// before score[1] throws; the catch resets only the host, so "3" shows as "-" and
				// "-".
				String strGuestScore = "-";
				try {
					String strScore = match.getScore();//比分
					strScore = strScore.replaceAll(" ", "");
					String[] score = strScore.split(":");
					strHostScore = score[0];
					strGuestScore = score[1];
					
				} catch (Exception e) {
					strHostScore = "-";
				}

				viewHolder.hostScore.setText(strHostScore);					// 主队比分
				viewHolder.guestScore.setText(strGuestScore);				// 客队比分

				viewHolder.rfspfResult.setText(!AppUtils2.isNotEmpty(match.getRfspfResult()) ? "-" : match.getRfspfResult()); // 让胜负结果
				viewHolder.spfResult.setText(!AppUtils2.isNotEmpty(match.getSpfResult()) ? "-" : match.getSpfResult()); 	// 胜负结果
				viewHolder.zjqResult.setText(!AppUtils2.isNotEmpty(match.getZjqResult()) ? "-" : match.getZjqResult());	// 总进球
				String strMatchResult = !AppUtils2.isNotEmpty(match.getBqcResult()) ? "-" : match.getBqcResult();			// 半全场结果
				// Hyphens are removed from a real half/full result, so "X-Y" becomes "XY"; the "-"
				// placeholder is kept.
				if(!"-".equals(strMatchResult)){
					strMatchResult = strMatchResult.replace("-", "");	
				}
				viewHolder.bqcResult.setText(strMatchResult);

				/** 水位值显示 */
				viewHolder.rfspfSp.setText(!AppUtils2.isNotEmpty(match.getRfspfSp()) ? "-" : match.getRfspfSp());
				viewHolder.spfSp.setText(!AppUtils2.isNotEmpty(match.getSpfSp()) ? "-" : match.getSpfSp());
				// Only the zjq sp value is wrapped in parentheses; the other sp values are shown
				// plain.
				viewHolder.zjqSp.setText("("+(!AppUtils2.isNotEmpty(match.getZjqSp()) ? "-" : match.getZjqSp())+")");
				viewHolder.bqcSp.setText(!AppUtils2.isNotEmpty(match.getBqcSp()) ? "-" : match.getBqcSp());
			}
			return convertView;
	
		}
	}

	/**
	 * Holds one row's views and is stored as that row's tag, so getView skips the lookups when a
	 * row is recycled.
	 */
	public final class ViewHolder {
		public TextView matchNo;				// 序 号
		public TextView matchName;			// 球赛名字
		public TextView matchDay;			// 球赛日期
		public TextView matchTime; 			// 球赛时间
		public TextView hostTeam; 			// 主队名称
		public TextView guestTeam;			// 客队名称
		public TextView pointSpread; 		// 让分数值
		public TextView halfScore;			// 半场比分
		public TextView hostScore;			// 主队比分
		public TextView guestScore;			// 客队比分
		
		public TextView rfspfResult;
		public TextView spfResult;
		public TextView zjqResult;
		public TextView bqcResult;
		public TextView rfspfSp;
		public TextView spfSp;
		public TextView zjqSp;
		public TextView bqcSp;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bReturn = false;

		// Back finishes the screen, calls releaseBase and consumes the key; other keys go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			releaseBase();
			bReturn = true;
		} else {
			bReturn = super.onKeyDown(keyCode, event);
		}

		return bReturn;
	}
	
}
