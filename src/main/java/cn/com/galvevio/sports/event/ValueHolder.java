/*
 * Immutable holder for one value string set by the constructor.
 */
package cn.com.galvevio.sports.event;

public class ValueHolder {

    private String value;

    public ValueHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
