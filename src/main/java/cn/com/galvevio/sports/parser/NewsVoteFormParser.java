/*
 * Parses a poll form. On success, each question object under data.this_poll is tagged with its own
 * key as questionid and collected into a JSON array string. data.global supplies close_time and
 * sinauser.
 */
package cn.com.galvevio.sports.parser;

import custom.android.util.Config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsVoteFormParser extends BaseParser{
    /**
     * Read from global as a plain long; stays 0 when global is missing.
     */
    private long close_time;
    private String sinauser;
    private String voteList;
    public void parse(String jsonStr) {
        super.parse(jsonStr);
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }


    private void parseData(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject thisPollJO = jsonObject.optJSONObject("this_poll");
            parsePoll(thisPollJO);
            JSONObject globalJO = jsonObject.optJSONObject("global");
            if(globalJO!=null){
                close_time = globalJO.optLong("close_time");
                sinauser = globalJO.optString("sinauser");
            }
        }
    }

    private void parsePoll(JSONObject jo){
        if(jo != null){
            // names() returns null for an empty object, and then voteList stays null.
            JSONArray names = jo.names();
            if(names != null){
                JSONArray jsonArrayVoteList = new JSONArray();
                for(int i=0;i<names.length();i++){
                    String questionid = names.optString(i);
                    Config.e(questionid);
                    JSONObject questionJO = jo.optJSONObject(questionid);
                    try {
                        // Writes into the reply's own question object, so the key travels into the
                        // serialized list. Example: {"q1":{...}} becomes
                        // [{...,"questionid":"q1"}].
                        questionJO.put("questionid",questionid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArrayVoteList.put(questionJO);
                }
                // voteList is JSON text, not a parsed structure, so callers have to parse it
                // again.
                voteList = jsonArrayVoteList.toString();
            }
        }

    }

    public String getVoteList(){
        return voteList;
    }

    public long getClose_time() {
        return close_time;
    }

    public String getSinauser() {
        return sinauser;
    }
}
