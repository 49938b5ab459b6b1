/*
 * Holds one entry of the flattened standings list: either a section header, which carries only
 * groupName, or a team's row, filled by parse from a standings JSON object. parse copies each key
 * into its field and returns this. The getters and setters expose the fields, and displayType
 * marks which of the two kinds an entry is.
 */
package cn.com.galvevio.sports.model.table;

import org.json.JSONObject;

public class WorldCupScoreBoardOrderItem {
	/**
	 * These are the values for displayType. A new item's int field defaults to 0, which is
	 * DISPLAY_SECTION, so a content item must set DISPLAY_CONTENT explicitly.
	 */
	public static final int DISPLAY_SECTION = 0;
	public static final int DISPLAY_CONTENT = 1;
	private int displayType;
	
	/**
	 * Team statistics are kept as strings exactly as received; only team_order is parsed to an
	 * int.
	 */
	private String league_id;
	private String team_id;
	private String team_cn;
	private int team_order;
	private String count;
	private String win;
	private String lose;
	private String draw;
	/**
	 * goal, lose_goal and true_goal are read from the JSON keys goal, losegoal and truegoal.
	 */
	private String goal;
	private String lose_goal;
	private String true_goal;
	private String score;

	/**
	 * group is read from the JSON by parse. groupName is never set by parse; it comes only from
	 * setGroupName, which WorldCupScoreBoardOrder calls with the data key.
	 */
	private String group;
	private String groupName;
	
	/**
	 * Home and away splits of the same statistics; the lose_goal and true_goal variants map to
	 * keys such as home_losegoal and away_truegoal.
	 */
	private String home_score;
	private String away_score;
	private String home_win;
	private String away_win;
	private String home_lose;
	private String away_lose;
	private String home_draw;
	private String away_draw;
	private String home_goal;
	private String away_goal;
	private String home_lose_goal;
	private String away_lose_goal;
	private String home_true_goal;
	private String away_true_goal;
	private String opta_id;
	private String sl_id;
	
	/**
	 * A null jsonObj leaves every field untouched and still returns this. For a present object,
	 * missing keys get optString's fallback and team_order becomes 0.
	 */
	public WorldCupScoreBoardOrderItem parse(JSONObject jsonObj){
		if (jsonObj != null) {
			league_id = jsonObj.optString("league_id");
			team_id = jsonObj.optString("team_id");
			team_cn = jsonObj.optString("team_cn");
			// optInt coerces numeric text and falls back to 0 otherwise, so "3" gives 3 and "abc"
			// gives 0.
			team_order = jsonObj.optInt("team_order");
			count = jsonObj.optString("count");
			win = jsonObj.optString("win");
			lose = jsonObj.optString("lose");
			draw = jsonObj.optString("draw");
			goal = jsonObj.optString("goal");
			lose_goal = jsonObj.optString("losegoal");
			true_goal = jsonObj.optString("truegoal");
			score = jsonObj.optString("score");
			group = jsonObj.optString("group");
			
			home_score = jsonObj.optString("home_score");
			away_score = jsonObj.optString("away_score");
			home_win = jsonObj.optString("home_win");
			away_win = jsonObj.optString("away_win");
			home_lose = jsonObj.optString("home_lose");
			away_lose = jsonObj.optString("away_lose");
			home_draw = jsonObj.optString("home_draw");
			away_draw = jsonObj.optString("away_draw");
			home_goal = jsonObj.optString("home_goal");
			away_goal = jsonObj.optString("away_goal");
			home_lose_goal = jsonObj.optString("home_losegoal");
			away_lose_goal = jsonObj.optString("away_losegoal");
			home_true_goal = jsonObj.optString("home_truegoal");
			away_true_goal = jsonObj.optString("away_truegoal");
			
			opta_id = jsonObj.optString("opta_id");
			sl_id = jsonObj.optString("sl_id");
			
		}
		
		return this;
	}	
	
	
	/**
	 * Null for any item whose owner never called setGroupName.
	 */
	public String getGroupName() {
		return groupName;
	}
	public String getLeague_id() {
		return league_id;
	}
	/**
	 * Setters overwrite values taken from parse, and a later parse call overwrites them again.
	 */
	public void setLeague_id(String league_id) {
		this.league_id = league_id;
	}
	public String getTeam_id() {
		return team_id;
	}
	public void setTeam_id(String team_id) {
		this.team_id = team_id;
	}
	public String getTeam_cn() {
		return team_cn;
	}
	public void setTeam_cn(String team_cn) {
		this.team_cn = team_cn;
	}
	public int getTeam_order() {
		return team_order;
	}
	public void setTeam_order(int team_order) {
		this.team_order = team_order;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getWin() {
		return win;
	}
	public void setWin(String win) {
		this.win = win;
	}
	public String getLose() {
		return lose;
	}
	public void setLose(String lose) {
		this.lose = lose;
	}
	public String getDraw() {
		return draw;
	}
	public void setDraw(String draw) {
		this.draw = draw;
	}
	public String getGoal() {
		return goal;
	}
	public void setGoal(String goal) {
		this.goal = goal;
	}
	public String getLose_goal() {
		return lose_goal;
	}
	public void setLose_goal(String lose_goal) {
		this.lose_goal = lose_goal;
	}
	public String getTrue_goal() {
		return true_goal;
	}
	public void setTrue_goal(String true_goal) {
		this.true_goal = true_goal;
	}
	/**
	 * score is text, so comparing two scores as strings puts "10" before "9".
	 */
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	/**
	 * Returns the group read from the JSON, which is kept separately from getGroupName's data key.
	 */
	public String getGroup() {
		return group;
	}
	public void setGroup(String group) {
		this.group = group;
	}
	public String getHome_score() {
		return home_score;
	}
	public void setHome_score(String home_score) {
		this.home_score = home_score;
	}
	public String getAway_score() {
		return away_score;
	}
	public void setAway_score(String away_score) {
		this.away_score = away_score;
	}
	public String getHome_win() {
		return home_win;
	}
	public void setHome_win(String home_win) {
		this.home_win = home_win;
	}
	public String getAway_win() {
		return away_win;
	}
	public void setAway_win(String away_win) {
		this.away_win = away_win;
	}
	public String getHome_lose() {
		return home_lose;
	}
	public void setHome_lose(String home_lose) {
		this.home_lose = home_lose;
	}
	public String getAway_lose() {
		return away_lose;
	}
	public void setAway_lose(String away_lose) {
		this.away_lose = away_lose;
	}
	public String getHome_draw() {
		return home_draw;
	}
	public void setHome_draw(String home_draw) {
		this.home_draw = home_draw;
	}
	public String getAway_draw() {
		return away_draw;
	}
	public void setAway_draw(String away_draw) {
		this.away_draw = away_draw;
	}
	public String getHome_goal() {
		return home_goal;
	}
	public void setHome_goal(String home_goal) {
		this.home_goal = home_goal;
	}
	public String getAway_goal() {
		return away_goal;
	}
	public void setAway_goal(String away_goal) {
		this.away_goal = away_goal;
	}
	public String getHome_lose_goal() {
		return home_lose_goal;
	}
	public void setHome_lose_goal(String home_lose_goal) {
		this.home_lose_goal = home_lose_goal;
	}
	public String getAway_lose_goal() {
		return away_lose_goal;
	}
	public void setAway_lose_goal(String away_lose_goal) {
		this.away_lose_goal = away_lose_goal;
	}
	public String getHome_true_goal() {
		return home_true_goal;
	}
	public void setHome_true_goal(String home_true_goal) {
		this.home_true_goal = home_true_goal;
	}
	public String getAway_true_goal() {
		return away_true_goal;
	}
	public void setAway_true_goal(String away_true_goal) {
		this.away_true_goal = away_true_goal;
	}


	/**
	 * opta_id and sl_id are identifiers kept as raw strings from keys of the same name.
	 */
	public String getOpta_id() {
		return opta_id;
	}


	public void setOpta_id(String opta_id) {
		this.opta_id = opta_id;
	}


	public String getSl_id() {
		return sl_id;
	}


	public void setSl_id(String sl_id) {
		this.sl_id = sl_id;
	}


	/**
	 * Holds DISPLAY_SECTION or DISPLAY_CONTENT as set by the owner, and defaults to
	 * DISPLAY_SECTION.
	 */
	public int getDisplayType() {
		return displayType;
	}


	public void setDisplayType(int displayType) {
		this.displayType = displayType;
	}
	/**
	 * Section items rely on this alone, because WorldCupScoreBoardOrder never calls parse on them.
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	
}
