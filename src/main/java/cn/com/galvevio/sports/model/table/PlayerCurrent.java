/*
 * Turns a player's current-season statistics JSON into a display table for one of three sources,
 * "nba", "cba" or "opta", chosen by datafrom, with opta columns further chosen by position.
 * setJSONObject reads data.actual with the keys from getColumnKey and passes them to the inherited
 * setRow. getRow then maps that raw row onto the cells labelled by getHeader, dividing counts by
 * games played when total is false. The same call parses data.limit into an array aligned with
 * getLimitKey, which getAxis returns.
 */
package cn.com.galvevio.sports.model.table;

import android.text.TextUtils;

import org.json.JSONObject;

public class PlayerCurrent extends Table {
	private static final int TYPE_1 = 1;
	private static final int TYPE_2 = 2;
	private static final int TYPE_3 = 3;
	private static final int TYPE_4 = 4;

	/**
	 * Source name compared against "nba", "cba" and "opta"; any other value makes getHeader and
	 * getColumnKey return null.
	 */
	private String datafrom;
	/**
	 * When true the table shows season totals and reports type 6; when false it shows per-game
	 * values with one extra trailing cell built in getRow.
	 */
	private boolean total;
	/**
	 * Opta position code, 1 to 4 per the TYPE constants; getTitle also tests it against 1 for
	 * every source.
	 */
	private int position;
	/**
	 * Stays null until parseLimit finds both a limit object and limit keys; getAxis returns it as
	 * is.
	 */
	private Double limit[] = null;
	
	public PlayerCurrent(String datafrom, int position, boolean total){
		this.datafrom = datafrom;
		this.position = position;
		this.total = total;
	}

	@Override
	public int getType() {
		return total ? 6 : TYPE_1;
	}

	@Override
	public String getTitle() {
		// Per-game tables at a position other than 1 get the averaged title, position 1 gets the
		// plain title whether or not total is set, and a total table at any other position gets an
		// empty title.
		if(!total && position != TYPE_1){
			return "本赛季数据(均)";
		}else if(position == TYPE_1){
			return "本赛季数据";
		}
		return "";
	}
	
	public Double[] getAxis(){
		return limit;
	}

	@Override
	public String[] getHeader() {
		// Each array must line up with the getColumnKey array of the same branch through getRow;
		// for cba totals the fourth label is blank to match a blank cell.
		if (total) {
			if ("nba".equals(datafrom)) {
				return new String[] { "出场次数", "首发次数", "犯规(均)", "失误(均)" };
			} else if ("cba".equals(datafrom)) {
				return new String[] { "出场次数", "犯规(均)", "失误(均)", ""};
			} else if ("opta".equals(datafrom)) {
				switch (position) {
				case TYPE_1:
					return new String[] { "进球", "助攻", "红牌", "黄牌", "出场时间", "出场次数", "扑救次数", ""};
				case TYPE_2:
				case TYPE_3:
				case TYPE_4:
					return new String[] { "进球", "助攻", "红牌", "黄牌", "出场时间", "出场次数"};
				}
			}
		} else {
			if ("nba".equals(datafrom)) {
				return new String[] { "得分", "篮板", "助攻", "两分命中率", "三分命中率", "抢断", "盖帽"};
			} else if ("cba".equals(datafrom)) {
				return new String[] { "得分", "篮板", "助攻", "两分命中率", "三分命中率", "抢断", "盖帽" };
			} else if ("opta".equals(datafrom)) {
				switch (position) {
				case TYPE_1:
					// A null here makes getRow return null for opta per-game tables at position 1.
					return null;
				case TYPE_2:
					return new String[] { "进球", "助攻", "解围", "抢断成功率", "传威胁球"};
				case TYPE_3:
					return new String[] { "进球", "助攻", "过人", "抢断成功率", "传球成功率", "传威胁球", "被侵犯"};
				case TYPE_4:
					return new String[] { "射门", "进球", "助攻", "过人", "传球成功率", "传威胁球", "被侵犯"};
				}
			}
		}

		return null;
	}

	@Override
	public String[] getColumnKey() {
		if (total) {
			if ("nba".equals(datafrom)) {
				// Values are read in this order, so getRow indexes them by position; for nba
				// per-game, row[6] to row[9] are field_made, field_att, three_made and three_att.
				return new String[] { "games", "started", "per_fouls", "turn" };
			} else if ("cba".equals(datafrom)) {
				return new String[] { "count", "pf", "to"};
			} else if ("opta".equals(datafrom)) {
				switch (position) {
				case TYPE_1:
					// saves appears twice so the keys match the eight headers; getRow blanks the
					// last cell.
					return new String[] { "goals", "goal_assist", "red", "yellow", "mins_played", "count", "saves", "saves" };
				case TYPE_2:
				case TYPE_3:
				case TYPE_4:
					return new String[] { "goals", "goal_assist", "red", "yellow", "mins_played", "count" };
				}
			}
		} else {
			if ("nba".equals(datafrom)) {
				return new String[] { "games", "points", "off", "def", "ass", "ste", "field_made", "field_att", "three_made", "three_att", "blo", "minutes" };
			} else if ("cba".equals(datafrom)) {
				return new String[] { "count", "pts", "lb", "ast", "st", "fgm", "fga", "gm", "ga", "bs", "min" };
			} else if ("opta".equals(datafrom)) {
				switch (position) {
				case TYPE_1:
					return new String[] {"count", "saves", "total_clearance", "won_tackle", "total_tackle", "red", "yellow"}; 
				case TYPE_2:
					return new String[] { "count", "goals", "goal_assist", "total_clearance", "won_tackle", "total_tackle", "total_att_assist" };
				case TYPE_3:
					return new String[] { "count", "goals", "goal_assist", "total_contest", "won_tackle", "total_tackle", "accurate_pass", "total_pass", "total_att_assist", "was_fouled" };
				case TYPE_4:
					return new String[] { "count", "total_scoring_att", "goals", "goal_assist", "total_contest", "accurate_pass", "total_pass", "total_att_assist", "was_fouled" };
				}
			}
		}
		return null;
	}
	
	/**
	 * Keys into data.limit, one per per-game header column; an empty key marks a percentage column
	 * that parseLimit fills with 1.0. Opta position 1 and unknown sources yield null, so no limit
	 * is parsed.
	 */
	private String[] getLimitKey() {
		String p[] = null;
		if ("nba".equals(datafrom)) {
			p = new String[] { "points", "lb", "ass", "", "", "ste", "blo" };
		} else if ("cba".equals(datafrom)) {
			p = new String[] { "pts", "lb", "ast", "", "", "st", "bs" };
		} else if ("opta".equals(datafrom)) {
			switch (position) {
			case TYPE_2:
				return new String[] { "goals", "goal_assist", "total_clearance", "", "total_att_assist" };
			case TYPE_3:
				return new String[] { "goals", "goal_assist", "won_contest", "", "", "total_att_assist", "was_fouled" };
			case TYPE_4:
				return new String[] { "total_scoring_att", "goals", "goal_assist", "won_contest", "", "total_att_assist", "was_fouled" };
			}
		}
		return p;
	}
	
	@Override
	public void setJSONObject(JSONObject jsonObj) {
		if (jsonObj == null) {
			return;
		}
		// The payload is nested under data; without it nothing is parsed and limit keeps its
		// earlier value.
		jsonObj = jsonObj.optJSONObject("data");
		if (jsonObj != null) {
			JSONObject actual = jsonObj.optJSONObject("actual");
			setRow(getColumnKey(), actual);

			JSONObject limit = jsonObj.optJSONObject("limit");
			parseLimit(limit);
		}
	}


	@Override
	protected String[] getRow(String[] row) {
		// A null header means no layout exists for this source and position, so the row is dropped
		// before any number is parsed.
		if(getHeader() == null) return null;
		String[] rowResult = null;
		if (total) {
			int len = getHeader().length;
			rowResult = new String[len];
			if ("nba".equals(datafrom)) {
				// The nba total row is games, started, per_fouls, turn; with games 10 and
				// per_fouls 25 the foul cell becomes getDouble(2.5). Zero games copies the four
				// raw values instead of dividing.
				Double games = Double.parseDouble(row[0]);
				if (games == 0) {
					arrayCopy(row, 0, rowResult, 0, 4);
				} else {
					arrayCopy(row, 0, rowResult, 0, 2);
					rowResult[2] = getDouble(Double.parseDouble(row[2]) / games);
					rowResult[3] = getDouble(Double.parseDouble(row[3]) / games);
				}
			} else if ("cba".equals(datafrom)){
				Double games = Double.parseDouble(row[0]);
				if (games == 0) {
					// The cba total row holds only three values, so arrayCopy clips this four-cell
					// copy to three and the last cell stays null.
					arrayCopy(row, 0, rowResult, 0, 4);
				} else {
					arrayCopy(row, 0, rowResult, 0, 1);
					rowResult[1] = getDouble(Double.parseDouble(row[1]) / games);
					rowResult[2] = getDouble(Double.parseDouble(row[2]) / games);
					rowResult[3] = "";
				}
			} else if ("opta".equals(datafrom)) {
				arrayCopy(row, 0, rowResult, 0, len);
				// Cell 4 is mins_played, so a minute mark is appended.
				rowResult[4] += "'";
				if (position == TYPE_1) {
					// Blanks the duplicated saves value at position 1.
					rowResult[len - 1] = "";
				}
			}
		} else {
			// Per-game rows carry one more cell than the header: minutes per game for nba and cba,
			// the appearance count for opta.
			int len = getHeader().length + 1;
			rowResult = new String[len];
			if ("nba".equals(datafrom)) {
				Double games = Double.parseDouble(row[0]);
				if (games == 0) {
					// With zero games the raw values after games are copied unscaled in key order,
					// so nba cells get points, off, def and so on rather than header order.
					arrayCopy(row, 1, rowResult, 0, len);
				} else {
					rowResult[0] = getDouble(Double.parseDouble(row[1]) / games); // 得分
					rowResult[1] = getDouble((Double.parseDouble(row[2]) + Double.parseDouble(row[3])) / games); // 篮板
					rowResult[2] = getDouble(Double.parseDouble(row[4]) / games); // 助攻
					Double tac = 0.0;
					// The two-point rate removes threes from field goals: field_made 8, field_att
					// 20, three_made 2, three_att 5 gives 6 / 15 * 100 = 40. Either difference at
					// or below zero leaves 0.
					if (Double.parseDouble(row[6]) - Double.parseDouble(row[8]) > 0 && Double.parseDouble(row[7]) - Double.parseDouble(row[9]) > 0) {
						tac = ((Double.parseDouble(row[6]) - Double.parseDouble(row[8])) / (Double.parseDouble(row[7]) - Double.parseDouble(row[9]))) * 100.0;
					}
					rowResult[3] = getDouble(tac) + "%"; // 二分命中率 
					tac = 0.0;
					// Three-point rate is three_made over three_att, left at 0 when three_att is
					// the string "0".
					if (!row[9].equals("0")) {
						tac = (Double.parseDouble(row[8]) / Double.parseDouble(row[9])) * 100.0;
					}
					rowResult[4] = getDouble(tac) + "%"; // 三分命中率 
					rowResult[5] = getDouble(Double.parseDouble(row[5]) / games); // 抢断
					rowResult[6] = getDouble(Double.parseDouble(row[10]) / games); // 盖帽
					rowResult[7] = getDouble(Double.parseDouble(row[11]) / games); // 出场时间 
				}
			} else if ("cba".equals(datafrom)) {
				Double games = Double.parseDouble(row[0]);
				if (games == 0) {
					arrayCopy(row, 1, rowResult, 0, len);
				} else {
					Double d;
					// Maps pts, lb and ast (row[1] to row[3]) to per-game values in the first
					// three cells.
					for (int i = 0; i < 3; i++) {
						d = Double.parseDouble(row[i + 1]) / games;
						rowResult[i] = getDouble(d);
					}
					Double tac = 0.0;
					// Cells 3 and 4 are fgm over fga and gm over ga as percentages, each 0 when
					// its denominator string is "0".
					if (!row[6].equals("0")) {
						tac = (Double.parseDouble(row[5]) / Double.parseDouble(row[6])) * 100.0;
					}
					rowResult[3] = getDouble(tac) + "%";
					tac = 0.0;
					if (!row[8].equals("0")) {
						tac = (Double.parseDouble(row[7]) / Double.parseDouble(row[8])) * 100.0;
					}
					rowResult[4] = getDouble(tac) + "%";
					rowResult[5] = getDouble(Double.parseDouble(row[4]) / games); // 抢断
					rowResult[6] = getDouble(Double.parseDouble(row[9]) / games); // 盖帽
					rowResult[7] = getDouble(Double.parseDouble(row[10]) / games); // 出场时间 
				}
			} else if ("opta".equals(datafrom)) {
				// row[0] is the opta appearance count; when it is "0" the raw values are copied
				// unscaled.
				if (row[0].equals("0")) {
					arrayCopy(row, 1, rowResult, 0, len);
				} else {
					switch (position) {
					case TYPE_1:
						break;
					case TYPE_2:
						// At position 2 the count lands in the extra sixth cell, and goals,
						// goal_assist and total_clearance become per-game values.
						rowResult[5] = row[0];
						for (int i = 0; i < 3; i++) {
							rowResult[i] = getDouble((Double.parseDouble(row[i + 1]) / Double.parseDouble(row[0])));
						}
						Double tac = 0.0;
						if (!row[5].equals("0")) {
							// Tackle success is won_tackle over total_tackle times 100, so 6 of 8
							// gives 75.
							tac = (Double.parseDouble(row[4]) / Double.parseDouble(row[5])) * 100.0;
						}
						rowResult[3] = getDouble(tac) + "%"; // 抢断成功率 
						rowResult[4] = getDouble(Double.parseDouble(row[6]) / Double.parseDouble(row[0]));
						break;
					case TYPE_3:
						for (int i = 0; i < 3; i++) {
							rowResult[i] = getDouble((Double.parseDouble(row[i + 1]) / Double.parseDouble(row[0])));
						}
						tac = 0.0;
						if (!row[5].equals("0")) {
							tac = (Double.parseDouble(row[4]) / Double.parseDouble(row[5])) * 100.0;
						}
						rowResult[3] = getDouble(tac) + "%"; // 抢断成功率 
						tac = 0.0;
						if (!row[7].equals("0")) {
							tac = (Double.parseDouble(row[6]) / Double.parseDouble(row[7])) * 100.0;
						}
						rowResult[4] = getDouble(tac) + "%"; // 传球成功率 
						rowResult[5] = getDouble(Double.parseDouble(row[8]) / Double.parseDouble(row[0]));
						rowResult[6] = getDouble(Double.parseDouble(row[9]) / Double.parseDouble(row[0]));
						rowResult[7] = row[0];
						break;
					case TYPE_4:
						// Position 4 scales four values per game: total_scoring_att, goals,
						// goal_assist and total_contest.
						for (int i = 0; i < 4; i++) {
							rowResult[i] = getDouble((Double.parseDouble(row[i + 1]) / Double.parseDouble(row[0])));
						}
						tac = 0.0;
						if (!row[6].equals("0")) {
							tac = (Double.parseDouble(row[5]) / Double.parseDouble(row[6])) * 100.0;
						}
						rowResult[4] = getDouble(tac) + "%"; // 传球成功率
						rowResult[5] = getDouble(Double.parseDouble(row[7]) / Double.parseDouble(row[0]));
						rowResult[6] = getDouble(Double.parseDouble(row[8]) / Double.parseDouble(row[0]));
						rowResult[7] = row[0];
						break;
					}
				}
			}
		}
		setEmpty(false);
		return rowResult;
	}
	
	/**
	 * Each entry is parsed from the string under its key; optString returns an empty string for a
	 * missing key, which Double.parseDouble rejects with NumberFormatException.
	 */
	private void parseLimit(JSONObject limit) {
		if (limit != null && getLimitKey() != null) {
			String p[] = getLimitKey();
			this.limit = new Double[p.length];
			for (int i = 0; i < p.length; i++) {
				if (TextUtils.isEmpty(p[i])) {
					this.limit[i] = 1.0;
				} else {
					this.limit[i] = Double.parseDouble(limit.optString(p[i]));
				}
			}
		}
	}
	
	/**
	 * Copies up to len elements after clipping len to both arrays' ends; a null array,
	 * out-of-range start or non-positive len copies nothing, and any copy exception is printed and
	 * swallowed.
	 */
	private void arrayCopy(String[] row, int start, String[] rowResult,
			int start2, int len) {
		if (row == null || rowResult == null || start < 0 || start >= row.length || start2 < 0
				|| start2 >= rowResult.length || len <= 0) {
			return;
		}
		if (start + len > row.length) {
			len = row.length - start;
		}
		if (start2 + len > rowResult.length) {
			len = rowResult.length - start2;
		}
		try {
			System.arraycopy(row, start, rowResult, start2, len);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
