package cn.com.galvevio.sports.data;

/**
 * A super-topic was followed from a native view.
 */
public class NativeChaohuaFollowEvent {
}
