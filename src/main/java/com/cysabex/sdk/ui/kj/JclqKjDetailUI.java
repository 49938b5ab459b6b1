/*
 * Shows basketball lottery draw results as a paged list of matches for a three-day window that
 * ends on a chosen day, with pull-to-refresh, a date picker and a tap-through to a match detail
 * screen. onCreate works out the date window, wires the list, refresh view and title control, then
 * sends the first request. requestData posts a page request tagged 4, and the handler's onResponse
 * appends the returned matches to matchList, which the adapter renders. pageIndex, matchList and
 * the start/end date fields are shared state: header refresh and date changes reset them before
 * requesting, while footer refresh just asks for the next page.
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

import com.lottery.constant.LotteryCodes;
import com.netlib.response.NetResponse;
import com.netlib.handler.NetHandler;
import com.netlib.request.NetRequest;
import com.cysabex.sdk.common.net.ResultContainer;
import com.cysabex.sdk.common.popup.DatePopupWindow;
import com.cysabex.sdk.data.kj.KjResponse;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.BaseUI;
import com.cysabex.sdk.ui.control.PullToRefreshView;
import com.cysabex.sdk.ui.control.bet.CenterTitleControl;
import com.cysabex.sdk.ui.info.BKMatchDetailUI;
import com.cysabex.sdk.ui.main.ResourceUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

public class JclqKjDetailUI extends BaseUI implements PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener{
	private PullToRefreshView refreshView;
	private ListView listView;
	private JclqDetailAdapter adapter ;
	private ProgressDialog progressDialog = null;

	private String startDate;
	private String endDate;
	private int startYear;
	private int endYear;
	private int startMonth;
	private int endMonth;
	private int startDay;
	private int endDay;
	/**
	 * Page number sent with each request; it starts at 1 and goes up by one after every successful
	 * response, so the next footer refresh asks for the following page.
	 */
	private int pageIndex = 1;
	private ToBetLinearLayout betButton;
	private String[] dateOptions;
	/**
	 * Index into dateOptions that the current end date matches; 0 is today, and each step back is
	 * one day earlier. Date changes shift the window by the difference from this index.
	 */
	private int selectedDateIndex = 0;

	/**
	 * Sent as the lottery type in every request and handed to the bet button.
	 */
	private String lotteryType = LotteryCodes.JCLQ;
	// 数据结构
	private KjResponse resultData = new KjResponse();
	/**
	 * Backing list for the adapter; pages are appended here and it is cleared whenever the query
	 * restarts from page 1.
	 */
	private Vector<KjResponse.KjMatch> matchList = new Vector<KjResponse.KjMatch>();
	
	
	/**
	 * 对阵信息pview自定义内容
	 */
	public static final class ViewHolder{
		public TextView matchNo;
		public TextView matchName;
		public TextView matchTime;
		public TextView matchDay;
		public TextView hostTeamName;
		public TextView guestTeamName;
		public TextView hostScore;
		public TextView guestScore;
		public TextView  resultSf;//结果 - 胜负
		public TextView  resultRfsf;//结果 - 让分胜负
		public TextView  resultDxf;//结果 - 大小分
		public TextView  spSf;//SP 胜负
		public TextView  spRfsf;//SP 让分胜负
		public TextView  spDxf;//SP 大小分
		public TextView  pointSpread;//让球数，主队让分
		public TextView  criticalScoreDxf;//大小分值
	}

	// 适配器
	final class JclqDetailAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public JclqDetailAdapter() {
			this.inflater = LayoutInflater.from(JclqKjDetailUI.this);
		}
		public final int getCount() {
			return matchList.size();
		}

		public final Object getItem(int position) {
			return matchList.get(position);
		}

		public final long getItemId(int position) {
			return position;
		}

		public final View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// 重用convertView
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_kj_jclqdetail_item"), null);
				holder.matchNo =(TextView)convertView.findViewById(ResourceUtil.getResId("id", "matche_no"));
				holder.matchName =(TextView)convertView.findViewById(ResourceUtil.getResId("id", "matche_name"));
				holder.matchDay =(TextView)convertView.findViewById(ResourceUtil.getResId("id", "matche_day"));
				holder.matchTime=(TextView)convertView.findViewById(ResourceUtil.getResId("id", "matche_time"));
				holder.hostTeamName=(TextView)convertView.findViewById(ResourceUtil.getResId("id", "host_team_name"));
				holder.guestTeamName=(TextView)convertView.findViewById(ResourceUtil.getResId("id", "guest_team"));
				holder.hostScore=(TextView)convertView.findViewById(ResourceUtil.getResId("id", "host_team_score"));
				holder.guestScore=(TextView)convertView.findViewById(ResourceUtil.getResId("id", "guest_team_score"));
				
				holder.resultSf=(TextView)convertView.findViewById(ResourceUtil.getResId("id", "tv_result_sf"));
				holder.resultRfsf=(TextView)convertView.findViewById(ResourceUtil.getResId("id","tv_result_rfsf"));
				holder.resultDxf=(TextView)convertView.findViewById(ResourceUtil.getResId("id","tv_result_dxf"));
				
				holder.spSf=(TextView)convertView.findViewById(ResourceUtil.getResId("id", "tv_sp_sf"));
				holder.spRfsf=(TextView)convertView.findViewById(ResourceUtil.getResId("id", "tv_sp_rfsf"));
				holder.spDxf=(TextView)convertView.findViewById(ResourceUtil.getResId("id", "tv_sp_dxf"));
				
				holder.pointSpread =(TextView)convertView.findViewById(ResourceUtil.getResId("id", "tv_point_spread"));
				holder.criticalScoreDxf =(TextView)convertView.findViewById(ResourceUtil.getResId("id", "tv_critical_score_dxf"));

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (matchList != null) {
				KjResponse.KjMatch matchesData = matchList.elementAt(position);
				String matchNoStr;
				try {
					// Pads the match number to three digits, so "7" shows as "007"; a non-numeric
					// or missing number shows "-".
					matchNoStr = String.format("%03d", Integer.parseInt(matchesData.getMatchNo()));
				} catch (Exception e) {
					matchNoStr = "-";
				}
				holder.matchNo.setText(matchNoStr);//场次ID
				holder.matchName.setText(AppUtils2.isNotEmpty(matchesData.getLeagueName().trim()) ? matchesData.getLeagueName().trim() : "-");//联赛名
				
				String matchTimeStr = AppUtils2.isNotEmpty(matchesData.getMatchTime()) ? matchesData.getMatchTime() : "-";
				// The match time must be in "yyyy-MM-dd HH:mm" form; a time with month 3, day 5
				// and 19:30 gives "03-05" and "19:30", while a "-" or unparsable value leaves both
				// fields "-".
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
				try {
					Date date = sdf.parse(matchTimeStr);
					Calendar cal = Calendar.getInstance();
					cal.setTime(date);
					//月-日
					DecimalFormat df = new DecimalFormat("00");
					// Calendar months are zero-based, hence the +1.
					holder.matchDay.setText(df.format(cal.get(Calendar.MONTH) + 1) + "-" + df.format(cal.get(Calendar.DAY_OF_MONTH)));
					//时：分
					holder.matchTime.setText(df.format(date.getHours())+":"+df.format(date.getMinutes()));
				} catch (Exception e) {
					holder.matchDay.setText("-");//赛日
					holder.matchTime.setText("-");//时间
					e.printStackTrace();
				}
			
				holder.hostTeamName.setText(AppUtils2.isNotEmpty(matchesData.getHostTeamName())?matchesData.getHostTeamName():"-");//主队
				holder.guestTeamName.setText(AppUtils2.isNotEmpty(matchesData.getGuestTeamName())?matchesData.getGuestTeamName():"-");//客队
				
				holder.pointSpread.setText(AppUtils2.isNotEmpty(matchesData.getPointSpread()) ? matchesData.getPointSpread() : "-");//让分
				
				String scoreStr= matchesData.getScore();
				String hostScoreStr = "-";
				String guestScoreStr = "-";
				try {
					// Spaces are stripped before splitting, so "98 : 102" becomes "98:102"; the
					// part after the colon is shown as the host score ("102") and the part before
					// it as the guest score ("98"). A score with no colon throws on scores[1]
					// before either value is set, and a null score throws on replaceAll, so in
					// both cases both scores stay "-".
					scoreStr = scoreStr.replaceAll(" ", "");
					String[]  scores = scoreStr.split(":");
					hostScoreStr = scores[1];
					guestScoreStr = scores[0];
				} catch (Exception e) {
					hostScoreStr = "-";
				}
				holder.hostScore.setText(hostScoreStr);//主队分
				holder.guestScore.setText(guestScoreStr);//客队分
				holder.criticalScoreDxf.setText(AppUtils2.isNotEmpty(matchesData.getCriticalScore()) ? matchesData.getCriticalScore() : "-");//临界分
				
				holder.resultSf.setText(AppUtils2.isNotEmpty(matchesData.getResultSf()) ? matchesData.getResultSf() : "-");//胜负
				holder.resultRfsf.setText(AppUtils2.isNotEmpty(matchesData.getResultRfsf()) ? matchesData.getResultRfsf() : "-");//让分胜负
				holder.resultDxf.setText(AppUtils2.isNotEmpty(matchesData.getResultDxf()) ? matchesData.getResultDxf() : "-");//大小分

				holder.spSf.setText(AppUtils2.isNotEmpty(matchesData.getSpSf()) ? matchesData.getSpSf() : "-");//胜负sp
				holder.spRfsf.setText(AppUtils2.isNotEmpty(matchesData.getSpRfsf()) ? matchesData.getSpRfsf() : "-");//让分胜负sp
				holder.spDxf.setText(AppUtils2.isNotEmpty(matchesData.getSpDxf()) ? matchesData.getSpDxf() : "-");//大小分sp

			}
			return convertView;
		}
	}
	
	
	// 通信消息处理
	private Handler handler = new NetHandler(this) {

		@Override
		public final void onComplete() {
			refreshView.onFooterRefreshComplete();
			refreshView.onHeaderRefreshComplete();
			
			if (progressDialog != null){//去掉加载进度条
				progressDialog.dismiss();	
				progressDialog = null;
			}	
		}

		@Override
		public final void onResponse(int what, NetResponse response) {
			String respCode = response.getRespCode();
			switch (what) {
			case 4:
				resultData = (KjResponse) response;
				// Only on a success code are matches appended and the page advanced; otherwise the
				// server message is shown and pageIndex is kept, so the same page is requested
				// again next time.
				if(respCode.equalsIgnoreCase(Constants.SUCCESS_CODE)){

					if(resultData.getMatchList()!=null){
						int count =  resultData.getMatchList().size();
						matchList.addAll(resultData.getMatchList());
						// An empty page on page 1 means the window has no results, while an empty
						// later page means the end of the list was reached.
						if(count>0){
							adapter.notifyDataSetChanged();
						}else if(pageIndex<=1){
							AppUtils2.showToast(JclqKjDetailUI.this.context,JclqKjDetailUI.this.context.getString(ResourceUtil.getResId("string", "aicaisdk_NO_DATA")));
						}else{
							AppUtils2.showToast(JclqKjDetailUI.this.context,"无更多数据");
						}
					}
					// Advances even when the match list is null, as long as the response code was
					// a success.
					pageIndex++;
				}else{
					AppUtils2.showToast(context,resultData.getRespMesg());
				}


				break;
			}
		}
	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(ResourceUtil.getResId("layout", "aicaisdk_kj_jclq_detail"));
		initBase();
		Intent intent = getIntent();
		// Dates passed in by the caller; when either one is missing they are used as they are, and
		// requestData sends nothing while either is null.
		startDate=intent.getStringExtra(KJListUI.START_MATCH_TIME_KEY) ;
		endDate=intent.getStringExtra(KJListUI.END_MATCH_TIME_KEY) ;


		if(AppUtils2.isNotEmpty(startDate)&&AppUtils2.isNotEmpty(endDate)){

			// With both extras present they are replaced by a window from two days before today up
			// to today, and the end fields also feed the title text.
			Calendar  calNow = Calendar.getInstance();
			endYear = calNow.get(Calendar.YEAR);
			endMonth = calNow.get(Calendar.MONTH)+1;
			endDay = calNow.get(Calendar.DAY_OF_MONTH);

			// Stepping back through Calendar handles month and year rollover; if today is day 1,
			// the start falls on the previous month's second-to-last day.
			calNow.add(Calendar.DAY_OF_MONTH, -2);
			startYear = calNow.get(Calendar.YEAR);
			startMonth = calNow.get(Calendar.MONTH)+1;
			startDay = calNow.get(Calendar.DAY_OF_MONTH);
			updateDateRange();
		}
		
		listView = (ListView) findViewById(ResourceUtil.getResId("id", "lv_KJDcsf_Detail"));
		adapter = new JclqDetailAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				KjResponse.KjMatch matchesData =matchList.elementAt(position);
				Bundle bundle = new Bundle();
				// The score below is split the same way as in the list row, so the detail screen
				// gets the same host and guest values.
				bundle.putString("matchTime",AppUtils2.formatMatchTime(matchesData.getMatchTime()));
				bundle.putString("matchBetId",matchesData.getMatchBetId());//编号ID
				bundle.putString("leagueName",matchesData.getLeagueName());//赛事名称
				bundle.putString("hostRank", "");//主队排名
				bundle.putString("guestRank", "");//客队排名
				bundle.putString("hostTeamName", matchesData.getHostTeamName());//主队名称
				bundle.putString("guestTeamName",matchesData.getGuestTeamName());//客队名称
				bundle.putString("minOdd","");//最小赔率
				bundle.putString("onTime","已完场");//时间
				// Fixed values stand in for fields this screen does not have, such as ranks, team
				// ids and odds.
				bundle.putInt("matchStatus", -50);
				bundle.putString("awayTeamId", "");
				bundle.putString("hostTeamId", "");
				String scoreStr= matchesData.getScore();
				String hostScoreStr = "-";
				String guestScoreStr = "-";
				try {
					scoreStr = scoreStr.replaceAll(" ", "");
					String[]  scores = scoreStr.split(":");
					// Here the part after the colon is passed on as the host score, as in the list.
					// With no colon, scores[1] throws before either value is set, so both extras
					// stay "-".
					hostScoreStr = scores[1];
					guestScoreStr = scores[0];
				} catch (Exception e) {
					hostScoreStr = "-";
				}
				bundle.putString("guestScore", guestScoreStr);//客队分
				bundle.putString("hostScore", hostScoreStr);//主队分
				AppUtils2.startActivity(context, BKMatchDetailUI.class,"bundleKey",bundle);
			}
		});	
		refreshView = (PullToRefreshView)findViewById(ResourceUtil.getResId("id", "refreshKJDcsf"));
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		
		final CenterTitleControl titleControl = (CenterTitleControl) findViewById(ResourceUtil.getResId("id", "title_kj_dcsf"));
		DecimalFormat df = new DecimalFormat("00");

		// The title's right button first shows the end day as "MM-dd", and a date pick later
		// replaces that text.
		final String endMonthFormat = df.format(endMonth);
		final String endDayFormat =df.format(endDay);
		String title = getString(ResourceUtil.getResId("string", "aicaisdk_JCLQ"))+getString(ResourceUtil.getResId("string", "aicaisdk_kaijiang"));
		final String centerTitle = endMonthFormat + "-" + endDayFormat;
		titleControl.bindJcKjView(title, centerTitle, this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(resultData != null){
					final DatePopupWindow popview = new DatePopupWindow(JclqKjDetailUI.this);
					try {
						DecimalFormat dff = new DecimalFormat("00");
						//最近八天的日期
						dateOptions = new String[8];
						Calendar todayData = Calendar.getInstance();
						todayData.setTimeInMillis(System.currentTimeMillis());
						for (int i = 0; i < dateOptions.length; i++) {
							dateOptions[i] = dff.format(todayData.get(Calendar.MONTH) + 1) + "-"+ dff.format(todayData.get(Calendar.DAY_OF_MONTH));
							todayData.add(Calendar.DAY_OF_MONTH, -1);
						}

					} catch (Exception e) {
						e.printStackTrace();
						// The fallback has a single option, and selection only reloads when there
						// is more than one option, so picking it changes nothing.
						dateOptions = new String[1];
						dateOptions[0]= endMonthFormat + "-"+ endDayFormat;
					}
					popview.setOptions(dateOptions,3,selectedDateIndex);
					popview.setDropdownListener(new DatePopupWindow.DropdownListener() {
						@Override
						public void onItemSelected(int data, String text) {
							// Picking the option that is already current does nothing, so no extra
							// request is sent.
							if( selectedDateIndex != data){//有改变
								if(dateOptions != null && dateOptions.length >1 && data < dateOptions.length){
									titleControl.btnRight.setText(dateOptions[data]);

									matchList.clear();
									adapter.notifyDataSetChanged();
									if (progressDialog != null && progressDialog.isShowing())
										progressDialog.cancel();
									progressDialog =  ProgressDialog.show(JclqKjDetailUI.this, "",
											getString(ResourceUtil.getResId("string", "aicaisdk_connection")), true, true);

									//重新请求数据
									Calendar calNow = Calendar.getInstance();
									// Moves the end date by the distance between the old and new
									// option: going from index 0 to 3 moves it back three days,
									// then from 3 to 1 moves it forward two days.
									calNow.set(endYear, endMonth - 1, endDay);
									calNow.add(Calendar.DAY_OF_MONTH, selectedDateIndex-data);

									// The query restarts from page 1 for the new window; the list
									// was already cleared above so stale rows from the old window
									// are not mixed in.
									pageIndex = 1;
									endYear = calNow.get(Calendar.YEAR);
									endMonth = calNow.get(Calendar.MONTH) + 1;
									endDay = calNow.get(Calendar.DAY_OF_MONTH);
									calNow.add(Calendar.DAY_OF_MONTH, -2);
									startYear = calNow.get(Calendar.YEAR);
									startMonth = calNow.get(Calendar.MONTH) + 1;
									startDay = calNow.get(Calendar.DAY_OF_MONTH);
									// The date strings must be rebuilt before requestData, since
									// the request reads startDate and endDate and not the numeric
									// fields.
									updateDateRange();
									requestData();

									// Recorded only after the shift has been computed from the old
									// index.
									selectedDateIndex = data;

								}
							}
						}
					});
					// The arrow points up while the popup is open and is set back to down in the
					// dismiss listener.
					titleControl.ivLayoutRight.setBackgroundResource(ResourceUtil.getResId("drawable", "aicaisdk_socre_cz_title_up"));
					popview.showAsDropDown(titleControl);
					popview.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {//pview关闭后恢复背景三角箭头
							titleControl.ivLayoutRight.setBackgroundResource(ResourceUtil.getResId("drawable", "aicaisdk_socre_cz_title_down"));
						}
					});
				}
			}
		});

		// The first request is sent before the dialog is shown; onComplete later dismisses
		// whatever dialog the field holds.
		requestData();
		progressDialog =  ProgressDialog.show(this, "",getString(ResourceUtil.getResId("string", "aicaisdk_connection")), true, true);
		betButton = (ToBetLinearLayout)findViewById(ResourceUtil.getResId("id", "toBetButton"));
		betButton.setCaizhong(lotteryType);
		betButton.setCaizhongName("竞彩篮球");
	}
	



	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Restarts from page 1 with an empty list, and the work is posted to the refresh view's
		// queue.
		refreshView.post(new Runnable() {
			@Override
			public void run() {
				pageIndex = 1;
				if (matchList != null)
					matchList.clear();
				adapter.notifyDataSetChanged();
				requestData();
			}
		});		
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Loads the next page into the current list; pageIndex was already advanced by the last
		// successful response.
		refreshView.post(new Runnable() {
			@Override
			public void run() {
				requestData();
			}
		});
	}
	


	// 更新日期信息
	private void updateDateRange() {
		// Pads month and day to two digits each, so month 3 and day 7 give "0307", and the year
		// goes in front to form a yyyyMMdd value.
		String startMonthStr = (startMonth < 10 ? ("0" + startMonth) : startMonth)+ ""+ (startDay < 10 ? ("0" + startDay) : startDay);
		String endMonthStr = (endMonth < 10 ? ("0" + endMonth) : endMonth)+ "" + (endDay < 10 ? ("0" + endDay) : endDay);
		// 日期段数据
		startDate = "" + startYear + startMonthStr;
		endDate = "" + endYear + endMonthStr;
	}

	// 竞彩篮球--发送请求
	private void requestData() {
		if (startDate != null && endDate != null) {
			// Request fields in order are page number, page size 10, lottery type, start date and
			// end date; the 4 passed to NetRequest is the tag that onResponse switches on.
			String  requestString =KjResponse.buildRequest(2,new String[] { ""+pageIndex, "10", lotteryType, startDate, endDate });
			ResultContainer contentData = new ResultContainer();
			NetRequest requestResultInfo = new NetRequest(this, requestString,contentData, handler, 4);
			netConnect.execute(requestResultInfo);
		}
	}




	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and releases the base resources itself, and returns true so the
		// default back handling does not run as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			JclqKjDetailUI.this.finish();
			releaseBase();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	


}
