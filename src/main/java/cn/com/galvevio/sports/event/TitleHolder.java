/*
 * Immutable holder for one title string, set once by the constructor.
 */
package cn.com.galvevio.sports.event;

public class TitleHolder {

    private String title;

    public TitleHolder(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
    
}
