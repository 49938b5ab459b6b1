/*
 * Reads a vote submission reply: a msg key forces success code 0, and the thank-you phrase inside
 * msg marks the vote as accepted.
 */
package cn.com.galvevio.sports.parser;

import custom.android.util.Config;

import org.json.JSONObject;

public class NewsVoteSubmitParser extends BaseParser {
    private boolean isVoteOK;
    public void parse(String jsonStr) {
        super.parse(jsonStr);
        Config.e("json:"+jsonStr);
            // Runs whatever code the base parse set, so a reply carrying msg still counts even if
            // the base marked an error.
            parseData(getObj());
    }


    private void parseData(JSONObject jsonObject) {
        if (jsonObject != null) {
            if(jsonObject.has("msg")){
                setCode(0);
            }
            // optString gives "" when msg is missing, and that empty text replaces any message set
            // earlier.
            String msg = jsonObject.optString("msg");
            setMsg(msg);
            if(msg!=null && msg.contains("感谢您的参与")){
                isVoteOK = true;
            }
        }
    }

    public boolean isVoteOK(){
        return isVoteOK;
    }
}
