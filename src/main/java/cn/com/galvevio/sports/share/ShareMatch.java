/*
 * Wraps a match and its share text and is tagged MATCH for dispatch.
 */
package cn.com.galvevio.sports.share;

import cn.com.galvevio.sports.parser.MatchItem;

public class ShareMatch extends ShareData{
    public MatchItem match;
    public String shareText = "";
    public ShareMatch() {
        fromType = ShareFromType.MATCH;
    }
}
