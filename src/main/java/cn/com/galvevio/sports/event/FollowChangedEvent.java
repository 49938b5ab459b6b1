package cn.com.galvevio.sports.event;

/**
 * Posted after a user is followed.
 */
public class FollowChangedEvent {
}
