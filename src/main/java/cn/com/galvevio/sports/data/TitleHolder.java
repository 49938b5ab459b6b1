package cn.com.galvevio.sports.data;

/**
 * Title fixed at construction; null is stored as given.
 */
public class TitleHolder {
    private String title;

    public TitleHolder(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
