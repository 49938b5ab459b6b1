/*
 * Wraps a name string fixed at construction and returned unchanged by getName.
 */
package cn.com.galvevio.sports.data;

public class NameHolder {
    private String name;

    public NameHolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
