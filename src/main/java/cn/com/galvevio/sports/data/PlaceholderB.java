package cn.com.galvevio.sports.data;

/**
 * 占位类B
 */
public class PlaceholderB {
}
