/*
 * Abstract base for a data table that is filled from JSON. Subclasses supply the column keys,
 * header, type and title, and read their data in setJSONObject, usually by calling setRows. The
 * base class turns each JSON object into a String[] by looking up the column keys in order, passes
 * it through the getRow hook, and adds it to a shared row list. The nested classes hold the type
 * codes that getType returns. The class also keeps an isEmpty flag, number-formatting helpers, a
 * parse counter and an object used for the "load more" link.
 */
package com.lorlator;

import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class Table {

	/**
	 * These codes are strings, so they must be compared with equals against the JSON values.
	 */
	public static final class footballTimeline {
		public static final String GOAL = "1";// 进球
		public static final String OWN_GOAL = "2";// 乌龙
		public static final String REDCARD = "5";// 红牌
		public static final String PENALTY_GOAL = "6";// 点球
		public static final String PENALTY_GOAL_IN = "7";// 点球成功
		public static final String PENALTY_GOAL_OUT = "8";// 点球失败
		public static final String UP_DOWN = "13";// 球员交换
		public static final String DOWN = "14";// 球员下场
		public static final String UP = "15";// 球员上场
		public static final String INJURED = "16";// 球员受伤
	}

	/**
	 * 根据项目不同，类型也不同.
	 */
	public static final class Project {
		public static final int CBA_TEAMORDER = 1;// CBA球队球员排行
		public static final int FOOT_TEAMORDER = 2;//  FOOT球队射手排行、球员射手排行
		public static final int FOOT_PLAYERORDER = 3;//  FOOT助攻
		public static final int NBA_TEAM_ORDER = 4;//  NBA球队排行
		public static final int NBA_PLAYERORDER = 5;// NBA球队球员排行
		public static final int TENNIS_PLAYERORDER = 6;// 网球球员排行
		public static final int FOOT_AGAINSTORDER = 7;//欧洲冠军杯，联赛
	}

	/**
	 * 根据项目不同，类型也不同.
	 */
	public static final class Match {
		public static final int NORMAL = 0;
		public static final int FOOT_TIMELINE_DETAIL = 16;// 足球-时间轴-比赛英超中日韩版本-有实况
		public static final int FOOT_MATCHSTATS_DETAIL = 17;// 足球-技术统计/球员数据-比赛英超中日韩版本
		public static final int FOOT_OU_AGAINST = 18;// 足球-亚盘-比赛详情页表格
		public static final int FOOT_AFC_AGAINST = 19;// 足球-欧赔-比赛详情页表格
		public static final int MATCH_TEAM_FOOTBALL_ORDER = 21;// 足球-赛程积分-比赛详情页表格
		public static final int MATCH_TEAM_NBA_ORDER = 22;// NBA-赛程积分-比赛详情页表格
		public static final int MATCH_TEAM_CBA_ORDER = 23;// CBA-赛程积分-比赛详情页表格
		public static final int BASKET_PLAYERSTATS = 6;//NBA-技术统计-球员数据
		public static final int BASKET_PLAYERSTATS_1 = 24;//NBA-技术统计-球员数据
		public static final int BASKET_PLAYERSTATS_2 = 25;//NBA-技术统计-球员数据
		public static final int BASKET_MATCHSTATS = 7;//NBA-技术统计-比赛数据
		public static final int TENNIS_MATCHSTATS = 8; //网球-技术统计
		public static final int BILLIARD_MATCHSTATS = 9; //斯诺克-技术统计
		public static final int VTBNC_MATCHSTATS = 10; //VTBNC-技术统计
		public static final int MATCH_DATA_LOTTERY = 11; //比赛列表-数据接口
		public static final int MATCH_HISTORY = 13; //比赛详情-历史交锋
		public static final int MATCH_RECENT = 14; //比赛详情-近期战绩
		public static final int MATCH_PRE = 15;// 比赛详情-技术统计-射门手球
		public static final int MATCH_PRE_DETAIL = 26;// 比赛详情-技术统计-射门手球
		public static final int FOOT_LINEUP = 2; // 足球-首发替补
		public static final int FOOT_TIMELINE = 1; //足球-时间轴
		public static final int FOOT_ODDS = 3; //足球-赔率
		public static final int FOOT_LOTTERY = 4; //足球-数据
		public static final int FOOT_MATCHSTATS = 5; //足球-技术统计/球员数据
	}

	/**
	 * 根据项目不同，类型也不同.
	 */
	public static final class Team {
		public static final int FOOT_TEAMORDER = 2; // 足球-队排-表格
		public static final int NBA_TEAMORDER = 3; // 篮球-队排-表格
		public static final int CBA_TEAMORDER = 4; // 篮球-队排-表格
		public static final int TEAM_PLAYER = 5; // 球员信息
		public static final int TEAM_BASEINFO = 1; // 球队信息
		public static final int FOOT_UNIFORMS = 6; // 球衣信息
	}

	/**
	 * 根据项目不同，类型也不同.
	 */
	public static final class Player {
		public static final int NORMAL = 0;
		public static final int CURRENT = 1;
		public static final int RECENT = 2; // 近期动态
		public static final int HISTORY = 3; //履历
		public static final int RECENT_DETAIL = 4; // 近期动态
		public static final int HISTROY_DETAIL = 5; //履历
		public static final int CURRENTTOTAL = 6;// 本赛季统计
	}

	/**
	 * Example: getDouble(3.14159) gives "3.1", getInt(2.6) gives "3", and getPercentage(0.456f)
	 * gives "45.6%".
	 */
	private static final DecimalFormat df = new DecimalFormat("0.0"); // 1位浮点
	private static final DecimalFormat int_df = new DecimalFormat("0"); // 0位浮点
	private Object moreJumpObj; // 用于增加table加载更多跳转链接
	// 获取tHeader
	public abstract String[] getHeader();

	// 获取表格类型
	public abstract int getType();

	// 获取表格Title
	public abstract String getTitle();

    // 获取表格所需key
    public abstract String[] getColumnKey();

	// 是否为空数据
	private boolean isEmpty = true;

	public boolean isEmpty() {
		return isEmpty;
	}

	protected void setEmpty(boolean isEmpty) {
		this.isEmpty = isEmpty;
	}

	// 表格多列
	protected List<String[]> list;
	protected static String getDouble(Double num) {
		return df.format(num);
	}

	protected static String getInt(Double num) {
		return int_df.format(num);
	}

	protected static String getPercentage(float num) {
		return df.format(num * 100) + "%";
	}

	/**
	 * Missing keys become empty strings through optString. Example: keys {"name","score"} with
	 * {"name":"A"} gives {"A",""}. A null object or key array adds nothing.
	 */
	protected void setRow(String[] key, JSONObject jsonObject) {
		if (jsonObject == null || key == null) {
			return;
		}
		if (list == null) {
			list = new ArrayList<String[]>();
		}
		String[] row = new String[key.length];
		for (int i = 0; i < key.length; i++) {
			row[i] = jsonObject.optString(key[i]);
		}
		// Subclasses can reformat cells here or return null to drop the row.
		row = getRow(row);
		if(null != row) {
			list.add(row);
		}
	}

	public List<String[]> getRows() {
		return list;
	}

	public abstract void setJSONObject(JSONObject jsonObject);

	public void onRowClick(View view) {
	}

	/**
	 * Adds the row as given, skipping the getRow hook.
	 */
	protected void setRow(String[] row) {
		if (list == null) {
			list = new ArrayList<String[]>();
		}
		list.add(row);
	}

	protected String[] getRow(String[] row) {
		return row;
	}

	/**
	 * Always returns a non-null list. Array entries that aren't objects come back null from
	 * optJSONObject and are skipped by setRow.
	 */
	protected List<String[]> setRows(JSONArray rowsJsonArray) {
		if (list == null) {
			list = new ArrayList<String[]>();
		}
		if (rowsJsonArray == null || rowsJsonArray.length() == 0) {
			return list;
		}
		// The table is marked non-empty before any row is built, so it stays non-empty even if
		// getRow filters out every row.
		setEmpty(false);
        String[] keys = getColumnKey();
		for (int i = 0; i < rowsJsonArray.length(); i++) {
            setRow(keys, rowsJsonArray.optJSONObject(i));
		}
		return list;
	}

	private int colCount;

	public int getColCount() {
		return colCount;
	}

	/**
	 * count defaults to 1 and cur starts at 0. Only parseNext changes cur, with no bound or reset,
	 * so comparing it with count is left to callers.
	 */
	private int count = 1;
	private int cur = 0;

	public void setParseCount(int c) {
		count = c;
	}

	public int getParseCount() {
		return count;
	}

	public int getCurParseIndex() {
		return cur;
	}

	public void parseNext() {
		cur++;
	}

	// 设置 跳转对象
	public void setRowJumpObj(Object obj) {

	}

	public Object getMoreJumpObj() {
		return moreJumpObj;
	}

	public void setMoreJumpObj(Object moreJumpObj) {
		this.moreJumpObj = moreJumpObj;
	}
}
