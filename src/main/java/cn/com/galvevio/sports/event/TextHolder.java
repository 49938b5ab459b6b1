/*
 * Immutable holder for one text string set by the constructor.
 */
package cn.com.galvevio.sports.event;

public class TextHolder {

    private String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
