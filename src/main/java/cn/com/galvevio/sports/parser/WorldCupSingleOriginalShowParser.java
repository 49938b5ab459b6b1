/*
 * Turns each object in the list's array into a content row. It fills the parent's shared list and
 * never adds title rows.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONArray;

/**
 * One list of the World Cup originals (a programme's items, or the babies' pictures): each "data"
 * object is a content row, with no title rows.
 */
public class WorldCupSingleOriginalShowParser extends WorldCupOriginalShowParser {

	@Override
	protected void parseData(JSONArray jsonArray) {
		if (jsonArray == null || jsonArray.length() == 0) {
			// -3 with a "no related content for now" message marks an empty answer. The list is
			// left empty in that case.
			setCode(-3);
			setMsg("暂时没有相关内容");
			return;
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			// Entries that are not objects are skipped.
			if (jsonArray.optJSONObject(i) != null) {
				originalShow_List.add(new WorldCupOriginalShowItem(false, jsonArray.optJSONObject(i)));
			}
		}
	}
}
