/*
 * Runs the base parse and marks a successful reply whose data array is missing or empty with code
 * -3 and a no-content message.
 */
package cn.com.galvevio.sports.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class WordCupOriginalShowParser extends BasicParser {
	
	private List<WorldCupNewsItem> origninal_show_List = new ArrayList<WorldCupNewsItem>(0);
	@Override
	public void parse(String json) {
		super.parse(json);
		if (getCode() == 0) {
			parseData(getObj().optJSONArray("data"));
		}
	}
	
	private void parseData(JSONArray ja){
		if (ja == null || ja.length() == 0) {
			setCode(-3);
			setMsg("暂时没有相关内容");
		}
	}
}
