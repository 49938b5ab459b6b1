/*
 * Picks two teams' stat objects out of a JSON object keyed by team id, using the two ids fixed at
 * construction. Fields matching neither id are skipped. A team whose id is absent leaves its map
 * null. A top-level array is left unread.
 */
package cn.com.galvevio.sports.client;

import cn.com.galvevio.utils.JsonReader;

import java.io.IOException;
import java.util.Map;

public class FootballTeamStatsParser extends BaseParser
{
	private Map<String,Object> Team1Data;
	private Map<String,Object> Team2Data;
	private String mTeam1Id;
	private String mTeam2Id;
	
	public FootballTeamStatsParser(String team1Id,String team2Id)
	{
		this.mTeam1Id = team1Id; 
		this.mTeam2Id = team2Id;
	}
	@Override
	void parserData(JsonReader reader)throws IOException{
		if(reader.peek()!=JsonReader.JsonToken.BEGIN_ARRAY){
			reader.beginObject();
			while(reader.hasNext()){
				String next = reader.nextName();
				if(next.equals(mTeam1Id)){
					//主队的数据
					this.Team1Data = (Map<String,Object>)this.parserBasicObject(reader);continue;
				}else if(next.equals(mTeam2Id)){
					//客队的数据
					this.Team2Data = (Map<String,Object>)this.parserBasicObject(reader);continue;
				}
				// Reached only for names matching neither id, because both matches continue the
				// loop before this skip.
				reader.skipValue();
			}
			reader.endObject();
		}
	}
	public Map<String, Object> getTeam1Data() {
		return Team1Data;
	}
	public void setTeam1Data(Map<String, Object> team1Data) {
		Team1Data = team1Data;
	}
	public Map<String, Object> getTeam2Data() {
		return Team2Data;
	}
	public void setTeam2Data(Map<String, Object> team2Data) {
		Team2Data = team2Data;
	}
	
	
}
