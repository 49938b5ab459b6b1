/*
 * Four strings are fixed at construction in the order first, second, third, fourth. Each getter
 * returns the field of the same name, and nothing checks the values for null.
 */
package cn.com.galvevio.sports.event;

public class QuadTextHolder {

    private String first;
    private String second;
    private String third;
    private String fourth;

    public QuadTextHolder(String first, String second, String third,
            String fourth) {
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
