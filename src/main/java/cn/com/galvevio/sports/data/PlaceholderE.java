package cn.com.galvevio.sports.data;

/**
 * 占位类E
 */
public class PlaceholderE {
}
