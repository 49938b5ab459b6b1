package cn.com.galvevio.sports.data;

/**
 * Posted when a recommended super-topic is followed; it is a NativeChaohuaFollowEvent.
 */
public class ChaohuaFollowedEvent extends NativeChaohuaFollowEvent {
}
