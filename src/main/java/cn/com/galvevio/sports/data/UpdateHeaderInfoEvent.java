package cn.com.galvevio.sports.data;

/**
 * Asks the personal header to read its data again.
 */
public class UpdateHeaderInfoEvent {
}
