/*
 * Mutable record of a flag, a count and a name, defaulting to false, zero and null.
 */
package cn.com.galvevio.sports.data;

public class FlagBundle {
    public boolean enabled;
    public int count;
    public String name;
}
