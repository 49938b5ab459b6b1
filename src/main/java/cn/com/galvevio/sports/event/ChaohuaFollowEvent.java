package cn.com.galvevio.sports.event;

import cn.com.galvevio.sports.data.NativeChaohuaFollowEvent;

/**
 * Posted when a super-topic is followed from its category list; it is a NativeChaohuaFollowEvent.
 */
public class ChaohuaFollowEvent extends NativeChaohuaFollowEvent {
}
