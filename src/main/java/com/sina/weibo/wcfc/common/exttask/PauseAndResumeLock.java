/*
 * Lets worker threads block at checkIn while paused. pause sets a volatile flag, and resume clears
 * it and wakes every waiter through one condition of a single ReentrantLock.
 */
package com.sina.weibo.wcfc.common.exttask;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Gate that holds worker threads at checkIn() while paused.
 */
class PauseAndResumeLock {
    private final ReentrantLock lock = new ReentrantLock();
    private final Condition resumed = lock.newCondition();
    private volatile boolean paused;

    public void checkIn() throws InterruptedException {
        // Fast path without the lock while not paused.
        if (!paused) {
            return;
        }
        lock.lockInterruptibly();
        try {
            // The loop rechecks the flag after each wake-up, so a spurious wake-up or a fresh
            // pause keeps the thread waiting.
            while (paused) {
                resumed.await();
            }
        } finally {
            lock.unlock();
        }
    }

    public void pause() {
        lock.lock();
        try {
            paused = true;
        } finally {
            lock.unlock();
        }
    }

    public void resume() {
        lock.lock();
        try {
            paused = false;
            resumed.signalAll();
        } finally {
            lock.unlock();
        }
    }

    public boolean isPaused() {
        return paused;
    }
}
