/*
 * Runs off the UI thread, reading the screen's pass-type options and flags and the shared pick
 * lists of BetSubJjcUI. run first reduces each picked match to its lowest and highest odds, with
 * dans kept apart from the rest. Then, for every checked pass type and each match count it lists,
 * combine walks every group of non-dan matches together with all dans. Setting running to false
 * cuts the loops short and stops the message from being sent.
 */
package com.cysabex.sdk.ui.bet.bjdc;

import android.os.Message;

import com.cysabex.sdk.ui.bet.BetConfirmJjcUI;
import com.cysabex.sdk.ui.bet.BetSubJjcUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Works out, in the background, the prize range of the bet being confirmed (for one multiple):
 * the least prize (the cheapest winning group at the lowest odds of its matches) and the most
 * (every group of the chosen pass types winning at the highest odds), each bet being 2 yuan. The
 * result goes to the screen's jiangHandler as message 10 (a Vector<Float> [least, most]), unless
 * the thread was stopped (running false) in the meantime.
 */
public class BetThread extends Thread {
	private final BetConfirmJjcUI ui;
	/**
	 * Volatile so that a stop written by another thread is seen by the loops here and in combine.
	 */
	public volatile boolean running = true;

	public BetThread(BetConfirmJjcUI ui) {
		this.ui = ui;
	}

	@Override
	public void run() {
		String[] options = ui.selectedOptions;
		boolean[] flags = ui.selectedFlags;
		if (options == null || flags == null) {
			return;
		}
		// Lowest and highest odds of each picked match, dans apart.
		ArrayList<float[]> tuo = new ArrayList<float[]>();
		ArrayList<float[]> dan = new ArrayList<float[]>();
		// Iterates over a copy of the shared key list rather than the list itself.
		for (String key : new ArrayList<String>(BetSubJjcUI.selectionKeys)) {
			Vector<Object> entry = BetSubJjcUI.selectionsByKey.get(key);
			if (entry == null) {
				continue;
			}
			HashMap<String, String> picked = (HashMap<String, String>) entry.get(0);
			// Odds that fail to parse count as 0, so a match's lowest odds can be 0.
			float min = Float.MAX_VALUE, max = 0;
			for (String odds : picked.values()) {
				float value = parse(odds);
				min = Math.min(min, value);
				max = Math.max(max, value);
			}
			// A match with no picks is skipped here, so Float.MAX_VALUE never becomes a lowest
			// odds.
			if (picked.isEmpty()) {
				continue;
			}
			float[] range = { min, max };
			if (Boolean.TRUE.equals(entry.get(2))) {
				dan.add(range);
			} else {
				tuo.add(range);
			}
		}
		float least = 0, most = 0;
		for (int i = 0; i < options.length && running; i++) {
			if (!flags[i]) {
				continue;
			}
			// selectionMap gives, for each pass type, a comma list of match counts, and each count
			// is one group size.
			String sizes = ui.selectionMap == null ? null : ui.selectionMap.get(options[i]);
			if (sizes == null) {
				continue;
			}
			for (String size : sizes.split(",")) {
				// Dans play in every group, so only the rest are chosen: a count of 3 with 1 dan
				// and 4 other matches gives m = 2, which is six groups.
				int m = Integer.parseInt(size.trim()) - dan.size();
				// A count below the dan count, or above what the other matches can fill, gives no
				// group.
				if (m < 0 || m > tuo.size()) {
					continue;
				}
				float[] result = combine(tuo, 0, m, dan);
				// 0 means no value yet, and a zero product (from odds that did not parse) never
				// becomes the least.
				if (result[0] > 0 && (least == 0 || result[0] < least)) {
					least = result[0];
				}
				// The most prize sums every group of every pass type, as all of them may win
				// together.
				most += result[1];
			}
		}
		// A stop during the loops leaves only partial sums, so nothing is sent.
		if (!running) {
			return;
		}
		Vector<Float> bonus = new Vector<Float>();
		// Each bet costs 2 yuan, so the odds products are doubled into prizes.
		bonus.add(least * 2);
		bonus.add(most * 2);
		Message msg = ui.jiangHandler.obtainMessage(10, bonus);
		ui.jiangHandler.sendMessage(msg);
	}

	/**
	 * Over every group of m of the matches from index start on, together with all dans: the least
	 * product of lowest odds and the sum of products of highest odds.
	 */
	private float[] combine(ArrayList<float[]> tuo, int start, int m, ArrayList<float[]> dan) {
		// With no more matches to pick, the group's products start from the dans alone, and are 1
		// when there are none.
		if (m == 0) {
			float min = 1, max = 1;
			for (float[] range : dan) {
				min *= range[0];
				max *= range[1];
			}
			return new float[] { min, max };
		}
		float least = 0, sum = 0;
		// i stops where m matches are still left to fill the group. Example: odds ranges (1.5,
		// 2.0) and (1.8, 3.0), no dans, m = 2: only i = 0 runs, the inner call gives (1.8, 3.0),
		// and the result is (2.7, 6.0).
		for (int i = start; i <= tuo.size() - m && running; i++) {
			float[] rest = combine(tuo, i + 1, m - 1, dan);
			float min = rest[0] * tuo.get(i)[0];
			if (least == 0 || min < least) {
				least = min;
			}
			sum += rest[1] * tuo.get(i)[1];
		}
		return new float[] { least, sum };
	}

	private static float parse(String odds) {
		try {
			return Float.parseFloat(odds);
		} catch (Exception e) {
			return 0;
		}
	}
}
