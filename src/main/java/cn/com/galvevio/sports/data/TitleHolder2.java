/*
 * Holds one immutable title string.
 */
package cn.com.galvevio.sports.data;

/**
 * Title fixed at construction; null is stored as given.
 */
public class TitleHolder2 {
    private String title;

    public TitleHolder2(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
