/*
 * Carries a context name with the width and height of its video page.
 */
package cn.com.galvevio.sports.data;

/**
 * Size of the video page of the named context.
 */
public class PageSizeEvent {
    private String name;
    /**
     * Stored as given; the class does no checks or unit conversion.
     */
    private int width;
    private int height;

    public PageSizeEvent(String name, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
