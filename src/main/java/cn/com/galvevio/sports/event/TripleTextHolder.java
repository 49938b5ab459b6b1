/*
 * Three strings are fixed in the constructor in the order first, second, third. They are returned
 * unchanged by getters of the same names, and none is checked for null.
 */
package cn.com.galvevio.sports.event;

public class TripleTextHolder {

    private String first;
    private String second;
    private String third;

    public TripleTextHolder(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public String getThird() {
        return third;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
