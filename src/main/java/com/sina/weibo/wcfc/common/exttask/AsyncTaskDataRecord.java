/*
 * Plain holder of one pool's timing figures, with a getter and a setter per field. It computes
 * nothing itself, so totals, minimum and maximum are only as current as the last values set.
 */
package com.sina.weibo.wcfc.common.exttask;

/**
 * Run-time statistics of one thread pool, in milliseconds.
 */
class AsyncTaskDataRecord {
    /**
     * Long.MAX_VALUE until set, so it reads as later than any real start time, and a min
     * comparison takes the first real value.
     */
    private long threadPoolStartTime = Long.MAX_VALUE;
    private long taskExecuteTime;
    private long maxExecuteTime;
    /**
     * Uses the same sentinel, so any first sample is smaller; the other fields start at 0.
     */
    private long minExecuteTime = Long.MAX_VALUE;
    private long totalResumeTime;
    private long totalExecuteTime;

    public long getThreadPoolStartTime() {
        return threadPoolStartTime;
    }

    public void setThreadPoolStartTime(long threadPoolStartTime) {
        this.threadPoolStartTime = threadPoolStartTime;
    }

    public long getTaskExecuteTime() {
        return taskExecuteTime;
    }

    public void setTaskExecuteTime(long taskExecuteTime) {
        this.taskExecuteTime = taskExecuteTime;
    }

    public long getMaxExecuteTime() {
        return maxExecuteTime;
    }

    public void setMaxExecuteTime(long maxExecuteTime) {
        this.maxExecuteTime = maxExecuteTime;
    }

    public long getMinExecuteTime() {
        return minExecuteTime;
    }

    public void setMinExecuteTime(long minExecuteTime) {
        this.minExecuteTime = minExecuteTime;
    }

    public long getTotalResumeTime() {
        return totalResumeTime;
    }

    public void setTotalResumeTime(long totalResumeTime) {
        this.totalResumeTime = totalResumeTime;
    }

    public long getTotalExecuteTime() {
        return totalExecuteTime;
    }

    public void setTotalExecuteTime(long totalExecuteTime) {
        this.totalExecuteTime = totalExecuteTime;
    }
}
