/*
 * Turns each match's picked odds strings into a sorted float list, then forms every n-match group
 * by recursive combination and multiplies the first odds of each list in the group. The sort
 * direction chosen in build decides whether first means lowest or highest, so the combine methods
 * give meaningful ranges only on lists built in the matching order.
 */
package com.lottery.calc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Prize ranges of the match picks (see BetCalculator for the picks): per match the odds of its
 * picked options, lowest first (buildMinOdds) or highest first (buildMaxOdds); combined over every
 * group of n matches, the lowest product of first odds (combineMinOdds) or the sum of the products
 * of first odds (combineMaxOdds).
 */
public class BetBuilder {

	public Vector<Vector<Float>> buildMinOdds(Map<String, Vector<Object>> picks, List<String> keys) {
		return build(picks, keys, false);
	}

	public Vector<Vector<Float>> buildMaxOdds(Map<String, Vector<Object>> picks, List<String> keys) {
		return build(picks, keys, true);
	}

	private static Vector<Vector<Float>> build(Map<String, Vector<Object>> picks, List<String> keys, boolean highestFirst) {
		Vector<Vector<Float>> result = new Vector<Vector<Float>>();
		for (String key : keys) {
			Vector<Object> entry = picks.get(key);
			if (entry == null) {
				continue;
			}
			// Slot 0 of an entry maps option code to odds; matches without an entry or picks are
			// skipped, so the result can be shorter than keys.
			HashMap<String, String> picked = (HashMap<String, String>) entry.get(0);
			if (picked == null || picked.isEmpty()) {
				continue;
			}
			Vector<Float> odds = new Vector<Float>();
			for (String value : picked.values()) {
				try {
					odds.add(Float.parseFloat(value));
				} catch (Exception e) {
					// An odds string that does not parse counts as 0, so it sorts lowest and any
					// product through it becomes 0.
					odds.add(0f);
				}
			}
			Collections.sort(odds);
			if (highestFirst) {
				Collections.reverse(odds);
			}
			result.add(odds);
		}
		return result;
	}

	public Float combineMinOdds(Vector<Vector<Float>> odds, int n) {
		float least = 0;
		for (List<Vector<Float>> group : groups(odds, n)) {
			float product = 1;
			for (Vector<Float> match : group) {
				product *= match.get(0);
			}
			// Worked: first odds 1.5, 1.8 and 2.2 with n 2 give products 2.7, 3.3 and 3.96, so the
			// minimum is 2.7, while combineMaxOdds sums them to 9.96. With fewer lists than n
			// there are no groups and 0 is returned.
			if (least == 0 || product < least) {
				least = product;
			}
		}
		return least;
	}

	public Float combineMaxOdds(Vector<Vector<Float>> odds, int n) {
		float sum = 0;
		for (List<Vector<Float>> group : groups(odds, n)) {
			float product = 1;
			for (Vector<Float> match : group) {
				product *= match.get(0);
			}
			sum += product;
		}
		return sum;
	}

	private static List<List<Vector<Float>>> groups(Vector<Vector<Float>> odds, int n) {
		List<List<Vector<Float>>> result = new ArrayList<List<Vector<Float>>>();
		collect(odds, 0, n, new ArrayList<Vector<Float>>(), result);
		return result;
	}

	private static void collect(Vector<Vector<Float>> odds, int start, int n, List<Vector<Float>> current,
			List<List<Vector<Float>>> result) {
		if (n == 0) {
			// Copied because current is shared and trimmed again on the way back up.
			result.add(new ArrayList<Vector<Float>>(current));
			return;
		}
		// i stops at size minus n so enough lists remain to fill the group; size 3 and n 2 try i =
		// 0 and 1.
		for (int i = start; i <= odds.size() - n; i++) {
			current.add(odds.get(i));
			collect(odds, i + 1, n - 1, current, result);
			current.remove(current.size() - 1);
		}
	}
}
