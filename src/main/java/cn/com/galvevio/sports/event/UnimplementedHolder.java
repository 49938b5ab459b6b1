/*
 * Holder class with a single getValue accessor and no stored state.
 */
package cn.com.galvevio.sports.event;

public class UnimplementedHolder {

    public String getValue() {
        throw null;
    }
}
