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
    default void onSlideOpened() {
        onOpened();
    }

    /**
     * A callback for when the panel has reached it's closed position/
     */
    default void onSlideClosed() {
        onClosed();
    }

    /**
     * A callback for when the panel has state changed
     */
    default void onSlideStateChanged(int state) {
        onStateChanged(state);
    }

    /* The three callbacks above under the shorter names some screens implement. */
    default void onOpened() {
    }

    default void onClosed() {
    }

    default void onStateChanged(int state) {
    }
}
