/*
 * Parses a non-NBA quarter response and keeps only the match info, read after the same envelope
 * checks as the NBA parser.
 */
package com.lorlator.quarter;

import com.lorlator.http.BaseParser;

import org.json.JSONObject;

public class QuarterOtherParser extends BaseParser {

    private static final long serialVersionUID = 185746220807694137L;
    private QuarterPlayerInfo.QuarterMatchInfo mQuarterMatchInfo;

    /**
     * Returns an empty match info, not null, when no parse has filled it.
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
        if (getCode() != 0) return;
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
        // Unlike the NBA parser, match info is read from the data object itself, not from a nested
        // "match" object.
        mQuarterMatchInfo.parseMatchInfo(dataObj);
    }
}
