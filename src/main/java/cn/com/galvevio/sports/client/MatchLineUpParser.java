package cn.com.galvevio.sports.client;

import cn.com.galvevio.utils.JsonReader;
import cn.com.galvevio.utils.JsonReader.JsonToken;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Parses lineups keyed by team id. The item given to the constructor has to supply both ids.
 */
public class MatchLineUpParser extends BaseParser {
	private List<Object> Team1List;
	private List<Object> Team2List;

	private MainHotItem mInfo;
	
	public MatchLineUpParser(MainHotItem mInfo) {
		this.mInfo = mInfo;
	}

	@Override
	void parserData(JsonReader rd) throws IOException {
		if (rd.peek() == JsonToken.BEGIN_ARRAY) {
			return;
		} else {
			rd.beginObject();
			while (rd.hasNext()) {
				String name = rd.nextName();
				if (name.equals(mInfo.getTeam1Id())) {
					Team1List = parserBasicArray(rd);
					filter(Team1List);
				} else if (name.equals(mInfo.getTeam2Id())) {
					Team2List = parserBasicArray(rd);
					filter(Team2List);
				} else {
					rd.skipValue();
				}
			}
			rd.endObject();
		}
	}

	/**
	 * Walks from the end so a removal does not shift indexes still to visit. The loop includes
	 * index 0, so the first entry is checked like the others.
	 */
	@SuppressWarnings("unchecked")
	private void filter(List<Object> list) {
		// remove what u don't need
		for (int i = list.size() - 1; i >= 0; --i) {
			Map<String, Object> item = (Map<String, Object>) list.get(i);
			// A missing status becomes "null" here, so that entry is removed like any status other
			// than "z".
			if (!(String.valueOf(item.get("status")).equalsIgnoreCase("z"))) {
				list.remove(item);
			}
		}
	}
	
	public List<Object> getTeam1List() {
		return Team1List;
	}

	public void setTeam1List(List<Object> team1List) {
		Team1List = team1List;
	}

	public List<Object> getTeam2List() {
		return Team2List;
	}

	public void setTeam2List(List<Object> team2List) {
		Team2List = team2List;
	}

}
