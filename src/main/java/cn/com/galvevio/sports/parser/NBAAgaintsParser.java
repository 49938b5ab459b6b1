/*
 * Builds a playoff bracket from the "data" object. The "L" and "R" halves each supply three
 * rounds, which are appended left half first to mMatchList8, mMatchList4 and mMatchList2, and the
 * "F" object supplies the finals list. parseMatch turns one round into NBAAgainstItem series and
 * derives each series' win counts and status from its games.
 */
package cn.com.galvevio.sports.parser;

import android.text.TextUtils;

import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NBAAgaintsParser extends BaseParser {

	/**
	 * Round keys looked up inside each half; the finals object is read with the first of them
	 * only.
	 */
	private String[] matchType = { "round_1", "round_2", "round_3" };

	private List<NBAAgainstItem> mMatchList8 = new ArrayList<NBAAgainstItem>(); // 第一轮对阵列表
	private List<NBAAgainstItem> mMatchList4 = new ArrayList<NBAAgainstItem>(); // 第二轮对阵列表
	private List<NBAAgainstItem> mMatchList2 = new ArrayList<NBAAgainstItem>(); // 第三轮对阵列表
	private List<NBAAgainstItem> mMatchList = new ArrayList<NBAAgainstItem>(); // 总决赛对阵列表

	/**
	 * 解析某一轮的对阵列表
	 */
	private List<NBAAgainstItem> parseMatch(JSONObject jsonObject, String type) {
		List<NBAAgainstItem> list = new ArrayList<NBAAgainstItem>();
		JSONObject data = jsonObject.optJSONObject(type);
		// Precondition: the round object must exist and hold at least one key, otherwise data or
		// names() is null and the method throws NullPointerException.
		JSONArray array = data.names();
		String[] s = new String[array.length()];
		for (int i = 0; i < s.length; i++) {
			s[i] = array.optString(i);
		}
		// Keys are sorted as strings to give a fixed order, so "10" would come before "2".
		Arrays.sort(s);
		for (String key : s) {
			JSONArray matches = data.optJSONArray(key);
			for (int i = 0; i < matches.length(); i++) {
				JSONArray infoArray = matches.optJSONArray(i);
				if (infoArray == null || infoArray.length() <= 0) {
					continue;
				}
				NBAAgainstItem item = new NBAAgainstItem();

				// home4 counts wins for team1 and away4 for team2, both teams taken from the first
				// game, because home and visitor can swap from game to game.
				int home4 = 0;
				int away4 = 0;
				for (int j = 0; j < infoArray.length(); j++) {
					JSONObject info = infoArray.optJSONObject(j);

					if (info == null) {
						continue;
					}

					String statu = info.optString("game_status");
					String homePts = info.optString("home_team_pts");
					String awayPts = info.optString("visitor_team_pts");
					String homeId = info.optString("home_team_id");
					String awayId = info.optString("visitor_team_id");
					if (j == 0) {
						item.setTeam1Id(homeId);
						item.setTeam2Id(awayId);
						item.setTeam1Name(info.optString("home_team_name_cn"));
						item.setTeam2Name(info.optString("visitor_team_name_cn"));
						item.setTeam1Icon(info.optString("flag1"));
						item.setTeam2Icon(info.optString("flag2"));

						// A series whose first game is "Pre-Game" gets status 1 and leaves the
						// loop here, so its scores are never set.
						if ("Pre-Game".equals(statu)) {
							item.setStatus(1);
							break;
						}
					}

					// Only "Final" games count, and a game without both point values is skipped; a
					// tie is credited to the visiting side, and non-numeric points make parseInt
					// throw.
					if ("Final".equals(statu)) {
						if (item.getTeam1Id().equals(homeId)) {
							if (!TextUtils.isEmpty(homePts) && !TextUtils.isEmpty(awayPts)) {
								if (Integer.parseInt(homePts) > Integer.parseInt(awayPts)) {
									home4++;
								} else {
									away4++;
								}
							}
						} else {
							if (!TextUtils.isEmpty(homePts) && !TextUtils.isEmpty(awayPts)) {
								if (Integer.parseInt(homePts) > Integer.parseInt(awayPts)) {
									away4++;
								} else {
									home4++;
								}

							}

						}
					}

					// The summary runs only when the last entry is an object, because a null last
					// entry is skipped by the continue above. Example: team1 wins games 1, 2, 4
					// and 5 and loses game 3, giving scores "4" and "1", status 3 and final team
					// 1; at 3 to 2 the status would be 2.
					if (j == infoArray.length() - 1) { // 最后一场时汇总胜场和对阵状态
						item.setTeam1Score("" + home4);
						item.setTeam2Score("" + away4);

						if (home4 == 4 || away4 == 4) {
							item.setStatus(3);
							if (home4 == 4) {
								item.setFinalTeam(1);
							} else {
								item.setFinalTeam(2);
							}
						} else {
							item.setStatus(2);
						}

					}
				}
				list.add(item);
			}
		}

		return list;

	}

	public List<NBAAgainstItem> getmMatchList() {
		return mMatchList;
	}

	public List<NBAAgainstItem> getmMatchList2() {
		return mMatchList2;
	}

	public List<NBAAgainstItem> getmMatchList4() {
		return mMatchList4;
	}

	public List<NBAAgainstItem> getmMatchList8() {
		return mMatchList8;
	}

	@Override
	public void parse(String str) {
		super.parse(str);
		if (getCode() != 0)
			return;
		// The lists are filled with addAll, so a second parse on the same instance appends another
		// bracket.
		setJSONObject(getObj());
	}

	public void setJSONObject(JSONObject json) {
		JSONObject data = json.optJSONObject("data");
		if (data == null) {
			return;
		}

		JSONObject L = data.optJSONObject("L");
		if (L != null) {
			mMatchList8.addAll(parseMatch(L, matchType[0]));
			mMatchList4.addAll(parseMatch(L, matchType[1]));
			mMatchList2.addAll(parseMatch(L, matchType[2]));
		}

		JSONObject R = data.optJSONObject("R");
		if (R != null) {
			mMatchList8.addAll(parseMatch(R, matchType[0]));
			mMatchList4.addAll(parseMatch(R, matchType[1]));
			mMatchList2.addAll(parseMatch(R, matchType[2]));
		}

		JSONObject F = data.optJSONObject("F");
		if (F != null) {
			mMatchList.addAll(parseMatch(F, matchType[0]));
		}

	}

	public void setmMatchList(List<NBAAgainstItem> mMatchList) {
		this.mMatchList = mMatchList;
	}

	public void setmMatchList2(List<NBAAgainstItem> mMatchList2) {
		this.mMatchList2 = mMatchList2;
	}

	public void setmMatchList4(List<NBAAgainstItem> mMatchList4) {
		this.mMatchList4 = mMatchList4;
	}

	public void setmMatchList8(List<NBAAgainstItem> mMatchList8) {
		this.mMatchList8 = mMatchList8;
	}
}
