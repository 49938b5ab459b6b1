/*
 * Parses a response's "data" object into a player record and a map from quarter key to quarter
 * stats. Any missing piece sets code -3. The getters create empty objects when nothing was parsed,
 * so they never return null.
 */
package cn.com.galvevio.sports.match.data;

import cn.com.galvevio.sports.parser.BaseParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class QuarterPlayerParser extends BaseParser {

    private static final long serialVersionUID = -2240767062213833734L;

    private QuarterPlayerInfo.PlayerInfo mPlayerInfo;
    private HashMap<String, QuarterPlayerInfo.QuarterInfo> quarterMap;

    /**
     * This is created lazily, so callers get an empty PlayerInfo even after a failed parse.
     */
    public QuarterPlayerInfo.PlayerInfo getPlayerInfo() {
        if (mPlayerInfo == null) {
            mPlayerInfo = new QuarterPlayerInfo.PlayerInfo();
        }
        return mPlayerInfo;
    }

    public HashMap<String, QuarterPlayerInfo.QuarterInfo> getQuarterMap() {
        if (quarterMap == null) {
            quarterMap = new HashMap<>();
        }
        return quarterMap;
    }

    @Override
    public void parse(String json) {
        // A nonzero code from the base parse stops the parse before any field is touched.
        super.parse(json);
        if (getCode() != 0) {
            return;
        } else if (getObj() == null) {
            setCode(-3);
            return;
        }
        // The parse stops here when the strict check on "data" reports a failure.
        if (isStrictValidFail(getObj(), "data")) return;
        JSONObject data = getObj().optJSONObject("data");
        if (data == null) {
            setCode(-3);
            return;
        }
        // The player record is set before quarters are checked, so a response without "quarters"
        // keeps its player info but still ends with code -3.
        mPlayerInfo = new QuarterPlayerInfo.PlayerInfo();
        mPlayerInfo.parsePlayerRecord(data.optJSONObject("player"));

        JSONObject quartersObject = data.optJSONObject("quarters");
        if (quartersObject == null) {
            setCode(-3);
            return;
        }
        Iterator<String> keys = quartersObject.keys();
        Map<String, QuarterPlayerInfo.QuarterInfo> map = new HashMap<>();
        // Each key under "quarters" becomes one map entry. If parsing a quarter throws, the
        // exception is swallowed and the default QuarterInfo is still stored under that key.
        while (keys.hasNext()) {
            String key = String.valueOf(keys.next());
            QuarterPlayerInfo.QuarterInfo quarterInfo = new QuarterPlayerInfo.QuarterInfo();
            try {
                quarterInfo.parseSeasonStats(quartersObject.optJSONObject(key));
            } catch (Exception e) {
            }
            map.put(key, quarterInfo);
        }
        quarterMap = new HashMap<>(map.size());
        quarterMap.putAll(map);

    }
}
