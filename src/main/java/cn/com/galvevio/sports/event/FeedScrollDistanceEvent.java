package cn.com.galvevio.sports.event;

import cn.com.galvevio.sports.data.HideAdEntranceEvent;

/**
 * Posted when the feed has scrolled far; it is a HideAdEntranceEvent, so the ad entrance hides.
 */
public class FeedScrollDistanceEvent extends HideAdEntranceEvent {
}
