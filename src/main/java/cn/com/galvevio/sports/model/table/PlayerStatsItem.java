/*
 * Builds one season statistics table for a single player, with the columns chosen by league (nba,
 * cba or opta), by the numeric type for opta, and by whether the per-game variant is wanted.
 * parseData reads data.actual into a row through fillRow using getFieldNames, and reads data.limit
 * into averages keyed by getWeightKeys. formatRow then turns that raw row into display cells that
 * line up with getHeaders, dividing totals by the games count and building percentage cells from
 * made and attempted pairs. Field names, headers, weight keys and the indexes in formatRow must
 * change together whenever a column is added or moved.
 */
package cn.com.galvevio.sports.model.table;

import android.text.TextUtils;

import org.json.JSONObject;

public class PlayerStatsItem extends BaseTable {
	/**
	 * Selects the opta column set (1 to 4), and it also drives getTitle for every league.
	 */
	private int type;
	/**
	 * Stays null until loadAverages runs with both a limit object and a key set, so it stays null
	 * for opta type 1 and for unknown leagues.
	 */
	private Double[] averages = null;
	private boolean perGame;
	private String league;

	public PlayerStatsItem(String league, int type,boolean perGame) {
		this.league = league;
		this.type = type;
		this.perGame = perGame;
	}

	/**
	 * Gives one key per non-per-game header, read from the limit object. An empty string marks a
	 * percentage column that has no limit value: nba slots 3 and 4 match the two shooting-rate
	 * headers, and opta type 2 slot 3 matches the tackle-rate header.
	 */
	private String[] getWeightKeys() {
		if("nba".equals(league)){
			return new String[]{"points", "lb", "ass", "", "", "ste", "blo"};
		}else if("cba".equals(league)){
			return new String[]{"pts", "lb", "ast", "", "", "st", "bs"};
		}else if("opta".equals(league)){
			if(type==2){
				return new String[]{"goals","goal_assist","total_clearance","",
						"total_att_assist"};
			}else if(type==3) {
				return new String[]{"goals", "goal_assist", "won_contest", "","","total_att_assist",
						"was_fouled"};
			}else if(type==4) {
				return new String[]{"total_scoring_att","goals", "goal_assist", "won_contest", "","total_att_assist",
						"was_fouled"};
			}
		}

		return null;
	}

	@Override
	public void parseData(JSONObject json) {
		if(json==null){
			return;
		}

		// The payload is nested under data, and without it neither the row nor the averages
		// change.
		json = json.optJSONObject("data");
		if(json==null){
			return;
		}
		JSONObject actual = json.optJSONObject("actual");
		fillRow(this.getFieldNames(), actual);

		JSONObject limit = json.optJSONObject("limit");
		loadAverages(limit);
	}

	@Override
	public String[] getFieldNames() {
		if(perGame){
			if("nba".equals(league)){
				return new String[]{"games", "started",  "per_fouls", "turn"};
			}else if("cba".equals(league)){
				return new String[]{"count", "pf",  "to"};
			}else if("opta".equals(league)){
				// Type 1 lists saves twice so the row reaches eight cells, like its headers, and
				// formatRow blanks the last one.
				if(type == 1){
					return new String[]{"goals","goal_assist","red","yellow", "mins_played", "count","saves","saves"};
				}else if(type==2 || type==3 || type==4){
					return new String[]{"goals","goal_assist","red","yellow", "mins_played", "count"};
				}
			}
		}else{
			// Each list starts with the games count, which formatRow uses as the divisor.
			if("nba".equals(league)){
				return new String[]{"games", "points", "off", "def", "ass", "ste", "field_made",  "field_att", "three_made",  "three_att", "blo", "minutes"};
			}else if("cba".equals(league)){
				return new String[]{"count", "pts", "lb",  "ast", "st",  "fgm","fga", "gm", "ga", "bs", "min"};
			}else if("opta".equals(league)){
				if(type==1){
					return new String[]{"count", "saves","total_clearance","won_tackle","total_tackle","red","yellow"};
				}else if(type==2){
					return new String[]{"count","goals","goal_assist","total_clearance","won_tackle","total_tackle",
							"total_att_assist"};
				}else if(type==3){
					return new String[]{"count","goals","goal_assist","total_contest","won_tackle",
							"total_tackle","accurate_pass","total_pass","total_att_assist","was_fouled"};
				}else if(type==4) {
					return new String[]{"count", "total_scoring_att", "goals", "goal_assist", "total_contest", "accurate_pass", "total_pass", "total_att_assist",
							"was_fouled"};
				}
			}
		}

		return null;
	}

	@Override
	public String[] getHeaders() {
		if(perGame){
			if("nba".equals(league)){
				return new String[]{"出场次数", "首发次数",  "犯规(均)", "失误(均)"};
			}else if("cba".equals(league)){
				// The empty fourth header pads cba to four cells, although only three fields are
				// read.
				return new String[]{"出场次数", "犯规(均)", "失误(均)", ""};
			}else if("opta".equals(league)){
				if(type==1){
					return new String[]{"进球","助攻","红牌","黄牌", "出场时间", "出场次数","扑救次数",""};
				}else if(type==2 || type==3 || type==4){
					return new String[]{"进球","助攻","红牌","黄牌", "出场时间", "出场次数"};
				}

			}
		}else{
			if("nba".equals(league)){
				return new String[]{"得分", "篮板", "助攻", "两分命中率", "三分命中率", "抢断", "盖帽"};
			}else if("cba".equals(league)){
				return new String[]{"得分", "篮板", "助攻", "两分命中率", "三分命中率", "抢断", "盖帽"};
			}else if("opta".equals(league)){
				// With no headers here, formatRow returns null for opta type 1 rows.
				if(type==1){
					return null;
				}else if(type==2){
					return new String[]{"进球","助攻","解围","抢断成功率","传威胁球"};
				}else if(type==3){
					return new String[]{"进球","助攻","过人","抢断成功率","传球成功率", "传威胁球", "被侵犯"};
				}else if(type==4){
					return new String[]{"射门","进球","助攻","过人","传球成功率", "传威胁球", "被侵犯"};
				}
			}
		}
		return null;
	}

	@Override
	public String getTitle() {
		// Trace: perGame with type 2 gives an empty title, type 1 gives the season title in both
		// modes, and non-per-game with any other type gives the averaged title.
		return perGame || type==1 ? type==1?"本赛季数据":"" : "本赛季数据(均)";
	}

	@Override
	public int getViewType() {
		if(perGame){
			return 6;
		}
		return 1;
	}

	public Double[] getAverages() {
		return averages;
	}

	@Override
	protected String[] formatRow(String[] row) {
		String[] locates = null;
		// Without headers there is nothing to size the output by, so the row is dropped and the
		// dirty flag is left as it is.
		if(getHeaders()==null){
			return null;
		}
		if(perGame){
			int headerLen = this.getHeaders().length;
			locates = new String[headerLen];
			if("nba".equals(league)){
				Double games = Double.parseDouble(row[0]);
				// A zero games count skips the division and shows the raw values.
				if(games==0){
					copyRange(row, 0, locates, 0, 4);
				}else{
					copyRange(row, 0, locates, 0, 2);
					// Fouls and turnovers become per-game values, e.g. 30 fouls over 12 games
					// gives formatDecimal(2.5).
					locates[2] = formatDecimal(Double.parseDouble(row[2])/games);
					locates[3] = formatDecimal(Double.parseDouble(row[3])/games);
				}

			}else if("cba".equals(league)){
				Double games = Double.parseDouble(row[0]);
				if(games==0){
					copyRange(row, 0, locates, 0, 4);
				}else{
					copyRange(row, 0, locates, 0, 1);
					locates[1] = formatDecimal(Double.parseDouble(row[1])/games);
					locates[2] = formatDecimal(Double.parseDouble(row[2])/games);
					locates[3] = "";
				}
			}else if("opta".equals(league)){
				copyRange(row,0,locates,0,headerLen);
				// Cell 4 is minutes played, which gets a minute mark appended.
				locates[4] = locates[4] + "'";
				if(type==1){
					// Blanks the duplicate saves cell to match the empty last header.
					locates[headerLen-1] = "";
				}
			}
		} else{
			// One cell goes past the headers: for nba and cba it holds minutes per game, and for
			// opta it holds the games count.
			int headerLen = this.getHeaders().length + 1;
			locates = new String[headerLen];
			if("nba".equals(league)){
				Double games = Double.parseDouble(row[0]);
				if(games==0){
					// With zero games, the raw fields from index 1 onward are copied unchanged, up
					// to eight cells, and no division takes place.
					copyRange(row, 1, locates, 0, headerLen);
				}else{
					locates[0] = formatDecimal(Double.parseDouble(row[1])/games);
					// Rebounds are offensive plus defensive, per game.
					locates[1] = formatDecimal((Double.parseDouble(row[2])+Double.parseDouble(row[3]))/games);
					locates[2] = formatDecimal(Double.parseDouble(row[4])/games);
					// 两分命中率：投篮命中与出手各减去三分部分
					locates[3] = formatDecimal(Double.parseDouble(row[6])-Double.parseDouble(row[8])>0 && Double.parseDouble(row[7])-Double.parseDouble(row[9])>0?
							(Double.parseDouble(row[6])-Double.parseDouble(row[8]))/(Double.parseDouble(row[7])-Double.parseDouble(row[9]))*100:0.0)+"%";
					// Three-point rate: e.g. 6 made of 15 attempted gives formatDecimal(40.0)
					// followed by a percent sign, and an attempts text of exactly "0" gives 0.0
					// instead.
					locates[4] = formatDecimal(!row[9].equals("0")?Double.parseDouble(row[8])/Double.parseDouble(row[9])*100:0.0)+"%";
					locates[5] = formatDecimal(Double.parseDouble(row[5])/games);
					locates[6] = formatDecimal(Double.parseDouble(row[10])/games);
					// Cells 5 and 6 cover the last two headers, and cell 7 is minutes per game,
					// past the headers.
					locates[7] = formatDecimal(Double.parseDouble(row[11])/games);
				}

			}else if("cba".equals(league)){
				Double games = Double.parseDouble(row[0]);
				if(games==0){
					copyRange(row, 1, locates, 0, headerLen);
				}else{

					// Points, rebounds and assists sit at fields 1 to 3, so one loop averages
					// them.
					for(int i=0;i<3;i++){
						locates[i] = formatDecimal(Double.parseDouble(row[i+1])/games);
					}
					// Fields 5 over 6 and then 7 over 8 give the two rates, and each falls back to
					// 0.0 only when the attempts text is exactly "0".
					locates[3] = formatDecimal(!row[6].equals("0")?Double.parseDouble(row[5])/Double.parseDouble(row[6])*100:0.0)+"%";
					locates[4] = formatDecimal(!row[8].equals("0")?Double.parseDouble(row[7])/Double.parseDouble(row[8])*100:0.0)+"%";
					locates[5] = formatDecimal(Double.parseDouble(row[4])/games);
					locates[6] = formatDecimal(Double.parseDouble(row[9])/games);
					locates[7] = formatDecimal(Double.parseDouble(row[10])/games);

				}
			}else if("opta".equals(league)){
				// A games count of exactly "0" copies the raw fields after it instead of averaging
				// them.
				if(row[0].equals("0")){
					copyRange(row, 1, locates, 0, headerLen);
				}else{
					if(this.type==2){// 防守
						// Defender rows put the games count in the extra last cell, index 5,
						// because there are five headers.
						locates[5] = row[0];
						for(int i=0;i<3;i++){
							locates[i] = formatDecimal(Double.parseDouble(row[i + 1]) / Double.parseDouble(row[0]));
						}
						// e.g. 6 tackles won of 8 gives formatDecimal(75.0) followed by a percent
						// sign.
						locates[3] = formatDecimal(!row[5].equals("0")?Double.parseDouble(row[4])/Double.parseDouble(row[5])*100:0.0)+"%";// 抢断成功率
						locates[4] = formatDecimal(Double.parseDouble(row[6])/Double.parseDouble(row[0]));// 传威胁球
					}else if(this.type==3){// 中场

						for(int i=0;i<3;i++){
							locates[i] = formatDecimal(Double.parseDouble(row[i + 1]) / Double.parseDouble(row[0]));
						}
						locates[3] = formatDecimal(!row[5].equals("0")?Double.parseDouble(row[4])/Double.parseDouble(row[5])*100:0.0)+"%";// 抢断成功率
						locates[4] = formatDecimal(!row[7].equals("0")?Double.parseDouble(row[6])/Double.parseDouble(row[7])*100:0.0)+"%";// 传球成功率
						locates[5] = formatDecimal(Double.parseDouble(row[8])/Double.parseDouble(row[0]));// 传威胁球
						locates[6] = formatDecimal(Double.parseDouble(row[9])/Double.parseDouble(row[0]));// 被侵犯
						locates[7] = row[0];

					}else if(this.type==4){// 前锋
						// Forwards average fields 1 to 4 before the pass rate taken from fields 5
						// and 6.
						for(int i=0;i<4;i++){
							locates[i] = formatDecimal(Double.parseDouble(row[i + 1]) / Double.parseDouble(row[0]));
						}
						locates[4] = formatDecimal(!row[6].equals("0")?Double.parseDouble(row[5])/Double.parseDouble(row[6])*100:0.0)+"%";// 传球成功率
						locates[5] = formatDecimal(Double.parseDouble(row[7])/Double.parseDouble(row[0]));// 传威胁球
						locates[6] = formatDecimal(Double.parseDouble(row[8])/Double.parseDouble(row[0]));// 被侵犯
						locates[7] = row[0];
					}
				}
			}
		}
		// Clears the dirty flag once a row is formatted; the null-header return above leaves it
		// unchanged.
		setDirty(false);
		return locates;
	}

	private void loadAverages(JSONObject json){
		if(json==null || getWeightKeys()==null){
			return;
		}

		String[] weightKeys = getWeightKeys();
		averages = new Double[weightKeys.length];

		for (int i = 0; i < weightKeys.length; i++) {
			if(TextUtils.isEmpty(weightKeys[i])){
				// Percentage slots get a fixed 1.0 because they have no limit key.
				averages[i] = 1.0;
			}else {
				// optString returns an empty string for a missing key, and parseDouble rejects
				// that with a NumberFormatException.
				averages[i] = Double.parseDouble(json.optString(weightKeys[i]));
			}
		}
	}

	private void copyRange(String[] src, int srcPos, String[] desc,int descPos, int length){
		// Null arrays or out-of-range start positions copy nothing and leave desc as it was.
		if(src==null || desc==null || srcPos<0 || srcPos>=src.length || descPos<0 || descPos>=desc.length){
			return;
		}

		if(length<=0){
			return;
		}

		// The length is clamped to what both arrays can hold, e.g. a 3-element src copied from 0
		// into a 4-element desc with length 4 copies 3 cells and leaves desc[3] untouched.
		if(srcPos+length>src.length){
			length = src.length - srcPos;
		}

		if(descPos+length>desc.length){
			length = desc.length - descPos;
		}

		// Any arraycopy failure that remains is printed rather than thrown.
		try {
			System.arraycopy(src, srcPos, desc, descPos, length);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
