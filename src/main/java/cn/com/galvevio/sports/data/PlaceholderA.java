package cn.com.galvevio.sports.data;

/**
 * 占位类A
 */
public class PlaceholderA {
}
