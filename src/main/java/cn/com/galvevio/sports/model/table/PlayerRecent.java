/*
 * Turns a player's recent-games JSON into display rows for one of three data sources (nba, cba,
 * opta), in a short or a detailed layout. The constructor fixes the source, the opta position
 * group and the layout flag. getHeader, getColumnKey and getRow all branch on these same three
 * values, so they must stay in step. Table.setRows reads each element of the payload's data array
 * by the keys from getColumnKey, in order. getRow then rebuilds that raw array into the cells
 * labelled by getHeader, using fixed indices into the key list.
 */
package cn.com.galvevio.sports.model.table;

import com.base.util.DateUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerRecent extends Table {
	private String id;
	private String datafrom;
	/**
	 * Position group 1 to 4 selects the opta column set; any other value leaves header and keys
	 * null for opta.
	 */
	private final int position;
	/**
	 * True for the detailed layout with one cell per header label; false for the short layout.
	 */
	private boolean more;

	private static final int TYPE_1 = 1;
	private static final int TYPE_2 = 2;
	private static final int TYPE_3 = 3;
	private static final int TYPE_4 = 4;

	public PlayerRecent(String id, String from, int pos, boolean more) {
		this.id = id;
		this.datafrom = from;
		this.position = pos;
		this.more = more;
	}

	/**
	 * Returns 4 for the detailed layout and 2 for the short one, the same numbers as
	 * Table.Player.RECENT_DETAIL and Table.Player.RECENT.
	 */
	@Override
	public int getType() {
		if (more) {
			return TYPE_4;
		} else {
			return TYPE_2;
		}
	}

	@Override
	public String getTitle() {
		return "近期表现";
	}

	public String getId() {
		return id;
	}

	public String getDatafrom() {
		return datafrom;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Labels for the cells getRow produces; their count also sizes the row array built there. In
	 * the short layout every branch has three labels, and getRow adds two extra cells for the date
	 * and the rival logo.
	 */
	@Override
	public String[] getHeader() {
		String[] strs = null;
		if (more) {
			if ("nba".equals(datafrom)) {
				strs = new String[] { "比赛", "类型", "得分", "时间", "篮板", "盖帽",
						"抢断", "助攻", "投篮", "三分", "罚球", "前篮板", "后篮板", "犯规", "失误" };
			} else if ("cba".equals(datafrom)) {
				strs = new String[] { "比赛", "类型", "得分", "时间", "篮板", "盖帽",
						"抢断", "助攻", "2分球", "3分球", "罚球", "前篮板", "后篮板", "犯规",
						"失误" };
			} else if ("opta".equals(datafrom)) {
				switch (position) {
				case 1:
					strs = new String[] { "比赛", "类型", "出场", "时间", "扑救", "解围" };
					break;
				case 2:
					strs = new String[] { "比赛", "类型", "出场", "时间", "进球", "助攻",
							"犯规", "解围", "传球成功率", "抢断" };
					break;
				case 3:
					strs = new String[] { "比赛", "类型", "出场", "时间", "进球",
							"助攻", "威胁球", "被犯规", "过人", "传球成功率", "抢断" };
					break;
				case 4:
					strs = new String[] { "比赛", "类型", "出场", "时间", "进球", "助攻",
							"射门", "射正", "被犯规 " };
					break;
				}
			}
		} else {
			if ("nba".equals(datafrom)) {
				strs = new String[] { "得分", "篮板", "助攻" };
			} else if ("cba".equals(datafrom)) {
				strs = new String[] { "得分", "篮板", "助攻" };
			} else if ("opta".equals(datafrom)) {
				switch (position) {
				case 1:
					strs = new String[] { "扑救", "解围", "助攻" };
					break;
				case 2:
					strs = new String[] { "进球", "助攻", "解围" };
					break;
				case 3:
					strs = new String[] { "进球", "助攻", "威胁球" };
					break;
				case 4:
					strs = new String[] { "进球", "助攻", "射门" };
					break;
				}
			}
		}
		return strs;
	}

	/**
	 * Keys are read from each JSON row in exactly this order, and getRow picks values by index, so
	 * inserting, removing or reordering a key shifts every later index in the matching getRow
	 * branch. For opta in the detailed layout each list is seven entries longer than its header;
	 * for example, position 1 has 13 keys and 6 labels.
	 */
	@Override
	public String[] getColumnKey() {
		String[] cols = null;
		if (more) {
			if ("nba".equals(datafrom)) {
				cols = new String[] { "score1", "score2", "team_id", "team1_id",
						"team2_id", "team1_name_cn", "team2_name_cn", "date",
						"type", "points", "minutes", "off", "def", "blo",
						"ste", "ass", "field_made", "field_att", "three_made",
						"three_att", "free_made", "free_att", "per_fouls",
						"turn" };
			} else if ("cba".equals(datafrom)) {
				cols = new String[] { "team1_score", "team2_score", "team_id",
						"team1_id", "team2_id", "team1_name_cn",
						"team2_name_cn", "date", "league_name", "pts", "min",
						"t", "bs", "st", "ast", "fgm", "fga", "gm", "ga",
						"ftm", "fta", "o", "d", "pf", "to" };
			} else if ("opta".equals(datafrom)) {
				switch (position) {
				case 1:
					cols = new String[] { "home_score", "away_score",
							"team_id", "home_id", "away_id", "home_name_cn",
							"away_name_cn", "date", "league_name",
							"position_long_cn", "mins_played", "saves",
							"total_clearance" };
					break;
				case 2:
					cols = new String[] { "home_score", "away_score",
							"team_id", "home_id", "away_id", "home_name_cn",
							"away_name_cn", "date", "league_name",
							"position_long_cn", "mins_played", "goals",
							"goal_assist", "fouls", "total_clearance",
							"pass_percent", "total_tackle" };
					break;
				case 3:
					cols = new String[] { "home_score", "away_score",
							"team_id", "home_id", "away_id", "home_name_cn",
							"away_name_cn", "date", "league_name",
							"position_long_cn", "mins_played", "goals",
							"goal_assist", "total_contest", "was_fouled",
							"won_contest", "pass_percent", "total_tackle" };
					break;
				case 4:
					cols = new String[] { "home_score", "away_score",
							"team_id", "home_id", "away_id", "home_name_cn",
							"away_name_cn", "date", "league_name",
							"position_long_cn", "mins_played", "goals",
							"goal_assist", "total_scoring_att",
							"ontarget_scoring_att", "was_fouled" };
					break;
				}
			}
		} else {
			if ("nba".equals(datafrom)) {
				cols = new String[] { "points", "off", "def", "ass", "date",
						"team_id", "team1_id", "team2_id", "team1_logo",
						"team2_logo" };
			} else if ("cba".equals(datafrom)) {
				cols = new String[] { "pts", "t", "ast", "date", "team_id",
						"team1_id", "team2_id", "team1_logo", "team2_logo" };
			} else if ("opta".equals(datafrom)) {
				switch (position) {
				case 1:
					cols = new String[] { "saves", "total_clearance",
							"total_att_assist", "date", "team_id", "home_id",
							"away_id", "home_logo", "away_logo" };
					break;
				case 2:
					cols = new String[] { "goals", "goal_assist",
							"total_clearance", "date", "team_id", "home_id",
							"away_id", "home_logo", "away_logo" };
					break;
				case 3:
					cols = new String[] { "goals", "goal_assist",
							"total_contest", "date", "team_id", "home_id",
							"away_id", "home_logo", "away_logo" };
					break;
				case 4:
					cols = new String[] { "goals", "goal_assist",
							"total_scoring_att", "date", "team_id", "home_id",
							"away_id", "home_logo", "away_logo" };
					break;
				}
			}
		}
		return cols;
	}

	/**
	 * A null object is ignored; a missing or non-array data field reaches setRows as null, which
	 * adds no rows.
	 */
	@Override
	public void setJSONObject(JSONObject jsonObj) {
		if (jsonObj != null) {
			JSONArray obj = jsonObj.optJSONArray("data");
			setRows(obj);
		}
	}

	/**
	 * Builds one display row from raw values that arrive in getColumnKey order. In the detailed
	 * layout the first cell joins the score from the player's side, the rival name and the date
	 * with dashes turned into slashes. For example, with score1 98, score2 101 and team_id equal
	 * to team2_id, the cell starts with "101-98 " followed by team1's name.
	 */
	@Override
	protected String[] getRow(String[] datas) {
		String[] newDatas = null;
		if (more) {
			int len = getHeader().length;
			newDatas = new String[len];
			if ("nba".equals(datafrom)) {
				// team + score + date + ...
				String team = defineRival(datas[2], datas[3], datas[4],
						datas[5], datas[6]);
				String score = score(datas[2], datas[3], datas[4], datas[0],
						datas[1]);
				// Total rebounds are offensive plus defensive. Integer.parseInt throws
				// NumberFormatException if either value is empty or not an integer, and optString
				// yields an empty string for a missing key.
				int lb = Integer.parseInt(datas[11]) + Integer.parseInt(datas[12]);
				String time = datas[7].replaceAll("-", "/");
				newDatas[0] = score + " " + team + " \n" + time;
				// type
				newDatas[1] = defineMatchType(datas[8]);
				// point / time
				System.arraycopy(datas, 9, newDatas, 2, 2);
				// rebound
				newDatas[4] = Integer.toString(lb);
				// cap / steal / assist
				System.arraycopy(datas, 13, newDatas, 5, 3);

				// shoot rate
				newDatas[8] = datas[16] + "-" + datas[17];
				// The three-point and free-throw cells follow the same made-attempted form as the
				// field-goal cell above; for example, 3 made of 8 becomes "3-8".
				newDatas[9] = datas[18] + "-" + datas[19];
				newDatas[10] = datas[20] + "-" + datas[21];
				// front / back rebound
				newDatas[11] = datas[11];
				newDatas[12] = datas[12];
				// fouls / turn over
				System.arraycopy(datas, 22, newDatas, 13, 2);
			} else if ("cba".equals(datafrom)) {
				// team + score + date + ...
				String team = defineRival(datas[2], datas[3], datas[4],
						datas[5], datas[6]);
				String score = score(datas[2], datas[3], datas[4], datas[0],
						datas[1]);
				String time = datas[7].replaceAll("-", "/");
				newDatas[0] = score + " " + team + " \n" + time;
				// type + point + time + rebound + cap + steal + assist
				System.arraycopy(datas, 8, newDatas, 1, 7);
				// shoot rate
				newDatas[8] = datas[15] + "-" + datas[16];
				// Made-attempted pairs for two-pointers, three-pointers and free throws come from
				// key indices 15 to 20. The following arraycopy then moves offensive rebounds,
				// defensive rebounds, fouls and turnovers from 21 to 24 into cells 11 to 14.
				newDatas[9] = datas[17] + "-" + datas[18];
				newDatas[10] = datas[19] + "-" + datas[20];
				// front / back rebound + fouls / turn over
				System.arraycopy(datas, 21, newDatas, 11, 4);
			} else if ("opta".equals(datafrom)) {
				// team + score + date + ...
				String team = defineRival(datas[2], datas[3], datas[4],
						datas[5], datas[6]);
				String score = score(datas[2], datas[3], datas[4], datas[0],
						datas[1]);
				String time = datas[7].replaceAll("-", "/");
				newDatas[0] = score + " " + team + " \n" + time;
				
				//类型
				newDatas[1] = datas[8];
				
				//出场
				newDatas[2] = definePosition(datas[9]);
				
				// Copies mins_played and every later stat in order to fill the rest of the row.
				// len - 3 equals the number of keys after position_long_cn, e.g. 3 values for
				// position 1 and 8 for position 3.
				System.arraycopy(datas, 10, newDatas, 3, len - 3);
			}
		} else {
			// Short layout: three stat cells, then the date and the rival's logo. defineRival
			// returns the logo here because the logo keys sit where the detailed layout has team
			// names.
			int len = getHeader().length + 2;
			newDatas = new String[len];
			if ("nba".equals(datafrom)) {
				// Rebounds again sum off and def, so both must parse as integers.
				int lb = Integer.parseInt(datas[1]) + Integer.parseInt(datas[2]);
				newDatas[0] = datas[0];
				newDatas[1] = Integer.toString(lb);
				newDatas[2] = datas[3];
				newDatas[3] = DateUtil.toSlashMonthDay(datas[4]);
				String team = defineRival(datas[5], datas[6], datas[7],
						datas[8], datas[9]);
				newDatas[4] = team;
			} else if ("cba".equals(datafrom)) {
				// The cba and opta keys already put the three stats first, so those cells copy
				// straight across and only the date and the rival need reworking.
				System.arraycopy(datas, 0, newDatas, 0, 3);
				newDatas[3] = DateUtil.toSlashMonthDay(datas[3]);
				String team = defineRival(datas[4], datas[5], datas[6],
						datas[7], datas[8]);
				newDatas[4] = team;
			} else if ("opta".equals(datafrom)) {
				System.arraycopy(datas, 0, newDatas, 0, 3);
				newDatas[3] = DateUtil.toSlashMonthDay(datas[3]);
				String team = defineRival(datas[4], datas[5], datas[6],
						datas[7], datas[8]);
				newDatas[4] = team;
			}
		}
		// Marks the table as holding data each time a row is built, in addition to setRows doing
		// so.
		setEmpty(false);

		return newDatas;
	}

	/**
	 * Returns the opponent's value by matching the player's team id against the two sides: a match
	 * with id1 gives team2, a match with id2 gives team1, and neither gives an empty string. id1
	 * is checked first, so if both sides carry the same id, team2 is returned.
	 */
	private String defineRival(String id, String id1, String id2, String team1, String team2) {
		String rival = team2;
		if (!id.equals(id1)) {
			if (id.equals(id2)) {
				rival = team1;
			} else {
				rival = "";
			}
		}
		return rival;
	}

	/**
	 * Orders the score from the player's side; for example, an id matching id2 with score1 98 and
	 * score2 101 gives "101-98". No match gives an empty string, so the first cell starts with a
	 * space.
	 */
	private String score(String id, String id1, String id2, String score1, String score2) {

		String score = "";

		if (id.equals(id1)) {
			score = score1 + "-" + score2;
		} else if (id.equals(id2)) {
			score = score2 + "-" + score1;
		}
		return score;
	}

	/**
	 * Maps the three English season labels to Chinese ones; any other text, including different
	 * spacing or case, yields an empty string.
	 */
	private String defineMatchType(String type) {
		String mtype = "";
		if (type.equals("Regular Season")) {
			mtype = "常规赛";
		} else if (type.equals("Pre Season")) {
			mtype = "季前赛";
		} else if (type.equals("Post Season")) {
			mtype = "季后赛";
		}
		return mtype;
	}

	/**
	 * Only the exact substitute label is kept; every other value, including an empty one, is shown
	 * as the starter label.
	 */
	private String definePosition(String pos) {
		String mtype = pos;
		if (!pos.equals("替补")) {
			mtype = "首发";
		}
		return mtype;
	}
}
