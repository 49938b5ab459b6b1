/*
 * Wraps the "data" object of a response in a TeamChaohuaInfoBean, which the bean's own constructor
 * fills. parse sets the code to -1 on a non-zero base code or on a JSONException from that
 * constructor. getChaohuaInfoBean returns null until a non-null data object has been parsed.
 */
package com.lorlator.teamplayer.team.parser;

import com.lorlator.http.BaseParser;
import com.lorlator.teamplayer.team.parser.bean.TeamChaohuaInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamChaohuaInfoParser extends BaseParser {

    private TeamChaohuaInfoBean chaohuaInfoBean;

    private void parseJson(JSONObject obj) throws JSONException {
        if (obj == null){
            return;
        }
        chaohuaInfoBean = new TeamChaohuaInfoBean(obj);

    }

    @Override
    public void parse(String data) {
        super.parse(data);
        if (getCode() == 0) {
            try {
                parseJson(getObj().optJSONObject("data"));
            }catch (JSONException e){
                setCode(-1);
            }

        } else {
            setCode(-1);
        }
    }

    public TeamChaohuaInfoBean getChaohuaInfoBean(){
        return chaohuaInfoBean;
    }
}
