/*
 * Holds process-wide session state in static fields: an account that other code replaces, a single
 * UserInfo whose fields change in place, and a shared list of activities.
 */
package com.cysabex.sdk.data;

import android.app.Activity;

import com.cysabex.sdk.data.account.AccountInfo;

import java.util.ArrayList;

/**
 * The signed-in user's state: the account (balances, set by each account reply and after each
 * bet), the personal data entered on the info screens, and the open SDK screens.
 */
public class UserSession {
	/**
	 * Null until first assigned and not final, so readers must check it before use.
	 */
	public static AccountInfo accountInfo;
	public static final UserInfo userInfo = new UserInfo();
	/**
	 * The list object never changes, but this class neither adds nor removes entries; other code
	 * does both.
	 */
	public static final ArrayList<Activity> activities = new ArrayList<Activity>();

	/** Real name, ID-card number and phone of the user. */
	public static class UserInfo {
		/**
		 * All three fields start as empty strings rather than null.
		 */
		public String userName = "";
		public String certNo = "";
		public String phone = "";

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getCertNo() {
			return certNo;
		}

		public void setCertNo(String certNo) {
			this.certNo = certNo;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}
	}
}
