/*
 * Immutable pair of an int index and a boolean flag, both fixed by the constructor and read back
 * through getters.
 */
package cn.com.galvevio.sports.event;

public class IndexEnabledHolder {

    private int index;
    private boolean enabled;

    public IndexEnabledHolder(int index, boolean enabled) {
        this.index = index;
        this.enabled = enabled;
    }

    public int getIndex() {
        return index;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
