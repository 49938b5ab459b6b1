/*
 * Plain public fields filled by whoever takes the sample; nothing here computes or checks the
 * rates.
 */
package com.sina.sinavideo.util;

/**
 * One sample of the process's system use: its pid, the CPU name and load, and its memory.
 */
public class VDSystemStatusData {
    public int mCurrentPID;
    public String mCpuInfo;
    public float mCpuRate;
    public long mRamTotal;
    public long mRamUsage;
    public float mRamRate;
}
