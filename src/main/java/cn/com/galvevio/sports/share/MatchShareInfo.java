/*
 * Payload for match shares, tagged MATCH on construction, carrying share text and the match item.
 */
package cn.com.galvevio.sports.share;

import com.lorlator.bean.MatchItem;

public class MatchShareInfo extends ShareContent2 {
    public String shareContent = "";
    public MatchItem matchItem;

    public MatchShareInfo() {
        shareFrom = ShareFromType.MATCH;
    }
}
