/*
 * Reads a JSON timeline into one flat list held in list. An object payload keeps only the arrays
 * under keys equal to the MainHotItem's two team ids and joins them, team 1's entries first. An
 * array payload becomes the list directly. getList returns the result.
 */
package cn.com.galvevio.sports.client;

import cn.com.galvevio.utils.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TimeLineParser extends BaseParser{

    private List<Object> team1List;
    private List<Object> team2List;
    private MainHotItem mInfo;
    private List<Object> list;

    public TimeLineParser(MainHotItem info){
        mInfo = info;
    }

    @Override
    void parserData(JsonReader reader) throws IOException {
        // Any token other than an array start is read as an object keyed by team id.
        if(reader.peek() != JsonReader.JsonToken.BEGIN_ARRAY){
        reader.beginObject();
        while(reader.hasNext()){
            String name = reader.nextName();
            if(name.equals(mInfo.getTeam1Id())){
                team1List = parserBasicArray(reader);
            }else if(name.equals(mInfo.getTeam2Id())){
                team2List = parserBasicArray(reader);
            }else{
                reader.skipValue();
            }
        }
        setData();
        reader.endObject();}
        else{
            list = parserBasicArray(reader);
        }
    }

    private void setData() {
        // With neither team key present, list keeps its previous value; with team ids 7 and 9,
        // {"7":[a,b],"9":[c]} gives [a,b,c].
        if(team1List == null && team2List == null){
            return;
        }
        list = new ArrayList<Object>();
        if(team1List != null){
            for(Object obj : team1List){
                list.add(obj);
            }
        }

        if(team2List != null){
            for(Object obj : team2List){
                list.add(obj);
            }
        }
    }

    public List<Object> getList() {
        return list;
    }

    public void setList(List<Object> list) {
        this.list = list;
    }
}
