package cn.com.galvevio.sports.event;

/**
 * Posted after the support (cheer) state of a live match was checked.
 */
public class SupportCheckedEvent {
}
