/*
 * Reads the host-team answer: after a successful base parse, the "1" and "2" entries of the data
 * object become TeamItems for football and basketball, in that order, through getHostItem. The
 * list stays null until a data object is seen.
 */
package cn.com.galvevio.sports.parser;

import com.lorlator.bean.TeamItem;
import com.lorlator.http.BaseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HostTeamParser extends BaseParser {
	private List<TeamItem> mHostTeamList = null;
	public List<TeamItem> getmHostTeamList() {
		return mHostTeamList;
	}
	@Override
	public void parse(final String src) {
		super.parse(src);
		if( getCode() != 0){
			return;
		}
		JSONObject obj = null;
		obj = getObj();
		parseData( obj.optJSONObject("data") );
	}
	
	// "1" 为足球主队，"2" 为篮球主队
	public void parseData( final JSONObject obj ){
		if( obj == null ){
			return;
		}
		// Each call replaces the list. Keys that are absent or not objects are skipped, so the
		// list can hold zero, one or two teams.
		mHostTeamList = new ArrayList<TeamItem>();
		if( obj.has("1") ){
			JSONObject tempJson1 = obj.optJSONObject("1");
			if( tempJson1 != null ){
				TeamItem tempBean1 = new TeamItem();
				tempBean1.getHostItem( tempJson1 , "football" );
				mHostTeamList.add( tempBean1 );
			}
		}
		
		if( obj.has("2") ){
			JSONObject tempJson2 = obj.optJSONObject("2");
			if( tempJson2 != null ){
				TeamItem tempBean2 = new TeamItem();
				tempBean2.getHostItem( tempJson2 , "basketball" );
				mHostTeamList.add( tempBean2 );
			}
		}
	}
}
