/*
 * Holds three strings set once at construction; with no setters, each getter returns the
 * constructor argument in the matching position, whatever order the getters are declared in.
 */
package cn.com.galvevio.sports.data;

public class StringTriple {

    private String first;
    private String second;
    private String third;

    public StringTriple(String first, String second, String third) {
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
