/*
 * Maps the tags "0" and "1" to the group-label and item holder classes, each given as the fully
 * qualified name of an annotated constant.
 */
package cn.com.galvevio.sports.match.event;

import com.base.aholder.AHolderAnnotation;
import com.base.aholder.AHolderConfig;

public class MatchEventViewHolderConfig extends AHolderConfig {
    @AHolderAnnotation(tag = "0")
    public static final String MATCH_EVENT_GROUP_LABEL = MatchEventGroupLabelHolder.class.getName();
    @AHolderAnnotation(tag = "1")
    public static final String MATCH_EVENT_ITEM = MatchEventItemHolder.class.getName();
}
