/*
 * Base for table display models that turn a JSON array into a list of string rows. A subclass
 * supplies the column keys, and setRows walks the array, handing each object to setRow. setRow
 * reads one optString per key, passes the array through the getRow hook and keeps any non-null
 * result. The emptiness flag starts true and is cleared once a non-empty array arrives. The nested
 * classes hold the numeric and string codes that getType and related callers compare against.
 */
package cn.com.galvevio.sports.model.table;

import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class Table {
	// 统一定义数字转换 数字保留一位小数（ 0.0 ）
	private static final DecimalFormat df = new DecimalFormat("0.0");
	// 数字保留整数（0）
	private static final DecimalFormat int_df = new DecimalFormat("0");

	public abstract void setJSONObject(JSONObject jsonObj);

	public abstract int getType();

	public abstract String getTitle();

	public abstract String[] getHeader();

	public abstract String[] getColumnKey();

	/**
	 * Starts true and only setEmpty changes it; a null or empty array leaves it as it is.
	 */
	private boolean isEmpty = true;
	/**
	 * Created lazily by setRows or either setRow, so getRows returns null until one of them has
	 * run.
	 */
	protected List<String[]> list;
	/**
	 * count and cur form a counter pair driven by the caller: setParseCount sets the target,
	 * parseNext advances cur by one, and neither is checked against the other here.
	 */
	private int count = 1;
	private int cur = 0;

	private int colCount;

	/**
	 * Hook for reshaping a raw row; returning null drops that row from the list.
	 */
	protected String[] getRow(String[] rowStr) {
		return rowStr;
	}

	public List<String[]> getRows() {
		return list;
	}

	public boolean isEmpty() {
		return isEmpty;
	}

	protected void setEmpty(boolean empty) {
		isEmpty = empty;
	}

	public void setParseCount(int count) {
		this.count = count;
	}

	public int getParseCount() {
		return count;
	}

	public void parseNext() {
		cur++;
	}

	public int getCurParseIndex() {
		return cur;
	}

	public int getColCount() {
		return colCount;
	}

	/**
	 * The table is marked non-empty before any element is read, and setRow skips elements that are
	 * not JSON objects, so such an array yields no rows while isEmpty is false. Rows are appended
	 * to any already in the list, so repeated calls accumulate.
	 */
	protected List<String[]> setRows(JSONArray jsonArray) {
		if (list == null) {
			list = new ArrayList<String[]>();
		}
		if (jsonArray == null || jsonArray.length() == 0) {
			return list;
		}
		setEmpty(false);
		String[] key = getColumnKey();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObj = jsonArray.optJSONObject(i);
			setRow(key, jsonObj);
		}

		return list;
	}

	protected void setRow(String[] key, JSONObject jsonObj) {
		if (jsonObj == null) {
			return;
		}

		if (list == null) {
			list = new ArrayList<String[]>();
		}
		// Missing keys become empty strings through optString, so the row has one cell per key
		// before getRow reshapes it.
		String[] row = new String[key.length];
		for (int j = 0; j < key.length; j++) {
			row[j] = jsonObj.optString(key[j]);
		}
		
		row = getRow(row);
		if (row != null) {
			list.add(row);
		}
	}

	/**
	 * Appends the row as it is, bypassing getRow and leaving the empty flag untouched.
	 */
	protected void setRow(String[] row) {
		if (list == null) {
			list = new ArrayList<String[]>();
		}
		list.add(row);
	}

	/**
	 * Scales a fraction to a percent with one decimal; for example, 0.456f gives "45.6%".
	 */
	protected static String getPercentage(float f) {
		return df.format(f * 100) + "%";
	}

	protected static String getDouble(Double f) {
		return df.format(f);
	}

	/**
	 * Drops the fraction using DecimalFormat's default half-even rounding, so 2.5 gives "2" and
	 * 3.5 gives "4".
	 */
	protected static String getInt(Double f) {
		return int_df.format(f);
	}

	/**
	 * Empty by default; subclasses can override it, and setRowJumpObj, to react to row taps or
	 * jump targets.
	 */
	public void onRowClick(View view) {

	}

	public void setRowJumpObj(Object obj) {
	}

	// 更多跳转obj
	private Object moreJumpObj;

	public void setMoreJumpObj(Object moreJumpobj) {
		this.moreJumpObj = moreJumpobj;
	}

	public Object getMoreJumpObj() {
		return moreJumpObj;
	}

	/**
	 * Codes are distinct only inside each nested class, and the same name can carry different
	 * numbers; for example, CBA_TEAMORDER is 1 here and 4 in Team.
	 */
	public static final class Project {

		public static final int CBA_TEAMORDER = 1;

		public static final int FOOT_TEAMORDER = 2;

		public static final int FOOT_PLAYERORDER = 3;

		public static final int NBA_TEAM_ORDER = 4;

		public static final int NBA_PLAYERORDER = 5;

		public static final int TENNIS_PLAYERORDER = 6;

		public static final int FOOT_AGAINSTORDER = 7;

	}

	public static final class Team {
		public static final int TEAM_BASEINFO    = 1;
		public static final int FOOT_TEAMORDER   = 2;
		public static final int NBA_TEAMORDER    = 3;
		public static final int CBA_TEAMORDER    = 4;
		public static final int TEAM_PLAYER      = 5;
		public static final int FOOT_UNIFORMS    = 6;// 足球球衣
	}

	/**
	 * Values are not in declaration order and 12 is not used, so a new code must be checked
	 * against every existing one to stay distinct.
	 */
	public static final class Match {

		public static final int NORMAL = 0;

		public static final int FOOT_TIMELINE = 1;

		public static final int FOOT_LINEUP = 2;

		public static final int FOOT_ODDS = 3;

		public static final int FOOT_LOTTERY = 4;

		public static final int FOOT_MATCHSTATS = 5;

		public static final int BASKET_PLAYERSTATS = 6;

		public static final int BASKET_PLAYERSTATS_1 = 24;

		public static final int BASKET_PLAYERSTATS_2 = 25;

		public static final int BASKET_MATCHSTATS = 7;

		public static final int TENNIS_MATCHSTATS = 8;

		public static final int BILLIARD_MATCHSTATS = 9;

		public static final int VTBNC_MATCHSTATS = 10;

		public static final int MATCH_DATA_LOTTERY = 11;

		public static final int MATCH_TEAM_FOOTBALL_ORDER = 21; // 球队积分

		public static final int MATCH_TEAM_NBA_ORDER = 22;

		public static final int MATCH_TEAM_CBA_ORDER = 23;

		public static final int MATCH_HISTORY = 13; // 历史交锋

		public static final int MATCH_RECENT = 14; // 近期交锋

		public static final int MATCH_PRE = 15;

		public static final int MATCH_PRE_DETAIL = 26;

		public static final int FOOT_MATCHSTATS_DETAIL = 17;

		public static final int FOOT_TIMELINE_DETAIL = 16;

		public static final int FOOT_OU_AGAINST = 18;

		public static final int FOOT_AFC_AGAINST = 19; // 亚洲盘

		public static final int NBA_AGAINST = 20; // 篮球历史交战

	}

	/**
	 * RECENT and RECENT_DETAIL match the values PlayerRecent.getType returns for its short and
	 * detailed layouts.
	 */
	public static final class Player {

		public static final int NORMAL = 0;

		public static final int CURRENT = 1;// 每个比赛头部（球员统计）

		public static final int RECENT = 2;// 近期表现

		public static final int HISTORY = 3;// 历史交锋

		public static final int RECENT_DETAIL = 4;// 近期表现详细

		public static final int HISTROY_DETAIL = 5;// 历史交锋详细

		public static final int CURRENTTOTAL = 6;// 全部（球员统计）

	}

	// 时时比分足球事件
	public static final class footballTimeline {
		// 进球
		public final static String GOAL = "1";
		// 乌龙球
		public final static String OWN_GOAL = "2";
		// 红牌
		public final static String REDCARD = "5";
		// 点球
		public final static String PENALTY_GOAL = "6";
		// 点球大战进球
		public final static String PENALTY_GOAL_IN = "7";
		// 点球大战射失
		public final static String PENALTY_GOAL_OUT = "8";
		// 换人
		public final static String UP_DOWN = "13";
		// 下场
		public final static String DOWN = "14";
		// 上场
		public final static String UP = "15";
		// 受伤
		public final static String INJURED = "16";
	}

}
