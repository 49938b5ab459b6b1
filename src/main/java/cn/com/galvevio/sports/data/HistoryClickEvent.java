package cn.com.galvevio.sports.data;

/**
 * Posted on a tap on the history entry of the personal header.
 */
public class HistoryClickEvent {
}
