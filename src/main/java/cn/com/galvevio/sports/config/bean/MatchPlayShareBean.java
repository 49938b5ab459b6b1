/*
 * Maps league ids to share URLs and looks one up by key.
 */
package cn.com.galvevio.sports.config.bean;

import java.util.HashMap;

public class MatchPlayShareBean {
    public static final String PLAYER_URL = "%playerurl";
    //key=联赛id,例:13001   value=分享url
    //url中可能有切换组件的占位符,key为%playerurl
    public HashMap<String, String> matchTypeMap=new HashMap<String , String>();

    /**
     * Returns an empty string when the map is null or empty, but null when the map has entries and
     * lacks the key, so callers must handle both results.
     */
    public String getMatchType(String key) {
        if (matchTypeMap != null && !matchTypeMap.isEmpty()){
            return matchTypeMap.get(key);
        } else {
            return "";
        }
    }
}
