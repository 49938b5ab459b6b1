/*
 * Reads a standings payload into separate west and east lists and sets the inherited code to 2
 * when both lists are empty.
 */
package cn.com.galvevio.sports.client;

import cn.com.galvevio.utils.JsonReader;
import cn.com.galvevio.utils.JsonReader.JsonToken;

import java.io.IOException;
import java.util.List;

// expects an object with "east" and "west" arrays
public class NbaTeamOrderParser extends BaseParser {
	private List<Object> easternList;
	private List<Object> westernList;

	@Override
	void parserData(JsonReader rd) throws IOException {
		// An array payload counts as empty and leaves both lists null without setting a code.
		if (rd.peek() == JsonToken.BEGIN_ARRAY) {
			// empty
		} else {
			rd.beginObject();
			while (rd.hasNext()) {
				String name = rd.nextName();
				if (name.equals("west")) {
					westernList = parserBasicArray(rd);
				} else if (name.equals("east")) {
					easternList = parserBasicArray(rd);
				} else {
					rd.skipValue();
				}
			}
			// The check runs after every key is read, so it covers both sections; one empty side
			// alone does not set the code.
			if (westernList.isEmpty() && easternList.isEmpty()) {
				setCode(2);
			}
			rd.endObject();
		}
	}

	public List<Object> getEasternList() {
		return easternList;
	}

	public void setEasternList(List<Object> easternList) {
		this.easternList = easternList;
	}

	public List<Object> getWesternList() {
		return westernList;
	}

	public void setWesternList(List<Object> westernList) {
		this.westernList = westernList;
	}

}
