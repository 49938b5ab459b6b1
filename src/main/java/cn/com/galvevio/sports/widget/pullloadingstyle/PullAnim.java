/*
 * Pull-to-refresh header animation contract: reset, track pull distance, play refresh.
 */
package cn.com.galvevio.sports.widget.pullloadingstyle;

public interface PullAnim {

    void resetAnim();

    void moveAnim(int scaleY, int pullLoadingHeight);

    void refreshAnim();

}
