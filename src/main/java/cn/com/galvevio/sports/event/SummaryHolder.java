/*
 * Immutable carrier of a title, summary, count and enabled flag, all fixed by the constructor.
 */
package cn.com.galvevio.sports.event;

/**
 * 携带了title、summary、count和enabled的Holder
 */
public class SummaryHolder {

    private String title;
    private int count;
    private boolean enabled;
    private String summary;

    /**
     * Arguments arrive as title, summary, count, enabled, so swapping the two strings still
     * compiles.
     */
    public SummaryHolder(String title, String summary, int count, boolean enabled) {
        this.title = title;
        this.count = count;
        this.enabled = enabled;
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public String getSummary() {
        return summary;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
