package cn.com.galvevio.sports.data;

/**
 * 占位类Z0
 */
public class PlaceholderZ0 {
}
