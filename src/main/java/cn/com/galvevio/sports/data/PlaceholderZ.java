package cn.com.galvevio.sports.data;

/**
 * 占位类Z
 */
public class PlaceholderZ {
}
