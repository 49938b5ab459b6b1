package cn.com.galvevio.sports.data;

/**
 * 占位类N0
 */
public class PlaceholderN0 {
}
