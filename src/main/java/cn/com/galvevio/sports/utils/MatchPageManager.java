/*
 * Holds one process-wide index, created together with the class, that callers read and write
 * through getInstance.
 */
package cn.com.galvevio.sports.utils;

/**
 * The page the feed's match row shows, kept while the app runs.
 */
public class MatchPageManager {

    private static final MatchPageManager INSTANCE = new MatchPageManager();

    /**
     * Starts at 0 and is neither range-checked nor saved, so it is lost when the process ends.
     */
    private int selectedIndex;

    public static MatchPageManager getInstance() {
        return INSTANCE;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
