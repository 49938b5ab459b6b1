/*
 * Loads the matches on sale for one game and play of a bet centre, and keeps the user's picks in
 * static maps that every such screen and the confirmation screens share. onCreate takes the game
 * and play from the parent BetCenterUI and initViews finds the list views. requestMatches builds
 * the match-list URL, and netHandler passes a successful reply to showMatches, which fills
 * matchList and redraws the rows. Picks come from taps through toggleOption, or from a popup that
 * edits currentSelection until applySelection commits it; updateBetCount then tells the centre how
 * many matches are picked. submitBet sorts the keys into selectionKeys and opens the confirmation
 * screen.
 */
package com.cysabex.sdk.ui.bet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.cysabex.sdk.ui.BaseUI;
import com.cysabex.sdk.ui.bet.sfc.BetConfirmSfcUI;
import com.cysabex.sdk.ui.info.BKMatchDetailUI;
import com.cysabex.sdk.ui.info.MatchDetailUI;
import com.cysabex.sdk.ui.main.ResourceUtil;
import com.cysabex.sdk.parser.lottery.RequestParams;
import com.lottery.constant.LotteryCodes;
import com.lottery.entity.LotResult;
import com.lottery.entity.LotResult.MatchItem;
import com.netlib.handler.NetHandler;
import com.netlib.request.NetRequest;
import com.netlib.response.NetResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

/**
 * Base of the match-list screens that a bet centre (BetCenterUI) shows for one play of a 竞彩 /
 * 北单 game. It loads the matches on sale, keeps the picks and sends them to the confirmation
 * screen.
 *
 * The picks are shared by all these screens and the confirmation screens: selectionsByKey maps a
 * match key (issue "_" match number) to [picked option codes -> odds, the MatchItem, dan flag], and
 * selectionKeys lists the keys in match order when the picks go to confirmation. The screens name
 * the same members in several forms; each form below stands for the same thing.
 */
public abstract class BetSubJjcUI extends BaseUI {
	/** Most matches one bet may hold. */
	public static final int MAX_MATCHES = 15;

	/**
	 * Static, so the picks outlive any one screen; only submitBet fills it, with the keys sorted
	 * as text.
	 */
	public static final Vector<String> selectionKeys = new Vector<String>();
	/**
	 * A key is present only while its entry holds at least one option: toggleOption and
	 * applySelection remove the key when its last option goes, so size() is the number of picked
	 * matches. Index 2 of an entry is a Boolean that newEntry always sets to false.
	 */
	public static final HashMap<String, Vector<Object>> selectionsByKey = new HashMap<String, Vector<Object>>();
	/**
	 * This is the same map object under another name, not a copy, so clearing either clears both.
	 */
	public static final HashMap<String, Vector<Object>> keyMap = selectionsByKey;
	/** Team icons (drawable ids) by team name. */
	public static final HashMap<String, Integer> teamIconMap = new HashMap<String, Integer>();
	/**
	 * Static and overwritten by each onCreate with the display size of the screen created last.
	 */
	public static DisplayMetrics metrics = new DisplayMetrics();

	/**
	 * These instance fields all point at the static maps above, so every screen reads and changes
	 * the same picks and icons.
	 */
	public final HashMap<String, Vector<Object>> selectionCache = selectionsByKey;
	public final HashMap<String, Vector<Object>> selectedMap = selectionsByKey;
	public final HashMap<String, Vector<Object>> selectedMatchMap = selectionsByKey;
	public final HashMap<String, Vector<Object>> selections = selectionsByKey;
	public final HashMap<String, Vector<Object>> selectedBets = selectionsByKey;
	public final HashMap<String, Integer> teamLogos = teamIconMap;
	public final HashMap<String, Integer> teamLogoMap = teamIconMap;
	/**
	 * Points at the static metrics object, so it sees whatever the next onCreate writes into it.
	 */
	public DisplayMetrics displayMetrics = metrics;

	/** The bet centre that shows this screen. */
	public BetCenterUI betCenter;
	/** Game id and play code of the list. */
	public String lotteryType = "";
	/**
	 * Play code taken from the centre's selectedType. Requests and submitBet use betData.subType
	 * instead when it is non-empty.
	 */
	public String playType = "";
	public String requestType = "";
	public String queryKey = "";
	public String title = "";
	public int queryType;
	public int passMode;
	public int pageNo = 1;
	public int lotteryDay;
	public int issueNo;
	public int matchNo;
	public String currentIssue = "";
	public String currentDate = "";
	/**
	 * lotteryInfo.code and betInfo.playType copy playType; onCreate and refreshPlayType keep them
	 * in step with it.
	 */
	public final LotteryInfo lotteryInfo = new LotteryInfo();
	public final BetInfo betInfo = new BetInfo();
	public final RequestInfo betData = new RequestInfo();
	public final BetOptions betOptions = new BetOptions();
	public final SelectionHandler selectionHandler = new SelectionHandler();

	/** The matches on sale, in list order. */
	public final Vector<MatchItem> matchList = new Vector<MatchItem>();
	/**
	 * Aliases of matchList. showMatches clears and refills that one Vector, so every name sees the
	 * new list.
	 */
	public final Vector<MatchItem> matchItems = matchList;
	public final Vector<MatchItem> items = matchList;
	public final Vector<MatchItem> matches = matchList;
	/**
	 * Info text per match id from the last loaded list; when it is empty, hideZqmf is set.
	 */
	private final HashMap<String, String> zqmfTexts = new HashMap<String, String>();

	public BetAdapterBase adapter;
	public BetAdapterBase betAdapter;
	/**
	 * initViews sets listView and matchListView to the same ListView; refreshList reads only
	 * listView.
	 */
	public ListView listView;
	public ListView matchListView;
	public View contentView;
	public View rootView;
	public TextView dateText;
	public View bottomBar;
	public View filterBar;
	public View resultBar;
	public PopupWindow popupWindow;
	public PopupWindow popup;
	public String emptyText = "-";

	public final String winPrefix = "胜 ";
	public final String drawPrefix = "平 ";
	public final String losePrefix = "负 ";
	public final String winCount = winPrefix;
	public final String drawCount = drawPrefix;
	public final String loseCount = losePrefix;

	/** The match whose options a popup edits, and the options picked there so far. */
	public MatchItem currentMatch;
	/**
	 * Option code -> odds for currentMatch while a popup edits it. Nothing here reaches
	 * selectionsByKey until applySelection copies it in.
	 */
	public HashMap<String, String> currentSelection = new HashMap<String, String>();
	/**
	 * The same map as currentSelection, so clearing one clears both.
	 */
	public HashMap<String, String> pendingSelection = currentSelection;

	/** Handles the match-list reply. */
	public final Handler netHandler = new NetHandler(this) {
		// A success code shows the list. Otherwise the server message is toasted, or "暂无数据.." when
		// the message is empty; the current rows stay as they are.
		@Override
		public void onResponse(int what, NetResponse response) {
			LotResult result = (LotResult) response;
			if (Constants.RESP_SUCCESS.equals(result.getRespCode())) {
				showMatches(result.getMatchItems());
			} else {
				AppUtils2.showToast(context, AppUtils2.textOrDefault(result.getRespMesg(), "暂无数据.."));
			}
		}

		@Override
		public void onFailure() {
			// A failed request leaves the list unchanged and shows the network error.
			AppUtils2.showNetworkError(context);
		}
	};
	/**
	 * The same handler object, so replies through either name reach showMatches.
	 */
	public final Handler dataHandler = netHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the shared static metrics with this screen's display size.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Game and play are known only when the screen runs inside a BetCenterUI. Otherwise
		// betCenter stays null and lotteryType and playType stay "", cases the pick and count code
		// checks for.
		if (getParent() instanceof BetCenterUI) {
			betCenter = (BetCenterUI) getParent();
			lotteryType = betCenter.playType;
			playType = AppUtils2.toText(betCenter.selectedType);
		}
		requestType = lotteryType;
		queryKey = lotteryType;
		title = lotteryType;
		lotteryInfo.code = playType;
		betInfo.lotteryCode = lotteryType;
		betInfo.playType = playType;
		currentDate = AppUtils2.getDateString(0);
	}

	// ---- the list screen ----

	/** Shows the list layout and finds its views. */
	public void initViews() {
		// Inflates the list layout with no parent and makes it the content view. findViewById
		// gives null for an id the layout lacks, and refreshList checks listView for that.
		contentView = getLayoutInflater().inflate(ResourceUtil.getResId("layout", "aicaisdk_bet_jjc_list"), null);
		setContentView(contentView);
		rootView = contentView;
		listView = (ListView) findViewById(ResourceUtil.getResId("id", "jjc_list"));
		matchListView = listView;
		dateText = (TextView) findViewById(ResourceUtil.getResId("id", "jjc_date"));
		betInfo.topView = findViewById(ResourceUtil.getResId("id", "jjc_top"));
		bottomBar = findViewById(ResourceUtil.getResId("id", "jjc_bottom"));
		filterBar = findViewById(ResourceUtil.getResId("id", "jjc_filter"));
		resultBar = findViewById(ResourceUtil.getResId("id", "jjc_result"));
	}

	/**
	 * Alias of initViews. Like setupViews, initData, initLoadDialog and the no-argument loadData,
	 * each call inflates a new layout and replaces the views, so calling more than one rebuilds
	 * the screen each time.
	 */
	public void initLayout() {
		initViews();
	}

	public void setupViews() {
		initViews();
	}

	public void initData() {
		initViews();
	}

	public void initLoadDialog() {
		initViews();
	}

	public void loadData() {
		initViews();
	}

	/**
	 * Asks the server for the matches on sale of this screen's game and play. date may be null (the
	 * current issue); key and param go along as the request's "key" and "param".
	 */
	public void loadMatches(String date, String key, String param) {
		// A null or empty date, key or param is left out of the URL; the reply goes to netHandler.
		requestMatches(date, key, param, netHandler);
	}

	public void loadMatches(String date, int type, String param) {
		// The number goes as text, so type 3 is sent as "&key=3".
		requestMatches(date, String.valueOf(type), param, netHandler);
	}

	public void loadData(String date, String key, String param) {
		requestMatches(date, key, param, netHandler);
	}

	public void loadData(String date, Handler handler, String param) {
		// Sends no key, and the reply goes to the given handler instead of netHandler, so that
		// handler must deal with the reply itself.
		requestMatches(date, null, param, handler);
	}

	public void loadBets(String date, String key, String param) {
		requestMatches(date, key, param, netHandler);
	}

	public void refreshMatches(String date, String key, String param) {
		requestMatches(date, key, param, netHandler);
	}

	public void setHeader(String date, String key, String param) {
		requestMatches(date, key, param, netHandler);
	}

	/**
	 * With date null, key "k" and param empty, the URL is BASE_URL +
	 * "/support/matchlist.do?lotteryId=<game>&playType=<play>&key=k". Values are appended as they
	 * are.
	 */
	private void requestMatches(String date, String key, String param, Handler handler) {
		// The same rule as in submitBet, so the list and the confirmation screen name the same
		// play.
		String play = AppUtils2.isNotEmpty(betData.subType) ? betData.subType : playType;
		StringBuilder url = new StringBuilder(Constants.BASE_URL).append("/support/matchlist.do?lotteryId=")
				.append(lotteryType).append("&playType=").append(play);
		if (AppUtils2.isNotEmpty(date)) {
			url.append("&date=").append(date);
		}
		if (AppUtils2.isNotEmpty(key)) {
			url.append("&key=").append(key);
		}
		if (AppUtils2.isNotEmpty(param)) {
			url.append("&param=").append(param);
		}
		netConnect.execute(new NetRequest(this, AppUtils2.processUrl(url.toString()), new RequestParams(play),
				handler, 1));
	}

	/** Puts a loaded match list on screen. */
	public void showMatches(Vector<MatchItem> loaded) {
		// The list is replaced, not appended to; the loaded Vector's items are copied into
		// matchList.
		matchList.clear();
		matchList.addAll(loaded);
		zqmfTexts.clear();
		for (MatchItem item : loaded) {
			if (AppUtils2.isNotEmpty(item.getInfo())) {
				zqmfTexts.put(item.getMatchId(), item.getInfo());
			}
		}
		betOptions.hideZqmf = zqmfTexts.isEmpty();
		if (!loaded.isEmpty()) {
			// currentIssue comes from the first match and feeds matchKey and the "term" extra of
			// submitBet. An empty list keeps the previous issue and only shows a toast.
			currentIssue = loaded.get(0).getIssue();
		} else {
			AppUtils2.showToast(context, "暂无数据..");
		}
		refreshList();
	}

	/** Redraws the rows. */
	public void refreshList() {
		// Does nothing before initViews, or when the list's adapter is not a BaseAdapter.
		if (listView != null) {
			ListAdapter listAdapter = listView.getAdapter();
			if (listAdapter instanceof BaseAdapter) {
				((BaseAdapter) listAdapter).notifyDataSetChanged();
			}
		}
	}

	public void refreshView() {
		refreshList();
	}

	public void notifyListChanged() {
		refreshList();
	}

	/**
	 * Also pushes the picked-match count to the centre, which refreshList alone does not do.
	 */
	public void refreshBetList() {
		refreshList();
		updateBetCount();
	}

	/** Hook: a screen that caches its rows reloads them here. */
	public void reloadData() {
		refreshList();
	}

	/** Hook: a screen whose popup edits picks commits them here. */
	public void refreshBets() {
		refreshBetList();
	}

	/** The bet centre changed the play: the picks are dropped and the list of the new play loaded. */
	public void refreshPlayType() {
		// Without a bet centre the current play is kept.
		if (betCenter != null) {
			playType = AppUtils2.toText(betCenter.selectedType);
			lotteryInfo.code = playType;
			betInfo.playType = playType;
		}
		// The picks are dropped before the new list loads, so the old play's picks cannot mix with
		// the new one's matches.
		clearSelection();
		// The game id goes as "key" and the new play code as "param".
		loadMatches(null, lotteryType, playType);
	}

	// ---- picks ----

	protected String getMatchKey(MatchItem item) {
		// Issue "A" and match number "001" give the key "A_001".
		return item.getIssue() + "_" + item.getMatchNo();
	}

	/** Key under which the picks of a row are kept. */
	protected String getItemKey(MatchItem item) {
		// Every pick lookup goes through this method, so a subclass that overrides it changes the
		// key everywhere at once.
		return getMatchKey(item);
	}

	public String getKey(MatchItem item) {
		return getItemKey(item);
	}

	/** Key of a match of the current issue by its number. */
	public String matchKey(String matchNo) {
		// Uses currentIssue, so it matches getMatchKey only for matches of the issue loaded last.
		return currentIssue + "_" + matchNo;
	}

	/** Picks of a match (option code -> odds), or null. */
	public HashMap getSelectedOptions(MatchItem item) {
		Vector<Object> entry = selectionsByKey.get(getItemKey(item));
		// Returns the live map inside the shared entry, not a copy: changing it changes the stored
		// picks.
		return entry == null ? null : (HashMap) entry.get(0);
	}

	public HashMap getSelectedBets(MatchItem item) {
		return getSelectedOptions(item);
	}

	public HashMap getSelection(MatchItem item) {
		return getSelectedOptions(item);
	}

	public HashMap getSelections(MatchItem item) {
		return getSelectedOptions(item);
	}

	public HashMap getSelectedCodes(MatchItem item) {
		return getSelectedOptions(item);
	}

	public boolean isMatchLimitReached() {
		// Counts matches, not options. With 15 matches picked no new match can be added, but
		// options can still be added to those 15.
		return selectionsByKey.size() >= MAX_MATCHES;
	}

	/** Picks or drops one option of a match, as a tap on its cell does. */
	public void toggleOption(String code, MatchItem item) {
		String key = getItemKey(item);
		Vector<Object> entry = selectionsByKey.get(key);
		// A first pick of a match is refused when the limit is reached. It is also refused when
		// the option has no odds, unless the centre is in single-game mode.
		if (entry == null) {
			if (isMatchLimitReached()) {
				AppUtils2.showToast(context, "最多只能选择" + MAX_MATCHES + "场比赛");
				return;
			}
			if (!AppUtils2.isNotEmpty(item.getOdds(code)) && (betCenter == null || !betCenter.singleGame)) {
				return;
			}
			HashMap<String, String> picked = new HashMap<String, String>();
			picked.put(code, item.getOdds(code));
			// For example, a first tap on "spf_3" with odds "1.85" stores {spf_3=1.85} under the
			// match key.
			selectionsByKey.put(key, newEntry(picked, item));
		} else {
			HashMap<String, String> picked = (HashMap<String, String>) entry.get(0);
			// Tapping a picked option removes it; removing the last option drops the match, so the
			// count falls.
			if (picked.containsKey(code)) {
				picked.remove(code);
				if (picked.isEmpty()) {
					selectionsByKey.remove(key);
				}
			} else if (AppUtils2.isNotEmpty(item.getOdds(code)) || (betCenter != null && betCenter.singleGame)) {
				picked.put(code, item.getOdds(code));
			}
		}
		// Reached only when nothing returned early; the limit toast and the no-odds case leave the
		// rows and the count as they were.
		refreshBetList();
	}

	public void onOptionClick(String code, MatchItem item) {
		toggleOption(code, item);
	}

	public void onPlaySelected(String code, MatchItem item) {
		toggleOption(code, item);
	}

	private static Vector<Object> newEntry(HashMap<String, String> picked, MatchItem item) {
		Vector<Object> entry = new Vector<Object>();
		entry.add(picked);
		entry.add(item);
		// The Boolean at index 2 starts false for every new or replaced entry.
		entry.add(false);
		return entry;
	}

	/** Starts editing the picks of one match in a popup: the saved picks are copied. */
	public void setCurrentMatch(MatchItem item) {
		// The saved picks are copied, so clearTempSelection can cancel the popup without touching
		// the stored entry.
		currentMatch = item;
		currentSelection.clear();
		HashMap saved = getSelectedOptions(item);
		if (saved != null) {
			currentSelection.putAll(saved);
		}
	}

	public void selectMatch(MatchItem item) {
		setCurrentMatch(item);
	}

	public void initSelection(MatchItem item) {
		setCurrentMatch(item);
	}

	public void resetItem(MatchItem item) {
		setCurrentMatch(item);
	}

	/** Adds an option to the popup's picks. */
	public void addOption(String code) {
		// The odds come from currentMatch; with no current match the code is mapped to null.
		currentSelection.put(code, currentMatch == null ? null : currentMatch.getOdds(code));
	}

	public void removeOption(String code) {
		currentSelection.remove(code);
	}

	public void addSelection(String code) {
		addOption(code);
	}

	public void removeSelection(String code) {
		removeOption(code);
	}

	public void addBet(String code) {
		addOption(code);
	}

	public void removeBet(String code) {
		removeOption(code);
	}

	public void addBetCode(String code) {
		addOption(code);
	}

	public void removeBetCode(String code) {
		removeOption(code);
	}

	public void selectItem(String code) {
		addOption(code);
	}

	public void deselectItem(String code) {
		removeOption(code);
	}

	/** Keeps the popup's picks as the picks of the match; no pick drops the match. */
	public void applySelection(HashMap<String, String> picked, MatchItem item) {
		// Stores a copy of picked, so later edits to currentSelection do not leak into the saved
		// picks. It replaces any existing entry, which resets that entry's Boolean to false.
		String key = getItemKey(item);
		if (picked.isEmpty()) {
			selectionsByKey.remove(key);
		} else if (selectionsByKey.containsKey(key) || !isMatchLimitReached()) {
			selectionsByKey.put(key, newEntry(new HashMap<String, String>(picked), item));
		} else {
			AppUtils2.showToast(context, "最多只能选择" + MAX_MATCHES + "场比赛");
		}
		// Only the count is updated here. The rows are redrawn by refreshList or refreshBetList,
		// which refreshBets calls.
		updateBetCount();
	}

	public void commitSelection(HashMap<String, String> picked, MatchItem item) {
		applySelection(picked, item);
	}

	public void confirmBet(View view, MatchItem item) {
		// Commits the popup's picks for the given item, whether or not it is currentMatch.
		applySelection(currentSelection, item);
	}

	public void bindItem(View view, MatchItem item) {
		applySelection(currentSelection, item);
	}

	public void commitBets() {
		// With no popup open there is nothing to commit.
		if (currentMatch != null) {
			applySelection(currentSelection, currentMatch);
		}
	}

	/** Drops the popup's uncommitted picks. */
	public void clearTempSelection() {
		// Cleared in place, so pendingSelection is emptied too.
		currentSelection.clear();
		currentMatch = null;
	}

	public void clearSelections() {
		clearTempSelection();
	}

	public void resetSelection() {
		clearTempSelection();
	}

	public void updateSelection() {
		clearTempSelection();
		updateBetCount();
	}

	/** Drops every pick. */
	public void clearSelection() {
		// Both static collections are emptied, which affects every list screen and confirmation
		// screen that reads them.
		selectionKeys.clear();
		selectionsByKey.clear();
		clearTempSelection();
		refreshBetList();
	}

	/** Shows the number of picked matches in the bet centre's bottom bar. */
	public void updateBetCount() {
		// The count goes as a one-element array holding the number of picked matches.
		selectionHandler.updateSelectedCount(new int[] { selectionsByKey.size() });
	}

	/** Forwards the pick counts to the bet centre. */
	public class SelectionHandler {
		public void updateSelectedCount(int[] counts) {
			if (betCenter != null) {
				// Without a bet centre the count is not shown anywhere.
				betCenter.updateBetState(counts);
				if (betCenter.bottomControl != null) {
					// An empty array would show 0.
					betCenter.bottomControl.setJjcTxtBottom(counts.length > 0 ? counts[0] : 0);
				}
			}
		}
	}

	/** Null when the picks can be bet, else the reason (also shown). */
	public String checkBet() {
		// One match is enough in single-game mode, otherwise two. For example, one picked match in
		// normal mode gives "请至少选择2场比赛".
		int least = betCenter != null && betCenter.singleGame ? 1 : 2;
		String reason = null;
		if (selectionsByKey.size() < least) {
			reason = least == 1 ? "请至少选择1场比赛" : "请至少选择2场比赛";
		} else if (selectionsByKey.size() > MAX_MATCHES) {
			reason = "最多只能选择" + MAX_MATCHES + "场比赛";
		}
		if (reason != null) {
			AppUtils2.showToast(context, reason);
		}
		// submitBet does not call this itself, so callers check for null before submitting.
		return reason;
	}

	/** Lists the picked matches in key order and opens the confirmation screen. */
	public void submitBet() {
		selectionKeys.clear();
		// Keys are sorted as text, so "A_10" comes before "A_9" because '1' sorts before '9'.
		selectionKeys.addAll(selectionsByKey.keySet());
		Collections.sort(selectionKeys);
		// The SFC and RX9 pools go to their own confirmation screen; every other game goes to
		// BetConfirmJjcUI.
		boolean pool = LotteryCodes.SFC.equals(lotteryType) || LotteryCodes.RX9.equals(lotteryType);
		Intent intent = new Intent(this, pool ? BetConfirmSfcUI.class : BetConfirmJjcUI.class);
		intent.putExtra("lotteryId", lotteryType);
		intent.putExtra("playType", AppUtils2.isNotEmpty(betData.subType) ? betData.subType : playType);
		intent.putExtra("term", currentIssue);
		// Sent as false when there is no bet centre.
		intent.putExtra("isDanGuan", betCenter != null && betCenter.singleGame);
		startActivity(intent);
	}

	// ---- odds and texts ----

	public String getOdds(MatchItem item, String code) {
		// A missing or empty odds text shows as "-".
		return AppUtils2.textOrDefault(item.getOdds(code), "-");
	}

	public String getSp(MatchItem item, String code) {
		return getOdds(item, code);
	}

	public String getSpText(MatchItem item, String code) {
		return getOdds(item, code);
	}

	/** 足球魔方 text of a match, or "". */
	public String getZqmfText(String matchId) {
		// Gives "" when the last loaded list had no info text for that match id.
		return AppUtils2.toText(zqmfTexts.get(matchId));
	}

	public String formatText(String text) {
		return AppUtils2.textOrDefault(text, "-");
	}

	public String formatCell(String text) {
		return formatText(text);
	}

	public String formatSp(String text) {
		return formatText(text);
	}

	protected String formatText(MatchItem item) {
		return formatText(item.getResult());
	}

	public String getDisplayText(MatchItem item) {
		return formatInfo(item.getInfo());
	}

	public String formatInfo(String info) {
		return AppUtils2.toText(info);
	}

	public String formatScore(String score) {
		return formatText(score);
	}

	/** Characters start to end of a text, as much of it as there is. */
	public static String subText(String text, int start, int end) {
		// A null text, or one no longer than start, gives "". An end past the text is cut to its
		// length, so for a match time shaped yyyy-MM-dd HH:mm:ss, 11 to 16 gives HH:mm. A negative
		// start, or an end below start, makes substring throw.
		if (text == null || text.length() <= start) {
			return "";
		}
		return text.substring(start, Math.min(end, text.length()));
	}

	public static String safeSubstring(String text, int start, int end) {
		return subText(text, start, end);
	}

	public static String subString(String text, int start, int end) {
		return subText(text, start, end);
	}

	public static String cutString(String text, int start, int end) {
		return subText(text, start, end);
	}

	public static String cutText(String text, int start, int end) {
		return subText(text, start, end);
	}

	public static String formatTime(String text, int start, int end) {
		return subText(text, start, end);
	}

	public static int parseIntPart(String text, int start, int end) {
		// Too short a text gives "", and parseInt then throws NumberFormatException.
		return Integer.parseInt(subText(text, start, end));
	}

	/** "yyyy-MM-dd" as a date, or now. */
	public static Date parseDate(String day) {
		try {
			// A new formatter is made on each call. parse reads only the leading date, so trailing
			// text such as a time is ignored, and a null or malformed day gives the current time
			// instead of an error.
			return new SimpleDateFormat("yyyy-MM-dd").parse(day);
		} catch (Exception e) {
			return new Date();
		}
	}

	public static String formatWeek(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the array
		// from 周日.
		return new String[] { "周日", "周一", "周二", "周三", "周四", "周五", "周六" }[calendar
				.get(Calendar.DAY_OF_WEEK) - 1];
	}

	public static Date parseIssue(String day) {
		return parseDate(day);
	}

	public static Date parseMatchDate(String day) {
		return parseDate(day);
	}

	/**
	 * Gives the weekday name, the same as formatWeek.
	 */
	public static String formatIssue(Date date) {
		return formatWeek(date);
	}

	public static String formatMatchDate(Date date) {
		return formatWeek(date);
	}

	// ---- rows ----

	/** Marks an option cell picked (red, white text) or not. */
	public void setOptionSelected(TextView view, boolean selected) {
		if (selected) {
			// A picked cell gets a red colour background with white text; an unpicked one gets a
			// drawable background with black text.
			AppUtils2.setTabStyle(view, ResourceUtil.getResId("color", "aicaisdk_bg_red"),
					ResourceUtil.getResId("color", "aicaisdk_white"), context);
		} else {
			AppUtils2.setTabStyle(view, ResourceUtil.getResId("drawable", "aicaisdk_spf_up_noarrow"),
					ResourceUtil.getResId("color", "aicaisdk_black"), context);
		}
	}

	public void setItemStyle(boolean selected, LinearLayout item) {
		// The resource type and name are chosen together: a colour when picked, a drawable
		// otherwise.
		item.setBackgroundResource(ResourceUtil.getResId(selected ? "color" : "drawable",
				selected ? "aicaisdk_bg_red" : "aicaisdk_spf_up_noarrow"));
	}

	public void setRowSelected(boolean selected, LinearLayout item) {
		setItemStyle(selected, item);
	}

	public void setSelectedStyle(boolean selected, LinearLayout item) {
		setItemStyle(selected, item);
	}

	protected void setLayoutSelected(View view, boolean selected) {
		// Resource id 0 removes the background.
		view.setBackgroundResource(selected ? ResourceUtil.getResId("color", "aicaisdk_bg_red") : 0);
	}

	/**
	 * This and the next four forms only find the row views; none of them fills any text.
	 */
	public void bindHolder(View row, ItemHolder holder) {
		initHolder(row, holder);
	}

	public void bindHolderViews(View row, ItemHolder holder) {
		initHolder(row, holder);
	}

	public void initItemView(View row, ItemHolder holder) {
		initHolder(row, holder);
	}

	public void initItemHolder(View row, ItemHolder holder) {
		initHolder(row, holder);
	}

	public void bindMixButton(View row, ItemHolder holder) {
		initHolder(row, holder);
	}

	/** Fills the row views that every play shows: teams, league, number, time, handicap. */
	public void bindMatchItem(MatchItem item, ItemHolder holder) {
		// setText skips views the row lacks, so a layout without, for example, a handicap view
		// still binds.
		setText(holder.homeTeamView, item.getHomeTeam());
		setText(holder.guestTeamView, item.getGuestTeam());
		setText(holder.leagueView, item.getLeagueName());
		setText(holder.matchNoView, item.getMatchNo());
		setText(holder.handicapView, item.getHandicap());
		// Shows only the HH:mm part of the match time.
		setText(holder.timeView, subText(item.getMatchTime(), 11, 16));
		setText(holder.matchDateView, item.getMatchDate());
		setText(holder.tvInfo, formatInfo(item.getInfo()));
		if (holder.analysisView != null) {
			holder.analysisView.setVisibility(View.VISIBLE);
		}
	}

	public void bindItemState(MatchItem item, ItemHolder holder) {
		// Binds only the league text.
		setText(holder.leagueView, item.getLeagueName());
	}

	public void applyItemState(MatchItem item, ItemHolder holder) {
		bindItemState(item, holder);
	}

	public void bindExtra(MatchItem item, ItemHolder holder) {
		bindItemState(item, holder);
	}

	/** The 欧赔 odds of a basketball row. */
	public void bindExtraInfo(MatchItem item, ItemHolder holder) {
		// A missing odds value shows as "胜-" or "负-".
		setText(holder.ozWinText, "胜" + AppUtils2.textOrDefault(item.getWinOdds(), "-"));
		setText(holder.ozLostText, "负" + AppUtils2.textOrDefault(item.getLoseOdds(), "-"));
	}

	private static void setText(TextView view, String text) {
		if (view != null) {
			view.setText(text);
		}
	}

	// ---- 2选1 options ----

	/** Option code of position 0 or 1 of a 二选一 match: with handicap "1" 让球胜 / 负, else 胜 / 让球负. */
	public static String getOptionKey(MatchItem item, int position) {
		// Only a handicap of exactly "1" picks the first pair: position 0 gives "rqspf_3" and 1
		// gives "spf_0". Any other value, null included, gives "spf_3" and "rqspf_0".
		if ("1".equals(item.getHandicap())) {
			return position == 0 ? "rqspf_3" : "spf_0";
		}
		return position == 0 ? "spf_3" : "rqspf_0";
	}

	public static String getOptionText(MatchItem item, int position) {
		if ("1".equals(item.getHandicap())) {
			// The texts pair with getOptionKey by position and handicap: 主不败 goes with rqspf_3, 主败
			// with spf_0, 主胜 with spf_3, 主不胜 with rqspf_0.
			return position == 0 ? "主不败" : "主败";
		}
		return position == 0 ? "主胜" : "主不胜";
	}

	// ---- analysis ----

	/** Opens the analysis screen of a football match. */
	public void setXiClick(MatchItem item, boolean mofang, String lotteryName) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("mofangFlag", mofang);
		bundle.putString("lotteryId", lotteryType);
		bundle.putString("lotteryName", lotteryName);
		bundle.putString("leagueName", item.getLeagueName());
		bundle.putString("matchBetId", item.getMatchId());
		bundle.putString("hostTeamName", item.getHomeTeam());
		bundle.putString("guestTeamName", item.getGuestTeam());
		bundle.putString("matchTime", item.getMatchTime());
		// The state index is always 0 and the scores are always "-", whatever the match's real
		// state.
		bundle.putInt("matchStateIndex", 0);
		bundle.putString("hostScore", "-");
		bundle.putString("guestScore", "-");
		bundle.putString("hostHalfScore", "-");
		bundle.putString("guestHalfScore", "-");
		// The bundle goes under the extra key "bundleKey", which the detail screen reads.
		AppUtils2.startActivity(this, MatchDetailUI.class, "bundleKey", bundle);
	}

	/** Opens the analysis screen of a basketball match. */
	public void setXiLCClick(MatchItem item, String lotteryName) {
		Bundle bundle = new Bundle();
		bundle.putString("lotteryName", lotteryName);
		bundle.putString("matchBetId", item.getMatchId());
		// onTime is the HH:mm part of the match time.
		bundle.putString("onTime", subText(item.getMatchTime(), 11, 16));
		bundle.putString("hostTeamName", item.getHomeTeam());
		bundle.putString("guestTeamName", item.getGuestTeam());
		bundle.putString("matchTime", item.getMatchTime());
		// Status 0 and "-" scores are sent for every match here too.
		bundle.putInt("matchStatus", 0);
		bundle.putString("leagueName", item.getLeagueName());
		bundle.putString("hostScore", "-");
		bundle.putString("guestScore", "-");
		AppUtils2.startActivity(this, BKMatchDetailUI.class, "bundleKey", bundle);
	}

	// ---- shared ----

	/** The bet centre of 竞彩篮球 registers itself; its team icons are loaded. */
	public static void attachActivity(Activity activity) {
		// Only loads the team icons; the activity is not kept.
		loadTeamIcons(activity);
	}

	/** Finds the icons (aicaisdk_wc_b_t<id>) of the teams in AppUtils2.teamIdMap. */
	public static void loadTeamIcons(Activity activity) {
		// The icon name is "aicaisdk_wc_b_t" followed by the team's id from teamIdMap. A missing
		// drawable resolves to 0 and the team gets no entry, and entries from earlier calls stay.
		for (String team : AppUtils2.teamIdMap.keySet()) {
			int id = ResourceUtil.getResId(activity, "drawable", "aicaisdk_wc_b_t" + AppUtils2.teamIdMap.get(team));
			if (id != 0) {
				teamIconMap.put(team, id);
			}
		}
	}

	/** The play of the list ("code" is the play code). */
	public static class LotteryInfo {
		/**
		 * The play code, copied from playType.
		 */
		public String code = "";
	}

	/** Game and play of a result list, and its header. */
	public static class BetInfo {
		public View topView;
		public String lotteryCode = "";
		public String playType = "";
	}

	/** A play that the screen asks for instead of the centre's. */
	public static class RequestInfo {
		/**
		 * Null or empty means the centre's play is used.
		 */
		public String subType;
	}

	public static class BetOptions {
		/** True while no match has 足球魔方 data. */
		public boolean hideZqmf = true;
	}

	/** A row adapter: the screens build rows in one of the createView forms and fill them in one of the bindView forms. */
	public abstract class BetAdapterBase extends BaseAdapter {
		/**
		 * Not set here; a subclass assigns it before building rows.
		 */
		public android.view.LayoutInflater inflater;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The item is cast to MatchItem only when a new row must be made; bindView gets it as
			// Object on every call.
			Object item = getItem(position);
			View row = convertView != null ? convertView : newView((MatchItem) item);
			bindView(item, row, position);
			return row;
		}

		/**
		 * newView leads to createView and then to createItemView, which throws unless a subclass
		 * overrides one of the three.
		 */
		public View newView(MatchItem item) {
			return createView(item);
		}

		public View createView(MatchItem item) {
			return createItemView(item);
		}

		public View createItemView(MatchItem item) {
			throw new IllegalStateException("no row view");
		}

		/**
		 * bindView leads to bindItemView and then to bindItem, which does nothing unless
		 * overridden.
		 */
		public void bindView(Object item, View row, int position) {
			bindItemView(item, row, position);
		}

		public void bindItemView(Object item, View row, int position) {
			bindItem(item, row, position);
		}

		/**
		 * By default a row is shown as created, with no data bound.
		 */
		public void bindItem(Object item, View row, int position) {
		}
	}

	public class OptionHolder extends ItemHolder {
		/**
		 * initHolder does not set these arrays; a subclass fills them.
		 */
		public LinearLayout[] optionRows;
	}

	public class SpfRfHolder extends ItemHolder {
		public Button[] optionButtons;
	}

	public class ZjqHolder extends ItemHolder {
		public LinearLayout[] goalLayouts;
	}

	/** Views of a match row; initHolder finds each by the id of its kind (item_home, item_guest, ...). */
	public class ItemHolder {
		/**
		 * Several fields share one view id and so point at the same view; see initHolder.
		 */
		public TextView analysisButton;
		public TextView analysisView;
		public TextView arrowView;
		public Button betButton;
		public Button btnBetMix;
		public Button btnMix;
		public Button btnSelect;
		public TextView codeView;
		public View detailView;
		public TextView drawOdds;
		public TextView drawView;
		public TextView endTimeText;
		public TextView endTimeView;
		public LinearLayout expandButton;
		public TextView guestName;
		public TextView guestTeamText;
		public TextView guestTeamView;
		public TextView guestText;
		public TextView guestView;
		public TextView guestWinView;
		public TextView handicapText;
		public TextView handicapView;
		public TextView homeTeamText;
		public TextView homeTeamView;
		public TextView homeText;
		public TextView homeView;
		public TextView homeWinView;
		public TextView hostName;
		public View layoutMatchInfo;
		public TextView leagueName;
		public TextView leagueText;
		public TextView leagueView;
		public TextView loseOdds;
		public TextView loseOption;
		public TextView loseView;
		public TextView matchDateView;
		public TextView matchNoText;
		public TextView matchNoView;
		public TextView matchNumber;
		public View oddsRow;
		public LinearLayout optionsLayout;
		public TextView ozLostText;
		public TextView ozWinText;
		public TextView resultText;
		public View rowView;
		public TextView rqView;
		public TextView scoreText;
		public TextView timeText;
		public TextView timeView;
		public TextView totalScoreView;
		public TextView tvEndTime;
		public TextView tvGuestTeam;
		public TextView tvHostTeam;
		public TextView tvInfo;
		public TextView tvLeague;
		public TextView tvMatchDate;
		public TextView tvMatchNo;
		public TextView tvMatchNum;
		public TextView tvNum;
		public TextView tvResult;
		public TextView tvTime;
		public TextView winOdds;
		public TextView winOption;
		public TextView winView;
		public TextView xiText;
		public TextView zqmfButton;
	}

	/** Finds the row views of a holder; a view missing from the row stays null. */
	public void initHolder(View row, ItemHolder holder) {
		// Each id is looked up again for every field, so all six home-team fields get the same
		// item_home view. A view of another type under one of these ids makes the cast throw
		// ClassCastException.
		holder.homeTeamView = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_home"));
		holder.homeView = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_home"));
		holder.homeText = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_home"));
		holder.homeTeamText = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_home"));
		holder.tvHostTeam = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_home"));
		holder.hostName = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_home"));
		holder.guestTeamView = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_guest"));
		holder.guestView = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_guest"));
		holder.guestText = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_guest"));
		holder.guestTeamText = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_guest"));
		holder.tvGuestTeam = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_guest"));
		holder.guestName = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_guest"));
		holder.leagueView = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_league"));
		holder.leagueText = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_league"));
		holder.tvLeague = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_league"));
		holder.leagueName = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_league"));
		holder.matchNoView = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_no"));
		holder.matchNoText = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_no"));
		holder.tvMatchNo = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_no"));
		holder.tvMatchNum = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_no"));
		holder.tvNum = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_no"));
		holder.codeView = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_no"));
		holder.matchNumber = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_no"));
		holder.timeView = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_time"));
		holder.timeText = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_time"));
		holder.tvTime = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_time"));
		holder.endTimeView = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_time"));
		holder.endTimeText = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_time"));
		holder.tvEndTime = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_time"));
		holder.matchDateView = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_date"));
		holder.tvMatchDate = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_date"));
		holder.handicapView = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_rq"));
		holder.handicapText = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_rq"));
		holder.rqView = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_rq"));
		// analysisView, analysisButton and xiText all point at the item_xi view.
		holder.analysisView = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_xi"));
		holder.analysisButton = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_xi"));
		holder.xiText = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_xi"));
		holder.winView = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_win"));
		holder.winOption = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_win"));
		holder.winOdds = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_win"));
		holder.homeWinView = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_win"));
		holder.drawView = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_draw"));
		holder.drawOdds = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_draw"));
		holder.loseView = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_lose"));
		holder.loseOption = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_lose"));
		holder.loseOdds = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_lose"));
		holder.guestWinView = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_lose"));
		holder.tvResult = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_result"));
		holder.resultText = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_result"));
		holder.scoreText = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_score"));
		holder.totalScoreView = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_total"));
		holder.tvInfo = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_info"));
		holder.ozWinText = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_ozwin"));
		holder.ozLostText = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_ozlost"));
		holder.zqmfButton = (TextView) row.findViewById(ResourceUtil.getResId("id", "zqmfBtn"));
		// All four button fields point at the one btn_bet_mix button.
		holder.btnBetMix = (Button) row.findViewById(ResourceUtil.getResId("id", "btn_bet_mix"));
		holder.btnMix = (Button) row.findViewById(ResourceUtil.getResId("id", "btn_bet_mix"));
		holder.btnSelect = (Button) row.findViewById(ResourceUtil.getResId("id", "btn_bet_mix"));
		holder.betButton = (Button) row.findViewById(ResourceUtil.getResId("id", "btn_bet_mix"));
		holder.arrowView = (TextView) row.findViewById(ResourceUtil.getResId("id", "item_arrow"));
		holder.expandButton = (LinearLayout) row.findViewById(ResourceUtil.getResId("id", "item_expand"));
		holder.optionsLayout = (LinearLayout) row.findViewById(ResourceUtil.getResId("id", "item_options"));
		// These are plain View fields, so any view type under their ids is accepted.
		holder.rowView = row.findViewById(ResourceUtil.getResId("id", "item_row"));
		holder.layoutMatchInfo = row.findViewById(ResourceUtil.getResId("id", "item_match_info"));
		holder.detailView = row.findViewById(ResourceUtil.getResId("id", "item_detail"));
		holder.oddsRow = row.findViewById(ResourceUtil.getResId("id", "item_odds"));
	}

	/** Views of the option popups (half/full time, scores, mixed plays). */
	public class DialogViewHolder {
		/**
		 * Each option is a triple of a name TextView, an odds (sp) TextView and a CheckBox. The
		 * triples are grouped by play: pairs of Win/Draw/Lose, the Sheng/Ping/Fu score names, and
		 * the Spf, Rfspf, Bf, Zjq and Bqc groups of the mixed plays.
		 */
		public Button btnCancel;
		public Button btnOk;
		public TextView tvHostTeam;
		public TextView tvGuestTeam;
		public TextView tvOddWin;
		public TextView tvOddDraw;
		public TextView tvOddLose;
		public TextView nameDrawLose;
		public TextView spDrawLose;
		public CheckBox cbDrawLose;
		public TextView nameWinDraw;
		public TextView spWinDraw;
		public CheckBox cbWinDraw;
		public TextView nameWinLose;
		public TextView spWinLose;
		public CheckBox cbWinLose;
		public TextView nameDrawWin;
		public TextView spDrawWin;
		public CheckBox cbDrawWin;
		public TextView nameDrawDraw;
		public TextView spDrawDraw;
		public CheckBox cbDrawDraw;
		public TextView nameWinWin;
		public TextView spWinWin;
		public CheckBox cbWinWin;
		public TextView nameLoseWin;
		public TextView spLoseWin;
		public CheckBox cbLoseWin;
		public TextView nameLoseDraw;
		public TextView spLoseDraw;
		public CheckBox cbLoseDraw;
		public TextView nameLoseLose;
		public TextView spLoseLose;
		public CheckBox cbLoseLose;
		/**
		 * Both buttons and the Sheng/Ping/Fu triples that follow appear twice under different name
		 * patterns (tvNameSheng10 and sheng10Name, for example), each pattern with its own fields.
		 */
		public Button btnBetClick;
		public Button btnBetOk;
		public TextView tvNameSheng10;
		public TextView tvSpSheng10;
		public CheckBox cbSheng10;
		public TextView tvNameSheng20;
		public TextView tvSpSheng20;
		public CheckBox cbSheng20;
		public TextView tvNameSheng21;
		public TextView tvSpSheng21;
		public CheckBox cbSheng21;
		public TextView tvNameSheng30;
		public TextView tvSpSheng30;
		public CheckBox cbSheng30;
		public TextView tvNameSheng31;
		public TextView tvSpSheng31;
		public CheckBox cbSheng31;
		public TextView tvNameSheng32;
		public TextView tvSpSheng32;
		public CheckBox cbSheng32;
		public TextView tvNameSheng40;
		public TextView tvSpSheng40;
		public CheckBox cbSheng40;
		public TextView tvNameSheng41;
		public TextView tvSpSheng41;
		public CheckBox cbSheng41;
		public TextView tvNameSheng42;
		public TextView tvSpSheng42;
		public CheckBox cbSheng42;
		public TextView tvNameShengQt;
		public TextView tvSpShengQt;
		public CheckBox cbShengQt;
		public TextView tvNamePing00;
		public TextView tvSpPing00;
		public CheckBox cbPing00;
		public TextView tvNamePing11;
		public TextView tvSpPing11;
		public CheckBox cbPing11;
		public TextView tvNamePing22;
		public TextView tvSpPing22;
		public CheckBox cbPing22;
		public TextView tvNamePing33;
		public TextView tvSpPing33;
		public CheckBox cbPing33;
		public TextView tvNamePingQt;
		public TextView tvSpPingQt;
		public CheckBox cbPingQt;
		public TextView tvNameFu01;
		public TextView tvSpFu01;
		public CheckBox cbFu01;
		public TextView tvNameFu02;
		public TextView tvSpFu02;
		public CheckBox cbFu02;
		public TextView tvNameFu12;
		public TextView tvSpFu12;
		public CheckBox cbFu12;
		public TextView tvNameFu03;
		public TextView tvSpFu03;
		public CheckBox cbFu03;
		public TextView tvNameFu13;
		public TextView tvSpFu13;
		public CheckBox cbFu13;
		public TextView tvNameFu23;
		public TextView tvSpFu23;
		public CheckBox cbFu23;
		public TextView tvNameFu04;
		public TextView tvSpFu04;
		public CheckBox cbFu04;
		public TextView tvNameFu14;
		public TextView tvSpFu14;
		public CheckBox cbFu14;
		public TextView tvNameFu24;
		public TextView tvSpFu24;
		public CheckBox cbFu24;
		public TextView tvNameFuQt;
		public TextView tvSpFuQt;
		public CheckBox cbFuQt;
		public TextView tvDrawLose;
		public TextView tvDrawLoseSp;
		public TextView tvWinDraw;
		public TextView tvWinDrawSp;
		public TextView tvWinLose;
		public TextView tvWinLoseSp;
		public TextView tvDrawWin;
		public TextView tvDrawWinSp;
		public TextView tvDrawDraw;
		public TextView tvDrawDrawSp;
		public TextView tvWinWin;
		public TextView tvWinWinSp;
		public TextView tvLoseWin;
		public TextView tvLoseWinSp;
		public TextView tvLoseDraw;
		public TextView tvLoseDrawSp;
		public TextView tvLoseLose;
		public TextView tvLoseLoseSp;
		public TextView hostTeam;
		public TextView guestTeam;
		public TextView sheng10Name;
		public TextView sheng10Sp;
		public CheckBox sheng10Box;
		public TextView sheng20Name;
		public TextView sheng20Sp;
		public CheckBox sheng20Box;
		public TextView sheng21Name;
		public TextView sheng21Sp;
		public CheckBox sheng21Box;
		public TextView sheng30Name;
		public TextView sheng30Sp;
		public CheckBox sheng30Box;
		public TextView sheng31Name;
		public TextView sheng31Sp;
		public CheckBox sheng31Box;
		public TextView sheng32Name;
		public TextView sheng32Sp;
		public CheckBox sheng32Box;
		public TextView sheng40Name;
		public TextView sheng40Sp;
		public CheckBox sheng40Box;
		public TextView sheng41Name;
		public TextView sheng41Sp;
		public CheckBox sheng41Box;
		public TextView sheng42Name;
		public TextView sheng42Sp;
		public CheckBox sheng42Box;
		public TextView sheng50Name;
		public TextView sheng50Sp;
		public CheckBox sheng50Box;
		public TextView sheng51Name;
		public TextView sheng51Sp;
		public CheckBox sheng51Box;
		public TextView sheng52Name;
		public TextView sheng52Sp;
		public CheckBox sheng52Box;
		public TextView shengQtName;
		public TextView shengQtSp;
		public CheckBox shengQtBox;
		public TextView ping00Name;
		public TextView ping00Sp;
		public CheckBox ping00Box;
		public TextView ping11Name;
		public TextView ping11Sp;
		public CheckBox ping11Box;
		public TextView ping22Name;
		public TextView ping22Sp;
		public CheckBox ping22Box;
		public TextView ping33Name;
		public TextView ping33Sp;
		public CheckBox ping33Box;
		public TextView pingQtName;
		public TextView pingQtSp;
		public CheckBox pingQtBox;
		public TextView fu01Name;
		public TextView fu01Sp;
		public CheckBox fu01Box;
		public TextView fu02Name;
		public TextView fu02Sp;
		public CheckBox fu02Box;
		public TextView fu12Name;
		public TextView fu12Sp;
		public CheckBox fu12Box;
		public TextView fu03Name;
		public TextView fu03Sp;
		public CheckBox fu03Box;
		public TextView fu13Name;
		public TextView fu13Sp;
		public CheckBox fu13Box;
		public TextView fu23Name;
		public TextView fu23Sp;
		public CheckBox fu23Box;
		public TextView fu04Name;
		public TextView fu04Sp;
		public CheckBox fu04Box;
		public TextView fu14Name;
		public TextView fu14Sp;
		public CheckBox fu14Box;
		public TextView fu24Name;
		public TextView fu24Sp;
		public CheckBox fu24Box;
		public TextView fu05Name;
		public TextView fu05Sp;
		public CheckBox fu05Box;
		public TextView fu15Name;
		public TextView fu15Sp;
		public CheckBox fu15Box;
		public TextView fu25Name;
		public TextView fu25Sp;
		public CheckBox fu25Box;
		public TextView fuQtName;
		public TextView fuQtSp;
		public CheckBox fuQtBox;
		/**
		 * The fields from here on belong to the mixed-play popup; the Bf scores run up to 5 goals
		 * for a side and end in an "Other" option per outcome.
		 */
		public Button btnClose;
		public TextView tvSpfWin;
		public TextView tvSpfDraw;
		public TextView tvSpfLose;
		public TextView tvSpSpfWin;
		public TextView tvSpSpfDraw;
		public TextView tvSpSpfLose;
		public CheckBox cbSpfWin;
		public CheckBox cbSpfDraw;
		public CheckBox cbSpfLose;
		public TextView tvRfspfHandicap;
		public TextView tvRfspfWin;
		public TextView tvRfspfDraw;
		public TextView tvRfspfLose;
		public TextView tvSpRfspfWin;
		public TextView tvSpRfspfDraw;
		public TextView tvSpRfspfLose;
		public CheckBox cbRfspfWin;
		public CheckBox cbRfspfDraw;
		public CheckBox cbRfspfLose;
		public TextView tvBf10;
		public TextView tvSpBf10;
		public CheckBox cbBf10;
		public TextView tvBf20;
		public TextView tvSpBf20;
		public CheckBox cbBf20;
		public TextView tvBf21;
		public TextView tvSpBf21;
		public CheckBox cbBf21;
		public TextView tvBf30;
		public TextView tvSpBf30;
		public CheckBox cbBf30;
		public TextView tvBf31;
		public TextView tvSpBf31;
		public CheckBox cbBf31;
		public TextView tvBf32;
		public TextView tvSpBf32;
		public CheckBox cbBf32;
		public TextView tvBf40;
		public TextView tvSpBf40;
		public CheckBox cbBf40;
		public TextView tvBf41;
		public TextView tvSpBf41;
		public CheckBox cbBf41;
		public TextView tvBf42;
		public TextView tvSpBf42;
		public CheckBox cbBf42;
		public TextView tvBf50;
		public TextView tvSpBf50;
		public CheckBox cbBf50;
		public TextView tvBf51;
		public TextView tvSpBf51;
		public CheckBox cbBf51;
		public TextView tvBf52;
		public TextView tvSpBf52;
		public CheckBox cbBf52;
		public TextView tvBfWinOther;
		public TextView tvSpBfWinOther;
		public CheckBox cbBfWinOther;
		public TextView tvBf00;
		public TextView tvSpBf00;
		public CheckBox cbBf00;
		public TextView tvBf11;
		public TextView tvSpBf11;
		public CheckBox cbBf11;
		public TextView tvBf22;
		public TextView tvSpBf22;
		public CheckBox cbBf22;
		public TextView tvBf33;
		public TextView tvSpBf33;
		public CheckBox cbBf33;
		public TextView tvBfDrawOther;
		public TextView tvSpBfDrawOther;
		public CheckBox cbBfDrawOther;
		public TextView tvBf01;
		public TextView tvSpBf01;
		public CheckBox cbBf01;
		public TextView tvBf02;
		public TextView tvSpBf02;
		public CheckBox cbBf02;
		public TextView tvBf12;
		public TextView tvSpBf12;
		public CheckBox cbBf12;
		public TextView tvBf03;
		public TextView tvSpBf03;
		public CheckBox cbBf03;
		public TextView tvBf13;
		public TextView tvSpBf13;
		public CheckBox cbBf13;
		public TextView tvBf23;
		public TextView tvSpBf23;
		public CheckBox cbBf23;
		public TextView tvBf04;
		public TextView tvSpBf04;
		public CheckBox cbBf04;
		public TextView tvBf14;
		public TextView tvSpBf14;
		public CheckBox cbBf14;
		public TextView tvBf24;
		public TextView tvSpBf24;
		public CheckBox cbBf24;
		public TextView tvBf05;
		public TextView tvSpBf05;
		public CheckBox cbBf05;
		public TextView tvBf15;
		public TextView tvSpBf15;
		public CheckBox cbBf15;
		public TextView tvBf25;
		public TextView tvSpBf25;
		public CheckBox cbBf25;
		public TextView tvBfLoseOther;
		public TextView tvSpBfLoseOther;
		public CheckBox cbBfLoseOther;
		/**
		 * Zjq options run from 0 to 6, followed by 7Plus.
		 */
		public TextView tvZjq0;
		public TextView tvSpZjq0;
		public CheckBox cbZjq0;
		public TextView tvZjq1;
		public TextView tvSpZjq1;
		public CheckBox cbZjq1;
		public TextView tvZjq2;
		public TextView tvSpZjq2;
		public CheckBox cbZjq2;
		public TextView tvZjq3;
		public TextView tvSpZjq3;
		public CheckBox cbZjq3;
		public TextView tvZjq4;
		public TextView tvSpZjq4;
		public CheckBox cbZjq4;
		public TextView tvZjq5;
		public TextView tvSpZjq5;
		public CheckBox cbZjq5;
		public TextView tvZjq6;
		public TextView tvSpZjq6;
		public CheckBox cbZjq6;
		public TextView tvZjq7Plus;
		public TextView tvSpZjq7Plus;
		public CheckBox cbZjq7Plus;
		/**
		 * The nine Bqc options pair two of Win, Draw and Lose in every order.
		 */
		public TextView tvBqcWinWin;
		public TextView tvSpBqcWinWin;
		public CheckBox cbBqcWinWin;
		public TextView tvBqcWinDraw;
		public TextView tvSpBqcWinDraw;
		public CheckBox cbBqcWinDraw;
		public TextView tvBqcWinLose;
		public TextView tvSpBqcWinLose;
		public CheckBox cbBqcWinLose;
		public TextView tvBqcDrawWin;
		public TextView tvSpBqcDrawWin;
		public CheckBox cbBqcDrawWin;
		public TextView tvBqcDrawDraw;
		public TextView tvSpBqcDrawDraw;
		public CheckBox cbBqcDrawDraw;
		public TextView tvBqcDrawLose;
		public TextView tvSpBqcDrawLose;
		public CheckBox cbBqcDrawLose;
		public TextView tvBqcLoseWin;
		public TextView tvSpBqcLoseWin;
		public CheckBox cbBqcLoseWin;
		public TextView tvBqcLoseDraw;
		public TextView tvSpBqcLoseDraw;
		public CheckBox cbBqcLoseDraw;
		public TextView tvBqcLoseLose;
		public TextView tvSpBqcLoseLose;
		public CheckBox cbBqcLoseLose;
	}
}
