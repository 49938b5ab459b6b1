package cn.com.galvevio.sports.widget;

/**
 * Circular progress view listener.
 */
public interface CircularProgressViewListener {
    /**
     * @param value value of the progress.
     */
    void onProgressUpdate(float value);

    /**
     * @param value value of the progress.
     */
    void onProgressUpdateEnd(float value);

    /**
     * Animation reset listener.
     */
    void onAnimationReset();

    /**
     * Mode change listener.
     */
    void onModeChanged(boolean isIndeterminate);

}
