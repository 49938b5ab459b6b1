/*
 * Event carrying one flag, set at construction and read only through isClear.
 */
package com.sina.wbsupergroup.card.event;

public class InvokeClearDataEvent {
    public boolean isClear() {
        return isClear;
    }

    private boolean isClear;
    public InvokeClearDataEvent(boolean isClear){
        this.isClear = isClear;
    }
}
