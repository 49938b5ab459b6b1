/*
 * Carries a page tag and the next video's title for the page with that tag.
 */
package cn.com.galvevio.sports.data;

/**
 * Title of the video that plays next on the page whose context has the given toString.
 */
public class NextVideoTitleEvent {
    private String pageTag;
    private String nextTitle;

    public NextVideoTitleEvent(String pageTag, String nextTitle) {
        this.pageTag = pageTag;
        this.nextTitle = nextTitle;
    }

    public String getPageTag() {
        return pageTag;
    }

    public String getNextTitle() {
        return nextTitle;
    }
}
