package cn.com.galvevio.sports.data;

/**
 * Tells the super-topic lists that the followed super-topics changed, so they load again.
 */
public class ChaohuaStatusEvent {
}
