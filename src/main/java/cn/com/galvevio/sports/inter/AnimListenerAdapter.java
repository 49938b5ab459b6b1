package cn.com.galvevio.sports.inter;

/**
 * An animator listener whose callbacks do nothing until overridden (see AnimListener).
 */
public class AnimListenerAdapter extends AnimListener {
}
