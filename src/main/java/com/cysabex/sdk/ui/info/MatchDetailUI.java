/*
 * Shows one football match in detail: a header filled from the launching intent's "bundleKey"
 * bundle, and a ScrollingTabs bar over a ViewPager with up to five pages (live events, lineups,
 * analysis, odds and an embedded web page). Selecting a tab sends a NetRequest through the
 * presenter. The matching NetHandler callback fills the shared Vector fields, builds rows from
 * them and hands the finished view to the current page with tabs.updateView. Deselecting a tab
 * clears that page's vectors. Team ids are fetched lazily, and pendingType with isHost records
 * what to do once they arrive; refreshData must run before onCreate uses inflater, progress or
 * tabs.
 */
package com.cysabex.sdk.ui.info;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netlib.response.NetResponse;
import com.lottery.constant.LotteryCodes;
import com.netlib.handler.NetHandler;
import com.netlib.request.NetRequest;
import com.cysabex.sdk.data.score.bf.MatchEventsBean;
import com.cysabex.sdk.data.score.bf.MatchOddsInfoBean;
import com.cysabex.sdk.data.score.bf.MatchPlayersBean;
import com.cysabex.sdk.data.score.bf.MatchRecordBean;
import com.cysabex.sdk.data.score.bf.MatchScoresBean;
import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.main.ResourceUtil;
import com.cysabex.sdk.ui.webview.WebviewUI;

import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields fall into three groups: views created in refreshData or lazily on first use, match facts
 * copied from the intent in onCreate, and per-page data vectors that the callbacks replace
 * wholesale and the adapters and row builders read.
 */
public class MatchDetailUI extends ScoreActBase {
	private LayoutInflater inflater;
	/**
	 * Shared spinner: each load method shows it before its request, and each callback's onFinish
	 * hides it.
	 */
	private com.cysabex.sdk.ui.info.CustomProgress progress;
	private android.widget.LinearLayout asiaOddsLayout;
	private android.widget.LinearLayout europeOddsLayout;
	private android.widget.LinearLayout daXiaoOddsLayout;
	private PullToRefreshListView eventList;
	private ScrollingTabs tabs;
	private android.view.View eventView;
	private android.view.View scoreView;
	private android.view.View playerView;
	private Bundle intentBundle;
	private String lotteryId;
	/**
	 * Up arrow at index 0, down arrow at index 1; the odds rows pick index 0 for state 1 and index
	 * 1 for any other non-zero state.
	 */
	private Drawable[] oddsArrows;
	/**
	 * Text colours resolved once in onCreate: red for a rising odd, green for a falling one, gray
	 * for an unchanged one.
	 */
	int greenColor;
	int redColor;
	int grayColor;
	/**
	 * Tab captions in page order: live, lineup, analysis, odds and the Mofang web page; getTabView
	 * leaves the caption blank for any position past the end of this array.
	 */
	private String[] tabNames = new String[] { "实况", "阵容", "分析", "赔率", "魔方情报" };
	private final int initialTab = 0;
	/**
	 * onCreate lowers this to 4 for two lottery codes, and because getTabCount returns it, the
	 * last tab (the web page) is then not created.
	 */
	private int tabCount = 5;
	/**
	 * Set from matchBetId in onCreate; every MatchUrls request and both web page addresses are
	 * built on it.
	 */
	public String matchId = "";
	/**
	 * Filled from the intent in onCreate, then overwritten by recordCallback with the first token
	 * of each team's record string; the future-match and last-ten highlighting compare against
	 * whatever value is current at that moment.
	 */
	public String hostName = "";
	public String guestName = "";
	/**
	 * 赛事名称
	 */
	public String leagueName = "";
	/**
	 * Last progress value reported by the web page, written by onProgressChanged and read by
	 * progressHandler; the spinner is hidden only when the value read is exactly 100.
	 */
	private int loadProgress = 0;
	/**
	 * When true, onCreate opens the web page tab (index 4) first, whatever the match state.
	 */
	private boolean mofangFlag = false;
	private boolean firstShow = true;
	/**
	 * Per-page data replaced by the response beans in the callbacks and cleared in
	 * onTabDeselected: events for page 0, players for page 1, the three record lists for page 2
	 * and the three odds lists for page 3.
	 */
	private Vector<MatchEventsBean.MatchEvent> events = new Vector<MatchEventsBean.MatchEvent>();
	private Vector<HashMap<String, String>> players = new Vector<HashMap<String, String>>();
	private Vector<HashMap<String, String>> historyList = new Vector<HashMap<String, String>>();
	private Vector<HashMap<String, String>> hostTenList = new Vector<HashMap<String, String>>();
	private Vector<HashMap<String, String>> guestTenList = new Vector<HashMap<String, String>>();
	/**
	 * Reused for both teams: scoresCallback loads the host's list, renders it, then loads the
	 * guest's list into this same field before the second render.
	 */
	private Vector<HashMap<String, String>> hostScoreList = new Vector<HashMap<String, String>>();
	private Vector<HashMap<String, String>> totalStats = new Vector<HashMap<String, String>>();
	private Vector<HashMap<String, String>> asiaOdds = new Vector<HashMap<String, String>>();
	private Vector<HashMap<String, String>> europeOdds = new Vector<HashMap<String, String>>();
	private Vector<HashMap<String, String>> daXiaoOdds = new Vector<HashMap<String, String>>();
	/**
	 * The odds page and its three section headers are inflated once and reused on later odds
	 * responses, so labels and rows are rebuilt inside the same views.
	 */
	View oddsView;
	View asiaTitleView;
	View europeTitleView;
	View daXiaoTitleView;
	/**
	 * Both stay empty until teamInfoCallback parses them; a team-info request is sent only while
	 * both are still empty.
	 */
	private String hostTeamId = "";
	private String awayTeamId = "";
	/**
	 * Match start reformatted with "yyyy-MM-dd hh:mm" in onCreate and passed to
	 * MatchUrls.futureUrl for the upcoming-match lists.
	 */
	private String matchTime = "";
	/** 0未点击tab页 1近期赛事2球队资料 */
	private int pendingType = 0;
	/**
	 * Side chosen by the last team click; teamInfoCallback passes it on to openTab, where only
	 * type 2 uses it to choose hostTeamId or awayTeamId.
	 */
	private boolean isHost = true;
	/**
	 * Address of the team page built by the most recent openTab call of type 2.
	 */
	private String teamUrl = "";
	/**
	 * 点击球队查看球队资料
	 */
	private android.view.View.OnClickListener teamClickListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(android.view.View v) {
			// The spinner is hidden again by openTab, or by teamInfoCallback.onFinish when a
			// request has to be made first.
			progress.setVisibility(View.VISIBLE);
			// The clicked view decides the side: viewHost means the host team, and viewAway, the
			// only other view given this listener, means the away team.
			boolean host = v.getId() == ResourceUtil.getResourceId("id",
					"viewHost");
			// Stored before any request, so teamInfoCallback, which sees only these fields, later
			// runs the team-page branch of openTab for the right side.
			pendingType = 2;
			isHost = host;
			// 球队id未获取时先请求球队id
			if (!AppUtils2.isNotEmpty(hostTeamId)
					&& !AppUtils2.isNotEmpty(awayTeamId)) {
				// Ids are fetched only when both are empty; if either id is already known, the
				// page opens at once with whatever id that side holds.
				int indexParam = 0;
				String orderParam = matchId;
				String strUrl = MatchUrls.teamInfoUrl(indexParam, orderParam);
				// Same request the analysis tab sends, so whichever of the two fills the ids first
				// lets the other skip the fetch.
				NetRequest ociRequest = new NetRequest(MatchDetailUI.this,
						strUrl, null, teamInfoCallback, 278);
				presenter.execute(ociRequest);
			} else {
				openTab(pendingType, host);
			}
		}
	};
	/**
	 * Parses a body shaped like {"teamId":{"hostTeamId":...,"awayTeamId":...}}, then runs the
	 * action left in pendingType, so one callback serves both the team click and the analysis tab.
	 */
	private Handler teamInfoCallback = new NetHandler(this) {
		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(int statusCode, NetResponse response) {
			try {
				JSONObject jo = new JSONObject(response.getRespMesg())
						.getJSONObject("teamId");
				// optString with a default gives "" for a missing key, which keeps the emptiness
				// checks in the click listener and the tab adapter working.
				hostTeamId = jo.optString("hostTeamId", "");
				awayTeamId = jo.optString("awayTeamId", "");
			} catch (JSONException e) {
				hostTeamId = "";
				awayTeamId = "";
			}
			// Continues the action the user started: upcoming-match requests for type 1, the team
			// page for type 2.
			openTab(pendingType, isHost);

		}

		@Override
		public void onFinish() {
			// Hides the spinner that teamClickListener showed, whether the request succeeded or
			// not.
			progress.setVisibility(View.GONE);
		}
	};

	/**
	 * 魔方网页加载完成后隐藏进度条
	 */
	Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Message 1 is posted by the thread started in onProgressChanged; by the time it is
			// handled loadProgress may already have changed, and only a value of exactly 100 hides
			// the spinner.
			switch (msg.what) {
			case 1:
				if (loadProgress == 100)
					progress.setVisibility(View.GONE);
				break;
			}
		}
	};

	/**
	 * Renders the events vector as list rows, each showing either the host half or the away half
	 * of one shared row layout according to the event's side.
	 */
	private class EventAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Reads the field at call time, so eventsCallback assigns the new events before it
			// sets a new adapter.
			return events.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the event; code that needs the event indexes events
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public android.view.View getView(int position,
				android.view.View convertView, android.view.ViewGroup parent) {
			// Rows are recycled through an EventHolder stored in the view tag; a fresh row is
			// inflated and its eight child views are looked up only when convertView is null.
			EventHolder holder;
			if (convertView == null) {
				holder = new EventHolder();
				convertView = inflater.inflate(ResourceUtil.getResourceId(
						"layout", "aicaisdk_event_listitem"), null);
				holder.hostTime = (TextView) convertView.findViewById(ResourceUtil
						.getResourceId("id", "tvTimePointHost"));
				holder.awayTime = (TextView) convertView.findViewById(ResourceUtil
						.getResourceId("id", "tvTimePointAway"));

				holder.hostEventIcon = (ImageView) convertView.findViewById(ResourceUtil
						.getResourceId("id", "tvEventTypeHost"));
				holder.awayEventIcon = (ImageView) convertView.findViewById(ResourceUtil
						.getResourceId("id", "tvEventTypeAway"));

				holder.hostPlayer = (TextView) convertView.findViewById(ResourceUtil
						.getResourceId("id", "tvPlayerNameHost"));
				holder.awayPlayer = (TextView) convertView.findViewById(ResourceUtil
						.getResourceId("id", "tvPlayerNameAway"));
				holder.hostLayout = (RelativeLayout) convertView
						.findViewById(ResourceUtil.getResourceId("id",
								"linearTimeEventHost"));
				holder.awayLayout = (RelativeLayout) convertView
						.findViewById(ResourceUtil.getResourceId("id",
								"linearTimeEventAway"));
				convertView.setTag(holder);
			}
			// Read back from the tag on both paths, so a new row and a recycled row are handled
			// the same way below.
			holder = (EventHolder) convertView.getTag();

			MatchEventsBean.MatchEvent event = events.get(position);
			// Minute of the event with a trailing apostrophe, so a time of 45 shows as 45'.
			String time = event.time + "'";
			// Stays 0 for any type not listed below; types 1, 7 and 8 share the goal icon, 2 is a
			// red card, 3 a yellow card and 9 a second yellow turning red.
			int imgResIdEvent = 0;
			int type = event.type;
			/** 进球事件 */
			if (type == 1 || type == 7 || type == 8) {
				imgResIdEvent = ResourceUtil.getResourceId("drawable",
						"aicaisdk_matchevent_score");
			} else if (type == 2) {
				/** 红牌事件 */
				imgResIdEvent = ResourceUtil.getResourceId("drawable",
						"aicaisdk_matchevent_red");
			} else if (type == 3) {
				/** 黄牌事件 */
				imgResIdEvent = ResourceUtil.getResourceId("drawable",
						"aicaisdk_matchevent_yellow");
			} else if (type == 9) {
				imgResIdEvent = ResourceUtil.getResourceId("drawable",
						"aicaisdk_yellowto_red");
			}

			// Side 1 fills the host half and hides the away half, side 0 the reverse; any other
			// side value sets neither half, so a recycled row keeps its previous texts and
			// visibility.
			if (event.side == 1) {
				holder.hostLayout.setVisibility(View.VISIBLE);
				holder.awayLayout.setVisibility(View.GONE);
				// 主队事件
				holder.hostPlayer.setText(event.playerName);
				holder.hostEventIcon.setImageResource(imgResIdEvent);
				holder.hostTime.setText(time);
			} else if (event.side == 0) {
				holder.hostLayout.setVisibility(View.GONE);
				holder.awayLayout.setVisibility(View.VISIBLE);
				holder.awayPlayer.setText(event.playerName);
				// 客队事件
				holder.awayEventIcon.setImageResource(imgResIdEvent);
				holder.awayTime.setText(time);
			}
			return convertView;
		}

	}

	/**
	 * Caches one event row's child views so getView looks them up only once per inflated row.
	 */
	final class EventHolder {
		/** 主队时间 */
		TextView hostTime;
		/** 客队时间 */
		TextView awayTime;
		/** 主队球员名字 */
		TextView hostPlayer;
		/** 客队球员名字 */
		TextView awayPlayer;
		/** 主队事件图标 */
		ImageView hostEventIcon;
		/** 客队事件图标 */
		ImageView awayEventIcon;
		/**
		 * The two halves toggled by the event's side; for sides 0 and 1 exactly one of them is
		 * visible.
		 */
		RelativeLayout hostLayout;
		RelativeLayout awayLayout;
	}

	/**
	 * Lists lineup pairs from players, one row per map holding a host player, a guest player and a
	 * position.
	 */
	private class PlayerAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return players.size();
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
		public android.view.View getView(int position,
				android.view.View convertView, android.view.ViewGroup parent) {
			PlayerHolder holder;
			// Same holder pattern as EventAdapter: the three text views are looked up only for a
			// newly inflated row.
			if (convertView == null) {
				holder = new PlayerHolder();
				convertView = inflater.inflate(ResourceUtil.getResourceId(
						"layout", "aicaisdk_player_listitem"), null);
				holder.hostPlayer = (TextView) convertView.findViewById(ResourceUtil
						.getResourceId("id", "tvHostPlayer"));
				holder.guestPlayer = (TextView) convertView.findViewById(ResourceUtil
						.getResourceId("id", "tvGuestPlayer"));
				holder.location = (TextView) convertView.findViewById(ResourceUtil
						.getResourceId("id", "tvLocation"));
				convertView.setTag(holder);
			} else {
				holder = (PlayerHolder) convertView.getTag();
			}

			// Each map must hold host, guest and location entries, since the values are trimmed
			// without a null check.
			holder.hostPlayer.setText(players.get(position).get("host").trim());
			holder.guestPlayer.setText(players.get(position).get("guest").trim());
			holder.location.setText(players.get(position).get("location").trim());
			return convertView;
		}
	}

	/**
	 * Cached text views of one lineup row.
	 */
	final class PlayerHolder {
		/** 球员位置 */
		TextView location;
		/** 主队球员 */
		TextView hostPlayer;
		/** 客队球员 */
		TextView guestPlayer;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getResourceId("layout",
				"aicaisdk_match_detail"));
		initBase();
		// refreshData assigns inflater, progress, tabs and scoreView; everything below, including
		// setTabAdapter and setCurrentIndex, depends on those being set first.
		refreshData();
		greenColor = getResources().getColor(
				ResourceUtil.getResourceId("color", "aicaisdk_kj_dcsf_green"));
		redColor = getResources().getColor(
				ResourceUtil.getResourceId("color", "aicaisdk_table_red"));
		grayColor = getResources().getColor(
				ResourceUtil.getResourceId("color", "aicaisdk_sy_gray2"));
		// Index 0 must stay the rising arrow and index 1 the falling one; the odds rows pick them
		// by these positions.
		oddsArrows = new Drawable[] {
				getResources().getDrawable(
						ResourceUtil.getResourceId("drawable",
								"aicaisdk_score_odd_up")),
				getResources().getDrawable(
						ResourceUtil.getResourceId("drawable",
								"aicaisdk_score_odd_down")) };
		// Bounds are set before the drawables go into an ImageSpan, and the odds rows also use the
		// bound width (10dp in pixels) as left padding.
		for (Drawable arrow : oddsArrows) {
			arrow.setBounds(0, 0, AppUtils2.dipToPx(10),
					AppUtils2.dipToPx(15));
		}
		// The launching intent must carry this nested bundle; the getBoolean call right after
		// dereferences it, and every value read below comes from it.
		intentBundle = getIntent().getBundleExtra("bundleKey");
		mofangFlag = intentBundle.getBoolean("mofangFlag", false);
		lotteryId = intentBundle.getString("lotteryId");
		// 部分彩种不显示魔方情报tab
		if (AppUtils2.isNotEmpty(lotteryId)) {
			if (LotteryCodes.codeG.equals(lotteryId)
					|| LotteryCodes.codeH.equals(lotteryId)) {
				// For these two lottery codes the Mofang page is dropped by cutting the count to
				// 4.
				tabCount = 4;
			}
		}
		// Must be non-null, because equals is called on it to decide whether the team views become
		// clickable.
		leagueName = intentBundle.getString("leagueName");
		// tabCount 为4时一行平分
		tabs.setEqualWidth(tabCount == 4);
		// The adapter supplies the tab views, the tab count, and the load started on each
		// selection.
		tabs.setTabAdapter(new MatchTabAdapter());

		// 只有这几个联赛可以点击球队查看资料
		boolean choose = leagueName.equals("英超") || leagueName.equals("西甲")
				|| leagueName.equals("德甲") || leagueName.equals("意甲");
		// For every other league viewHost and viewAway get no listener, so tapping a team does
		// nothing.
		if (choose) {
			findViewById(ResourceUtil.getResourceId("id", "viewHost"))
					.setOnClickListener(teamClickListener);
			findViewById(ResourceUtil.getResourceId("id", "viewAway"))
					.setOnClickListener(teamClickListener);
		}
		matchId = intentBundle.getString("matchBetId");
		hostName = intentBundle.getString("hostTeamName");
		guestName = intentBundle.getString("guestTeamName");
		// Reformatted copy used only for futureUrl; the raw string is split separately below for
		// the header.
		matchTime = AppUtils2.formatDate(
				intentBundle.getString("matchTime"), "yyyy-MM-dd hh:mm");
		// 显示球队图标

		AppUtils2.initTeamMap();
		String host = AppUtils2.getTeamKey(hostName);
		String guest = AppUtils2.getTeamKey(guestName);
		// 准备组装名字
		String iconNameHost = "aicaisdk_wc_b_t"
				+ String.valueOf(AppUtils2.teamIdMap.get(host));
		// Icon resource names are the fixed prefix followed by the mapped team id; getIdentifier
		// returns 0 when no drawable has that name, and the checks below then keep the layout's
		// own icon.
		String iconNameGuest = "aicaisdk_wc_b_t"
				+ String.valueOf(AppUtils2.teamIdMap.get(guest));
		// 获取图片在项目中的id
		int hostId = context.getResources().getIdentifier(iconNameHost,
				"drawable", context.getPackageName());
		// 设置
		if (hostId > 0) {
			// Only a positive id, meaning a drawable was found, replaces the host icon.
			ImageView Host = (ImageView) findViewById(ResourceUtil
					.getResourceId("id", "ivHostTeam"));
			Host.setImageResource(hostId);
		}
		// 客队
		int guestId = context.getResources().getIdentifier(iconNameGuest,
				"drawable", context.getPackageName());
		// 设置，如果没有图标则使用默认图标
		if (guestId > 0) {
			// Same rule for the guest icon.
			ImageView Guest = (ImageView) findViewById(ResourceUtil
					.getResourceId("id", "ivGuestTeam"));
			Guest.setImageResource(guestId);

		}

		String matchDate = intentBundle.getString("matchTime");
		// The raw time is expected as "yyyy-MM-dd HH:mm"; splitting on the space yields the date
		// part and the clock part used in the header.
		String[] timeArrays = matchDate.split(" ");
		// Match state from the caller: -1 and 1 to 4 show the real score with a half-time line,
		// while 0 and any other value show placeholder letters.
		int matchStateIndex = intentBundle.getInt("matchStateIndex");
		switch (matchStateIndex) {
		// State -1 shows full-time and half-time scores but opens the analysis tab (index 2)
		// instead of the live-events tab.
		case -1:
			((TextView) findViewById(ResourceUtil.getResourceId("id",
					"score_state_half_tv"))).setVisibility(View.VISIBLE);
			((TextView) findViewById(ResourceUtil.getResourceId("id",
					"score_state_bifen_tv1")))
					.setText(intentBundle.getString("hostScore"));
			((TextView) findViewById(ResourceUtil.getResourceId("id",
					"score_state_bifen_tv2")))
					.setText(intentBundle.getString("guestScore"));
			((TextView) findViewById(ResourceUtil.getResourceId("id",
					"score_state_half_tv")))
					.setText("半场"
							+ intentBundle.getString("hostHalfScore") + ":"
							+ intentBundle.getString("guestHalfScore"));
			tabs.setCurrentIndex(mofangFlag ? 4 : 2);
			break;
		// States 1 to 4 share one branch that shows the scores and opens the live-events tab
		// (index 0) unless the web page tab was requested.
		case 1:
		case 2:
		case 3:
		case 4:
			((TextView) findViewById(ResourceUtil.getResourceId("id",
					"score_state_half_tv"))).setVisibility(View.VISIBLE);
			((TextView) findViewById(ResourceUtil.getResourceId("id",
					"score_state_bifen_tv1")))
					.setText(intentBundle.getString("hostScore"));
			((TextView) findViewById(ResourceUtil.getResourceId("id",
					"score_state_bifen_tv2")))
					.setText(intentBundle.getString("guestScore"));
			((TextView) findViewById(ResourceUtil.getResourceId("id",
					"score_state_half_tv")))
					.setText("半场"
							+ intentBundle.getString("hostHalfScore") + ":"
							+ intentBundle.getString("guestHalfScore"));
			tabs.setCurrentIndex(mofangFlag ? 4 : 0);
			break;

		// Not-started style: the half-time line is hidden, the score slots show V and S, and the
		// analysis tab opens first.
		case 0:
			((TextView) findViewById(ResourceUtil.getResourceId("id",
					"score_state_half_tv"))).setVisibility(View.GONE);
			((TextView) findViewById(ResourceUtil.getResourceId("id",
					"score_state_bifen_tv1"))).setText("V");
			((TextView) findViewById(ResourceUtil.getResourceId("id",
					"score_state_bifen_tv2"))).setText("S");
			tabs.setCurrentIndex(mofangFlag ? 4 : 2);

			break;

		// Any state not listed above is shown the same way as state 0.
		default:
			((TextView) findViewById(ResourceUtil.getResourceId("id",
					"score_state_half_tv"))).setVisibility(View.GONE);
			((TextView) findViewById(ResourceUtil.getResourceId("id",
					"score_state_bifen_tv1"))).setText("V");
			((TextView) findViewById(ResourceUtil.getResourceId("id",
					"score_state_bifen_tv2"))).setText("S");
			tabs.setCurrentIndex(mofangFlag ? 4 : 2);
			break;
		}
		// substring(5) drops the year and its dash, so "yyyy-MM-dd" becomes "MM-dd"; a date
		// shorter than five characters or a time without a space throws, and the catch closes the
		// screen.
		try {
			((TextView) findViewById(ResourceUtil.getResourceId("id",
					"score_team_tv1"))).setText(leagueName);
			((TextView) findViewById(ResourceUtil.getResourceId("id",
					"score_team_date_tv"))).setText(timeArrays[0].substring(5));
			((TextView) findViewById(ResourceUtil.getResourceId("id",
					"score_time_tv1"))).setText(timeArrays[1]);
		} catch (Exception e) {
			// A malformed time ends the screen with a toast, and return skips the remaining header
			// setup.
			Toast.makeText(this, "数据获取异常!", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// The host rank goes into the view whose id ends in _away, as does the host name into
		// score_team_name_away, while the guest's rank and name go into the _host views; keep each
		// rank with its name when editing the layout.
		String hostRank = intentBundle.getString("hostRank");
		// An empty or missing rank hides its view with INVISIBLE, which keeps the view's space in
		// the layout.
		if (AppUtils2.isNotEmpty(hostRank)) {
			findViewById(
					ResourceUtil.getResourceId("id", "score_team_name_peilv_away"))
					.setVisibility(View.VISIBLE);
			((TextView) findViewById(ResourceUtil.getResourceId("id",
					"score_team_name_peilv_away")))
					.setText(intentBundle.getString("hostRank"));
		} else {
			findViewById(
					ResourceUtil.getResourceId("id", "score_team_name_peilv_away"))
					.setVisibility(View.INVISIBLE);
		}

		((TextView) findViewById(ResourceUtil.getResourceId("id",
				"score_team_name_away"))).setText(hostName);

		((TextView) findViewById(ResourceUtil.getResourceId("id",
				"score_team_name_host"))).setText(guestName);
		// Same visibility rule for the guest rank.
		String guestRank = intentBundle.getString("guestRank");
		if (AppUtils2.isNotEmpty(guestRank)) {
			findViewById(
					ResourceUtil.getResourceId("id", "score_team_name_peilv_host"))
					.setVisibility(View.VISIBLE);
			((TextView) findViewById(ResourceUtil.getResourceId("id",
					"score_team_name_peilv_host"))).setText(intentBundle
					.getString("guestRank"));
		} else {
			findViewById(
					ResourceUtil.getResourceId("id", "score_team_name_peilv_host"))
					.setVisibility(View.INVISIBLE);
		}

		((TextView) findViewById(ResourceUtil.getResourceId("id",
				"score_state_qiuban_tv"))).setText(intentBundle
				.getString("letPoint"));
	}

	/**
	 * 加载近期赛事或打开球队资料
	 * 
	 * @param type
	 *            1近期赛事2球队资料
	 * @param host
	 *            是否主队
	 */
	private void openTab(int type, boolean host) {
		// Hides the spinner shown by the team click; for type 1 the two upcoming-match requests
		// started next do not show it again.
		progress.setVisibility(View.GONE);
		// Any type other than 1 or 2, including 0, only hides the spinner.
		switch (type) {
		// Type 1 asks for the upcoming matches of both teams, index 0 for the host and index 1 for
		// the away team, each answered by its own entry in futureHandlers.
		case 1:
			loadFutureMatches(0);
			loadFutureMatches(1);
			break;
		// Type 2 opens the chosen team's page in WebviewUI titled "球队资料" (team profile); host
		// selects hostTeamId, otherwise awayTeamId.
		case 2:
			// The chosen team id forms the last path segment, and the address is kept in teamUrl.
			teamUrl = "http://m.sports.example/third/sina/team/tid/"+(host?hostTeamId:awayTeamId);
			AppUtils2.openWebView(MatchDetailUI.this, teamUrl,
					"url", "球队资料", "uiName",
					WebviewUI.class);
			break;
		}
	}

	@Override
	public final void refreshData() {
		// Must be set first: every adapter, loader and callback inflates rows through this
		// inflater.
		inflater = LayoutInflater.from(this);
		progress = (com.cysabex.sdk.ui.info.CustomProgress) findViewById(ResourceUtil
				.getResourceId("id", "aicaisdk_progress"));
		// Inflated eagerly; loadRecords and the record, score and future-match callbacks look up
		// child views inside it, whether or not it has been handed to a page yet.
		scoreView = inflater.inflate(ResourceUtil.getResourceId("layout",
				"aicaisdk_score_container"), null);
		tabs = (ScrollingTabs) findViewById(ResourceUtil.getResourceId("id",
				"tab_match_detail"));
		viewPager = (ViewPager) this.findViewById(ResourceUtil.getResourceId(
				"id", "viewpager_sub_view"));
		// Binds tab selection to the ViewPager pages that updateView fills later.
		this.tabs.bindDataAndView(viewPager);

		// The back button only finishes the activity.
		Button btnBack = (Button) findViewById(ResourceUtil.getResourceId("id",
				"btnBack"));
		btnBack.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Builds a new WebView each time the last tab is selected and hands it to the current page.
	 */
	protected final void showWebView() {
		WebView webView = new WebView(context);
		// JavaScript is enabled, and any alert() the page raises reaches onJsAlert below.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.requestFocus();
		// The page address ends with matchId.
		String url = "http://m.sports.example/third/sina/listview/mid/" + matchId;
		webView.loadUrl(url);
		// The chrome client reports load progress and turns JavaScript alerts into native dialogs.
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, final int newProgress) {
				progress.setVisibility(View.VISIBLE);
				loadProgress = newProgress;
				// The message is sent before the sleep, so the 1000 ms sleep only keeps the thread
				// alive and does not delay the check.
				new Thread(new Runnable() {
					@Override
					public void run() {
						Message message = new Message();
						message.what = 1;
						progressHandler.sendMessage(message);
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					}
				}).start();
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}

			// Returning true tells the WebView that this method handles the alert; the page stays
			// blocked until result.confirm() runs from the OK button.
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				AlertDialog.Builder b = new AlertDialog.Builder(
						MatchDetailUI.this);
				b.setTitle("");
				b.setMessage(message);
				b.setPositiveButton(
						ResourceUtil.getResourceId("string", "ok"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								result.confirm();
							}
						});
				// Not cancelable, so the dialog closes only through OK, which confirms the
				// JavaScript result.
				b.setCancelable(false);
				b.create();
				b.show();
				return true;
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link is loaded inside this same WebView, and returning true marks the URL
				// as handled here.
				view.loadUrl(url);
				return true;
			}
		});
		// Hands the new web view to the current page through tabs.updateView.
		tabs.updateView(tabs.getCurrentIndex(), webView);
	}

	/**
	 * The events page and its pull-to-refresh list are inflated once; later calls, including
	 * refreshes, only send the request again.
	 */
	public final void loadEvents() {
		if (eventView == null) {
			eventView = inflater.inflate(ResourceUtil.getResourceId("layout",
					"aicaisdk_event_container"), null);
			eventList = (PullToRefreshListView) eventView
					.findViewById(ResourceUtil.getResourceId("id",
							"list_event"));
			// Pull-to-refresh calls loadEvents again, and the null check above keeps it from
			// inflating a second page.
			eventList
					.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
						@Override
						public void onRefresh() {
							loadEvents();
						}
					});
		}
		// This spinner is hidden in eventsCallback.onFinish, which also ends the refresh
		// animation.
		progress.setVisibility(View.VISIBLE);
		String strUrl = MatchUrls.eventsUrl(matchId);
		// EventsParser turns the body into the MatchEventsBean that eventsCallback casts the
		// response to.
		EventsParser p = new EventsParser();
		NetRequest ociRequest = new NetRequest(this, strUrl, p, eventsCallback,
				234);
		presenter.execute(ociRequest);
	}

	/**
	 * Shows the spinner and requests the lineup; playersCallback builds the page from the answer.
	 */
	public final void loadPlayers() {
		progress.setVisibility(View.VISIBLE);
		String strUrl = MatchUrls.playersUrl(matchId);
		// PlayersParser must produce the MatchPlayersBean that playersCallback casts the response
		// to.
		PlayersParser p = new PlayersParser();
		NetRequest ociRequest = new NetRequest(this, strUrl, p,
				playersCallback, 235);
		presenter.execute(ociRequest);
	}

	/**
	 * @param index
	 *            0是主队
	 */
	private void loadFutureMatches(int index) {
		// Index 0 queries the host team and index 1 the away team; the same index selects
		// futureHandlers[index] and is added to the request code.
		int indexParam = 0;
		// Takes whatever id is stored; openTab calls this only after the team-info step has run.
		String orderParam = index == 0 ? hostTeamId : awayTeamId;
		String strUrl = MatchUrls.futureUrl(indexParam, orderParam, matchTime);
		NetRequest ociRequest = new NetRequest(MatchDetailUI.this, strUrl,
				null, futureHandlers[index], 397 + index);
		presenter.execute(ociRequest);
	}

	/**
	 * Reads the futureMatch array into maps with five keys, each defaulting to "" when absent, so
	 * the handlers can trim every value without null checks.
	 */
	private static Vector<HashMap<String, String>> parseFutureMatches(String jsonStr) {
		String name = "futureMatch";
		Vector<HashMap<String, String>> result = new Vector<HashMap<String, String>>();
		JSONObject jsonObj = null;
		JSONArray futureMatchs = null;
		try {
			jsonObj = new JSONObject(jsonStr);
			futureMatchs = jsonObj.getJSONArray(name);
			for (int i = 0; i < futureMatchs.length(); i++) {
				JSONObject history = futureMatchs.getJSONObject(i);
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("matchDate", history.optString("matchDate", ""));
				item.put("leagueName", history.optString("leagueName", ""));
				item.put("hostTeamName", history.optString("hostTeamName", ""));
				item.put("awayTeamName", history.optString("awayTeamName", ""));
				item.put("spaceDate", history.optString("spaceDate", ""));
				result.add(item);
			}
		} catch (JSONException ex) {
			// Any JSON error, including a missing array, yields null instead of a partial list;
			// both handlers treat null like an empty result.
			result = null;
		}
		return result;
	}

	/** 显示暂无数据 */
	private void showNoData(LinearLayout layout) {
		android.view.View nodataView = inflater.inflate(ResourceUtil
				.getResourceId("layout", "aicaisdk_table_nodate"), null);
		// Clearing first makes the placeholder the only child of the layout.
		layout.removeAllViews();
		layout.addView(nodataView, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Two handlers, index 0 for the host's upcoming matches and index 1 for the away team's, each
	 * filling its own container inside scoreView.
	 */
	private Handler[] futureHandlers = { new NetHandler(this) {
		LinearLayout hostTenLayout;

		@Override
		public void onStart() {
			// Finds the container and shows the no-data placeholder while the request runs;
			// onSuccess then works on this reference.
			hostTenLayout = (LinearLayout) scoreView
					.findViewById(ResourceUtil.getResourceId("id",
							"linearHostTenFuture"));
			hostTenLayout.removeAllViews();
			showNoData(hostTenLayout);
		}

		// This handler's own flag, not the activity's isHost; true makes the row highlighting
		// compare against hostName.
		private boolean isHost = true;

		@Override
		public void onSuccess(int statusCode, NetResponse response) {
			// Raw Vector from parseFutureMatches, so every value is read back through casts to
			// HashMap and String.
			Vector result = parseFutureMatches(response.getRespMesg());
			hostTenLayout.removeAllViews();
			if (result != null && result.size() > 0) {
				// An unfilled copy of the item layout goes in first at index 0, so each match row
				// i is placed at index i + 1 after it.
				hostTenLayout
						.addView(
								inflater.inflate(ResourceUtil.getResourceId(
										"layout", "aicaisdk_socre_futureitem"),
										null), 0, new LayoutParams(
										LayoutParams.FILL_PARENT,
										LayoutParams.WRAP_CONTENT));
				for (int i = 0; i < result.size(); i++) {
					String date = ((String) ((HashMap) result.get(i))
							.get("matchDate")).trim();
					// substring(2) drops the first two characters, turning "yyyy-MM-dd" into
					// "yy-MM-dd"; a date shorter than two characters throws.
					date = date.substring(2);
					String league = ((String) ((HashMap) result.get(i))
							.get("leagueName")).trim();
					String host = ((String) ((HashMap) result.get(i))
							.get("hostTeamName")).trim();
					String away = ((String) ((HashMap) result.get(i))
							.get("awayTeamName")).trim();
					String spaceDate = ((String) ((HashMap) result.get(i))
							.get("spaceDate")).trim();
					android.view.View historyItem = inflater.inflate(
							ResourceUtil.getResourceId("layout",
									"aicaisdk_socre_futureitem"), null);
					((TextView) historyItem.findViewById(ResourceUtil
							.getResourceId("id", "tvDate"))).setText(date);
					((TextView) historyItem.findViewById(ResourceUtil
							.getResourceId("id", "tvLeague"))).setText(league);
					((TextView) historyItem.findViewById(ResourceUtil
							.getResourceId("id", "tvScore"))).setText("VS");
					((TextView) historyItem.findViewById(ResourceUtil
							.getResourceId("id", "tvInterval")))
							.setText(spaceDate);
					TextView tvHost = (TextView) historyItem.findViewById(ResourceUtil
							.getResourceId("id", "tvHostTeamName"));
					TextView tvAway = (TextView) historyItem.findViewById(ResourceUtil
							.getResourceId("id", "tvAwayTeamName"));
					tvHost.setText(host);
					tvAway.setText(away);

					// Red marks the followed team: if the host column equals its name the host
					// text turns red, otherwise the away text does, even when neither column
					// matches.
					if (host.equals(isHost ? hostName : guestName)) {
						tvHost.setTextColor(Color.RED);
					} else {
						tvAway.setTextColor(Color.RED);
					}
					hostTenLayout.addView(historyItem, i + 1, new LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
				}
			} else {
				// A null or empty result puts the placeholder back after the removeAllViews above.
				showNoData(hostTenLayout);
			}
		}

		// Looks the container up again after the request; onSuccess relies on the reference set in
		// onStart.
		@Override
		public void onFinish() {
			hostTenLayout = (LinearLayout) scoreView
					.findViewById(ResourceUtil.getResourceId("id",
							"linearHostTenFuture"));
		}
	}, new NetHandler(this) {
		// Same container role for the away team's upcoming matches.
		LinearLayout guestTenLayout;

		@Override
		public void onStart() {
			guestTenLayout = (LinearLayout) scoreView
					.findViewById(ResourceUtil.getResourceId("id",
							"linearGuestTenFuture"));
			guestTenLayout.removeAllViews();
			showNoData(guestTenLayout);
		}

		// False makes the row highlighting compare against guestName.
		private boolean isHost = false;

		@Override
		public void onSuccess(int statusCode, NetResponse response) {
			// Builds rows exactly as the first handler does, into the away team's container.
			Vector result = parseFutureMatches(response.getRespMesg());
			guestTenLayout.removeAllViews();
			if (result != null && result.size() > 0) {
				guestTenLayout
						.addView(
								inflater.inflate(ResourceUtil.getResourceId(
										"layout", "aicaisdk_socre_futureitem"),
										null), 0, new LayoutParams(
										LayoutParams.FILL_PARENT,
										LayoutParams.WRAP_CONTENT));

				for (int i = 0; i < result.size(); i++) {
					String date = ((String) ((HashMap) result.get(i))
							.get("matchDate")).trim();
					date = date.substring(2);
					String league = ((String) ((HashMap) result.get(i))
							.get("leagueName")).trim();
					String host = ((String) ((HashMap) result.get(i))
							.get("hostTeamName")).trim();
					String away = ((String) ((HashMap) result.get(i))
							.get("awayTeamName")).trim();
					String spaceDate = ((String) ((HashMap) result.get(i))
							.get("spaceDate")).trim();
					android.view.View historyItem = inflater.inflate(
							ResourceUtil.getResourceId("layout",
									"aicaisdk_socre_futureitem"), null);
					((TextView) historyItem.findViewById(ResourceUtil
							.getResourceId("id", "tvDate"))).setText(date);
					((TextView) historyItem.findViewById(ResourceUtil
							.getResourceId("id", "tvLeague"))).setText(league);
					((TextView) historyItem.findViewById(ResourceUtil
							.getResourceId("id", "tvScore"))).setText("VS");
					((TextView) historyItem.findViewById(ResourceUtil
							.getResourceId("id", "tvInterval")))
							.setText(spaceDate);
					TextView tvHost = (TextView) historyItem.findViewById(ResourceUtil
							.getResourceId("id", "tvHostTeamName"));
					TextView tvAway = (TextView) historyItem.findViewById(ResourceUtil
							.getResourceId("id", "tvAwayTeamName"));
					tvHost.setText(host);
					tvAway.setText(away);

					if (host.equals(isHost ? hostName : guestName)) {
						tvHost.setTextColor(Color.RED);
					} else {
						tvAway.setTextColor(Color.RED);
					}
					// Row i goes to index i + 1, after the unfilled item copy at index 0.
					guestTenLayout.addView(historyItem, i + 1,
							new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT));
				}
			} else {
				showNoData(guestTenLayout);
			}
		}

		@Override
		public void onFinish() {
			guestTenLayout = (LinearLayout) scoreView
					.findViewById(ResourceUtil.getResourceId("id",
							"linearGuestTenFuture"));
		}
	} };

	/**
	 * Labels the two upcoming-match columns with the team names plus (主) for host and (客) for
	 * guest, then requests head-to-head and recent-form data for recordCallback.
	 */
	public final void loadRecords() {
		TextView tvHostTeamNameFuture = (TextView) scoreView
				.findViewById(ResourceUtil.getResourceId("id",
						"tvHostTeamNameFuture"));
		tvHostTeamNameFuture.setText(hostName + "(主)");
		TextView tvGuesTeamNameFuture = (TextView) scoreView
				.findViewById(ResourceUtil.getResourceId("id",
						"tvGuesTeamNameFuture"));
		tvGuesTeamNameFuture.setText(guestName + "(客)");
		progress.setVisibility(View.VISIBLE);
		String strUrl = MatchUrls.recordUrl(matchId);
		// RecordParser receives the activity and must yield the MatchRecordBean that
		// recordCallback casts the response to.
		RecordParser p = new RecordParser(MatchDetailUI.this);
		NetRequest ociRequest = new NetRequest(this, strUrl, p,
				recordCallback, 236);
		presenter.execute(ociRequest);
	}

	public final void loadScores() {
		// Hands scoreView to the current page first, so the record, score and future-match
		// callbacks fill views that are already placed.
		tabs.updateView(tabs.getCurrentIndex(), scoreView);
		TextView tvHostTeam = (TextView) scoreView.findViewById(ResourceUtil
				.getResourceId("id", "tvHostTeam"));
		TextView tvGuestTeam = (TextView) scoreView.findViewById(ResourceUtil
				.getResourceId("id", "tvGuestTeam"));
		tvHostTeam.setText(hostName);
		tvGuestTeam.setText(guestName);
		// Answered by scoresCallback; the team labels above use the names current at this moment.
		progress.setVisibility(View.VISIBLE);
		String strUrl = MatchUrls.scoresUrl(matchId);
		ScoresParser p = new ScoresParser();
		NetRequest ociRequest = new NetRequest(this, strUrl, p, scoresCallback,
				237);
		presenter.execute(ociRequest);
	}

	public final void loadOdds() {
		progress.setVisibility(View.VISIBLE);
		// Answered by oddsCallback, which builds the odds page from three lists.
		String strUrl = MatchUrls.oddsUrl(1, matchId);
		OddsParser p = new OddsParser();
		NetRequest ociRequest = new NetRequest(this, strUrl, p, oddsCallback,
				238);
		presenter.execute(ociRequest);
	}

	/** 显示球队积分列表，无数据时显示暂无数据 */
	private void showScoreList(LinearLayout layout, boolean host, String teamName) {
		// Always reads hostScoreList; host only decides which no-data label, nodata_sub1 or
		// nodata_sub2, is shown when that list is empty, and the layout is then left as it was.
		if (hostScoreList.size() <= 0) {
			if (host) {
				((TextView) scoreView.findViewById(ResourceUtil.getResourceId(
						"id", "nodata_sub1"))).setVisibility(View.VISIBLE);
			} else {
				((TextView) scoreView.findViewById(ResourceUtil.getResourceId(
						"id", "nodata_sub2"))).setVisibility(View.VISIBLE);
			}
		} else {
			// A non-empty list replaces the layout's contents with a title row followed by one row
			// per match.
			layout.removeAllViews();
			layout.addView(
					inflater.inflate(ResourceUtil.getResourceId("layout",
							"aicaisdk_score_host_item_tit"), null),
					new LayoutParams(LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT));
			for (int i = 0; i < hostScoreList.size(); i++) {
				android.view.View scoreItem = inflater.inflate(ResourceUtil
						.getResourceId("layout", "aicaisdk_score_host_item"),
						null);
				// Takes the date part before the first space and drops its first two characters,
				// so "yyyy-MM-dd HH:mm" becomes "yy-MM-dd".
				String date = hostScoreList.get(i).get("matchTime").trim()
						.split(" ")[0].substring(2);
				((TextView) scoreItem.findViewById(ResourceUtil.getResourceId(
						"id", "tvMatchTime"))).setText(date);
				((TextView) scoreItem.findViewById(ResourceUtil.getResourceId(
						"id", "tvHostTeamName"))).setText(hostScoreList.get(i)
						.get("hostTeamName").trim());
				((TextView) scoreItem.findViewById(ResourceUtil.getResourceId(
						"id", "tvAwayTeamName"))).setText(hostScoreList.get(i)
						.get("awayTeamName").trim());
				((TextView) scoreItem.findViewById(ResourceUtil.getResourceId(
						"id", "tvHostScore1"))).setText(hostScoreList.get(i)
						.get("hostScore").trim());
				((TextView) scoreItem.findViewById(ResourceUtil.getResourceId(
						"id", "tvAwayScore1"))).setText(hostScoreList.get(i)
						.get("awayScore").trim());
				((TextView) scoreItem.findViewById(ResourceUtil.getResourceId(
						"id", "tvHostHalf1"))).setText(hostScoreList.get(i)
						.get("hostHalfScore").trim());
				((TextView) scoreItem.findViewById(ResourceUtil.getResourceId(
						"id", "tvAwayHalf1"))).setText(hostScoreList.get(i)
						.get("awayHalfScore").trim());
				layout.addView(scoreItem, new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			}
		}
	}

	/**
	 * Connects ScrollingTabs to the page loaders: each selection starts that page's requests and
	 * each deselection drops that page's data.
	 */
	private final class MatchTabAdapter implements ScrollingTabs.TabAdapter {
		/**
		 * These hold colour resource ids, not resolved colour values.
		 */
		public int normalTextColor = ResourceUtil.getResourceId("color",
				"aicaisdk_tab_bar_text_gray");
		public int selectedTextColor = ResourceUtil.getResourceId("color",
				"aicaisdk_tab_bar_text_blue");
		public int normalTextSize = 19;
		public int selectedTextSize = 16;

		@Override
		public void onTabDeselected(int position, android.view.ViewGroup parent) {
			TextView btn = (TextView) parent.getChildAt(position).findViewById(
					ResourceUtil.getResourceId("id", "tabbtn_item_bottom"));
			// The deselected tab's underline view becomes fully transparent.
			btn.setBackgroundColor(0x00000000);
			// Only data is cleared; the built views stay and are rebuilt from fresh data on the
			// next selection, and page 4 has no data to clear.
			switch (position) {
			case 0:
				events.clear();
				break;
			case 1:
				players.clear();
				break;
			case 2:
				historyList.clear();
				hostTenList.clear();
				guestTenList.clear();
				break;
			case 3:
				asiaOdds.clear();
				europeOdds.clear();
				daXiaoOdds.clear();
				break;
			}
		}

		@Override
		public void onTabSelected(int position, android.view.ViewGroup parent) {
			TextView btn = (TextView) parent.getChildAt(position).findViewById(
					ResourceUtil.getResourceId("id", "tabbtn_item_bottom"));
			// Marks the selected tab's underline with an opaque colour.
			btn.setBackgroundColor(0xFFFF2D55);

			// Every selection reloads its page from the network, including return visits.
			switch (position) {
			case 0:
				loadEvents();
				break;
			case 1:
				loadPlayers();
				break;
			// The analysis page needs three sources: loadScores hands the page over and asks for
			// scores, loadRecords fills head-to-head and form, and the upcoming-match lists follow
			// through openTab(1) after the team-info step.
			case 2:
				loadScores();
				loadRecords();
				// 加载两队近期赛事，球队id未获取时先请求球队id
				pendingType = 1;
				// With both ids empty the team-info request runs first, and teamInfoCallback calls
				// openTab(1, ...) when it returns.
				if (!AppUtils2.isNotEmpty(hostTeamId)
						&& !AppUtils2.isNotEmpty(awayTeamId)) {
					String strUrl = MatchUrls.teamInfoUrl(0, matchId);
					NetRequest ociRequest = new NetRequest(MatchDetailUI.this,
							strUrl, null, teamInfoCallback, 278);
					presenter.execute(ociRequest);
				} else {
					// With an id already known, the two upcoming-match requests start at once.
					openTab(pendingType, isHost);
				}
				break;
			case 3:
				loadOdds();
				break;
			// Position 4 exists only when tabCount is 5.
			case 4:
				showWebView();
				break;
			}
		}

		@Override
		public View getTabView(int postion) {
			android.view.View itemView = inflater.inflate(ResourceUtil
					.getResourceId("layout", "aicaisdk_tabbtn_item"), null);
			TextView txtBtn = (TextView) itemView.findViewById(ResourceUtil
					.getResourceId("id", "tabbtn_item_tv"));
			// Each caption gets a fixed width of 80dp converted to pixels.
			txtBtn.setWidth(AppUtils2.dipToPx(80));

			// Keeps a tab count larger than the caption array from indexing past its end.
			if (postion < tabNames.length) {
				txtBtn.setText(tabNames[postion]);
			}
			return itemView;
		}

		@Override
		public int getTabCount() {
			return tabCount;
		}
	}

	/**
	 * Turns one team's flat statistics map into eight rows in display order: a full-match title,
	 * overall, home, away and last-six rows, then a half-time title with first-half and
	 * second-half rows. Every row uses the same ten keys, so the score callback fills the same ten
	 * columns for each.
	 */
	public static Vector<HashMap<String, String>> buildTotalStats(
			HashMap<String, String> header) {
		Vector<HashMap<String, String>> totalsVec = new Vector<HashMap<String, String>>();
		// Title rows hold column captions: matches, wins, draws, losses, goals for, goals against,
		// goal difference, points and rank.
		HashMap<String, String> rowTitle = new HashMap<String, String>();
		rowTitle.put("TotalFull", "全场");
		rowTitle.put("TotalGame", "赛");
		rowTitle.put("TotalWin", "胜");
		rowTitle.put("TotalDraw", "平");
		rowTitle.put("TotalLose", "负");
		rowTitle.put("TotalGoal", "得");
		rowTitle.put("TotalLoseGoal", "失");
		rowTitle.put("TotalFullWin", "净胜");
		rowTitle.put("TotalScore", "积分");
		rowTitle.put("TotalRank", "排名");
		totalsVec.add(rowTitle);

		HashMap<String, String> totalFull = new HashMap<String, String>();
		// Goal difference is computed, not read: goal 20 and loseGoal 12 give "8"; a missing or
		// non-numeric value makes it "".
		try {
			totalFull.put(
					"TotalFullWin",
					String.valueOf(Integer.parseInt(header.get("goal").trim())
							- Integer.parseInt(header.get("loseGoal").trim())));
		} catch (Exception e) {
			totalFull.put("TotalFullWin", "");
		}
		totalFull.put("TotalFull", "总");
		// The other values are copied as they are and are null when the key is absent.
		totalFull.put("TotalGame", header.get("game"));
		totalFull.put("TotalWin", header.get("winGame"));
		totalFull.put("TotalDraw", header.get("drawGame"));
		totalFull.put("TotalLose", header.get("loseGame"));
		totalFull.put("TotalGoal", header.get("goal"));
		totalFull.put("TotalLoseGoal", header.get("loseGoal"));
		totalFull.put("TotalScore", header.get("score"));
		totalFull.put("TotalRank", header.get("rank"));
		totalsVec.add(totalFull);

		// Home row from the host-prefixed keys, with its own computed goal difference.
		HashMap<String, String> tshuatotals = new HashMap<String, String>();
		try {
			tshuatotals
					.put("TotalFullWin",
							String.valueOf(Integer.parseInt(header.get(
									"hostGoal").trim())
									- Integer.parseInt(header.get(
											"hostLoseGoal").trim())));
		} catch (Exception e) {
			tshuatotals.put("TotalFullWin", "");
		}
		tshuatotals.put("TotalFull", "主场");
		tshuatotals.put("TotalGame", header.get("hostGame"));
		tshuatotals.put("TotalWin", header.get("hostWinGame"));
		tshuatotals.put("TotalDraw", header.get("hostDrawGame"));
		tshuatotals.put("TotalLose", header.get("hostLoseGame"));
		tshuatotals.put("TotalGoal", header.get("hostGoal"));
		tshuatotals.put("TotalLoseGoal", header.get("hostLoseGoal"));
		tshuatotals.put("TotalScore", header.get("hostScore"));
		tshuatotals.put("TotalRank", header.get("hostRank"));
		totalsVec.add(tshuatotals);

		// Away row from the away-prefixed keys, built the same way.
		HashMap<String, String> thuatotals = new HashMap<String, String>();
		try {
			thuatotals
					.put("TotalFullWin",
							String.valueOf(Integer.parseInt(header.get(
									"awayGoal").trim())
									- Integer.parseInt(header.get(
											"awayLoseGoal").trim())));
		} catch (Exception e) {
			thuatotals.put("TotalFullWin", "");
		}
		thuatotals.put("TotalFull", "客场");
		thuatotals.put("TotalGame", header.get("awayGame"));
		thuatotals.put("TotalWin", header.get("awayWinGame"));
		thuatotals.put("TotalDraw", header.get("awayDrawGame"));
		thuatotals.put("TotalLose", header.get("awayLoseGame"));
		thuatotals.put("TotalGoal", header.get("awayGoal"));
		thuatotals.put("TotalLoseGoal", header.get("awayLoseGoal"));
		thuatotals.put("TotalScore", header.get("awayScore"));
		thuatotals.put("TotalRank", header.get("awayRank"));
		totalsVec.add(thuatotals);

		// Last-six row: goal difference from goal6 and loseGoal6.
		HashMap<String, String> latestsix = new HashMap<String, String>();
		try {
			latestsix.put("TotalFullWin",
					String.valueOf(Integer.parseInt(header.get("goal6").trim())
							- Integer.parseInt(header.get("loseGoal6").trim())));
		} catch (Exception e) {
			latestsix.put("TotalFullWin", "");
		}
		// The game count is win + draw + lose, so 3, 2 and 1 give "6"; if any part fails to parse
		// the count falls back to the literal "6".
		try {
			int tempGame = Integer.parseInt(header.get("win").trim())
					+ Integer.parseInt(header.get("draw").trim());
			tempGame += Integer.parseInt(header.get("lose").trim());
			latestsix.put("TotalGame", new StringBuilder().append(tempGame)
					.toString());
		} catch (Exception e) {
			latestsix.put("TotalGame", "6");
		}
		latestsix.put("TotalFull", "近6场");
		latestsix.put("TotalWin", header.get("win"));
		// draw, goal6 and loseGoal6 are trimmed outside any try, so the map must contain them;
		// points and rank are blank for this row.
		latestsix.put("TotalDraw", header.get("draw").trim());
		latestsix.put("TotalLose", header.get("lose"));
		latestsix.put("TotalGoal", header.get("goal6").trim());
		latestsix.put("TotalLoseGoal", header.get("loseGoal6").trim());
		latestsix.put("TotalScore", "");
		latestsix.put("TotalRank", "");
		totalsVec.add(latestsix);

		// Second title row, repeating the captions for the half-time section.
		HashMap<String, String> halfTitle = new HashMap<String, String>();
		halfTitle.put("TotalFull", "半场");
		halfTitle.put("TotalGame", "赛");
		halfTitle.put("TotalWin", "胜");
		halfTitle.put("TotalDraw", "平");
		halfTitle.put("TotalLose", "负");
		halfTitle.put("TotalGoal", "得");
		halfTitle.put("TotalLoseGoal", "失");
		halfTitle.put("TotalFullWin", "净胜");
		halfTitle.put("TotalScore", "积分");
		halfTitle.put("TotalRank", "排名");
		totalsVec.add(halfTitle);

		// First-half row; its match count reuses the overall game value.
		HashMap<String, String> totalUpper = new HashMap<String, String>();
		try {
			totalUpper.put(
					"TotalFullWin",
					String.valueOf(Integer.parseInt(
							header.get("firstHalfGoal").trim())
							- Integer.parseInt(header
									.get("firstHalfLoseGoal").trim())));
		} catch (Exception e) {
			totalUpper.put("TotalFullWin", "");
		}
		totalUpper.put("TotalFull", "上半场");
		totalUpper.put("TotalGame", header.get("game"));
		totalUpper.put("TotalWin", header.get("firstHalfWin"));
		// firstHalfDraw, firstHalfGoal and firstHalfLoseGoal must be present, since they are
		// trimmed here without a guard.
		totalUpper.put("TotalDraw", header.get("firstHalfDraw").trim());
		totalUpper.put("TotalLose", header.get("firstHalfLose"));
		totalUpper.put("TotalGoal", header.get("firstHalfGoal").trim());
		totalUpper.put("TotalLoseGoal", header.get("firstHalfLoseGoal").trim());
		totalUpper.put("TotalScore", header.get("firstHalfScore"));
		totalUpper.put("TotalRank", header.get("firstHalfRank"));
		totalsVec.add(totalUpper);

		// Second-half row built the same way from the secondHalf keys, which likewise must be
		// present where trimmed.
		HashMap<String, String> totalSecond = new HashMap<String, String>();
		try {
			totalSecond.put("TotalFullWin", String.valueOf(Integer
					.parseInt(header.get("secondHalfGoal").trim())
					- Integer.parseInt(header.get("secondHalfLoseGoal").trim())));
		} catch (Exception e) {
			totalSecond.put("TotalFullWin", "");
		}
		totalSecond.put("TotalFull", "下半场");
		totalSecond.put("TotalGame", header.get("game"));
		totalSecond.put("TotalWin", header.get("secondHalfWin"));
		totalSecond.put("TotalDraw", header.get("secondHalfDraw").trim());
		totalSecond.put("TotalLose", header.get("secondHalfLose"));
		totalSecond.put("TotalGoal", header.get("secondHalfGoal").trim());
		totalSecond.put("TotalLoseGoal", header.get("secondHalfLoseGoal")
				.trim());
		totalSecond.put("TotalScore", header.get("secondHalfScore"));
		totalSecond.put("TotalRank", header.get("secondHalfRank"));
		totalsVec.add(totalSecond);
		// Rows come out in display order, and the score callback adds them to its layout in this
		// order.
		return totalsVec;
	}

	private Handler eventsCallback = new NetHandler(this) {
		@Override
		public void onSuccess(int statusCode, NetResponse response) {
			// The response arrives already parsed by EventsParser as a MatchEventsBean.
			MatchEventsBean bean = (MatchEventsBean) response;
			if (bean != null) {
				if (bean.getRespCode().equals(Constants.RESP_SUCCESS)) {
					// Replaces the vector the adapter reads, and a new adapter is set over it
					// right after.
					events = bean.getEvents();
					if (events.size() > 0) {
						eventList
								.setAdapter(new EventAdapter());
						// linearInfo becomes visible only when there are events.
						eventView.findViewById(
								ResourceUtil.getResourceId("id", "linearInfo"))
								.setVisibility(View.VISIBLE);
						tabs.updateView(tabs.getCurrentIndex(), eventView);
					} else {
						// With no events the page is given eventView and then a freshly inflated
						// no-data view, in that order.
						tabs.updateView(tabs.getCurrentIndex(), eventView);
						android.view.View nodataview = inflater.inflate(
								ResourceUtil.getResourceId("layout",
										"aicaisdk_table_nodate"), null);
						tabs.updateView(tabs.getCurrentIndex(), nodataview);
					}
				} else {
					// Any response code other than success shows the generic data-error toast.
					Toast.makeText(
							MatchDetailUI.this,
							getString(ResourceUtil.getResourceId("string",
									"aicaisdk_getDataError")),
							Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void onFinish() {
			progress.setVisibility(View.GONE);
			// eventList exists here because loadEvents creates it before sending the request; this
			// ends the pull-to-refresh animation.
			eventList.onRefreshComplete();
		}
	};

	private Handler playersCallback = new NetHandler(this) {
		@Override
		public void onSuccess(int statusCode, NetResponse response) {
			MatchPlayersBean bean = (MatchPlayersBean) response;
			if (bean != null) {
				if (bean.getRespCode().equals(Constants.RESP_SUCCESS)) {
					// Replaces the vector that PlayerAdapter reads.
					players = bean.getPlayers();
					if (players.size() > 0) {
						// The lineup page is inflated on the first non-empty response and reused
						// afterwards.
						if (playerView == null) {
							playerView = inflater.inflate(ResourceUtil
									.getResourceId("layout",
											"aicaisdk_player_container"), null);
						}
						ListView list_player = (ListView) playerView
								.findViewById(ResourceUtil.getResourceId("id",
										"list_player"));
						list_player.setAdapter(new PlayerAdapter());
						tabs.updateView(tabs.getCurrentIndex(), playerView);
					} else {
						// An empty lineup only shows a toast and leaves the page as it was.
						Toast.makeText(
								MatchDetailUI.this,
								getString(ResourceUtil.getResourceId("string",
										"aicaisdk_search_nodate")),
								Toast.LENGTH_SHORT).show();
					}
				} else if (bean.getRespCode().equals(
						Constants.RESP_DATA_ERROR)) {
					// Data errors and user errors get separate toasts; any other code shows
					// nothing.
					Toast.makeText(
							MatchDetailUI.this,
							getString(ResourceUtil.getResourceId("string",
									"aicaisdk_getDataError")),
							Toast.LENGTH_SHORT).show();
				} else if (bean.getRespCode()
						.equals(Constants.RESP_USER_ERROR)) {
					Toast.makeText(
							MatchDetailUI.this,
							getString(ResourceUtil.getResourceId("string",
									"aicaisdk_getUserError")),
							Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void onFinish() {
			progress.setVisibility(View.GONE);
		}
	};

	private Handler recordCallback = new NetHandler(this) {
		@Override
		public void onSuccess(int statusCode, NetResponse response) {

			MatchRecordBean bean = (MatchRecordBean) response;
			if (bean != null) {
				if (bean.getRespCode().equals(Constants.RESP_SUCCESS)) {
					// All three lists are replaced together from one bean; onTabDeselected for
					// page 2 clears them.
					historyList = bean.getHistoryList();
					hostTenList = bean.getHostTenList();
					guestTenList = bean.getGuestTenList();

					LinearLayout tvRecord = (LinearLayout) scoreView
							.findViewById(ResourceUtil.getResourceId("id",
									"tvRecord"));
					LinearLayout tvHostRecord = (LinearLayout) scoreView
							.findViewById(ResourceUtil.getResourceId("id",
									"tvHostRecord"));
					LinearLayout tvGuestRecord = (LinearLayout) scoreView
							.findViewById(ResourceUtil.getResourceId("id",
									"tvGuestRecord"));
					// The three summary rows are built from comma-separated record strings; any
					// exception in this block silently skips the remaining summaries, and the
					// match lists below are still built.
					try {
						String rec = bean.getRecord();
						// The head-to-head tokens are handed whole to MatchDetailDescLinear.
						String[] recTokens = rec.split(",");
						tvRecord.removeAllViews();
						MatchDetailDescLinear record = new MatchDetailDescLinear(
								MatchDetailUI.this, recTokens, true,
								true, true);
						tvRecord.addView(record);

						tvHostRecord.removeAllViews();
						String hosrecord = bean.getHostRecord();
						String[] hostRecTokens = hosrecord.split(",");
						// The first token of the host record replaces hostName, and the last-ten
						// highlighting below compares against this new value; guestName is
						// replaced the same way from the guest record.
						hostName = hostRecTokens[0];
						MatchDetailDescLinear hostRecord = new MatchDetailDescLinear(
								MatchDetailUI.this, hostRecTokens,
								false, true, true);
						tvHostRecord.addView(hostRecord);

						tvGuestRecord.removeAllViews();
						String guestrecord = bean.getGuestRecord();
						String[] guestRecTokens = guestrecord.split(",");
						guestName = guestRecTokens[0];
						MatchDetailDescLinear guestRecord = new MatchDetailDescLinear(
								MatchDetailUI.this, guestRecTokens,
								false, true, true);
						tvGuestRecord.addView(guestRecord);
					} catch (Exception e) {
					}
					// Three containers in scoreView, each rebuilt from scratch as a title row plus
					// one row per match.
					LinearLayout historyItem = (LinearLayout) scoreView
							.findViewById(ResourceUtil.getResourceId("id",
									"linearHistory"));
					LinearLayout hostTenItem = (LinearLayout) scoreView
							.findViewById(ResourceUtil.getResourceId("id",
									"linearHostTen"));
					LinearLayout guestTenItem = (LinearLayout) scoreView
							.findViewById(ResourceUtil.getResourceId("id",
									"linearGuestTen"));
					historyItem.removeAllViews();
					historyItem.addView(
							inflater.inflate(ResourceUtil.getResourceId(
									"layout", "aicaisdk_history_title"), null),
							new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT));
					for (int i = 0; i < historyList.size(); i++) {
						android.view.View history = inflater.inflate(
								ResourceUtil.getResourceId("layout",
										"aicaisdk_history_item"), null);

						// Dates become "yy-MM-dd": the part before the first space with its first
						// two characters dropped.
						String date = historyList.get(i).get("matchTime")
								.split(" ")[0];
						date = date.substring(2);
						((TextView) history.findViewById(ResourceUtil
								.getResourceId("id", "tvMatchTime")))
								.setText(date);
						((TextView) history.findViewById(ResourceUtil
								.getResourceId("id", "tvLeagueName")))
								.setText(historyList.get(i).get("leagueName")
										.trim());
						((TextView) history.findViewById(ResourceUtil
								.getResourceId("id", "tvHostTeamName")))
								.setText(historyList.get(i).get("hostTeamName")
										.trim());
						((TextView) history.findViewById(ResourceUtil
								.getResourceId("id", "tvAwayTeamName")))
								.setText(historyList.get(i).get("awayTeamName")
										.trim());
						((TextView) history.findViewById(ResourceUtil
								.getResourceId("id", "tvHostScore"))).setText(historyList
								.get(i).get("hostScore").trim());
						((TextView) history.findViewById(ResourceUtil
								.getResourceId("id", "tvAwayScore"))).setText(historyList
								.get(i).get("awayScore").trim());

						historyItem.addView(history, new LayoutParams(
								LayoutParams.FILL_PARENT,
								LayoutParams.WRAP_CONTENT));
					}
					hostTenItem.removeAllViews();
					hostTenItem.addView(
							inflater.inflate(ResourceUtil.getResourceId(
									"layout", "aicaisdk_ten_title"), null),
							new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT));
					// Last-ten rows for the host team.
					for (int i = 0; i < hostTenList.size(); i++) {
						android.view.View hostHistory = inflater.inflate(
								ResourceUtil.getResourceId("layout",
										"aicaisdk_hostten_item"), null);

						String date = hostTenList.get(i).get("matchTime")
								.split(" ")[0];
						date = date.substring(2);
						((TextView) hostHistory.findViewById(ResourceUtil
								.getResourceId("id", "tvMatchTime")))
								.setText(date);
						((TextView) hostHistory.findViewById(ResourceUtil
								.getResourceId("id", "tvLeagueName")))
								.setText(hostTenList.get(i).get("leagueName")
										.trim());
						String host = hostTenList.get(i).get("hostTeamName")
								.trim();
						TextView tvHost = (TextView) hostHistory.findViewById(ResourceUtil
								.getResourceId("id", "tvHostTeamName"));
						tvHost.setText(host);
						
						String guest = hostTenList.get(i).get("awayTeamName")
								.trim();
						TextView tvGuest = (TextView) hostHistory.findViewById(ResourceUtil
								.getResourceId("id", "tvAwayTeamName"));
						tvGuest.setText(guest);
						
						// The host team's name turns red in whichever column it appears; if
						// neither column matches, both keep their default colour.
						if (hostName.equals(host)) {
							tvHost.setTextColor(Color.RED);
						} else if (hostName.equals(guest)) {
							tvGuest.setTextColor(Color.RED);
						}

						((TextView) hostHistory.findViewById(ResourceUtil
								.getResourceId("id", "tvHostScore"))).setText(hostTenList
								.get(i).get("hostScore").trim());
						((TextView) hostHistory.findViewById(ResourceUtil
								.getResourceId("id", "tvAwayScore"))).setText(hostTenList
								.get(i).get("awayScore").trim());
						hostTenItem.addView(hostHistory, new LayoutParams(
								LayoutParams.FILL_PARENT,
								LayoutParams.WRAP_CONTENT));
					}
					guestTenItem.removeAllViews();
					guestTenItem.addView(
							inflater.inflate(ResourceUtil.getResourceId(
									"layout", "aicaisdk_ten_title"), null),
							new LayoutParams(LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT));
					// Last-ten rows for the guest team, highlighted against guestName.
					for (int i = 0; i < guestTenList.size(); i++) {
						android.view.View guestHistory = inflater.inflate(
								ResourceUtil.getResourceId("layout",
										"aicaisdk_hostten_item"), null);

						String date = guestTenList.get(i).get("matchTime")
								.split(" ")[0];
						date = date.substring(2);
						((TextView) guestHistory.findViewById(ResourceUtil
								.getResourceId("id", "tvMatchTime")))
								.setText(date);

						((TextView) guestHistory.findViewById(ResourceUtil
								.getResourceId("id", "tvLeagueName")))
								.setText(guestTenList.get(i).get("leagueName")
										.trim());
						String host = guestTenList.get(i).get("hostTeamName")
								.trim();
						TextView tvHost = (TextView) guestHistory.findViewById(ResourceUtil
								.getResourceId("id", "tvHostTeamName"));
						tvHost.setText(host);
						
						String guest = guestTenList.get(i).get("awayTeamName")
								.trim();
						TextView tvGuest = (TextView) guestHistory.findViewById(ResourceUtil
								.getResourceId("id", "tvAwayTeamName"));
						tvGuest.setText(guest);
						if (guestName.equals(host)) {
							tvHost.setTextColor(Color.RED);
						} else if (guestName.equals(guest)) {
							tvGuest.setTextColor(Color.RED);
						}

						((TextView) guestHistory.findViewById(ResourceUtil
								.getResourceId("id", "tvHostScore"))).setText(guestTenList
								.get(i).get("hostScore").trim());
						((TextView) guestHistory.findViewById(ResourceUtil
								.getResourceId("id", "tvAwayScore"))).setText(guestTenList
								.get(i).get("awayScore").trim());
						guestTenItem.addView(guestHistory, new LayoutParams(
								LayoutParams.FILL_PARENT,
								LayoutParams.WRAP_CONTENT));
					}

				} else if (bean.getRespCode().equals(
						Constants.RESP_DATA_ERROR)) {
					Toast.makeText(
							MatchDetailUI.this,
							getString(ResourceUtil.getResourceId("string",
									"aicaisdk_getDataError")),
							Toast.LENGTH_SHORT).show();
				} else if (bean.getRespCode()
						.equals(Constants.RESP_USER_ERROR)) {
					Toast.makeText(
							MatchDetailUI.this,
							getString(ResourceUtil.getResourceId("string",
									"aicaisdk_getUserError")),
							Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void onFinish() {
			progress.setVisibility(View.GONE);
		}
	};

	private Handler scoresCallback = new NetHandler(this) {
		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(int statusCode, NetResponse response) {
			MatchScoresBean bean = (MatchScoresBean) response;
			if (bean != null) {
				if (bean.getRespCode().equals(Constants.RESP_SUCCESS)) {
					// Type "1" means a summary table built with buildTotalStats, type "2" a list
					// of past matches rendered by showScoreList; any other value leaves both
					// containers unchanged.
					String type = bean.getType();
					// headerLayout receives the host team's block and footerLayout the guest
					// team's.
					headerLayout = (LinearLayout) scoreView
							.findViewById(ResourceUtil.getResourceId("id",
									"linearHostScore"));
					footerLayout = (LinearLayout) scoreView
							.findViewById(ResourceUtil.getResourceId("id",
									"linearGuestScore"));
					if (type.equals("1")) {
						HashMap<String, String> header = bean.getHostTotal();
						// The host map becomes eight rows, each inflated from
						// aicaisdk_total_container and filled column by column.
						totalStats = buildTotalStats(header);
						if (totalStats.size() <= 0) {
							((TextView) scoreView.findViewById(ResourceUtil
									.getResourceId("id", "nodata_sub1")))
									.setVisibility(View.VISIBLE);
						} else {
							// The container is cleared only just before new rows are added, so an
							// earlier table stays until it is replaced.
							headerLayout.removeAllViews();
							for (int i = 0; i < totalStats.size(); i++) {
								android.view.View hostScore = inflater
										.inflate(ResourceUtil.getResourceId(
												"layout",
												"aicaisdk_total_container"), null);
								((TextView) hostScore.findViewById(ResourceUtil
										.getResourceId("id", "tvTotalFull")))
										.setText(totalStats.get(i).get("TotalFull")
												.trim());
								((TextView) hostScore.findViewById(ResourceUtil
										.getResourceId("id", "tvTotalGame")))
										.setText(totalStats.get(i).get("TotalGame")
												.trim());
								((TextView) hostScore.findViewById(ResourceUtil
										.getResourceId("id", "tvTotalWin"))).setText(totalStats
										.get(i).get("TotalWin").trim());
								((TextView) hostScore.findViewById(ResourceUtil
										.getResourceId("id", "tvTotalDraw")))
										.setText(totalStats.get(i).get("TotalDraw")
												.trim());
								((TextView) hostScore.findViewById(ResourceUtil
										.getResourceId("id", "tvTotalLose")))
										.setText(totalStats.get(i).get("TotalLose")
												.trim());
								((TextView) hostScore.findViewById(ResourceUtil
										.getResourceId("id", "tvTotalGoal")))
										.setText(totalStats.get(i).get("TotalGoal")
												.trim());
								((TextView) hostScore.findViewById(ResourceUtil
										.getResourceId("id", "tvTotalLoseGoal")))
										.setText(totalStats.get(i)
												.get("TotalLoseGoal").trim());
								((TextView) hostScore.findViewById(ResourceUtil
										.getResourceId("id", "tvTotalFullWin")))
										.setText(totalStats.get(i)
												.get("TotalFullWin").trim());
								((TextView) hostScore.findViewById(ResourceUtil
										.getResourceId("id", "tvTotalScore")))
										.setText(totalStats.get(i)
												.get("TotalScore").trim());
								((TextView) hostScore.findViewById(ResourceUtil
										.getResourceId("id", "tvTotalRank")))
										.setText(totalStats.get(i).get("TotalRank")
												.trim());
								headerLayout.addView(hostScore, new LayoutParams(
										LayoutParams.FILL_PARENT,
										LayoutParams.WRAP_CONTENT));
							}
						}

						// Same steps for the guest's map into footerLayout.
						header = bean.getGuestTotal();
						totalStats = buildTotalStats(header);
						if (totalStats.size() <= 0) {
							((TextView) scoreView.findViewById(ResourceUtil
									.getResourceId("id", "nodata_sub2")))
									.setVisibility(View.VISIBLE);
						} else {
							footerLayout.removeAllViews();
							for (int i = 0; i < totalStats.size(); i++) {
								android.view.View guestScore = inflater
										.inflate(ResourceUtil.getResourceId(
												"layout",
												"aicaisdk_total_container"), null);
								((TextView) guestScore.findViewById(ResourceUtil
										.getResourceId("id", "tvTotalFull")))
										.setText(totalStats.get(i).get("TotalFull")
												.trim());
								((TextView) guestScore.findViewById(ResourceUtil
										.getResourceId("id", "tvTotalGame")))
										.setText(totalStats.get(i).get("TotalGame")
												.trim());
								((TextView) guestScore.findViewById(ResourceUtil
										.getResourceId("id", "tvTotalWin"))).setText(totalStats
										.get(i).get("TotalWin").trim());
								((TextView) guestScore.findViewById(ResourceUtil
										.getResourceId("id", "tvTotalDraw")))
										.setText(totalStats.get(i).get("TotalDraw")
												.trim());
								((TextView) guestScore.findViewById(ResourceUtil
										.getResourceId("id", "tvTotalLose")))
										.setText(totalStats.get(i).get("TotalLose")
												.trim());
								((TextView) guestScore.findViewById(ResourceUtil
										.getResourceId("id", "tvTotalGoal")))
										.setText(totalStats.get(i).get("TotalGoal")
												.trim());
								((TextView) guestScore.findViewById(ResourceUtil
										.getResourceId("id", "tvTotalLoseGoal")))
										.setText(totalStats.get(i)
												.get("TotalLoseGoal").trim());
								((TextView) guestScore.findViewById(ResourceUtil
										.getResourceId("id", "tvTotalFullWin")))
										.setText(totalStats.get(i)
												.get("TotalFullWin").trim());
								((TextView) guestScore.findViewById(ResourceUtil
										.getResourceId("id", "tvTotalScore")))
										.setText(totalStats.get(i)
												.get("TotalScore").trim());
								((TextView) guestScore.findViewById(ResourceUtil
										.getResourceId("id", "tvTotalRank")))
										.setText(totalStats.get(i).get("TotalRank")
												.trim());
								footerLayout.addView(guestScore, new LayoutParams(
										LayoutParams.FILL_PARENT,
										LayoutParams.WRAP_CONTENT));
							}
						}
					} else if (type.equals("2")) {
						// Order matters: hostScoreList holds the host's list while it is rendered
						// and is then overwritten with the guest's list, because showScoreList
						// always reads that field.
						hostScoreList = bean.getHostScores();
						showScoreList(headerLayout, true, hostName);
						hostScoreList = bean.getGuestScores();
						showScoreList(footerLayout, false, guestName);
					}
				} else if (bean.getRespCode().equals(
						Constants.RESP_DATA_ERROR)) {
					Toast.makeText(
							MatchDetailUI.this,
							getString(ResourceUtil.getResourceId("string",
									"aicaisdk_getDataError")),
							Toast.LENGTH_SHORT).show();
				} else if (bean.getRespCode()
						.equals(Constants.RESP_USER_ERROR)) {
					Toast.makeText(
							MatchDetailUI.this,
							getString(ResourceUtil.getResourceId("string",
									"aicaisdk_getUserError")),
							Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void onFinish() {
			progress.setVisibility(View.GONE);
		}
	};

	private Handler oddsCallback = new NetHandler(this) {
		@Override
		public void onSuccess(int statusCode, NetResponse response) {
			MatchOddsInfoBean bean = (MatchOddsInfoBean) response;
			if (bean != null) {
				if (bean.getRespCode().equals(Constants.RESP_SUCCESS)) {
					// Asian handicap, European and over/under lists replace the previous ones;
					// each section below renders its list or a no-data view.
					asiaOdds = bean.getAsiaOddsList();
					europeOdds = bean.getEuropOddsList();
					daXiaoOdds = bean.getDaxiaoOddsList();

					// The page and its section headers are reused, while the row containers are
					// looked up again on each response.
					if (oddsView == null) {
						oddsView = inflater.inflate(ResourceUtil
								.getResourceId("layout",
										"aicaisdk_odds_container"), null);
					}
					asiaOddsLayout = (LinearLayout) oddsView
							.findViewById(ResourceUtil.getResourceId("id",
									"linearAsiaOdds"));
					europeOddsLayout = (LinearLayout) oddsView
							.findViewById(ResourceUtil.getResourceId("id",
									"linearEuropeOdds"));
					daXiaoOddsLayout = (LinearLayout) oddsView
							.findViewById(ResourceUtil.getResourceId("id",
									"linearDaXiaoOdds"));
					// All three sections are made visible on every successful response.
					oddsView.findViewById(
							ResourceUtil.getResourceId("id", "viewAsiaOdds"))
							.setVisibility(View.VISIBLE);
					oddsView.findViewById(
							ResourceUtil.getResourceId("id", "viewEuropeOdds"))
							.setVisibility(View.VISIBLE);
					oddsView.findViewById(
							ResourceUtil.getResourceId("id", "viewDaXiaoOdds"))
							.setVisibility(View.VISIBLE);

					// Shared across every row and section: sobj is the view getting an arrow, and
					// im is the arrow to draw, or null for none.
					TextView sobj = null;
					Drawable im = null;

					if (asiaOdds.size() <= 0) {
						showNoData(asiaOddsLayout);
					} else {
						// The title row is reused and relabelled for this section: host odds,
						// handicap, away odds.
						if (asiaTitleView == null) {
							asiaTitleView = inflater.inflate(ResourceUtil
									.getResourceId("layout",
											"aicaisdk_odds_title"), null);
						}
						((TextView) asiaTitleView.findViewById(ResourceUtil
								.getResourceId("id", "tvLabel3")))
								.setText("主队赔率");
						((TextView) asiaTitleView.findViewById(ResourceUtil
								.getResourceId("id", "tvLabel4")))
								.setText("让球");
						((TextView) asiaTitleView.findViewById(ResourceUtil
								.getResourceId("id", "tvLabel5")))
								.setText("客队赔率");
						// Removing all children first lets a repeat response rebuild the section
						// without duplicate rows.
						asiaOddsLayout.removeAllViews();
						asiaOddsLayout.addView(asiaTitleView, new LayoutParams(
								LayoutParams.FILL_PARENT,
								LayoutParams.WRAP_CONTENT));
						for (int i = 0; i < asiaOdds.size(); i++) {
							android.view.View odd = inflater.inflate(
									ResourceUtil.getResourceId("layout",
											"aicaisdk_odds_asia_item"), null);
							((TextView) odd.findViewById(ResourceUtil
									.getResourceId("id", "tvAsiaCompany")))
									.setText(asiaOdds
											.get(i)
											.get(MatchOddsInfoBean.COMPANYNAME)
											.trim());
							((TextView) odd.findViewById(ResourceUtil
									.getResourceId("id", "tvShangPan")))
									.setText(asiaOdds
											.get(i)
											.get(MatchOddsInfoBean.FIRSTHOSTODDS)
											.trim());
							((TextView) odd.findViewById(ResourceUtil
									.getResourceId("id", "tvPanKou")))
									.setText(asiaOdds
											.get(i)
											.get(MatchOddsInfoBean.FIRSTTAPESTR)
											.trim());
							((TextView) odd.findViewById(ResourceUtil
									.getResourceId("id", "tvXiaPan")))
									.setText(asiaOdds
											.get(i)
											.get(MatchOddsInfoBean.FIRSTAWAYODDS)
											.trim());

							((TextView) odd.findViewById(ResourceUtil
									.getResourceId("id", "tvShangPan2")))
									.setText(asiaOdds.get(i)
											.get(MatchOddsInfoBean.HOSTODDS)
											.trim());
							((TextView) odd.findViewById(ResourceUtil
									.getResourceId("id", "tvPanKou2")))
									.setText(asiaOdds.get(i)
											.get(MatchOddsInfoBean.TAPESTR)
											.trim());
							((TextView) odd.findViewById(ResourceUtil
									.getResourceId("id", "tvXiaPan2")))
									.setText(asiaOdds
											.get(i)
											.get(MatchOddsInfoBean.AWAYODDS)
											.trim());

							// State values must be integer strings; these parses sit outside the
							// try, so a non-numeric value throws out of onSuccess.
							int hostOddsState = Integer.parseInt(asiaOdds.get(i)
									.get(MatchOddsInfoBean.HOSTODDSSTATE));
							int awayOddsState = Integer.parseInt(asiaOdds.get(i)
									.get(MatchOddsInfoBean.AWAYODDSSTATE));
							// Inside this try any failure while colouring or drawing arrows is
							// ignored, and the row is still added below.
							try {
								int txtColor;
								TextView tvShangPan2 = (TextView) odd
										.findViewById(ResourceUtil
												.getResourceId("id",
														"tvShangPan2"));
								// State 0 means unchanged (gray, no arrow), 1 rising (red, up
								// arrow), and any other value falling (green, down arrow).
								if (hostOddsState == 0) {
									// 相等
									txtColor = grayColor;
									im = null;
								} else if (hostOddsState == 1) {
									// 上升
									txtColor = redColor;
									im = oddsArrows[0];
								} else {
									// 下降
									txtColor = greenColor;
									im = oddsArrows[1];
								}
								tvShangPan2.setTextColor(txtColor);
								if (im != null) {
									sobj = tvShangPan2;
									// The arrow is drawn by appending a placeholder and covering
									// it with an ImageSpan: "0.95" becomes "0.95$ImageDrawable$",
									// and the span runs from index 4 to 19, exactly the 15
									// placeholder characters.
									String s = sobj.getText()
											+ "$ImageDrawable$";
									SpannableStringBuilder sb = SpannableStringBuilder
											.valueOf(s);
									ImageSpan span = new ImageSpan(im);
									sb.setSpan(span,
											s.indexOf("$ImageDrawable$"),
											s.length(),
											Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
									sobj.setText(sb);
									// Left padding equals the arrow's bound width, 10dp converted
									// to pixels in onCreate.
									sobj.setPadding(im.getBounds().width(), 0,
											0, 0);
									// Reset so the away check below starts with no arrow, since
									// its unchanged branch does not clear im itself.
									im = null;
								}

								TextView tvXiaPan2 = (TextView) odd
										.findViewById(ResourceUtil.getResourceId(
												"id", "tvXiaPan2"));
								// Same state rules for the away side's current odds.
								if (awayOddsState == 0) {
									// 相等
									txtColor = grayColor;
								} else if (awayOddsState == 1) {
									// 上升
									txtColor = redColor;
									im = (oddsArrows[0]);
								} else {
									// 下降
									txtColor = greenColor;
									im = (oddsArrows[1]);
								}

								tvXiaPan2.setTextColor(txtColor);
								if (im != null) {
									sobj = tvXiaPan2;
									String s = sobj.getText()
											+ "$ImageDrawable$";
									SpannableStringBuilder sb = SpannableStringBuilder
											.valueOf(s);
									ImageSpan span = new ImageSpan(im);
									sb.setSpan(span,
											s.indexOf("$ImageDrawable$"),
											s.length(),
											Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
									sobj.setText(sb);
									sobj.setPadding(im.getBounds().width(), 0,
											0, 0);
								}
							} catch (Exception e) {

							}
							// The row was just inflated and has no parent yet, so isShown()
							// returns false and the row is added.
							if (!odd.isShown()) {
								asiaOddsLayout.addView(odd,
										new LayoutParams(
												LayoutParams.FILL_PARENT,
												LayoutParams.WRAP_CONTENT));
							}
						}
					}

					// European section: initial and current win, draw and loss odds.
					if (europeOdds.size() <= 0) {
						showNoData(europeOddsLayout);
					} else {
						// Title labels for this section: home win, draw, away win.
						if (europeTitleView == null) {
							europeTitleView = inflater.inflate(ResourceUtil
									.getResourceId("layout",
											"aicaisdk_odds_title"), null);
						}
						((TextView) europeTitleView.findViewById(ResourceUtil
								.getResourceId("id", "tvLabel3"))).setText("主胜");
						((TextView) europeTitleView.findViewById(ResourceUtil
								.getResourceId("id", "tvLabel4"))).setText("平");
						((TextView) europeTitleView.findViewById(ResourceUtil
								.getResourceId("id", "tvLabel5"))).setText("客胜");
						europeOddsLayout.removeAllViews();
						europeOddsLayout.addView(europeTitleView,
								new LayoutParams(LayoutParams.FILL_PARENT,
										LayoutParams.WRAP_CONTENT));
						for (int i = 0; i < europeOdds.size(); i++) {
							android.view.View odd = inflater.inflate(
									ResourceUtil.getResourceId("layout",
											"aicaisdk_odds_asia_item"), null);
							((TextView) odd.findViewById(ResourceUtil
									.getResourceId("id", "tvAsiaCompany")))
									.setText(europeOdds
											.get(i)
											.get(MatchOddsInfoBean.COMPANYNAME)
											.trim());
							((TextView) odd.findViewById(ResourceUtil
									.getResourceId("id", "tvShangPan")))
									.setText(europeOdds
											.get(i)
											.get(MatchOddsInfoBean.FIRSTWINODDS)
											.trim());
							((TextView) odd.findViewById(ResourceUtil
									.getResourceId("id", "tvPanKou")))
									.setText(europeOdds
											.get(i)
											.get(MatchOddsInfoBean.FIRSTDROWODDS)
											.trim());
							((TextView) odd.findViewById(ResourceUtil
									.getResourceId("id", "tvXiaPan")))
									.setText(europeOdds
											.get(i)
											.get(MatchOddsInfoBean.FIRSTLOSEODDS)
											.trim());
							((TextView) odd.findViewById(ResourceUtil
									.getResourceId("id", "tvShangPan2")))
									.setText(europeOdds.get(i)
											.get(MatchOddsInfoBean.WINODDS)
											.trim());
							((TextView) odd.findViewById(ResourceUtil
									.getResourceId("id", "tvPanKou2")))
									.setText(europeOdds.get(i)
											.get(MatchOddsInfoBean.DROWODDS)
											.trim());
							((TextView) odd.findViewById(ResourceUtil
									.getResourceId("id", "tvXiaPan2")))
									.setText(europeOdds.get(i)
											.get(MatchOddsInfoBean.LOSEODDS)
											.trim());
							// Three states: win colours tvShangPan2, loss colours tvXiaPan2 and
							// draw colours the middle column tvPanKou2; these parses and the arrow
							// code below run outside any try.
							int winOddsState = Integer.parseInt(europeOdds
									.get(i).get(MatchOddsInfoBean.WINSTATE));
							int drawOddsState = Integer.parseInt(europeOdds
									.get(i).get(MatchOddsInfoBean.DROWSTATE));
							int loseOddsState = Integer.parseInt(europeOdds
									.get(i).get(MatchOddsInfoBean.LOSESTATE));
							int txtColor;
							TextView tvShangPan2 = (TextView) odd
									.findViewById(ResourceUtil.getResourceId(
											"id", "tvShangPan2"));
							// Same state rules as the Asian rows: 0 gray, 1 red with the up arrow,
							// anything else green with the down arrow.
							if (winOddsState == 0) {
								// 相等
								txtColor = grayColor;
								im = null;
							} else if (winOddsState == 1) {
								// 上升
								txtColor = redColor;
								im = oddsArrows[0];
							} else {
								// 下降
								txtColor = greenColor;
								im = oddsArrows[1];
							}
							tvShangPan2.setTextColor(txtColor);
							if (im != null) {
								sobj = tvShangPan2;
								String s = sobj.getText() + "$ImageDrawable$";
								SpannableStringBuilder sb = SpannableStringBuilder
										.valueOf(s);
								ImageSpan span = new ImageSpan(im);
								sb.setSpan(span, s.indexOf("$ImageDrawable$"),
										s.length(),
										Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								sobj.setText(sb);
								sobj.setPadding(im.getBounds().width(), 0, 0, 0);
								// Cleared after each drawn arrow, so the next column's unchanged
								// case draws none.
								im = null;
							}

							TextView tvXiaPan2 = (TextView) odd
									.findViewById(ResourceUtil.getResourceId(
											"id", "tvXiaPan2"));
							if (loseOddsState == 0) {
								// 相等
								txtColor = grayColor;
							} else if (loseOddsState == 1) {
								// 上升
								txtColor = redColor;
								im = (oddsArrows[0]);
							} else {
								// 下降
								txtColor = greenColor;
								im = (oddsArrows[1]);
							}
							tvXiaPan2.setTextColor(txtColor);
							if (im != null) {
								sobj = tvXiaPan2;
								String s = sobj.getText() + "$ImageDrawable$";
								SpannableStringBuilder sb = SpannableStringBuilder
										.valueOf(s);
								ImageSpan span = new ImageSpan(im);
								sb.setSpan(span, s.indexOf("$ImageDrawable$"),
										s.length(),
										Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								sobj.setText(sb);
								sobj.setPadding(im.getBounds().width(), 0, 0, 0);
								im = null;
							}

							TextView tvPanKou2 = (TextView) odd
									.findViewById(ResourceUtil.getResourceId(
											"id", "tvPanKou2"));
							// Draw is handled last and its arrow is not cleared afterwards; the
							// next row's win check sets im again before it is used.
							if (drawOddsState == 0) {
								// 相等
								txtColor = grayColor;
							} else if (drawOddsState == 1) {
								// 上升
								txtColor = redColor;
								im = (oddsArrows[0]);
							} else {
								// 下降
								txtColor = greenColor;
								im = (oddsArrows[1]);
							}
							tvPanKou2.setTextColor(txtColor);
							if (im != null) {
								sobj = tvPanKou2;
								String s = sobj.getText() + "$ImageDrawable$";
								SpannableStringBuilder sb = SpannableStringBuilder
										.valueOf(s);
								ImageSpan span = new ImageSpan(im);
								sb.setSpan(span, s.indexOf("$ImageDrawable$"),
										s.length(),
										Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								sobj.setText(sb);
								sobj.setPadding(im.getBounds().width(), 0, 0, 0);
							}
							
							// Same attach check as the Asian section.
							if (!odd.isShown()) {
								europeOddsLayout.addView(odd,
										new LayoutParams(
												LayoutParams.FILL_PARENT,
												LayoutParams.WRAP_CONTENT));
							}
						}
					}

					// Over/under rows read the same keys as the Asian section and show them under
					// the over-odds, total-goals and under-odds labels.
					if (daXiaoOdds.size() <= 0) {
						showNoData(daXiaoOddsLayout);
					} else {
						
						if (daXiaoTitleView == null) {
							daXiaoTitleView = inflater.inflate(ResourceUtil
									.getResourceId("layout",
											"aicaisdk_odds_title"), null);
						}
						((TextView) daXiaoTitleView.findViewById(ResourceUtil
								.getResourceId("id", "tvLabel3")))
								.setText("大球赔率");
						((TextView) daXiaoTitleView.findViewById(ResourceUtil
								.getResourceId("id", "tvLabel4")))
								.setText("总进球");
						((TextView) daXiaoTitleView.findViewById(ResourceUtil
								.getResourceId("id", "tvLabel5")))
								.setText("小球赔率");
						daXiaoOddsLayout.removeAllViews();
						daXiaoOddsLayout.addView(daXiaoTitleView,
								new LayoutParams(LayoutParams.FILL_PARENT,
										LayoutParams.WRAP_CONTENT));
						for (int i = 0; i < daXiaoOdds.size(); i++) {
							android.view.View odd = inflater.inflate(
									ResourceUtil.getResourceId("layout",
											"aicaisdk_odds_asia_item"), null);
							((TextView) odd.findViewById(ResourceUtil
									.getResourceId("id", "tvAsiaCompany")))
									.setText(daXiaoOdds
											.get(i)
											.get(MatchOddsInfoBean.COMPANYNAME)
											.trim());
							((TextView) odd.findViewById(ResourceUtil
									.getResourceId("id", "tvShangPan")))
									.setText(daXiaoOdds
											.get(i)
											.get(MatchOddsInfoBean.FIRSTHOSTODDS)
											.trim());
							((TextView) odd.findViewById(ResourceUtil
									.getResourceId("id", "tvPanKou")))
									.setText(daXiaoOdds
											.get(i)
											.get(MatchOddsInfoBean.FIRSTTAPESTR)
											.trim());
							((TextView) odd.findViewById(ResourceUtil
									.getResourceId("id", "tvXiaPan")))
									.setText(daXiaoOdds
											.get(i)
											.get(MatchOddsInfoBean.FIRSTAWAYODDS)
											.trim());

							((TextView) odd.findViewById(ResourceUtil
									.getResourceId("id", "tvShangPan2")))
									.setText(daXiaoOdds.get(i)
											.get(MatchOddsInfoBean.HOSTODDS)
											.trim());
							((TextView) odd.findViewById(ResourceUtil
									.getResourceId("id", "tvPanKou2")))
									.setText(daXiaoOdds.get(i)
											.get(MatchOddsInfoBean.TAPESTR)
											.trim());
							((TextView) odd.findViewById(ResourceUtil
									.getResourceId("id", "tvXiaPan2")))
									.setText(daXiaoOdds
											.get(i)
											.get(MatchOddsInfoBean.AWAYODDS)
											.trim());

							// Same parsing and colouring rules as the Asian rows, including the
							// parses outside the try.
							int hostOddsState = Integer.parseInt(daXiaoOdds.get(i)
									.get(MatchOddsInfoBean.HOSTODDSSTATE));
							int awayOddsState = Integer.parseInt(daXiaoOdds.get(i)
									.get(MatchOddsInfoBean.AWAYODDSSTATE));
							try {
								int txtColor;
								TextView tvShangPan2 = (TextView) odd
										.findViewById(ResourceUtil
												.getResourceId("id",
														"tvShangPan2"));
								if (hostOddsState == 0) {
									// 相等
									txtColor = grayColor;
									im = null;
								} else if (hostOddsState == 1) {
									// 上升
									txtColor = redColor;
									im = oddsArrows[0];
								} else {
									// 下降
									txtColor = greenColor;
									im = oddsArrows[1];
								}
								tvShangPan2.setTextColor(txtColor);
								if (im != null) {
									sobj = tvShangPan2;
									String s = sobj.getText()
											+ "$ImageDrawable$";
									SpannableStringBuilder sb = SpannableStringBuilder
											.valueOf(s);
									ImageSpan span = new ImageSpan(im);
									sb.setSpan(span,
											s.indexOf("$ImageDrawable$"),
											s.length(),
											Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
									sobj.setText(sb);
									sobj.setPadding(im.getBounds().width(), 0,
											0, 0);
									im = null;
								}

								TextView tvXiaPan2 = (TextView) odd
										.findViewById(ResourceUtil.getResourceId(
												"id", "tvXiaPan2"));
								if (awayOddsState == 0) {
									// 相等
									txtColor = grayColor;
								} else if (awayOddsState == 1) {
									// 上升
									txtColor = redColor;
									im = (oddsArrows[0]);
								} else {
									// 下降
									txtColor = greenColor;
									im = (oddsArrows[1]);
								}

								tvXiaPan2.setTextColor(txtColor);
								if (im != null) {
									sobj = tvXiaPan2;
									String s = sobj.getText()
											+ "$ImageDrawable$";
									SpannableStringBuilder sb = SpannableStringBuilder
											.valueOf(s);
									ImageSpan span = new ImageSpan(im);
									sb.setSpan(span,
											s.indexOf("$ImageDrawable$"),
											s.length(),
											Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
									sobj.setText(sb);
									sobj.setPadding(im.getBounds().width(), 0,
											0, 0);
								}
							} catch (Exception e) {

							}
							// Added directly, without the isShown check used in the other two
							// sections.
							daXiaoOddsLayout.addView(odd,
									new LayoutParams(
											LayoutParams.FILL_PARENT,
											LayoutParams.WRAP_CONTENT));
						}
					}
					// The finished odds page is handed to the current tab; on error codes the page
					// is left as it was and a toast is shown instead.
					tabs.updateView(tabs.getCurrentIndex(), oddsView);
				} else if (bean.getRespCode().equals(
						Constants.RESP_DATA_ERROR)) {
					Toast.makeText(
							MatchDetailUI.this,
							getString(ResourceUtil.getResourceId("string",
									"aicaisdk_getDataError")),
							Toast.LENGTH_SHORT).show();
				} else if (bean.getRespCode()
						.equals(Constants.RESP_USER_ERROR)) {
					Toast.makeText(
							MatchDetailUI.this,
							getString(ResourceUtil.getResourceId("string",
									"aicaisdk_getUserError")),
							Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void onFinish() {
			progress.setVisibility(View.GONE);
		}
	};

}
