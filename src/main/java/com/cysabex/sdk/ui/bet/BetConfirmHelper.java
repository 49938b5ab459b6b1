/*
 * Builds the pass-type lookup tables for the bet confirmation screen. init fills two maps the
 * caller owns: group sizes per pass type and offered pass types per match count. It also fills two
 * maps kept on the helper: the server code per pass type and the match count per N*1 code. All
 * four are emptied first, so init can run again without stale entries.
 */
package com.cysabex.sdk.ui.bet;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The pass types (过关方式) of the confirmation screen. For each number of matches N it lists the
 * pass types that can be chosen ("2串1" .. "N串1", then the N串M combinations), and for each pass
 * type the sizes of the match groups it bets on ("3串4" bets every group of 2 and of 3 matches:
 * "2,3"). keyToText gives the code the server knows a pass type by ("3串4" -> "3*4"), and
 * zhushuByKey the number of matches of each N串1 code that the bonus optimiser takes (up to 8串1).
 */
public class BetConfirmHelper {

	/** The N串M combinations of N matches (M > 1), with the group sizes each one bets on. */
	private static final String[][] COMBINATIONS = {
			{ "3串3", "2" }, { "3串4", "2,3" },
			{ "4串4", "3" }, { "4串5", "3,4" }, { "4串6", "2" }, { "4串11", "2,3,4" },
			{ "5串5", "4" }, { "5串6", "4,5" }, { "5串10", "2" }, { "5串16", "3,4,5" }, { "5串20", "2,3" },
			{ "5串26", "2,3,4,5" },
			{ "6串6", "5" }, { "6串7", "5,6" }, { "6串15", "2" }, { "6串20", "3" }, { "6串22", "4,5,6" },
			{ "6串35", "2,3" }, { "6串42", "3,4,5,6" }, { "6串50", "2,3,4" }, { "6串57", "2,3,4,5,6" },
			{ "7串7", "6" }, { "7串8", "6,7" }, { "7串21", "5" }, { "7串35", "4" }, { "7串120", "2,3,4,5,6,7" },
			{ "8串8", "7" }, { "8串9", "7,8" }, { "8串28", "6" }, { "8串56", "5" }, { "8串70", "4" },
			{ "8串247", "2,3,4,5,6,7,8" } };

	/** Most matches of one pass. */
	private static final int MAX_PASS = 15;
	/** Most matches of an N串1 that the bonus optimiser takes. */
	private static final int MAX_OPTIMISED = 8;

	public final BetConfirmJjcUI activity;
	/** The bet on single matches (单关). */
	public boolean singleGame;
	public final HashMap<String, String> keyToText = new HashMap<String, String>();
	public final HashMap<String, Integer> zhushuByKey = new HashMap<String, Integer>();

	public BetConfirmHelper(BetConfirmJjcUI activity) {
		this.activity = activity;
	}

	/**
	 * Fills the group sizes of each pass type (groupSizes) and the pass types offered for each
	 * number of matches (optionsByCount).
	 */
	public void init(String playType, HashMap<String, String> groupSizes, HashMap<String, String[]> optionsByCount) {
		// The caller's maps are cleared too, so anything the caller put there before is lost.
		groupSizes.clear();
		optionsByCount.clear();
		keyToText.clear();
		zhushuByKey.clear();

		String single = "单关";
		// Single matches form their own case: size "1", server code "1*1", offered only when one
		// match is picked.
		groupSizes.put(single, "1");
		keyToText.put(single, "1*1");
		zhushuByKey.put("1*1", 1);
		optionsByCount.put("1", new String[] { single });

		// For n=5 this adds "5串1" with size "5" and code "5*1", and zhushuByKey "5*1" -> 5. n=9 up
		// to 15 get no zhushuByKey entry because they exceed MAX_OPTIMISED.
		for (int n = 2; n <= MAX_PASS; n++) {
			String name = n + "串1";
			groupSizes.put(name, String.valueOf(n));
			keyToText.put(name, n + "*1");
			if (n <= MAX_OPTIMISED) {
				zhushuByKey.put(n + "*1", n);
			}
		}
		for (String[] combination : COMBINATIONS) {
			groupSizes.put(combination[0], combination[1]);
			// The server code only swaps 串 for *, so "6串20" becomes "6*20"; its group size is "3".
			keyToText.put(combination[0], combination[0].replace("串", "*"));
		}

		// Options for n=3 come out as "2串1", "3串1", "3串3", "3串4": the N串1 types by size, then the
		// combinations in table order. For n from 9 to 15 only N串1 types are offered, because the
		// table stops at 8 matches.
		for (int n = 2; n <= MAX_PASS; n++) {
			ArrayList<String> options = new ArrayList<String>();
			for (int k = 2; k <= n; k++) {
				options.add(k + "串1");
			}
			for (String[] combination : COMBINATIONS) {
				if (combination[0].startsWith(n + "串")) {
					options.add(combination[0]);
				}
			}
			// Keyed by the count as text, e.g. "3", not by the number.
			optionsByCount.put(String.valueOf(n), options.toArray(new String[options.size()]));
		}
	}
}
