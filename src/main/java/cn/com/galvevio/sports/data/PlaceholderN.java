package cn.com.galvevio.sports.data;

/**
 * 占位类N
 */
public class PlaceholderN {
}
