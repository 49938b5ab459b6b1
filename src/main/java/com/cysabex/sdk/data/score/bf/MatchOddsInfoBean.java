/*
 * Holds a match's odds as vectors of string maps, one vector per odds kind: oddsinfos, europ,
 * asia, daxiao, rangfen and daxiaofen. Each add method appends one row to its vector. Each getter
 * returns that vector itself. The static String fields hold key names such as winOdds and tapeStr.
 */
package com.cysabex.sdk.data.score.bf;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

import com.netlib.response.NetResponse;

public class MatchOddsInfoBean extends NetResponse implements Serializable {
	// 常量String
	public static String EUROPODDSLIST = "europOddsList";
	public static String ITEM = "item";
	public static String COMPANYNAME = "companyName";
	public static String CREATETIME = "createTime";
	public static String LASTUPDATETIME = "lastUpdateTime";
	public static String FIRSTWINODDS = "firstWinOdds";
	public static String FIRSTDROWODDS = "firstDrowOdds";
	public static String FIRSTLOSEODDS = "firstLoseOdds";
	public static String WINODDS = "winOdds";
	public static String DROWODDS = "drowOdds";
	public static String LOSEODDS = "loseOdds";
	public static String WINSTATE = "winState";
	public static String DROWSTATE = "drowState";
	public static String LOSESTATE = "loseState";
	public static String ASIAODDSLIST = "asiaOddsList";
	public static String FIRSTTAPE = "firstTape";
	public static String FIRSTTAPESTR = "firstTapeStr";
	public static String FIRSTHOSTODDS = "firstHostOdds";
	public static String FIRSTAWAYODDS = "firstAwayOdds";
	public static String TAPE = "tape";
	public static String TAPESTR = "tapeStr";
	public static String HOSTODDS = "hostOdds";
	public static String AWAYODDS = "awayOdds";
	public static String TAPESTATE = "tapeState";
	public static String HOSTODDSSTATE = "hostOddsState";
	public static String AWAYODDSSTATE = "awayOddsState";
	
	public static String DAXIAOODDSLIST = "daxiaoOddsList";

	/**
	 * Starts as an empty string rather than null.
	 */
	public String betProportion = "";
	

	// 非静态private
	private int queryType = 0;

	/**
	 * Each row maps a key name, for example WINODDS to winOdds, to its value as text. The vectors
	 * are public and also reachable directly.
	 */
	public Vector<HashMap<String, String>> oddsinfos = new Vector<HashMap<String, String>>();
	public Vector<HashMap<String, String>> europOddsList = new Vector<HashMap<String, String>>();
	public Vector<HashMap<String, String>> asiaOddsList = new Vector<HashMap<String, String>>();
	public Vector<HashMap<String, String>> daxiaoOddsList = new Vector<HashMap<String, String>>();
	public Vector<HashMap<String, String>> rangfenOddsList = new Vector<HashMap<String, String>>();
	public Vector<HashMap<String, String>> daxiaofenOddsList = new Vector<HashMap<String, String>>();
	

	public Vector<HashMap<String, String>> getRangfenOddsList() {
		return rangfenOddsList;
	}

	public Vector<HashMap<String, String>> getDaxiaofenOddsList() {
		return daxiaofenOddsList;
	}

	/**
	 * Returns oddsinfos, the vector that addVector fills.
	 */
	public Vector<HashMap<String, String>> getVector() {
		return oddsinfos;
	}

	public void addVector(HashMap<String, String> item) {
		oddsinfos.add(item);
	}

	public int getQueryType() {
		return queryType;
	}

	public void setQueryType(int queryType) {
		this.queryType = queryType;
	}

	public Vector<HashMap<String, String>> getEuropOddsList() {
		return europOddsList;
	}

	/**
	 * Appends one row. The parameter shadows the field, which is why this. is needed to reach the
	 * vector.
	 */
	public void addEuropOddsList(HashMap<String, String> europOddsList) {
		this.europOddsList.add(europOddsList);
	}
	
	public void addDaxiaofenOddsList(HashMap<String, String> daxiaofenOddsList) {
		this.daxiaofenOddsList.add(daxiaofenOddsList);
	}
	
	public void addRangfenOddsList(HashMap<String, String> rangfenOddsList) {
		this.rangfenOddsList.add(rangfenOddsList);
	}

	public Vector<HashMap<String, String>> getAsiaOddsList() {
		return asiaOddsList;
	}

	public void addAsiaOddsList(HashMap<String, String> asiaOddsList) {
		this.asiaOddsList.add(asiaOddsList);
	}

	public Vector<HashMap<String, String>> getDaxiaoOddsList() {
		return daxiaoOddsList;
	}

	public void addDaxiaoOddsList(HashMap<String, String> daxiaoOddsList) {
		this.daxiaoOddsList.add(daxiaoOddsList);
	}

	public String getBetProportion() {
		return betProportion;
	}

	public void setBetProportion(String betProportion) {
		this.betProportion = betProportion;
	}
}
