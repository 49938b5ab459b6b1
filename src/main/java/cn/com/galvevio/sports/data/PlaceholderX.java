package cn.com.galvevio.sports.data;

/**
 * 占位类X
 */
public class PlaceholderX {
}
