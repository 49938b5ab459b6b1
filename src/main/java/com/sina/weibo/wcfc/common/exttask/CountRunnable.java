/*
 * Runnable base class with an int counter that starts at 0 and that addCount raises by one per
 * call.
 */
package com.sina.weibo.wcfc.common.exttask;

/**
 * Runnable that counts its own retries.
 */
public abstract class CountRunnable implements Runnable {
    private int count;

    public int getCount() {
        return count;
    }

    public void addCount() {
        count++;
    }
}
