/*
 * Parses a status response keyed by match id and replaces the stored match statuses with rows only
 * for ids named in the comma-separated string passed to the constructor.
 */
package cn.com.galvevio.sports.client;

import cn.com.galvevio.sports.db.MatchStatusTable;
import cn.com.galvevio.utils.JsonReader;
import cn.com.galvevio.utils.JsonReader.JsonToken;

import java.io.IOException;
import java.util.List;

public class MatchStatusParser extends BaseParser {
	private List<MatchStatusItem> list;
	private final String ids;

	public MatchStatusParser(String resultStr) {
		ids = resultStr;
	}

	@Override
	void parserData(JsonReader rd) throws IOException {
		if (rd.peek() != JsonToken.BEGIN_OBJECT) {
			return;
		}
		// With ids "12,34" and response keys "12" and "99", only a row for 12 is inserted: 99 is
		// skipped and 34 gets no row.
		String[] arrId = ids.split(",");
		if (arrId != null && arrId.length > 0) {
			// Clearing happens before the object is read, so if reading fails later the table
			// stays empty or only partly filled.
			MatchStatusTable.deleteAll();
		}
		rd.beginObject();
		while (rd.hasNext()) {
			// MatchStatusItem leaves a non-object value unconsumed; that value turns up here and
			// is skipped.
			if (rd.peek() != JsonToken.NAME) {
				rd.skipValue();
				continue;
			}
			String name = rd.nextName();// matchId
			boolean parsered = false;
			for (String id : arrId) {
				if (name.equals(id)) {
					MatchStatusItem item = new MatchStatusItem(rd, id);
					MatchStatusTable.insert(item.getContentValues());
					parsered = true;
					break;
				}
			}
			if (parsered) {
				continue;
			}
			rd.skipValue();
		}
		rd.endObject();
	}

}
