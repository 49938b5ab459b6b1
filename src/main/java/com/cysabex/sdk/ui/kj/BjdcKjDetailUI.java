/*
 * Lists the match results of one issue of the BJDC lottery type in a pull-to-refresh list, pages
 * through them, lets the user switch issue from a title dropdown and opens a match detail screen
 * on tap. Every load sends the same request with request code 4, either through requestData or
 * built inline in the dropdown handler, and the handler appends the page to matches, advances
 * pageIndex and rebuilds the issue options from the response. matches, pageIndex, issueNo and
 * dataHolder are shared by the refresh listeners, the dropdown and the handler; a reload must
 * clear matches and reset pageIndex to 1 first, or the new pages are appended to the old rows.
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
 * 北京单场开奖详情
 * 
 * 
 */
public class BjdcKjDetailUI extends BaseUI implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
	/**
	 * Replaced by a new container on every request; the title dropdown reads the last response
	 * from it.
	 */
	private ResultContainer dataHolder;// 数据容器
	private KjResponse resultData = new KjResponse();// 获取到的北京单场开奖赛果
	/**
	 * Accumulates matches across pages; the adapter and the item click handler both index into it
	 * by list position.
	 */
	private Vector<KjMatch> matches = new Vector<KjMatch>();// 比赛列表

	private String issueNo;// 期号
	private ListView listView;// 开奖列表
	/**
	 * Next page to request; starts at 1 and is incremented by the handler after each successful
	 * response.
	 */
	private int pageIndex = 1;
	/**
	 * Issue numbers split on "-" from the response's issues string; issueIndex is the dropdown
	 * selection into this array and starts at 0.
	 */
	String[] issueList;// 下载下来的奖期列表
	private int issueIndex = 0;// 奖期选择的位置
	/**
	 * Dropdown labels, each issue number followed by "期"; null until a response or the first
	 * dropdown opening fills it.
	 */
	private String[] issueOptions = null;

	private PullToRefreshView refreshView;

	private String lotteryType = LotteryCodes.BJDC;
	private ProgressDialog progressDialog;// 异步任务正在执行的指示条

	private ToBetLinearLayout toBetLayout;

	private BetResultAdapter resultAdapter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getResId("layout", "aicaisdk_kj_bjdc_detail"));

		initBase();
		Intent intent = getIntent();
		// The issue to show is passed in by the launching intent and is used both in the request
		// and in the title.
		issueNo = intent.getStringExtra(KJListUI.EXTRA_TERM);
		listView = (ListView) findViewById(ResourceUtil.getResId("id", "lv_KJBJDC_Detail"));
		resultAdapter = new BetResultAdapter();
		listView.setAdapter(resultAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				KjMatch match = (KjMatch) matches.elementAt(position);
				Bundle bundle = new Bundle();
				bundle.putString("matchTime", AppUtils2.formatTime(match.getMatchTime()));
				bundle.putString("matchBetId", match.getMatchBetId());
				bundle.putString("leagueName", match.getLeagueName());
				// Rank and state fields are fixed: no ranks are sent and every match here is shown
				// as finished.
				bundle.putString("hostRank", "");
				bundle.putString("hostTeamName", match.getHostTeamName());
				bundle.putString("guestTeamName", match.getGuestTeamName());
				bundle.putString("guestRank", "");
				bundle.putString("letPoint", match.getLetPoint());
				bundle.putInt("matchStateIndex", -1);
				bundle.putString("matchStateDesc", "已完场");
				try {
					// The half-time score is split on ":", e.g. "1:0" gives host "1" and guest
					// "0"; a null value or one without a colon throws, and both halves fall back
					// to "-".
					String half = match.getHalfScore();
					String[] halfScores = half.split(":");
					bundle.putString("hostHalfScore", halfScores[0]);
					bundle.putString("guestHalfScore", halfScores[1]);
					
				} catch (Exception e) {//不识别的半场赛果,半场比分显示为"-"
					bundle.putString("hostHalfScore", "-");
					bundle.putString("guestHalfScore", "-");
				}
				
				String hostScore = "-";
				String guestScore = "-";
				String score = match.getScore();
				try {
					// Spaces are removed before splitting, so "2 : 1" yields "2" and "1"; the
					// adapter repeats the same parsing for the list row.
					score = score.replaceAll(" ", "");
					String[] scores = score.split(":");
					hostScore = scores[0];
					guestScore = scores[1];
				} catch (Exception e) {
					hostScore = "-";
					guestScore = "-";
					e.printStackTrace();
				}
				bundle.putString("hostScore", hostScore);
				bundle.putString("guestScore", guestScore);
				AppUtils2.openActivity(BjdcKjDetailUI.this.context, MatchDetailUI.class, "bundleKey", bundle);

			}

		});

		refreshView = (PullToRefreshView) findViewById(ResourceUtil.getResId("id", "refreshKJBJDC"));
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		final CenterTitleControl titleControl = (CenterTitleControl) findViewById(ResourceUtil.getResId("id", "title_kj_bjdc"));
		// The right-hand title button opens the issue dropdown.
		titleControl.bindJcKjView(getString(ResourceUtil.getResId("string", "aicaisdk_BJDC")) + getString(ResourceUtil.getResId("string", "aicaisdk_kaijiang")), issueNo + "期", this, new View.OnClickListener() {
			public void onClick(View v) {
				KjResponse r = (KjResponse) dataHolder.getResult();

				if (dataHolder == null || r == null)
					return;
				
				DatePopupWindow dateWindow = new DatePopupWindow(BjdcKjDetailUI.this);
				// Options are built here only if the handler has not already built them from a
				// response; when the issues string is missing, the dropdown offers just the
				// current issue.
				if (issueOptions == null) {
					// 将收到的奖期转换为可选项
					if (AppUtils2.isNotEmpty(r.getIssues())) {
						try {
							String[] issues = r.getIssues().split("-");
							if (issues != null && issues.length > 0) {
								issueList = issues;
								issueOptions = new String[issueList.length];
								for (int i = 0; i < issueList.length; i++) 
									issueOptions[i] = issueList[i] + "期";
									
							}
						} catch (Exception e) {
							e.printStackTrace();
							issueOptions = new String[] { issueNo + "期" };
						}
					} else {// 无法解析期数,当前列表无可选奖期
						issueOptions = new String[] { issueNo + "期" };
					}
				}
				
				// issueOptions is still null only when the issues string held nothing but "-"
				// separators, since split then returns an empty array; in that case the list is
				// reloaded instead of opening the dropdown.
				if(issueOptions != null){
					dateWindow.setOptions(issueOptions, 3, issueIndex);
					dateWindow.setDropdownListener(new DatePopupWindow.DropdownListener() {
						
						public void onItemSelected(int selectIndex, String selectIssue) {
							// 当改变了选项后再刷新请求
							if (issueIndex != selectIndex && issueList != null && issueList.length > 1 && selectIndex < issueList.length) {
								issueIndex = selectIndex;
								issueNo = issueList[issueIndex];
									
								// 每次请求,清空原数据列表
								matches.clear();
								// The list is cleared and redrawn before the request so the new
								// issue's rows are not appended to the old issue's rows.
								resultAdapter.notifyDataSetChanged();
			
								// Builds the same request as requestData (page, page size 10,
								// lottery type, issue), using the newly chosen issue.
								pageIndex = 1;
								String[] arrayOfString = new String[4];
								arrayOfString[0] = new StringBuilder().append(pageIndex).toString();
								arrayOfString[1] = "10";
								arrayOfString[2] = lotteryType;
								arrayOfString[3] = issueList[issueIndex];
								String url = KjResponse.buildUrl(0, arrayOfString);
								dataHolder = new ResultContainer();
								NetRequest netMgrRequest = new NetRequest(BjdcKjDetailUI.this, url, dataHolder, handler, 4);
								netConnect.execute(netMgrRequest);
								// A dialog that is still showing is cancelled first, so
								// progressDialog holds only one dialog, which onFinish then
								// dismisses.
								if (progressDialog != null && progressDialog.isShowing())
									progressDialog.cancel();
			
								progressDialog = ProgressDialog.show(BjdcKjDetailUI.this, "", getString(ResourceUtil.getResId("string", "aicaisdk_connection")), true, true);
								// The title button text is updated to the chosen issue as soon as
								// the request is sent, before any response arrives.
								titleControl.btnRight.setText(issueNo + "期");
							}
						}
					});
					
					// The arrow points up while the dropdown is open and is turned back down by
					// the dismiss listener.
					titleControl.ivLayoutRight.setBackgroundResource(ResourceUtil.getResId("drawable", "aicaisdk_socre_cz_title_up"));
					dateWindow.showAsDropDown(titleControl);
					dateWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

						public void onDismiss() {
							titleControl.ivLayoutRight.setBackgroundResource(ResourceUtil.getResId("drawable", "aicaisdk_socre_cz_title_down"));
						}
					});
				}else{
					requestData();
				}

			}
		});
			
			
		// The first page loads with pageIndex 1; the progress dialog shown next is dismissed by
		// the handler's onFinish.
		requestData();// 加载数据

		progressDialog = ProgressDialog.show(this, "", getString(ResourceUtil.getResId("string", "aicaisdk_connection")), true, true);

		// 去投注布局
		toBetLayout = (ToBetLinearLayout) findViewById(ResourceUtil.getResId("id", "toBetButton"));
		toBetLayout.setCaizhongName("北京单场");
		toBetLayout.setCaizhong(lotteryType);
	}

	/***
	 * 下拉刷新的监听器
	 */
	public void onHeaderRefresh(PullToRefreshView view) {
		// A pull-down restarts from page 1 and empties the list before requesting, so the reloaded
		// first page is not appended to the old rows.
		refreshView.post(new Runnable() {
			public void run() {
				pageIndex = 1;
				if (matches != null)
					matches.clear();
				resultAdapter.notifyDataSetChanged();
				requestData();

			}
		});
	}

	/***
	 * 上拉加载的监听器
	 */
	public void onFooterRefresh(PullToRefreshView view) {
		// A pull-up requests pageIndex as left by the last successful response, which is the page
		// after the last one loaded; after a failed response the same page is requested again.
		refreshView.post(new Runnable() {
			public void run() {
				requestData();
			}
		});
	}

	/**
	 * 请求开奖列表的数据
	 */
	private void requestData() {
		// Page size is fixed at 10, and request code 4 sends the response to case 4 in the
		// handler.
		String[] values = new String[] { pageIndex + "", "10", lotteryType, issueNo };
		String url = KjResponse.buildUrl(0, values);
		dataHolder = new ResultContainer();
		NetRequest netMgrRequest = new NetRequest(this, url, dataHolder, handler, 4);
		netConnect.execute(netMgrRequest);
	}

	/***
	 * 消息处理器
	 */
	private Handler handler = new NetHandler(this) {

		/***
		 * 异步任务结束时调用
		 */
		@Override
		public void onFinish() {
			// Both refresh indicators are reset whichever one started the request, and the dialog
			// field is set to null so a later check finds nothing showing.
			refreshView.onFooterRefreshComplete();
			refreshView.onHeaderRefreshComplete();
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}

		@Override
		public void onResponse(int what, NetResponse data) {
			String s = data.getRespCode();
			switch (what) {
			case 4:
				// The response is kept in resultData even when its code signals failure, because
				// the failure branch reads its message.
				resultData = (KjResponse) data;
				if (s.equalsIgnoreCase(Constants.SUCCESS_CODE)) {
					if (resultData.getMatches() != null) {
						int size = resultData.getMatches().size();
						matches.addAll(resultData.getMatches());
						// An empty page shows the no-data message when it is the first page
						// (pageIndex is incremented only afterwards, so it still holds the
						// requested page) and "无更多数据" otherwise.
						if (size > 0) {
							resultAdapter.notifyDataSetChanged();
						}
						if (size <= 0) {
							if (pageIndex <= 1) {
								AppUtils2.showToast(BjdcKjDetailUI.this.context, BjdcKjDetailUI.this.context.getString(ResourceUtil.getResId("string", "aicaisdk_NO_DATA")));
							} else {
								AppUtils2.showToast(BjdcKjDetailUI.this.context, "无更多数据");

							}
						}
						// 奖期选择的数据
						String issueString = resultData.getIssues();
						// Each successful response rebuilds issueList and issueOptions, replacing
						// any fallback options the dropdown built.
						String[] issues = issueString.split("-");
						if (issues != null && issues.length > 0) {
							issueList = issues;
							issueOptions = new String[issueList.length];
							for (int i = 0; i < issueList.length; i++) {
								issueOptions[i] = issueList[i] + "期";
							}
						}

					}

					// The page counter advances on every success response, including an empty page
					// or one without a match list; on failure it stays where it is.
					pageIndex++;
				} else {
					// On a failed code the server's message is shown as a toast and the list is
					// left unchanged.
					AppUtils2.showToast(context, resultData.getRespMesg());
				}
				
				break;
			}
		}

	};

	/****
	 * 数据列表的适配器
	 * 
	 */
	final class BetResultAdapter extends BaseAdapter {
		private LayoutInflater inflater = LayoutInflater.from(BjdcKjDetailUI.this);

		public BetResultAdapter(){}
		
		public int getCount() {
			return matches.size();
		}

		public Object getItem(int position) {
			return matches.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are recycled: the holder built on first inflation is stored as the view's tag and
		 * reused, so every field is set on each call to overwrite the previous match.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ResultViewHolder holder;
			if (convertView == null) {
				holder = new ResultViewHolder();
				convertView = inflater.inflate(ResourceUtil.getResId("layout", "aicaisdk_kj_bjdcdetail_item"), null);
				holder.matchNo = (TextView) convertView.findViewById(ResourceUtil.getResId("id", "matche_no"));
				holder.matchName = (TextView) convertView.findViewById(ResourceUtil.getResId("id", "matche_name"));
				holder.matchDay = (TextView) convertView.findViewById(ResourceUtil.getResId("id", "matche_day"));
				holder.matchTime = (TextView) convertView.findViewById(ResourceUtil.getResId("id", "matche_time"));

				holder.hostTeam = (TextView) convertView.findViewById(ResourceUtil.getResId("id", "host_team"));
				holder.guestTeam = (TextView) convertView.findViewById(ResourceUtil.getResId("id", "guest_team_name"));
				holder.pointSpread = (TextView) convertView.findViewById(ResourceUtil.getResId("id", "point_spread"));

				holder.halfScore = (TextView) convertView.findViewById(ResourceUtil.getResId("id", "halfmatche_score"));
				holder.hostTeamScore = (TextView) convertView.findViewById(ResourceUtil.getResId("id", "host_team_score"));
				holder.guestTeamScore = (TextView) convertView.findViewById(ResourceUtil.getResId("id", "guest_team_score"));

				holder.winLoseResult = (TextView) convertView.findViewById(ResourceUtil.getResId("id", "tv_result_winlose"));
				holder.spWinLose = (TextView) convertView.findViewById(ResourceUtil.getResId("id", "tv_sp_winlost"));
				holder.sxdsResult = (TextView) convertView.findViewById(ResourceUtil.getResId("id", "tv_result_sxds"));
				holder.spSxds = (TextView) convertView.findViewById(ResourceUtil.getResId("id", "tv_sp_sxds"));
				holder.totalScoreResult = (TextView) convertView.findViewById(ResourceUtil.getResId("id", "tv_result_total_score"));
				holder.spTotalScore = (TextView) convertView.findViewById(ResourceUtil.getResId("id", "tv_sp_total_score"));
				holder.fullMatchResult = (TextView) convertView.findViewById(ResourceUtil.getResId("id", "tv_result_full_matche_score"));
				holder.spFullMatch = (TextView) convertView.findViewById(ResourceUtil.getResId("id", "tv_sp_fullmatch_result"));
				holder.halfFullResult = (TextView) convertView.findViewById(ResourceUtil.getResId("id", "tv_result_half_full_result"));
				holder.spHalfFull = (TextView) convertView.findViewById(ResourceUtil.getResId("id", "tv_sp_half_full_result"));
				convertView.setTag(holder);
			} else {
				holder = (ResultViewHolder) convertView.getTag();
			}
			if (matches != null) {
				KjMatch match = (KjMatch) matches.elementAt(position);
				// Pads to three digits, e.g. "7" becomes "007". A number that is not a decimal
				// integer is shown as it is.
				try {
					holder.matchNo.setText(String.format("%03d", Integer.parseInt(match.getMatchNo())));
				} catch (NumberFormatException e) {
					holder.matchNo.setText(match.getMatchNo());
				}
				holder.matchName.setText(match.getLeagueName());

				String matchTimeString = match.getMatchTime();
				matchTimeString = AppUtils2.isNotEmpty(matchTimeString) ? matchTimeString : "-";
				
				// The time is parsed as "yyyy-MM-dd HH:mm"; an empty value becomes "-", which
				// fails parsing and shows "-" for both day and time.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
				Date matchTime;
				try {
					matchTime = formatter.parse(matchTimeString);
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(matchTime);

					DecimalFormat df = new DecimalFormat("00");
					// Calendar months are zero-based, hence the +1; DecimalFormat("00") pads each
					// part, so month 3, day 7 reads "03-07".
					holder.matchDay.setText(df.format(calendar.get(Calendar.MONTH) + 1) + "-" + df.format(calendar.get(Calendar.DAY_OF_MONTH)));

					int hour = matchTime.getHours();
					int minute = matchTime.getMinutes();
					
					holder.matchTime.setText(df.format(hour) + ":" + df.format(minute));
				} catch (Exception e) {
					holder.matchDay.setText("-");
					holder.matchTime.setText("-");
					e.printStackTrace();
				}

				holder.hostTeam.setText(match.getHostTeamName());
				holder.guestTeam.setText(match.getGuestTeamName());
				
				String halfScore = match.getHalfScore();
				// The half-time score is shown as it is, in parentheses, unlike the full score,
				// which is split into separate host and guest cells below.
				holder.halfScore.setText("("+halfScore+")");
				
				String hostScore = "-";
				String guestScore = "-";
				String score = match.getScore();
				try {
					score = score.replaceAll(" ", "");
					String[] scores = score.split(":");
					hostScore = scores[0];
					guestScore = scores[1];
				} catch (Exception e) {
					hostScore = "-";
					guestScore = "-";
					e.printStackTrace();
				}
				holder.hostTeamScore.setText(hostScore);
				holder.guestTeamScore.setText(guestScore);
				
				holder.pointSpread.setText("("+match.getLetPoint()+")");
				
				holder.winLoseResult.setText(AppUtils2.isNotEmpty(match.getWinLoseResult()) ? match.getWinLoseResult() : "-");
				holder.sxdsResult.setText(AppUtils2.isNotEmpty(match.getSxdsResult()) ? match.getSxdsResult() : "-");
				holder.totalScoreResult.setText(AppUtils2.isNotEmpty(match.getTotalScoreResult()) ? match.getTotalScoreResult() : "-");
				holder.fullMatchResult.setText(AppUtils2.isNotEmpty(match.getFullScoreResult()) ? match.getFullScoreResult() : "-");
				
				String halfFullResult = AppUtils2.isNotEmpty(match.getHalfFullResult()) ? match.getHalfFullResult() : "-";
				// Dashes are removed from a half/full result that is present, so "A-B" shows as
				// "AB"; a missing value keeps the "-" placeholder.
				if(!"-".equals(halfFullResult)){
					halfFullResult = halfFullResult.replace("-", "");
				}
				holder.halfFullResult.setText(halfFullResult);
				
				// Each SP value falls back to "-" when it is empty.
				holder.spWinLose.setText(AppUtils2.isNotEmpty(match.getWinLoseSp()) ? match.getWinLoseSp() : "-");
				holder.spSxds.setText(AppUtils2.isNotEmpty(match.getSxdsSp()) ? match.getSxdsSp() : "-");
				holder.spTotalScore.setText(AppUtils2.isNotEmpty(match.getTotalScoreSp()) ? match.getTotalScoreSp() : "-");
				holder.spFullMatch.setText(AppUtils2.isNotEmpty(match.getFullScoreSp()) ? match.getFullScoreSp() : "-");
				holder.spHalfFull.setText(AppUtils2.isNotEmpty(match.getHalfFullSp()) ? match.getHalfFullSp() : "-");
			}

			return convertView;
		}

	}

	/**
	 * Caches a row's text views so recycled rows skip the findViewById lookups.
	 */
	public static final class ResultViewHolder {
		public TextView matchNo, matchName, matchDay, matchTime;
		public TextView hostTeam, guestTeam, pointSpread;
		public TextView halfScore;
		public TextView hostTeamScore, guestTeamScore;
		public TextView winLoseResult, sxdsResult, totalScoreResult, fullMatchResult, halfFullResult;
		public TextView spWinLose, spSxds, spTotalScore, spFullMatch, spHalfFull;
	}

	/** 按返回键 结束当前页面 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and calls releaseBase, then consumes the key so the default
		// back handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			releaseBase();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
