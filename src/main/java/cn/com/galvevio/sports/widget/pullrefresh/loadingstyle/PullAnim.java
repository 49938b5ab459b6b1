/*
 * Adds endAnim to the older animation contract, so one type covers both.
 */
package cn.com.galvevio.sports.widget.pullrefresh.loadingstyle;

/**
 * A PullLoading animation (pullloadingstyle.PullAnim) that also plays an end animation before the
 * header closes.
 */
public interface PullAnim extends cn.com.galvevio.sports.widget.pullloadingstyle.PullAnim {

    void endAnim();
}
