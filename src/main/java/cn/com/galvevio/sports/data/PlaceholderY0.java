package cn.com.galvevio.sports.data;

/**
 * 占位类Y0
 */
public class PlaceholderY0 {
}
