/*
 * After the base parse succeeds, reads the "news" array and then the "zt" array from "data". Each
 * entry becomes a DisplayNews wrapped in DisplayItem(1, …) and appended to the inherited feed. The
 * inherited end value takes the "ctime" of the last entry of each array.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsMatchParser extends NewsProjectParser {
    @Override
    public void parse(String response) {
        super.parse(response);
        
        if(getCode() == 0){
            parseList(getObj().optJSONObject("data"));
        }
    }
    
    protected void parseList(JSONObject data) {
        if (data == null) {
            // A missing "data" object sets -3 and adds nothing to the feed.
            setCode(-3);
            return;
        }
        
        parserDetail(data.optJSONArray("news"));
        // Runs after "news", so a non-empty "zt" array replaces the end value set from "news".
        parserDetail(data.optJSONArray("zt"));
    }
    
    private void parserDetail(JSONArray data){
        if (data != null && data.length() > 0) {
            int length = data.length();
            JSONObject obj;
            DisplayNews t;
            for (int i=0; i< length; i++) {
                obj = data.optJSONObject(i);
                t = new DisplayNews();
                t.parseMatch(obj);
                feed.add(new DisplayItem(1, t));
                // Only the last element sets end. For example, with three entries, end becomes the
                // ctime of index 2.
                if (i == (length - 1)) {
                    end = obj.optString("ctime");
                }
            }
        }
    }
}
