package cn.com.galvevio.sports.data;

/**
 * Posted by the community square after a follow, login or logout; it is a ChaohuaStatusEvent.
 */
public class ChaohuaFollowChangedEvent extends ChaohuaStatusEvent {
}
