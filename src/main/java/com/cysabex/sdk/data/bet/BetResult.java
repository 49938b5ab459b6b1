/*
 * Holds the five values returned after a bet or follow order as strings and hands them back
 * unchanged. All five are set only by the constructor, and there are no setters.
 */
package com.cysabex.sdk.data.bet;

import com.netlib.response.NetResponse;

/**
 * Reply to a bet or a group-buy order: the account's money after it, and the plan's token and
 * serial number.
 */
public class BetResult extends NetResponse {
	/**
	 * The "0" and "" initial values are always replaced by the constructor, which stores its
	 * arguments as given.
	 */
	private String account = "0";
	private String keyong = "0";
	private String dongjie = "0";
	private String planToken = "";
	private String serial = "";

	public BetResult(String account, String keyong, String dongjie, String planToken, String serial) {
		this.account = account;
		this.keyong = keyong;
		this.dongjie = dongjie;
		this.planToken = planToken;
		this.serial = serial;
	}

	public String getAccount() {
		return account;
	}

	public String getKeyong() {
		return keyong;
	}

	public String getDongjie() {
		return dongjie;
	}

	public String getPlanToken() {
		return planToken;
	}

	public String getSerial() {
		return serial;
	}
}
