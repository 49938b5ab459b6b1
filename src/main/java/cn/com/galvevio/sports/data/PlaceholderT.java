package cn.com.galvevio.sports.data;

/**
 * 占位类T
 */
public class PlaceholderT {
}
