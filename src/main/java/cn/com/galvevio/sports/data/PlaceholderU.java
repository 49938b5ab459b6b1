package cn.com.galvevio.sports.data;

/**
 * 占位类U
 */
public class PlaceholderU {
}
