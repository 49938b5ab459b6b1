/*
 * Holds string constants only. SfcPassFragment writes one tapped plan and its issue into a Bundle
 * under these keys, and five of its KEY_ fields alias them.
 */
package com.cysabex.sdk.ui.kj.sfc;

/**
 * The keys under which the pass pages of 胜负彩 hand a pass record and its issue on (see
 * SfcPassFragment, PassDetailUI, PassDistributionUI).
 */
public class PassKeys {
	/**
	 * Names the Intent extra that holds the whole Bundle; every other key names an entry inside
	 * that Bundle, not an Intent extra.
	 */
	public static final String EXTRA_BUNDLE = "passBundle";
	public static final String ACCOUNT = "account";
	public static final String HIT_CODES = "hitCodes";
	public static final String BET_COUNT = "betCount";
	public static final String PASS_MINUS_ONE_COUNT = "passMinusOneCount";
	public static final String HIT_NUMBER = "hitNumber";
	public static final String PRIZE = "prize";
	public static final String ORDER_TYPE = "orderType";
	public static final String ALL_RIGHT = "allRight";
	public static final String SELECT_TYPE = "selectType";
	public static final String MATCHES = "matches";
	public static final String GAME_NAME = "gameName";
	public static final String GAME_CODE = "gameCode";
	public static final String GAME_DATE = "gameDate";
	public static final String ISSUE_NO = "issueNo";
	/**
	 * This entry holds a boolean, the centre's nineMatch flag, unlike the string entries.
	 */
	public static final String HIDE_CUOYI = "hideCuoyi";
	public static final String DRAW_STATE = "drawState";
}
