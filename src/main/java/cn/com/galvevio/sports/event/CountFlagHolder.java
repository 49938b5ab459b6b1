/*
 * Immutable pair of an int count and a boolean flag, fixed by the constructor and read through
 * getCount and getEnabled.
 */
package cn.com.galvevio.sports.event;

/**
 * 携带数量和flag
 */
public class CountFlagHolder {

    private int count;
    private boolean enabled;

    public CountFlagHolder(int count, boolean enabled) {
        this.count = count;
        this.enabled = enabled;
    }

    public int getCount() {
        return count;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
