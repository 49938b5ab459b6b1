package cn.com.galvevio.sports.data;

/**
 * 占位类R
 */
public class PlaceholderR {
}
