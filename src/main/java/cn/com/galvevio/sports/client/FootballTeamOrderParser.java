/*
 * Parses a JSON object in which each field holds an array, keeping the field names and the parsed
 * arrays in two parallel lists where index i of one matches index i of the other. A top-level
 * array is left unread and both lists stay null.
 */
package cn.com.galvevio.sports.client;

import cn.com.galvevio.utils.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 主客队实时排名-----主要用于足球的
 */
public class FootballTeamOrderParser extends BaseParser
{
	private List<String> nameList;
	private List<List<Object>> list;
	
	@Override
	void parserData(JsonReader reader)throws IOException{
		if(reader.peek()!=JsonReader.JsonToken.BEGIN_ARRAY){
			reader.beginObject();
			nameList = new ArrayList<String>();
			list = new ArrayList<List<Object>>();
			while(reader.hasNext()){
				String name = reader.nextName();
				nameList.add(name);
				list.add(this.parserBasicArray(reader));
			}
			// Code 2 marks an object that had no fields at all.
			if(list.size()==0||list.isEmpty()){
				this.setCode(2);
			}
			reader.endObject();
			
		}
	}
	
	public List<String> getNameList() {
		return nameList;
	}
	public void setNameList(List<String> nameList) {
		this.nameList = nameList;
	}
	public List<List<Object>> getList() {
		return list;
	}
	public void setList(List<List<Object>> list) {
		this.list = list;
	}
	
	
}
