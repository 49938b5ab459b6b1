package cn.com.galvevio.sports.data;

/**
 * Hides the floating ad entrance.
 */
public class HideAdEntranceEvent {
}
