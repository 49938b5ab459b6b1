/*
 * Holds four strings set once at construction and exposed only through getters, with no setters.
 */
package cn.com.galvevio.sports.data;

public class StringQuad {

    private String first;
    private String second;
    private String third;
    private String fourth;

    /**
     * Arguments map by position to first, second, third and fourth; the getters below are declared
     * in another order, but each returns the field of its own name.
     */
    public StringQuad(String first, String second, String third, String fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public String getFourth() {
        return fourth;
    }

    public String getThird() {
        return third;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
