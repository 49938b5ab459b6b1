/*
 * Builds bet codes from the shared pick lists of BetSubJjcUI, where each match key maps to a
 * vector holding its map of option to odds and then its match. buildItems turns codes into
 * BetItems, looking up each pick's match and odds again by key. normalKeys must be filled before
 * buildNormalItems is called, and each call replaces normalItems. buildDanCodes takes two lists
 * that run in parallel by index.
 */
package com.cysabex.sdk.ui.bet.jjctool;

import com.cysabex.sdk.ui.bet.BetSubJjcUI;
import com.lottery.entity.LotResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Splits an N串1 bet into its single bets for the bonus optimiser: every group of passCount picked
 * matches (the dans in each), one pick per match. A bet is written as a code: the "key=option" of
 * its picks, joined with ";".
 */
public class BonusOptimizer {
	public final BonusAdvanceUI activity;
	public final int passCount;
	public final int danCount;
	/** Keys of the picked matches that are not dans. */
	public final ArrayList<String> normalKeys = new ArrayList<String>();
	public final ArrayList<BetItem> danItems = new ArrayList<BetItem>();
	public final ArrayList<BetItem> normalItems = new ArrayList<BetItem>();
	public ArrayList<BetItem> betItems = new ArrayList<BetItem>();

	public BonusOptimizer(BonusAdvanceUI activity, int passCount, int danCount) {
		this.activity = activity;
		this.passCount = passCount;
		this.danCount = danCount;
	}

	/** The codes of every way to take one pick of each dan. */
	public ArrayList<String> buildDanCodes(ArrayList<HashMap<String, String>> danSelections, ArrayList<String> danKeys) {
		ArrayList<String> codes = new ArrayList<String>();
		// Starts from one empty code so that the first dan's picks are written without a leading
		// separator; with no dans, the result is that single empty code.
		codes.add("");
		for (int i = 0; i < danKeys.size(); i++) {
			ArrayList<String> next = new ArrayList<String>();
			for (String code : codes) {
				for (String option : danSelections.get(i).keySet()) {
					next.add(code + (code.length() == 0 ? "" : ";") + danKeys.get(i) + "=" + option);
				}
			}
			// Each dan multiplies the count: dans with 2 and 3 picks give 6 codes.
			codes = next;
		}
		return codes;
	}

	/** The bets of the given codes. */
	public List<BetItem> buildItems(List<String> codes) {
		List<BetItem> items = new ArrayList<BetItem>();
		for (String code : codes) {
			BetItem item = new BetItem(activity.lotteryType);
			for (String pick : code.split(";")) {
				int sep = pick.indexOf('=');
				// Pieces without a key before '=' are skipped, so the empty code gives a bet with
				// no picks and a prize of 2.
				if (sep > 0) {
					item.matches.add(buildMatch(pick.substring(0, sep), pick.substring(sep + 1)));
				}
			}
			item.calculatePrize();
			items.add(item);
		}
		return items;
	}

	/** The bets of every group of count matches of normalKeys, one pick per match. */
	public void buildNormalItems(int count) {
		normalItems.clear();
		ArrayList<String> codes = new ArrayList<String>();
		collect(0, count, "", codes);
		normalItems.addAll(buildItems(codes));
	}

	private void collect(int start, int count, String code, ArrayList<String> codes) {
		if (count == 0) {
			codes.add(code);
			return;
		}
		// i stops where count keys are still left. Three keys with two picks each and count 2 give
		// 3 groups of 4 codes, 12 in all.
		for (int i = start; i <= normalKeys.size() - count; i++) {
			String key = normalKeys.get(i);
			Vector<Object> entry = BetSubJjcUI.selectionsByKey.get(key);
			HashMap<String, String> picked = (HashMap<String, String>) entry.get(0);
			for (String option : picked.keySet()) {
				collect(i + 1, count - 1, code + (code.length() == 0 ? "" : ";") + key + "=" + option, codes);
			}
		}
	}

	private MatchItem buildMatch(String key, String option) {
		Vector<Object> entry = BetSubJjcUI.selectionsByKey.get(key);
		HashMap<String, String> picked = (HashMap<String, String>) entry.get(0);
		LotResult.MatchItem match = (LotResult.MatchItem) entry.get(1);
		MatchItem item = new MatchItem();
		item.matchKey = key;
		item.matchId = match.getMatchId();
		item.matchNo = match.getMatchNo();
		item.homeTeam = match.getHomeTeam();
		item.guestTeam = match.getGuestTeam();
		item.code = option;
		// The option serves both as the code that is sent and as the text that is shown.
		item.selection = option;
		// The odds text of the option becomes sp; Float.parseFloat throws on text that is not a
		// number.
		item.sp = Float.parseFloat(picked.get(option));
		return item;
	}

	/** A pick in the bet string: the match and the option, ending with ",". */
	public String formatMatch(MatchItem item) {
		return item.matchId + ":" + item.code + ",";
	}
}
