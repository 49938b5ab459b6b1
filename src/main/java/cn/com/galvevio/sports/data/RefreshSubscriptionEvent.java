package cn.com.galvevio.sports.data;

/**
 * Posted after an author is subscribed from an article; it is a KandianSubscribeChangeEvent.
 */
public class RefreshSubscriptionEvent extends KandianSubscribeChangeEvent {
}
