package cn.com.galvevio.sports.data;

/**
 * Posted every minute while the main screen is resumed.
 */
public class RefreshEvent {
}
