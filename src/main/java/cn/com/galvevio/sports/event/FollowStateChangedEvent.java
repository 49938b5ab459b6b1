package cn.com.galvevio.sports.event;

/**
 * Posted after the follow state of a weibo user changed.
 */
public class FollowStateChangedEvent {
}
