package cn.com.galvevio.sports.inter;

/**
 * applied to: All Kinds Of Listener in this Application
 */
public interface BasicListener {
}
