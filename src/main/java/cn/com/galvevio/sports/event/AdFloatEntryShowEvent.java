package cn.com.galvevio.sports.event;

import cn.com.galvevio.sports.data.ShowAdEntranceEvent;

/**
 * Posted when the feed has rested for a while; it is a ShowAdEntranceEvent, so the ad entrance shows.
 */
public class AdFloatEntryShowEvent extends ShowAdEntranceEvent {
}
