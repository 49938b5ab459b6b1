/*
 * Reads the text-live answer: after the base parse succeeds, each object in "data" becomes a
 * WordLiveItem, kept in the answer's order. The order value given at construction is only stored
 * and read back.
 */
package cn.com.galvevio.sports.parser;

import com.lorlator.match.liveold.WordLiveItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The text-live lines of a match as the oldest request layer reads them (SinaUrl.getWordUrl): the
 * "data" rows of the answer, newest first; an answer without rows is empty. order is kept for the
 * caller to read back.
 */
public class WordLiveParser extends BasicParser {

	private final List<WordLiveItem> list = new ArrayList<WordLiveItem>();
	/**
	 * Fixed at construction; nothing in parse uses it.
	 */
	private final int order;

	public WordLiveParser(int order) {
		this.order = order;
	}

	@Override
	public void parse(String src) {
		super.parse(src);
		// When the base parse failed, its code is left in place and the list stays empty.
		if (getCode() != Success || getObj() == null) {
			return;
		}
		JSONArray data = getObj().optJSONArray("data");
		// A missing or empty array turns a successful base parse into Empty.
		if (data == null || data.length() == 0) {
			setCode(Empty);
			return;
		}
		for (int i = 0; i < data.length(); i++) {
			JSONObject line = data.optJSONObject(i);
			// Rows that are not objects are skipped, so the list can be shorter than the array.
			if (line != null) {
				list.add(new WordLiveItem(line));
			}
		}
	}

	public List<WordLiveItem> getList() {
		return list;
	}

	public int getOrder() {
		return order;
	}
}
