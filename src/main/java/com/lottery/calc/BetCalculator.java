/*
 * Reads one picks structure in two ways: buildKey reduces it to per-match option counts that
 * countForCode turns back into a bet total, while content writes the picked option codes
 * themselves. Counting works from the code string alone, so a stored code can be recounted without
 * the map. The public build, count and content methods are thin wrappers that only pick a
 * separator or prefix.
 */
package com.lottery.calc;

import com.lottery.entity.LotResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Counts the bets of the picks of the match games and writes their contents. The picks map a match
 * key to [option code -> odds, the MatchItem, dan flag]; the keys list gives the match order.
 *
 * A code lists, per match in order, the number of options picked, with "d" after a dan
 * ("2,1d,3"); the bets of a pass of m matches are, over every group of m matches holding all the
 * dans, the product of their option counts. A content lists, per match, the match id, ":" and the
 * picked options joined by "/", with "d" after a dan, the matches joined by ",".
 */
public class BetCalculator {

	// ---- counting ----

	/** The code of the picks. */
	public static String buildKey(Map<String, Vector<Object>> picks, List<String> keys) {
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			Vector<Object> entry = picks.get(key);
			if (entry == null) {
				continue;
			}
			HashMap<String, String> picked = (HashMap<String, String>) entry.get(0);
			if (picked == null || picked.isEmpty()) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(picked.size());
			// Slot 2 is the dan flag; anything other than Boolean.TRUE, null included, counts as
			// not dan.
			if (Boolean.TRUE.equals(entry.get(2))) {
				sb.append('d');
			}
		}
		return sb.toString();
	}

	/** The bets of the passes of m matches of a code. */
	public static int countForCode(String code, int m) {
		// Non-dan counts go to tuo; dan counts multiply straight into danProduct because every
		// group must hold all dans.
		ArrayList<Integer> tuo = new ArrayList<Integer>();
		int danProduct = 1;
		int dans = 0;
		if (code != null && code.length() > 0) {
			for (String part : code.split(",")) {
				if (part.endsWith("d")) {
					// A part that is not a number, such as the empty one from "2,,3", throws
					// NumberFormatException out of the method.
					danProduct *= Integer.parseInt(part.substring(0, part.length() - 1));
					dans++;
				} else {
					tuo.add(Integer.parseInt(part));
				}
			}
		}
		// Worked: "2,1d,3" with m 2 gives danProduct 1, tuo [2, 3] and rest 1, so 1 × (2 + 3) = 5
		// bets. A pass shorter than the dan count or longer than all matches gives 0.
		int rest = m - dans;
		if (rest < 0 || rest > tuo.size()) {
			return 0;
		}
		return danProduct * sumOfProducts(tuo, 0, rest);
	}

	/**
	 * Sum over every m-element subset of counts from start on of the subset's product, choosing
	 * the first element and recursing: [2, 3, 4] with m 2 gives 6 + 8 + 12 = 26. m 0 yields 1, the
	 * empty product. Sums past Integer.MAX_VALUE wrap without error.
	 */
	private static int sumOfProducts(List<Integer> counts, int start, int m) {
		if (m == 0) {
			return 1;
		}
		int sum = 0;
		for (int i = start; i <= counts.size() - m; i++) {
			sum += counts.get(i) * sumOfProducts(counts, i + 1, m - 1);
		}
		return sum;
	}

	/**
	 * These instance methods and the ones after them only forward to the static helpers.
	 */
	public String buildSelectionCodes(Map<String, Vector<Object>> picks, List<String> keys) {
		return buildKey(picks, keys);
	}

	public String buildCodes(Map<String, Vector<Object>> picks, List<String> keys) {
		return buildKey(picks, keys);
	}

	public int countBets(String code, int m) {
		return countForCode(code, m);
	}

	public int countCombinations(String code, int m) {
		return countForCode(code, m);
	}

	// ---- contents ----

	private static String content(Map<String, Vector<Object>> picks, List<String> keys, String separator) {
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			Vector<Object> entry = picks.get(key);
			if (entry == null) {
				continue;
			}
			HashMap<String, String> picked = (HashMap<String, String>) entry.get(0);
			if (picked == null || picked.isEmpty()) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append(separator);
			}
			LotResult.MatchItem match = (LotResult.MatchItem) entry.get(1);
			// Falls back to the map key when slot 1 holds no MatchItem.
			sb.append(match != null ? match.getMatchId() : key).append(':');
			// Options in numeric order so the same picks always give the same text whatever the
			// HashMap's order; a dan match with options 3 and 0 and id 1001 writes "1001:0/3d".
			ArrayList<String> options = sorted(picked, false);
			for (int i = 0; i < options.size(); i++) {
				if (i > 0) {
					sb.append('/');
				}
				sb.append(options.get(i));
			}
			if (Boolean.TRUE.equals(entry.get(2))) {
				sb.append('d');
			}
		}
		return sb.toString();
	}

	public String buildCodesWithSeparator(String separator, Map<String, Vector<Object>> picks, List<String> keys) {
		return content(picks, keys, separator);
	}

	public String buildSpfContent(Map<String, Vector<Object>> picks, List<String> keys) {
		return content(picks, keys, ",");
	}

	public String buildWinLoseContent(Map<String, Vector<Object>> picks, List<String> keys) {
		return content(picks, keys, ",");
	}

	public String buildBfContent(Map<String, Vector<Object>> picks, List<String> keys) {
		return content(picks, keys, ",");
	}

	public String buildSfcContent(Map<String, Vector<Object>> picks, List<String> keys) {
		return content(picks, keys, ",");
	}

	/**
	 * The play type goes before the content, split from it by a bar.
	 */
	public String buildMixedContent(String playType, Map<String, Vector<Object>> picks, List<String> keys) {
		return playType + "|" + content(picks, keys, ",");
	}

	public String buildTotalGoalsContent(String playType, Map<String, Vector<Object>> picks, List<String> keys) {
		return playType + "|" + content(picks, keys, ",");
	}

	public String buildHalfFullContent(String playType, Map<String, Vector<Object>> picks, List<String> keys) {
		return playType + "|" + content(picks, keys, ",");
	}

	/** The R9 content, the matches in key order; with dans they are marked. */
	public String buildR9Content(boolean withDans, Map<String, Vector<Object>> picks) {
		// Keys in plain string order, so "10" sorts before "2".
		ArrayList<String> keys = new ArrayList<String>(picks.keySet());
		Collections.sort(keys);
		String content = content(picks, keys, ",");
		// Without dans every 'd' character in the text is removed.
		return withDans ? content : content.replace("d", "");
	}

	// ---- option lists ----

	/** The option codes of a match, in number order (descending when asked). */
	public static ArrayList<String> toIndexList(HashMap<String, String> picked, boolean descending) {
		return sorted(picked, descending);
	}

	/** The score options of 北京单场, in number order. */
	public static ArrayList<String> toBdList(HashMap<String, String> picked) {
		return sorted(picked, false);
	}

	/** The options of a 竞彩足球 mixed match, in order. */
	public static ArrayList<String> toJczqHtList(HashMap<String, String> picked) {
		return sorted(picked, false);
	}

	private static ArrayList<String> sorted(Map<String, String> picked, final boolean descending) {
		ArrayList<String> list = new ArrayList<String>(picked.keySet());
		Collections.sort(list, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				int result;
				try {
					// Numbers compare by value, so "10" follows "9"; if either code does not
					// parse, the pair compares as strings.
					result = Double.compare(Double.parseDouble(a), Double.parseDouble(b));
				} catch (NumberFormatException e) {
					result = a.compareTo(b);
				}
				return descending ? -result : result;
			}
		});
		return list;
	}
}
