/*
 * Response for a list of match scores: result code and message, server time, a focus count as
 * text, a sorted set of league names, and the list of MatchScoreBean entries. The match vector
 * must be supplied through setMatchList before any entries can be added.
 */
package com.cysabex.sdk.data.score.bf;

import java.io.Serializable;
import java.util.TreeSet;
import java.util.Vector;

import com.netlib.response.NetResponse;

public class MatchListBean extends NetResponse implements Serializable {
	private String resMesg;
	private String resCode;

	/**
	 * A TreeSet keeps league names in natural String order and drops repeats, so adding B, A, B
	 * gives [A, B].
	 */
	private TreeSet<String> leagueSet = new TreeSet<String>();

	// 关注
	private String focusCountString = "";
	/**
	 * 0 until setSysTime is called.
	 */
	private long sysTime = 0;

	/**
	 * Starts null: addMatchScoreList throws NullPointerException until setMatchList has supplied a
	 * vector.
	 */
	private Vector<MatchScoreBean> matchList;

	public String getResMesg() {
		return resMesg;
	}

	public void setResMesg(String resMesg) {
		this.resMesg = resMesg;
	}

	public String getResCode() {
		return resCode;
	}

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}

	public TreeSet<String> getLeagueSet() {
		return leagueSet;
	}

	public void addLeagueSet(String leagueName) {
		leagueSet.add(leagueName);
	}

	public long getSysTime() {
		return sysTime;
	}

	public void setSysTime(long sysTime) {
		this.sysTime = sysTime;
	}

	public String getFocusCountString() {
		return focusCountString;
	}

	/**
	 * 错误码
	 */
	private String respCode;
	/**
	 * 错误描述
	 */
	private String respMesg;

	@Override
	public String getRespCode() {
		return respCode;
	}

	@Override
	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	@Override
	public String getRespMesg() {
		return respMesg;
	}

	@Override
	public void setRespMesg(String respMesg) {
		this.respMesg = respMesg;
	}

	public void setFocusCountString(String focusCountString) {
		this.focusCountString = focusCountString;
	}

	public Vector<MatchScoreBean> getMatchList() {
		return matchList;
	}

	/**
	 * Keeps the caller's vector itself, so later adds go into that same vector.
	 */
	public void setMatchList(Vector<MatchScoreBean> matchScoreList) {
		this.matchList = matchScoreList;
	}

	public void addMatchScoreList(MatchScoreBean matchScore) {
		this.matchList.add(matchScore);
	}
}
