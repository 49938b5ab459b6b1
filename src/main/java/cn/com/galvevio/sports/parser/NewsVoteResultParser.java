/*
 * Parses poll results. The question objects under data.list are collected into a JSON array
 * string, and the first one gets the voter count and a closed flag taken from data.global.
 */
package cn.com.galvevio.sports.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsVoteResultParser extends BaseParser {
    private long close_time;
    private String voteList;
    public void parse(String jsonStr) {
        super.parse(jsonStr);
        if (getCode() == 0) {
            parseData(getObj().optJSONObject("data"));
        }
    }


    private void parseData(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject globalJO = jsonObject.optJSONObject("global");
            // Without a global object the list is not read at all, so voteList stays null.
            if(globalJO != null){
            JSONObject listJO = jsonObject.optJSONObject("list");
            parseList(listJO,globalJO);
            }
        }
    }

    private void parseList(JSONObject jo,JSONObject globalJO){
        if(jo != null){
            JSONArray names = jo.names();
            if(names != null){
                JSONArray jsonArrayVoteList = new JSONArray();

                for(int i=0;i<names.length();i++){
                    String questionid = names.optString(i);
                    JSONObject questionJO = jo.optJSONObject(questionid);
                    // Only the first question gets var_voter_num and voteClosed. close_time is
                    // only set here, so an empty list leaves it 0.
                    if(i == 0){
                        try {
                            questionJO.put("var_voter_num",globalJO.optString("var_voter_num"));
                            close_time = globalJO.optLong("close_time");
                            // close_time is compared in seconds. With close_time 1000, a current
                            // time of 1001 gives "1", and 1000 gives "0".
                            long curtime = System.currentTimeMillis()/1000;
                            questionJO.put("voteClosed",curtime>close_time?"1":"0");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    jsonArrayVoteList.put(questionJO);
                }
                // Stored as JSON text, so callers parse it again to read the questions.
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
}
