/*
 * Turns NBA playoff data into one row per series. Each inner array lists a series' games, and the
 * loop counts finished games as series wins for the two teams fixed by the first game. Each row
 * holds names, win counts, icons, ids, a status code and the series winner in getColumnKey order,
 * and the table is marked empty when no row results.
 */
package cn.com.galvevio.sports.model.table;

import android.text.TextUtils;

import cn.com.galvevio.sports.parser.NBAAgainstItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 	NBA季后赛对阵
 * @主队 = home_team_name_cn
 * @客队 = visitor_team_name_cn
 * @主队得分 = home_team_pts
 * @客队得分 = visitor_team_pts
 * @主队ID = home_team_id
 * @客队ID= visitor_team_id
 * 
 */

public class NBAAgainst extends Table
{
	@Override
	public int getType()
	{
		return 20;
	}

	@Override
	public String getTitle()
	{
		return "季后赛";
	}

	@Override
	public String[] getHeader()
	{
	    return null ;
	}

	@Override
	public String[] getColumnKey()
	{
		return new String[] { "home_team_name_cn", "visitor_team_name_cn", "home_team_pts", "visitor_team_pts","flag1","flag2","home_team_id","visitor_team_id","game_status","final_team" };
	}

	@Override
	public void setJSONObject(JSONObject jsonObj)
	{
	    if(jsonObj == null)
            return ;
        JSONArray jsonArray = jsonObj.optJSONArray("data");
        if (jsonArray != null) 
        {
            for (int i = 0; i < jsonArray.length(); i++) 
            {
            	// Reset for every series, so wins from one pairing never carry into the next.
            	int score1 = 0 ;
				int score2 = 0 ;
            	JSONArray array = jsonArray.optJSONArray(i);
            	if(array == null)
                	continue;
            	NBAAgainstItem item = new NBAAgainstItem() ;
                for (int j = 0; j < array.length(); j++) 
                {
                    JSONObject obj = array.optJSONObject(j);
                    if (obj == null)
                        	return ;
                    String status = obj.optString("game_status") ;
                    String temp1Score = obj.optString("home_team_pts");
					String temp2Score = obj.optString("visitor_team_pts");
					String tempTeam1Id = obj.optString("home_team_id");
					String tempTeam2Id = obj.optString("visitor_team_id");
                    // The first game fixes which team is team1; later games are matched against
                    // its home id.
                    if(j == 0)
                    { 
						item.setTeam1Id( tempTeam1Id );
						item.setTeam2Id( tempTeam2Id );
						item.setTeam1Name( obj.optString("home_team_name_cn"));
						item.setTeam2Name( obj.optString("visitor_team_name_cn"));
						item.setTeam1Icon( obj.optString("flag1"));
						item.setTeam2Icon( obj.optString("flag2"));
						
						// A series whose first game has not started gets status 1 and skips
						// counting, so its win counts and winner are not set here.
						if("Pre-Game".equals(status))
						{
							item.setStatus(1);
							break ;
						}
                    } 
                    if("Final".equals(status))
					{
						// If this game's home team is the series' team1, a home win adds to
						// score1, otherwise to score2. Equal points count against the home side.
						// Example: team1 at home winning 100-90 gives score1 1, then team2 at home
						// winning 105-99 gives score2 1.
						if(item.getTeam1Id().equals(tempTeam1Id))
						{
							if(!TextUtils.isEmpty(temp1Score)&&!TextUtils.isEmpty(temp2Score)){
								if(Integer.parseInt(temp1Score) > Integer.parseInt(temp2Score))
                    	    		score1++ ;
								else
                    	    		score2++ ;
							}
                    	    
                    	}else
                    	{
							if(!TextUtils.isEmpty(temp1Score)&&!TextUtils.isEmpty(temp2Score)){
								if(Integer.parseInt(temp1Score) > Integer.parseInt(temp2Score))
                   	    			score2++ ;
								else
                   	    			score1++ ;
							}
                    	    
                    	}
					}
                    // After the last game, four wins for either side gives status 3 with winner 1
                    // or 2; otherwise the status is 2.
                    if(j == array.length()-1)
                    {
                    	item.setTeam1Score(score1+"");
					    item.setTeam2Score(score2+"");
					    if(score1 == 4 || score2 == 4)
                    	{
                    		item.setStatus(3);
                    		if(score1 == 4)
								item.setFinalTeam(1);
                    		else
                    			item.setFinalTeam(2);
                    	}else
                    	{
                    		item.setStatus(2);
                    	}
                    }
                }
                setRow(new String[]{item.getTeam1Name(),item.getTeam2Name(),item.getTeam1Score(),item.getTeam2Score(),item.getTeam1Icon(),item.getTeam2Icon(),item.getTeam1Id(),item.getTeam2Id(),item.getStatus()+"",item.getFinalTeam()+""});
            }
        }
        if(getRows()!=null&&getRows().size()>0){
            setEmpty(false);
        }else{
            setEmpty(true);
        }
	    
	}
}
