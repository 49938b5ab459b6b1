package cn.com.galvevio.sports.data;

/**
 * 占位类D
 */
public class PlaceholderD {
}
