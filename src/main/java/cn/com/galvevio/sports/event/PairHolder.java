/*
 * Immutable pair of two strings set in the constructor and read back through getFirst and
 * getSecond, nulls included.
 */
package cn.com.galvevio.sports.event;

public class PairHolder {

    private String first;
    private String second;

    public PairHolder(String first, String second) {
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
