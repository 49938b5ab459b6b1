/*
 * A plain holder filled by BonusOptimizer.buildMatch; a bet's prize multiplies the sp of all its
 * picks.
 */
package com.cysabex.sdk.ui.bet.jjctool;

/**
 * One pick of one match inside a bet of the bonus optimiser: the match, the option picked (its
 * code and the text shown) and its odds (sp).
 */
public class MatchItem {
	public String matchKey;
	public String matchId;
	public String matchNo;
	public String homeTeam;
	public String guestTeam;
	public String code;
	public String selection;
	public float sp;
}
