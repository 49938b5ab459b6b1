/*
 * Two strings fixed at construction and returned unchanged by getFirst and getSecond, with no null
 * checks.
 */
package cn.com.galvevio.sports.event;

public class PairTextHolder {

    private String first;
    private String second;

    public PairTextHolder(String first, String second) {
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
