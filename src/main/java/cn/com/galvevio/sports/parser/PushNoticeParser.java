/*
 * Reads a team push notice. A failed status is kept as a code and message, and the parser is still
 * returned. A successful status fills the team name, the team id and the optional tips from the
 * "data" object.
 */
package cn.com.galvevio.sports.parser;

import com.obneren.AResponseParser;
import com.lorlator.http.Status;

import org.json.JSONObject;

public class PushNoticeParser implements AResponseParser<PushNoticeParser> {

    private int responseCode;
    private String responseMessage;
    private String teamName;
    private String teamId;
    private TeamTips tips;

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamId() {
        return teamId;
    }

    public TeamTips getTips() {
        return tips;
    }

    @Override
    public PushNoticeParser parse(byte[] content, String charset) throws Exception {
        Status status = Status.parse(content, charset);
        // Only a null status or a null result gives null; failures come back as this with
        // responseCode and responseMessage set, and after success those stay at 0 and null.
        if(status == null || status.result == null)
            return null;
        if(!status.isSuccess()){
            this.responseCode = status.code;
            this.responseMessage = status.msg;
            return this;
        }
        JSONObject dataJsonObject = status.result.optJSONObject("data");
        if(dataJsonObject != null){
            teamName = dataJsonObject.optString("team");
            teamId = dataJsonObject.optString("teamId");
            // tips stays null when the response has no "tips" object; missing head, tail or btn
            // values become empty strings.
            JSONObject tipsJSONObject = dataJsonObject.optJSONObject("tips");
            if(tipsJSONObject != null){
                tips = new TeamTips();
                tips.head = tipsJSONObject.optString("head");
                tips.tail = tipsJSONObject.optString("tail");
                tips.btn = tipsJSONObject.optString("btn");
            }
        }
        return this;
    }

    public static class TeamTips{
        public String head;
        public String tail;
        public String btn;
    }
}
