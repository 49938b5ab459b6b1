package cn.com.galvevio.sports.data;

/**
 * 占位类P
 */
public class PlaceholderP {
}
