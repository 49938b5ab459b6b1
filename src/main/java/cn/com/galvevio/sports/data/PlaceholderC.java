package cn.com.galvevio.sports.data;

/**
 * 占位类C
 */
public class PlaceholderC {
}
