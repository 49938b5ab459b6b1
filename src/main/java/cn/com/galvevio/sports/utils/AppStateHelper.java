/*
 * Holds one shared flag for the main page's background state, set by that page and read anywhere.
 */
package cn.com.galvevio.sports.utils;

/**
 * Whether the app's main page is in the background.
 */
public class AppStateHelper {

    private static final AppStateHelper INSTANCE = new AppStateHelper();

    /**
     * volatile, so a write on one thread is seen by readers on other threads.
     */
    private volatile boolean inBackground;

    public static AppStateHelper getInstance() {
        return INSTANCE;
    }

    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }

    public boolean isInBackground() {
        return inBackground;
    }
}
