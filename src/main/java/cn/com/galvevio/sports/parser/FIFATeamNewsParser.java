/*
 * Builds a news section list: a type-3 header row, then one type-3 row per element of data when
 * the response code is zero.
 */
package cn.com.galvevio.sports.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIFATeamNewsParser extends BasicParser{

	private List<FIFATeamItem> list = new ArrayList<FIFATeamItem>(1);
	public FIFATeamNewsParser(){
		FIFATeamItem item  = new FIFATeamItem(3, "新闻",null);
		list.add(item);
	}
	@Override
	public void parse(String src) {
		super.parse(src);
		if(getCode() == 0){
			JSONArray data = getObj().optJSONArray("data");
			parseData(data);
		}
	}
	
	
	private void parseData(JSONArray data){
		if(null != data && data.length() !=0){
			for(int i=0;i<data.length();i++){
				JSONObject val = data.optJSONObject(i);
				NewsItem item = new NewsItem().setNewsItem(val);
				FIFATeamItem titemIemType = new FIFATeamItem(3, null,item);
				list.add(titemIemType);
			}
		}else{
			setCode(Empty);
			setMsg("暂时没有相关内容");
		}
	}
	public List<FIFATeamItem> getList(){
		return list;
	}
	
}
