/*
 * Mutable holder for one boolean flag, false until setFlag runs.
 */
package cn.com.galvevio.sports.event;

/**
 * 标记的Holder
 */
public class FlagHolder {

    private boolean flag;

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
