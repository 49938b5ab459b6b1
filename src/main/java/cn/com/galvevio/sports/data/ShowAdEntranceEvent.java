package cn.com.galvevio.sports.data;

/**
 * Shows the floating ad entrance again.
 */
public class ShowAdEntranceEvent {
}
