/*
 * Builds a label/value info table for one team from a series of JSON responses, choosing what to
 * read from each by getCurParseIndex(). Index 0 gives location and home-venue rows, the last index
 * a website row, the one before it a recent-record row, and those in between ranking rows, which
 * are read differently for football and for basketball. Rows accumulate in the inherited list
 * across calls, and the empty flag is refreshed after each response. The team name taken from the
 * first response and the website row's link are used together when a row is clicked.
 */
package cn.com.galvevio.sports.model.table;

import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.utils.JumpUtil;

import custom.android.util.Config;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamBaseInfo extends Table{
	/**
	 * Key used to find this team's entry inside ranking data objects.
	 */
	private final String mTeamId;
	/**
	 * True only for "football"; any other type takes the basketball paths.
	 */
	private final boolean isFoot;
	private String majorId;
	private String champiosId;
	/**
	 * Stays null until the index-0 response has been parsed, and is passed on when a row is
	 * clicked.
	 */
	private String teamName;

	public TeamBaseInfo(String type, String team_id){
		this.isFoot = "football".equals(type);
		mTeamId = team_id;
	}
	
	@Override
	public int getType() {
		return 1;
	}

	@Override
	public String getTitle() {
		return "基本信息";
	}

	@Override
	public String[] getHeader() {
		return null;
	}

	@Override
	public String[] getColumnKey(){
		return null;
	}

	/**
	 * 联赛id
	 * @param id
	 */
	public void setMajorId(String id) {
		this.majorId = id;
	}
	/**
	 * 杯赛id
	 * @param id
	 */
	public void setChampiosId(String id) {
		this.champiosId = id;
	}
	@Override
	public void setJSONObject(JSONObject jsonObj) {
		// A null response is ignored and leaves the empty flag unchanged.
		if(jsonObj != null){
			// The list is created lazily and kept between calls, so each response adds to the rows
			// from earlier ones.
			if(list == null){
				list = new ArrayList<String[]>();
			}
			int index = getCurParseIndex();
			// Index 0 is tested first, so with a parse count of 2 the recent-record branch never
			// runs; with a count of 5, indexes 1 and 2 are rankings, 3 is the recent record and 4
			// the website.
			if(index == 0){
				JSONObject obj = jsonObj.optJSONObject("data");
				parseCity(obj);
				parseVenue(obj);
			}
			else if(index == getParseCount()-2){
				// Gets the whole response because win, draw and lose are read at its top level.
				parseRecentRecord(jsonObj);
			}
			else if(index == getParseCount()-1){
				JSONObject obj = jsonObj.optJSONObject("data");
				parseOfficialWebsite(obj);
			}
			else{
				if(isFoot){
					JSONObject obj = jsonObj.optJSONObject("data");
					parseFootTeamOrder(obj);				
				}
				else{
					// Gets the whole response because data may be either an array or an object and
					// is unwrapped there.
					parseBasketTeamOrder(jsonObj);				
				}
			}
			// Recomputed from all rows gathered so far, not only from this response.
			setEmpty(list.isEmpty());
		}
	}
	
	private void parseFootTeamOrder(JSONObject obj){
		if(obj != null){
			// Only indexes 1 and 2 add football rows; any other middle index adds nothing.
			if(getCurParseIndex() == 1){
				parseFootMajorOrder(obj);
			}
			else if(getCurParseIndex() == 2){
				parseFootChampiosOrder(obj);
			}
		}
	}
	private void parseFootMajorOrder(JSONObject obj){
		// Adds nothing unless a major id has been set and this team's entry has a non-empty
		// team_order.
		if(obj != null && !TextUtils.isEmpty(majorId)){
			JSONObject object = obj.optJSONObject(mTeamId);
			if(object != null){
				String order = object.optString("team_order");
				if(!TextUtils.isEmpty(order)){
					String name = null;
					if("1".equals(majorId)){
						name = "意甲排名";
					}
					else if("2".equals(majorId)){
						name = "西甲排名";
					}
					else if("3".equals(majorId)){
						name = "德甲排名";
					}
					else if("4".equals(majorId)){
						name = "英超排名";
					}
					else if("5".equals(majorId)){
						name = "法甲排名";
					}
					else if("213".equals(majorId)){
						name = "中超排名";
					}
					// The label stays null for an id outside the listed ones, and the row is still
					// added; order "3" becomes "第3".
					String[] row = new String[] { name, "第" + order };
					getRows().add(row);				
				}
			}
			
		}
	}
	private void parseFootChampiosOrder(JSONObject obj){
		if(obj != null && !TextUtils.isEmpty(champiosId)){
			String group = obj.optString("group");
			String count = obj.optString("team_order");
			String Round_cn = obj.optString("Round_cn");
			String name = null;
			String order;
			// Without a group the round text is shown; group "A" with team_order "2" gives "A组第2".
			if(TextUtils.isEmpty(group)){
				order = Round_cn;
			}
			else{
				order = group + "组" + "第" + count;
			}
			if("10".equals(champiosId)){
				name = "欧冠排名";
			}
			else if("328".equals(champiosId)){
				name = "亚冠排名";
			}

			String[] row = new String[] { name, order };
			getRows().add(row);		
		}
	}
	
	private void parseBasketTeamOrder(JSONObject obj){
		if(obj != null){
			// An array uses its first element; an object is looked up by team id.
			Object data = obj.opt("data");
			JSONObject object;
			if(data instanceof JSONArray ){
				object = ((JSONArray)data).optJSONObject(0);
			}
			else if(data instanceof JSONObject){
				object = ((JSONObject)data).optJSONObject(mTeamId);
			}
			else{
				object = null;
			}
			if(object != null){
				String conference = object.optString("conference");
				String rank = object.optString("rank");
				String order = object.optString("order");
				// Eastern and Western conferences use rank, any other uses order; conference
				// "Eastern" with rank "3" gives "东部第3".
				if(!TextUtils.isEmpty(rank) || !TextUtils.isEmpty(order)){
					if("Eastern".equals(conference)){
						order = "东部第" + rank;
					}
					else if("Western".equals(conference)){
						order = "西部第" + rank;
					}
					else{
						order = "第" + order;
					}
					String[] row = new String[] { "常规赛排名", order };
					getRows().add(row);
				}
			}
			
		}
	}
	
	private void parseCity(JSONObject obj){
		if(obj != null){
			String city = obj.optString("city_cn");
			// The team name is kept even when the city is empty and no row is added.
			teamName = obj.optString("name_cn");
			Config.e("city:" + city);
			if(!TextUtils.isEmpty(city)){
				String[] row = new String[] { "所在地", city };
				getRows().add(row);	
			}
		}
	}
	
	private void parseVenue(JSONObject obj){
		if(obj != null){
			String venue;
			if(isFoot){
				venue = obj.optString("venue_cn");
			}
			else{
				venue = obj.optString("area");
			}
			Config.e("venue:" + venue);
			if(!TextUtils.isEmpty(venue)){
				String[] row = new String[] { "主场", venue };
				getRows().add(row);						
			}
		}
	}
	private void parseRecentRecord(JSONObject obj){
		if(obj != null){
			int win = obj.optInt("win");
			int draw = obj.optInt("draw");
			int lose = obj.optInt("lose");

			// Missing fields read as 0, so an all-zero record adds no row; 5, 2 and 1 give
			// "5胜2平1负", and basketball leaves out the draw count.
			if((win + draw + lose) != 0){
				StringBuilder sb = new StringBuilder();
				if(isFoot){
					sb.append(win).append("胜");
					sb.append(draw).append("平");
					sb.append(lose).append("负");
				}
				else{
					sb.append(win).append("胜");
					sb.append(lose).append("负");
				}
				String[] row = new String[] { "近期战绩", sb.toString() };
				getRows().add(row);	
			}
		}
	}
	private void parseOfficialWebsite(JSONObject obj){
		if(obj != null){
			String url = obj.optString("h5rul");
			if(!TextUtils.isEmpty(url)){
				// The third element holds the link that onRowClick reads.
				String[] row = new String[] { "官网", "点击进入", url };
				getRows().add(row);	
			}
		}
	}
	
	@Override
    public void onRowClick(View v){
		// The view's tag must be the Integer row position, and only the website row has the third
		// element read below.
		int position = (Integer) v.getTag();
		String[] row = getRows().get(position);
		JumpUtil.getQuizHistory(v.getContext(), true, row[2], true, teamName);		
    }

}
