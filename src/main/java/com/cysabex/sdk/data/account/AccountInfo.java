/*
 * Holds the account reply's fields as strings, with setters for the parsing code and getters for
 * the screens. getBalance, getAvailableBalance and getFrozenBalance return the account, keyong and
 * dongjie fields. The static getUserInfoUrl builds the account-query URL for
 * Constants.currentUser, and buildParams returns that same string.
 */
package com.cysabex.sdk.data.account;

import com.cysabex.sdk.tool.AppUtils2;
import com.cysabex.sdk.tool.Constants;
import com.netlib.response.NetResponse;

/**
 * The user's lottery account: name, balance ("account"), available ("keyong") and frozen
 * ("dongjie") money and VIP level, as the account query replies; a bet reply updates the money.
 */
public class AccountInfo extends NetResponse {
	private String accountName = "";
	/**
	 * The money fields start as "0" and the others as empty strings, so the getters return no null
	 * before a setter runs.
	 */
	private String account = "0";
	private String keyong = "0";
	private String dongjie = "0";
	private String vipLevel = "";
	private String planToken = "";
	private String serial = "";

	/** Account query of the signed-in user. */
	public static String buildParams() {
		return getUserInfoUrl();
	}

	public static String getUserInfoUrl() {
		// With no current user the id is empty, so the URL ends in "userId=" with no value.
		String userId = Constants.currentUser != null ? Constants.currentUser.hz_userId : "";
		// The URL goes through AppUtils2.processUrl, as the service URLs do.
		return AppUtils2.processUrl(Constants.BASE_URL + "/member/accountInfo.do?userId=" + userId);
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	/** The account's balance. */
	public String getBalance() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAvailableBalance() {
		return keyong;
	}

	public void setKeyong(String keyong) {
		this.keyong = keyong;
	}

	public String getFrozenBalance() {
		return dongjie;
	}

	public void setDongjie(String dongjie) {
		this.dongjie = dongjie;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public void setPlanToken(String planToken) {
		this.planToken = planToken;
	}

	public String getPlanToken() {
		return planToken;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getSerial() {
		return serial;
	}
}
