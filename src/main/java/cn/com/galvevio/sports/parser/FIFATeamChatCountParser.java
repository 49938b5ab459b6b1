/*
 * Builds a chat-room section list. The constructor seeds a header row with no data, and parse
 * appends one type-1 row per team camp parsed from data when the response code is Success.
 */
package cn.com.galvevio.sports.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FIFATeamChatCountParser extends BasicParser {

	private List<FIFATeamItem> list = new ArrayList<FIFATeamItem>(2);
	public FIFATeamChatCountParser(String teamName,String cupMch) {
		FIFATeamItem item  = new FIFATeamItem(1, "聊天室",null);
		list.add(item);
	}
	
	@Override
	public void parse(String src) {
		super.parse(src);
		if(getCode() == Success){
			JSONArray data = getObj().optJSONArray("data");
			setList(data);
		}
	}
	
	
	/**
	 * Entries that WorldCupTeamCampItem.parse turns into null are skipped. A null or empty array
	 * adds nothing and leaves only the header.
	 */
	private void setList(JSONArray champ){
		if(null != champ && champ.length()!=0){
			for (int i = 0; i < champ.length(); i++) {
				WorldCupTeamCampItem camp = new WorldCupTeamCampItem().parse(champ.optJSONObject(i));
				if(camp != null){
					FIFATeamItem item = new FIFATeamItem(1, "",camp);
					list.add(item);
				}
			}
		}
	}
	
	public List<FIFATeamItem> getList(){
		return list;
	}
}
