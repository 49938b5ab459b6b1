/*
 * Page ids numbered 0 to 7, the kind of int that AicaiTool.toUserPage forwards to
 * AppUtils2.openUserPage.
 */
package com.cysabex.sdk.userinterface;

public interface UserPageType {

	public static final int PAGE_RECHARGE = 0;
	public static final int PAGE_WITHDRAW = 1;
	
	public static final int PAGE_ACCOUNT_PAYMENT = 2;
	
	public static final int PAGE_BET_RECORD = 3;
	
	public static final int PAGE_GIFT_CENTER = 4;
	
	public static final int PAGE_KAI_JIANG = 5;
	
	public static final int PAGE_MY_LOTTERY = 6;
	
	public static final int PAGE_MAIN = 7;
	
}
