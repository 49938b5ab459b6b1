/*
 * Reads every followed-team row from TeamAttentionTable and builds two comma-separated team id
 * strings, one for teams marked as host and one for all followed teams. It returns them in a
 * two-key map, which AttentionSyncManager sends as event attributes.
 */
package cn.com.galvevio.sports.attention;

import android.database.Cursor;

import cn.com.galvevio.sports.db.TeamAttentionTable;
import cn.com.galvevio.sports.parser.AttentionsItem;

import app.res.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class AttentionAttributes {
	/**
	 * 获取主队/普通球队 id列表
	 */
	public static Map<String,Object> getAttributes(){
		StringBuilder hostSb = new StringBuilder();
		StringBuilder commonSb = new StringBuilder();
		Cursor attentionTeamListCursor=TeamAttentionTable.queryAll();
		AttentionsItem attentionsItem=null;
		if(attentionTeamListCursor!=null){
			while(attentionTeamListCursor.moveToNext()){
				attentionsItem = new AttentionsItem(attentionTeamListCursor);
				if(attentionsItem.getHost() == 1) {
					hostSb.append(attentionsItem.getTeamId());
					hostSb.append(",");
				}
				// Host teams are listed here too, and every id keeps a trailing comma. For
				// example, host team 5 plus team 8 give "5," and "5,8,". A null cursor leaves both
				// strings empty.
				commonSb.append(attentionsItem.getTeamId());
				commonSb.append(",");
			}
			attentionTeamListCursor.close();
		}
		Map<String,Object> map = new HashMap<>(2);
		map.put("sp_fb1", hostSb.toString());
		map.put("sp_fb2", commonSb.toString());
		Logger.debug("attributes -- 主队 sp_fb1:"+hostSb.toString());
		Logger.debug("attributes -- 普通球队 sp_fb2:"+commonSb.toString());
		return map;
	}

}
