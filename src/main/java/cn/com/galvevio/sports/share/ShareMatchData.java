/*
 * Match share payload tagged MATCH; a non-empty title replaces the match's own share title.
 */
package cn.com.galvevio.sports.share;

import cn.com.galvevio.sports.parser.MatchItem;

public class ShareMatchData extends ShareBaseData {
    public MatchItem matchItem;
    public String title = "";

    public ShareMatchData() {
        mShareFromType = ShareFromType.MATCH;
    }
}
