package cn.com.galvevio.sports.data;

/**
 * 占位类V
 */
public class PlaceholderV {
}
