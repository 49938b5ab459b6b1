/*
 * Reads one JSON object from a streaming reader, collecting the "team1_scores" and "team2_scores"
 * arrays as string lists and every other string, number or boolean field into a map. parserData is
 * the parsing hook inherited from BaseParser, and it hands the two arrays to parseTeamScore.
 * Nested objects, arrays and nulls under other names are skipped. Input that does not start with
 * an object is left unread.
 */
package cn.com.galvevio.sports.client;

import cn.com.galvevio.utils.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasketballHighSpeedScoreParser extends BaseParser
{
	private Map<String,Object> data;
	private List<String> team1List;
	private List<String> team2List;
	
	
	@Override
	void parserData(JsonReader reader)throws IOException{
		switch(reader.peek()){
		case BEGIN_OBJECT:
			reader.beginObject();
			while(reader.hasNext()){
				// Skips any value that is not a field name, so a nested value left unread by the
				// switch below is discarded before the next name is taken.
				while(reader.hasNext() && reader.peek()!=JsonReader.JsonToken.NAME){
					reader.skipValue();
				}
				if(!reader.hasNext()){
					break;
				}
				String name = reader.nextName();
				if(name.equals("team1_scores")){
					team1List = parseTeamScore(reader);
				}else if(name.equals("team2_scores")){
					team2List = parseTeamScore(reader);
				}else{
					// The map stays null until the first plain field arrives, so getData returns
					// null for an object holding only the two score arrays.
					if(this.data==null){
						data = new HashMap<String,Object>();
					}
					switch(reader.peek()){
					case STRING:
						data.put(name, reader.nextString());continue;
					case NUMBER :
						try{
							// Numbers are tried as int first, and if nextInt throws the same value
							// is read with nextDouble, so 12 is stored as Integer 12 and 3.5 as
							// Double 3.5.
							data.put(name, reader.nextInt());continue;
						}catch(Exception e){
							data.put(name, reader.nextDouble());continue;
						}
					case BOOLEAN:
						data.put(name,reader.nextBoolean());continue;
					}
				}
				
			}
			reader.endObject();
			break;
		}
	}
	
	/**
	 * 解析 team1_scores和team2_scores 
	 */
	private List<String> parseTeamScore(JsonReader reader)throws IOException{
		// Each element is read with nextString and kept in array order; an empty array gives an
		// empty list.
		reader.peek();
		reader.beginArray();
		List<String> list = new ArrayList<String>();
		while(reader.hasNext()){
			String value = reader.nextString();
			list.add(value);
		}
		reader.endArray();
		return list;
	}
	
	public Map<String, Object> getData() {
		return data;
	}
	public void setData(Map<String, Object> data) {
		this.data = data;
	}
	public List<String> getTeam1List() {
		return team1List;
	}
	public void setTeam1List(List<String> team1List) {
		this.team1List = team1List;
	}
	public List<String> getTeam2List() {
		return team2List;
	}
	public void setTeam2List(List<String> team2List) {
		this.team2List = team2List;
	}
	
}
