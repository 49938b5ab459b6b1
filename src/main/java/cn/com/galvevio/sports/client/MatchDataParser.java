/*
 * Reads a match-detail JSON payload into per-team lists and two link strings, matching team
 * sections against the team ids of the MainHotItem given at construction. parserData walks the
 * top-level object and routes each known key to a section helper: info yields quizurl and
 * aicai_h5_url, team_vs_history one shared list, team_order one list holding both teams' entries,
 * and team_score and team_pre one list per team. The helpers build values with the inherited
 * parserBasicObject and parserBasicArray, and fields for sections that are absent or not objects
 * stay null.
 */
package cn.com.galvevio.sports.client;

import cn.com.galvevio.utils.JsonReader;
import cn.com.galvevio.utils.JsonReader.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MatchDataParser extends BaseParser {
	private String quizurl = null;
	private String aicai_h5_url = null;
	/**
	 * Supplies getTeam1Id and getTeam2Id, the keys matched in team_order, team_score and team_pre,
	 * so its ids must be in place before parsing.
	 */
	private MainHotItem mInfo;
	
	/**
	 * Each list holds whatever parserBasicArray or parserBasicObject returned, and stays null when
	 * its section is missing or not in the expected shape.
	 */
	private List<Object> mHistoryList;
	private List<Object> mOrderList;
	private List<Object> mScore1List;
	private List<Object> mScore2List;
	private List<Object> mPre1List;
	private List<Object> mPre2List;
	
	public MatchDataParser(String resultStr, MainHotItem katongInfo) {
		// mInfo is stored before parser runs so the team ids are available to any parsing that
		// parser triggers.
		mInfo = katongInfo;
		parser(resultStr);
	}

	@Override
	void parserData(JsonReader reader) throws IOException {
		// An array payload counts as an empty result and leaves every field null.
		if (reader.peek() == JsonToken.BEGIN_ARRAY) {
			// empty
		} else {
			reader.beginObject();
			while(reader.hasNext()){
				// A helper that meets a non-object value returns without consuming it, so the next
				// token can be that leftover value instead of a key; it is skipped here before the
				// next name is read.
				while(reader.hasNext() && reader.peek() != JsonToken.NAME)
				{
					reader.skipValue();
				}
				// Skipping may reach the end of the object, and then no name remains to read.
				if (!reader.hasNext()) {
					break;
				}
				
				String name = reader.nextName();
				if (name.equals("info")) {
					parserObject(reader);
				} else if (name.equals("team_order")) {
					parserTeamOrder(reader);
				} else if (name.equals("team_vs_history")) {
					parserTeamVSHistory(reader);
				} else if (name.equals("team_score")) {
					parserTeamScore(reader);
				} else if (name.equals("team_pre")) {
					parserTeamPre(reader);
				} else {
					reader.skipValue();
				}
			}
			reader.endObject();
		}
	}

	private void parserTeamOrder(JsonReader rd) throws IOException {
		if (rd.peek() != JsonToken.BEGIN_OBJECT) {
			return;
		}
		rd.beginObject();
		// Entries for both teams go into this one list in the order their keys appear: with the
		// team 2 key first, index 0 holds team 2's object. The list is created before any key is
		// checked, so an object with no matching team keys gives an empty list rather than null.
		mOrderList = new ArrayList<Object>();
		while (rd.hasNext()) {
			if (rd.peek() == JsonToken.BEGIN_ARRAY) {
				return;
			}
			String name = rd.nextName();
			if (name.equals(mInfo.getTeam1Id())) {
				mOrderList.add(parserBasicObject(rd));
			} else if (name.equals(mInfo.getTeam2Id())) {
				mOrderList.add(parserBasicObject(rd));
			} else {
				rd.skipValue();
			}
		}
		rd.endObject();
	}

	private void parserTeamVSHistory(JsonReader rd) throws IOException {
		// The whole team_vs_history value goes to parserBasicArray with no team filtering.
		mHistoryList = parserBasicArray(rd);
	}

	private void parserTeamScore(JsonReader rd) throws IOException {
		if (rd.peek() != JsonToken.BEGIN_OBJECT) {
			return;
		}
		rd.beginObject();
		while (rd.hasNext()) {
			if (rd.peek() == JsonToken.BEGIN_ARRAY) {
				return;
			}
			String name = rd.nextName();
			// Keys are compared as strings with the item's team ids; a key matching neither is
			// skipped, and a team absent from the section keeps a null list.
			if (name.equals(mInfo.getTeam1Id())) {
				mScore1List = parserBasicArray(rd);
			} else if (name.equals(mInfo.getTeam2Id())) {
				mScore2List = parserBasicArray(rd);
			} else {
				rd.skipValue();
			}
		}
		rd.endObject();
	}
	private void parserObject(JsonReader rd) throws IOException {
		if (rd.peek() != JsonToken.BEGIN_OBJECT) {
			return;
		}
		rd.beginObject();
		while (rd.hasNext()) {
			if (rd.peek() == JsonToken.BEGIN_ARRAY) {
				return;
			}
			String name = rd.nextName();
			if (name.equals("quizurl")) {
				quizurl = rd.nextString();
			} else  if (name.equals("aicai_h5_url")) {
				aicai_h5_url = rd.nextString();
			} else {
				rd.skipValue();
			}
		}
		rd.endObject();
	}
	
	private void parserTeamPre(JsonReader rd) throws IOException {
		if (rd.peek() != JsonToken.BEGIN_OBJECT) {
			return;
		}
		rd.beginObject();
		while (rd.hasNext()) {
			if (rd.peek() == JsonToken.BEGIN_ARRAY) {
				return;
			}
			String name = rd.nextName();
			// Same routing as team_score: team 1 fills mPre1List and team 2 fills mPre2List, and a
			// repeated key replaces the list read earlier.
			if (name.equals(mInfo.getTeam1Id())) {
				mPre1List = parserBasicArray(rd);
			} else if (name.equals(mInfo.getTeam2Id())) {
				mPre2List = parserBasicArray(rd);
			} else {
				rd.skipValue();
			}
		}
		rd.endObject();
	}
	
	public String getAicai_h5_url() {
		return aicai_h5_url;
	}

	public void setAicai_h5_url(String aicai_h5_url) {
		this.aicai_h5_url = aicai_h5_url;
	}

	public String getQuizurl() {
		return quizurl;
	}

	public void setQuizurl(String quizurl) {
		this.quizurl = quizurl;
	}

	public MainHotItem getmInfo() {
		return mInfo;
	}

	public void setmInfo(MainHotItem mInfo) {
		this.mInfo = mInfo;
	}

	public List<Object> getmHistoryList() {
		return mHistoryList;
	}

	public void setmHistoryList(List<Object> mHistoryList) {
		this.mHistoryList = mHistoryList;
	}

	public List<Object> getmOrderList() {
		return mOrderList;
	}

	public void setmOrderList(List<Object> mOrderList) {
		this.mOrderList = mOrderList;
	}

	public List<Object> getmScore1List() {
		return mScore1List;
	}

	public void setmScore1List(List<Object> mScore1List) {
		this.mScore1List = mScore1List;
	}

	public List<Object> getmScore2List() {
		return mScore2List;
	}

	public void setmScore2List(List<Object> mScore2List) {
		this.mScore2List = mScore2List;
	}

	public List<Object> getmPre1List() {
		return mPre1List;
	}

	public void setmPre1List(List<Object> mPre1List) {
		this.mPre1List = mPre1List;
	}

	public List<Object> getmPre2List() {
		return mPre2List;
	}

	public void setmPre2List(List<Object> mPre2List) {
		this.mPre2List = mPre2List;
	}

}
