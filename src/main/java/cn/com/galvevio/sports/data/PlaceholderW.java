package cn.com.galvevio.sports.data;

/**
 * 占位类W
 */
public class PlaceholderW {
}
