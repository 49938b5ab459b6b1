/*
 * Holds two strings set once at construction; with no setters, getFirst and getSecond always
 * return the constructor's arguments.
 */
package cn.com.galvevio.sports.data;

public class StringPair {
    private String first;
    private String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
