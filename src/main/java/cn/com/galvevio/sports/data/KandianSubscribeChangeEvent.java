package cn.com.galvevio.sports.data;

/**
 * Tells the subscription lists that the subscribed authors changed.
 */
public class KandianSubscribeChangeEvent {
}
