package cn.com.galvevio.sports.data;

/**
 * 占位类Yy
 */
public class PlaceholderYy {
}
