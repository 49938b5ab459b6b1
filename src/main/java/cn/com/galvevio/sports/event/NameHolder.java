/*
 * Immutable holder for one name string set by the constructor.
 */
package cn.com.galvevio.sports.event;

public class NameHolder {

    private String name;

    public NameHolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
