/*
 * Turns a playoff bracket JSON response into a flat list of NBATeamSeriesBean cells plus the
 * season string. parse checks the base code, then walks data, bracket, conference, round and order
 * slot. Each slot yields a left cell followed by a right cell, each either filled from a team
 * object or an empty placeholder. The western conference (type 1) is read first with rounds 1 to
 * 4, then the final (type 5) in the same order, then the eastern (type 2) with rounds 4 to 1, and
 * the list follows that sequence. tempNullCount tallies placeholders across the walk, and code -3
 * is set when data or bracket is missing or exactly 30 placeholders were added.
 */
package cn.com.galvevio.sports.teamplayer.header.nba;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.bean.NBATeamSeriesBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NBASeriesInfoParser  extends BaseParser {

	/**
	 * The placeholder count at which the bracket is treated as empty; it is also the list's
	 * initial capacity.
	 */
	private final static int TOTAL_TEAM_COUNT = 30;
	private String season;
	private ArrayList<NBATeamSeriesBean.NBATeamCellBean> mNBATeamCellBeans;
	/**
	 * Goes up by 1 for each placeholder added in onlyOneTeam and by 2 for each allNullTeam call.
	 * For example, 15 fully empty slots add 2 each, giving 30.
	 */
	private int tempNullCount = 0;

	@Override
	public void parse(String json) {
		super.parse(json);
		// When the code is nonzero, parseData is skipped and the cell list is never created.
		if (getCode() == 0) {
			parseData(getObj().optJSONObject("data"));
		}

		if(tempNullCount == TOTAL_TEAM_COUNT){
			setCode(-3);
		}

	}

	private void parseData(JSONObject dataJsonObject) {
		if (dataJsonObject == null) {
			setCode(-3);
			return;
		}
		// The list is created only once a data object exists, so the add calls in the helpers
		// always have a list.
		mNBATeamCellBeans = new ArrayList<>(TOTAL_TEAM_COUNT);
		season = dataJsonObject.optString("season");
		parseBracketData(dataJsonObject.optJSONObject("bracket"));
	}

	private void parseBracketData(JSONObject bracketJsonObject) {
		if (bracketJsonObject == null) {
			setCode(-3);
			return;
		}

		// Each conference key is checked on its own; a missing key just adds no cells for that
		// conference.
		if (bracketJsonObject.has("western")) {
			parseRoundData(bracketJsonObject.optJSONObject("western"),
					1);
		}
		if (bracketJsonObject.has("final")) {
			parseRoundData(bracketJsonObject.optJSONObject("final"),
					5);
		}
		if (bracketJsonObject.has("eastern")) {
			parseRoundData(bracketJsonObject.optJSONObject("eastern"),
					2);
		}
	}

	private void parseRoundData(JSONObject roundJsonObject, int bracketType) {
		if (roundJsonObject == null) {
			return;
		}
		// Types 1 and 5 share the ascending round order; any other type adds nothing.
		switch (bracketType) {
			case 5:
			case 1:
				if (roundJsonObject.has("round_1")) {
					parseOrderData(roundJsonObject.optJSONObject("round_1"), bracketType, 1);
				}
				if (roundJsonObject.has("round_2")) {
					parseOrderData(roundJsonObject.optJSONObject("round_2"), bracketType, 2);
				}
				if (roundJsonObject.has("round_3")) {
					parseOrderData(roundJsonObject.optJSONObject("round_3"), bracketType, 3);
				}
				if (roundJsonObject.has("round_4")) {
					parseOrderData(roundJsonObject.optJSONObject("round_4"), bracketType, 4);
				}
				break;
			case 2:
				// the eastern bracket is read from the last round to the first
				if (roundJsonObject.has("round_4")) {
					parseOrderData(roundJsonObject.optJSONObject("round_4"), bracketType, 4);
				}
				if (roundJsonObject.has("round_3")) {
					parseOrderData(roundJsonObject.optJSONObject("round_3"), bracketType, 3);
				}
				if (roundJsonObject.has("round_2")) {
					parseOrderData(roundJsonObject.optJSONObject("round_2"), bracketType, 2);
				}
				if (roundJsonObject.has("round_1")) {
					parseOrderData(roundJsonObject.optJSONObject("round_1"), bracketType, 1);
				}
				break;


		}

	}

	/**
	 * Reads up to four slots, order_1 to order_4. A missing key skips the slot with no
	 * placeholders, while a key whose value is not an object reaches parseTeamData as null and
	 * becomes two placeholders.
	 */
	private void parseOrderData(JSONObject orderJsonObject, int bracketType,
			int roundType) {
		if (orderJsonObject == null) {
			return;
		}
		if (orderJsonObject.has("order_1")) {
			parseTeamData(orderJsonObject.optJSONObject("order_1"),
					bracketType, roundType, 1);
		}
		if (orderJsonObject.has("order_2")) {
			parseTeamData(orderJsonObject.optJSONObject("order_2"),
					bracketType, roundType, 2);
		}
		if (orderJsonObject.has("order_3")) {
			parseTeamData(orderJsonObject.optJSONObject("order_3"),
					bracketType, roundType, 3);
		}
		if (orderJsonObject.has("order_4")) {
			parseTeamData(orderJsonObject.optJSONObject("order_4"),
					bracketType, roundType, 4);
		}
	}

	
	private void parseTeamData(JSONObject teamJsonObject, int bracketType,
			int roundType, int teamType) {
		if (teamJsonObject == null) {
			allNullTeam(bracketType, roundType, teamType);
			return;
		}
		if (teamJsonObject.has("teams")) {
			JSONArray teamsJsonObject = teamJsonObject.optJSONArray("teams");
			// A missing, non-array or empty "teams" value gives two placeholders.
			if(teamsJsonObject == null || teamsJsonObject.length() <= 0){
				allNullTeam(bracketType, roundType, teamType);
				return;
			}
			// A one-element array also reaches the length-two check below, which does nothing for
			// it; arrays longer than two add no cells at all.
			if(teamsJsonObject.length() == 1){
				JSONObject onlyJsonObject = teamsJsonObject.optJSONObject(0);
				if(onlyJsonObject == null){
					allNullTeam(bracketType, roundType, teamType);
				}else {
					onlyOneTeam(onlyJsonObject, bracketType,
							roundType, teamType);
				}
			}
			// One usable object out of two is treated like a single team. Two usable objects must
			// carry one "left" and one "right" pos, in either order, and the left cell is always
			// added first. Anything else, such as two "left" objects, gives two placeholders.
			if(teamsJsonObject.length() == 2){
				JSONObject jsonObject0 = teamsJsonObject.optJSONObject(0);
				if(jsonObject0 == null){
					JSONObject jsonObject1 = teamsJsonObject.optJSONObject(1);
					if(jsonObject1 == null){
						allNullTeam(bracketType, roundType, teamType);
					}else {
						onlyOneTeam(jsonObject1, bracketType,
								roundType, teamType);
					}
				}else {
					JSONObject jsonObject1 = teamsJsonObject.optJSONObject(1);
					if(jsonObject1 == null){
						onlyOneTeam(jsonObject0, bracketType,
								roundType, teamType);
					}else {
						String position1 = jsonObject0.optString("pos");
						String position2 = jsonObject1.optString("pos");
						if("left".equals(position1) && "right".equals(position2)){
							parseCellData(jsonObject0, bracketType, roundType, teamType, position1);
							parseCellData(jsonObject1, bracketType, roundType, teamType, position2);
						}else if("right".equals(position1) && "left".equals(position2)){
							parseCellData(jsonObject1, bracketType, roundType, teamType, position2);
							parseCellData(jsonObject0, bracketType, roundType, teamType, position1);
						}else {
							allNullTeam(bracketType, roundType, teamType);
						}

					}
				}

			}
		} else {
			allNullTeam(bracketType, roundType, teamType);
		}
	}

	private void parseCellData(JSONObject teamJsonObject, int bracketType,
							   int roundType, int teamType, String position){
		// true marks a filled cell; placeholders are built with false.
		NBATeamSeriesBean.NBATeamCellBean cellBean = new NBATeamSeriesBean.NBATeamCellBean(true,bracketType, roundType,
				teamType, position);
		// The icon field receives the raw "tid" string and the score field receives "record".
		// optString yields "" for missing keys.
		cellBean.setTeamIconUrl(teamJsonObject.optString("tid"));
		cellBean.setTeamName(teamJsonObject.optString("team_name"));
		cellBean.setTeamScore(teamJsonObject.optString("record"));
		cellBean.setSeed(teamJsonObject.optString("seed"));
		mNBATeamCellBeans.add(cellBean);
	}
	

	public String getSeason() {
		return season;
	}

	public ArrayList<NBATeamSeriesBean.NBATeamCellBean> getNBATeamCellBeans() {
		return mNBATeamCellBeans;
	}


	private void onlyOneTeam(JSONObject textJsonObject,int bracketType,
							 int roundType, int teamType){
		// A missing "pos" reads as "", which falls to the default branch and gives two
		// placeholders.
		String position = textJsonObject.optString("pos");
		switch (position){
			case "left":
				parseCellData(textJsonObject, bracketType,
						roundType, teamType, "left");
				// The placeholder takes the opposite side, so each pair still lists left before
				// right.
				mNBATeamCellBeans.add(new NBATeamSeriesBean.NBATeamCellBean(false,bracketType,
						roundType,teamType, "right"));
				tempNullCount++;
				break;
			case "right":
				mNBATeamCellBeans.add(new NBATeamSeriesBean.NBATeamCellBean(false, bracketType,
						roundType, teamType, "left"));
				tempNullCount++;
				parseCellData(textJsonObject, bracketType,
						roundType, teamType, "right");

				break;
			case "none":
			default:
				allNullTeam(bracketType, roundType, teamType);
				break;
		}

	}

	private void allNullTeam(int bracketType,
							 int roundType, int teamType){
		NBATeamSeriesBean.NBATeamCellBean cellBeanLeft = new NBATeamSeriesBean.NBATeamCellBean(false,bracketType, roundType,
				teamType, "left");
		NBATeamSeriesBean.NBATeamCellBean cellBeanRight = new NBATeamSeriesBean.NBATeamCellBean(false, bracketType,
				roundType, teamType, "right");
		// Left is added before right, matching the order of filled pairs.
		mNBATeamCellBeans.add(cellBeanLeft);
		mNBATeamCellBeans.add(cellBeanRight);
		tempNullCount += 2;
	}

}
