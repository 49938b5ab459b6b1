/*
 * Parses a response's "data" object into one TeamChaohuaInfoBean, which getChaohuaInfoBean
 * exposes.
 */
package cn.com.galvevio.sports.teamplayer.team.parser;

import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.teamplayer.team.parser.bean.TeamChaohuaInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamChaohuaInfoParser extends BaseParser {

    private TeamChaohuaInfoBean chaohuaInfoBean;

    @Override
    public void parse(String s) {

        super.parse(s);
        // A nonzero base code and a JSONException both become code -1.
        if (getCode() == 0) {
            try {
                JSONObject newsList = getObj().optJSONObject("data");
                parseJson(newsList);
            } catch (JSONException e) {
                setCode(-1);
            }
        } else {
            setCode(-1);
        }

    }

    private void parseJson(JSONObject json) throws JSONException {
        // Without a data object the bean stays null, or keeps the bean from an earlier parse.
        if (json == null) {
            return;
        }
        chaohuaInfoBean = new TeamChaohuaInfoBean(json);
    }

    /**
     * Returns null until a parse has found a data object.
     */
    public TeamChaohuaInfoBean getChaohuaInfoBean() {
        return chaohuaInfoBean;
    }
}
