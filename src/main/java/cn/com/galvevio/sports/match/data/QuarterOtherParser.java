/*
 * Parses a match feed reply into the two teams' names and scores for a quarter page. parse lets
 * BaseParser read the reply first and stops on any nonzero code. It sets -3 when there is no JSON
 * object or no "data" object. Only after those checks does it build a fresh QuarterMatchInfo for
 * parseTeamMatch to fill.
 */
package cn.com.galvevio.sports.match.data;

import cn.com.galvevio.sports.parser.BaseParser;

import org.json.JSONObject;

/**
 * The match of a quarter page from the match feed ("data" with team1/team2 names and scores).
 */
public class QuarterOtherParser extends BaseParser {

    private static final long serialVersionUID = 185746220807694137L;
    private QuarterPlayerInfo.QuarterMatchInfo mQuarterMatchInfo;

    /**
     * Never returns null. Without a successful parse, callers get an empty info that is created
     * once, so they need no null check.
     */
    public QuarterPlayerInfo.QuarterMatchInfo getQuarterMatchInfo() {
        if (mQuarterMatchInfo == null) {
            mQuarterMatchInfo = new QuarterPlayerInfo.QuarterMatchInfo();
        }
        return mQuarterMatchInfo;
    }

    @Override
    public void parse(String data) {
        super.parse(data);
        if (getCode() != 0) {
            return;
        }
        if (getObj() == null) {
            setCode(-3);
            return;
        }
        if (isStrictValidFail(getObj(), "data")) {
            return;
        }
        JSONObject dataObj = getObj().optJSONObject("data");
        if (dataObj == null) {
            setCode(-3);
            return;
        }
        mQuarterMatchInfo = new QuarterPlayerInfo.QuarterMatchInfo();
        mQuarterMatchInfo.parseTeamMatch(dataObj);
    }
}
