/*
 * Builds the football event timeline from the "data" array of a JSON object. Each entry is read
 * through four positional keys: team id, minute, player name and event code. Rows get
 * "team1"/"team2" and a trailing apostrophe on the minute. Substitution entries that sit next to
 * each other at the same minute are merged into code "13" rows listing the outgoing player first.
 * An up entry next to an injury entry becomes one code "16" row with "(受伤)" after the injured
 * name. Every other entry becomes one row. Rows are appended to the inherited list.
 */
package com.lorlator;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FootballTimeLine extends Table {

	/** 进球 */
	public static final String GOAL = "1";
	/** 乌龙球 */
	public static final String OWN_GOAL = "2";
	/** 红牌 */
	public static final String REDCARD = "5";
	/** 点球进球 */
	public static final String PENALTY_GOAL = "6";
	/** 点球射门进球 */
	public static final String PENALTY_GOAL_IN = "7";
	/** 点球射门未进 */
	public static final String PENALTY_GOAL_OUT = "8";
	/** 换上下 */
	public static final String UP_DOWN = "13";
	/** 换下 */
	public static final String DOWN = "14";
	/** 换上 */
	public static final String UP = "15";
	/** 受伤 */
	public static final String INJURED = "16";

	/**
	 * Compared with each entry's team id in getRow; both must be non-null because equals is called
	 * on them.
	 */
	private String Team1Id;
	private String Team2Id;
	/** 是否为详情页时间轴 */
	private boolean isDetail;

	public FootballTimeLine(String team1Id, String team2Id, boolean isDetail) {
		this.Team1Id = team1Id;
		this.Team2Id = team2Id;
		this.isDetail = isDetail;
	}

	/**
	 * 有下场球员及上场球员，将两条数据合并为一条
	 * @param position   第一条数据
	 * @param array      数据源
	 * @param columnKeys key
	 */
	private void initDataKind1(int position, JSONArray array, String[] columnKeys, boolean isDownUp) {
		// Team and minute come from the first entry and blanks become a single space. Needs an
		// entry at position+1. Example: DOWN "A" and UP "B" at 60 give "A,B". Reversed as UP "B"
		// then DOWN "A", the false flag still yields "A,B".
		String[] result = new String[columnKeys.length];
		result[0] = TextUtils.isEmpty(array.optJSONObject(position).optString(columnKeys[0])) ? " " : array.optJSONObject(position).optString(columnKeys[0]);
		result[1] = TextUtils.isEmpty(array.optJSONObject(position).optString(columnKeys[1])) ? " " : array.optJSONObject(position).optString(columnKeys[1]);
		String downPlayer=TextUtils.isEmpty(array.optJSONObject(position).optString(columnKeys[2]))?" ":array.optJSONObject(position).optString(columnKeys[2]);
		String upPlayer=TextUtils.isEmpty(array.optJSONObject(position+1).optString(columnKeys[2]))?" ":array.optJSONObject(position+1).optString(columnKeys[2]);
		if(isDownUp){
			result[2] =downPlayer+ "," + upPlayer;
		}else{
			result[2] = upPlayer + "," + downPlayer;

		}

		//将两条数据合并为一条更换球员
		result[3] = UP_DOWN;
		list.add(getRow(result));
	}

	/**
	 * 两次连续更换下场球员，若两个下场球员以及一个上场球员，剩余一个上场球员默认为最后一条数据的上场球员
	 * @param position   startPosition指定数据
	 * @param array      数据源
	 * @param columnKeys key
	 */
	private void initDataKind2(int position, JSONArray array, String[] columnKeys, boolean isDownUp) {
		// Turns four entries p..p+3 into two rows, pairing the two entries of one kind at p and
		// p+1 with the two of the other kind after them. Example: down D1, down D2, up U1, up U2,
		// all at 70, give "D1,U1" then "D2,U2".
		for (int i = 0; i < 2; i++) {
			String[] result = new String[columnKeys.length];
			result[0] = TextUtils.isEmpty(array.optJSONObject(position).optString(columnKeys[0])) ? " " : array.optJSONObject(position).optString(columnKeys[0]);
			result[1] = TextUtils.isEmpty(array.optJSONObject(position).optString(columnKeys[1])) ? " " : array.optJSONObject(position).optString(columnKeys[1]);
			String downPlayer1 = TextUtils.isEmpty(array.optJSONObject(position).optString(columnKeys[2])) ? " " : array.optJSONObject(position).optString(columnKeys[2]);//第一个下场球员名字
			String upPlayer;//上场球员的名字
			JSONObject object = array.optJSONObject(position + 2);
			// The partner at position+2 is used only when its minute is non-empty and equal to the
			// current entry's minute; otherwise the first row takes p+3 and the second takes p+1
			// of its shifted position.
			if (null != object && !TextUtils.isEmpty(array.optJSONObject(position).optString(columnKeys[1])) && !TextUtils.isEmpty(object.optString(columnKeys[1])) && array.optJSONObject(position).optString(columnKeys[1]).equals(object.optString(columnKeys[1]))) {
				upPlayer = TextUtils.isEmpty(object.optString(columnKeys[2])) ? " " : object.optString(columnKeys[2]);

			} else {

				if (i == 0) {
					JSONObject object1 = array.optJSONObject(position + 3);
					upPlayer = null != object1 ? (TextUtils.isEmpty(object1.optString(columnKeys[2])) ? " " : object1.optString(columnKeys[2])) : " ";
				} else {
					JSONObject object1 = array.optJSONObject(position +1);

					upPlayer = null != object1 ? (TextUtils.isEmpty(object1.optString(columnKeys[2])) ? " " : object1.optString(columnKeys[2])) : " ";
				}
			}
			if(isDownUp){
				result[2] =downPlayer1+ "," + upPlayer;
			}else{
				result[2] = upPlayer + "," + downPlayer1;

			}
			result[3] = UP_DOWN;
			list.add(getRow(result));
			// Shifting position makes the second pass read p+1 and compare it against p+3.
			position++;
		}
	}
	/**
	 * 有受伤球员及上场球员，将两条数据合并为一条
	 * @param position   第一条数据
	 * @param array      数据源
	 * @param columnKeys key
	 */
	private void initDataKind3(int position, JSONArray array, String[] columnKeys, boolean isDownUp) {
		// The injury mark always follows the injured entry's name. With UP first (flag false),
		// upPlayer holds the injured entry at position+1, so the output is still "injured(受伤),up".
		String[] result = new String[columnKeys.length];
		result[0] = TextUtils.isEmpty(array.optJSONObject(position).optString(columnKeys[0])) ? " " : array.optJSONObject(position).optString(columnKeys[0]);
		result[1] = TextUtils.isEmpty(array.optJSONObject(position).optString(columnKeys[1])) ? " " : array.optJSONObject(position).optString(columnKeys[1]);
		String downPlayer=TextUtils.isEmpty(array.optJSONObject(position).optString(columnKeys[2]))?" ":array.optJSONObject(position).optString(columnKeys[2]);
		String upPlayer=TextUtils.isEmpty(array.optJSONObject(position+1).optString(columnKeys[2]))?" ":array.optJSONObject(position+1).optString(columnKeys[2]);
		if(isDownUp){
			result[2] =downPlayer+"(受伤)"+ "," + upPlayer;
		}else{
			result[2] = upPlayer + "(受伤)" + "," + downPlayer;

		}

		//将两条数据合并为一条受伤换人
		result[3] = INJURED;
		list.add(getRow(result));
	}

	@Override
	protected String[] getRow(String[] data) {
		// Mutates the passed array in place; ids matching neither team are left as they are.
		// Example: time "45" becomes "45'".
		if (Team1Id.equals(data[0])) {
			data[0] = "team1";
		} else if (Team2Id.equals(data[0])) {
			data[0] = "team2";
		}
		data[1] = data[1] + "'";
		return super.getRow(data);
	}

	@Override
	public int getType() {
		// Detail timelines report type 16 and all others type 1.
		return isDetail ? 16 : 1;
	}

	@Override
	public void setJSONObject(JSONObject object) {
		// A null object leaves the existing rows untouched.
		if (object == null) {
			return;
		}
		setRows(object.optJSONArray("data"));
	}

	@Override
	protected void setRow(String[] columnKey, JSONObject object) {
		// Unlike the merge helpers, raw values are kept here, so empty fields stay empty instead
		// of becoming a space.
		if (list == null) {
			list = new ArrayList<>();
		}
		String[] values = new String[columnKey.length];
		for (int i = 0; i < columnKey.length; i++) {
			values[i] = object.optString(columnKey[i]);
		}
		list.add(getRow(values));
	}

    @Override
    protected List<String[]> setRows(JSONArray array) {
        // The list is only created when null and never cleared, so repeated calls append to the
        // rows already held.
        setEmpty(false);
        if (list == null) {
            list = new ArrayList<>();
        }
        if (array != null && array.length() != 0) {
			String[] columnKeys = getColumnKey();

			// Pair checks compare entry i with entry i+1, and only when the two time values are
			// equal; a double pair also needs two partners of the other kind after it. The last
			// entry is always emitted on its own.
			Outter:for (int i = 0; i < array.length(); i++) {
                //判断数据是否为最后一条数据
                if (i != array.length() - 1) {
                    //判断数据不是最后一条
					//换下+换上
                    if (DOWN.equals(array.optJSONObject(i).optString(columnKeys[3])) && UP.equals(array.optJSONObject(i + 1).optString(columnKeys[3], "")) && array.optJSONObject(i).optString(columnKeys[1]).equals(array.optJSONObject(i + 1).optString(columnKeys[1]))) {
						initDataKind1(i, array, columnKeys,true);
						// Together with the loop's own increment, this skips the partner entry
						// just merged.
						i++;

					} //换上+换下
					else if (UP.equals(array.optJSONObject(i).optString(columnKeys[3])) && DOWN.equals(array.optJSONObject(i + 1).optString(columnKeys[3], "")) && array.optJSONObject(i).optString(columnKeys[1]).equals(array.optJSONObject(i + 1).optString(columnKeys[1]))) {
						initDataKind1(i, array, columnKeys,false);
						i++;
					}
					//换下+换下
                    else if (DOWN.equals(array.optJSONObject(i).optString(columnKeys[3])) && DOWN.equals(array.optJSONObject(i + 1).optString(columnKeys[3], "")) && array.optJSONObject(i).optString(columnKeys[1]).equals(array.optJSONObject(i + 1).optString(columnKeys[1])) && UP.equals(codeAt(array, i + 2, columnKeys[3])) && UP.equals(codeAt(array, i + 3, columnKeys[3]))) {
						initDataKind2(i, array, columnKeys,true);
                        // Together with the loop increment, this skips all four entries consumed
                        // by the double swap.
                        i = i + 3;

                    }
					//换上+换上
					else if (UP.equals(array.optJSONObject(i).optString(columnKeys[3])) && UP.equals(array.optJSONObject(i + 1).optString(columnKeys[3], "")) && array.optJSONObject(i).optString(columnKeys[1]).equals(array.optJSONObject(i + 1).optString(columnKeys[1])) && DOWN.equals(codeAt(array, i + 2, columnKeys[3])) && DOWN.equals(codeAt(array, i + 3, columnKeys[3]))) {
						initDataKind2(i, array, columnKeys,false);
                        i = i + 3;
                    }
					//换上+受伤
					else if (UP.equals(array.optJSONObject(i).optString(columnKeys[3])) && INJURED.equals(array.optJSONObject(i + 1).optString(columnKeys[3], "")) && array.optJSONObject(i).optString(columnKeys[1]).equals(array.optJSONObject(i + 1).optString(columnKeys[1]))) {
						// The injury entry comes second here, so the false flag makes
						// initDataKind3 mark the entry at i+1.
						initDataKind3(i, array, columnKeys,false);
						i = i + 1;
					}
					//受伤+换上
					else if (INJURED.equals(array.optJSONObject(i).optString(columnKeys[3])) && UP.equals(array.optJSONObject(i + 1).optString(columnKeys[3], "")) && array.optJSONObject(i).optString(columnKeys[1]).equals(array.optJSONObject(i + 1).optString(columnKeys[1]))) {
						initDataKind3(i, array, columnKeys,true);
						i = i + 1;
					}
					else {
                        // Any entry that fits no pattern, including goals and cards, becomes a row
                        // of its own.
                        setRow(columnKeys, array.optJSONObject(i));

                    }
                } else {
                    //判断数据是最后一条
                    setRow(columnKeys, array.optJSONObject(i));
                    break Outter;
                }
            }
        }
        return list;
    }

	/**
	 * Returns "" when the position is past the end or not an object, so lookahead near the end
	 * fails the code match instead of throwing.
	 */
	private static String codeAt(JSONArray array, int position, String key) {
		JSONObject object = array.optJSONObject(position);
		return object == null ? "" : object.optString(key);
	}

	@Override
	public String[] getColumnKey() {
		// Order matters: index 0 team, 1 minute, 2 player name and 3 event code are read by
		// position throughout the class.
		return new String[]{
				"sl_team_id",
				"time",
				"player_name_cn",
				"event_code"
		};
	}

	@Override
	public String[] getHeader() {
		return null;
	}

	@Override
	public String getTitle() {
		return "时间轴";
	}
}
