package cn.com.galvevio.sports.slidr;

/**
 * Receives drag progress, open and closed positions, and state changes of the sliding panel.
 */
public interface SlidrListener {

    /**
     * A callback for when the you've dragged the panel around and the percentage
     * visible has changes
     *
     * @param percent the percentage of visibility
     */
    void onSlideChange(float percent);

    /**
     * A callback for when the panel has reached it's open position/
     */
    void onSlideOpened();

    /**
     * A callback for when the panel has reached it's closed position/
     */
    void onSlideClosed();

    /**
     * A callback for when the panel has state changed
     */
    void onSlideStateChanged(int state);
}
