/*
 * Gives the current time in milliseconds, anchored to the server time once one is known.
 */
package com.sina.simasdk.sima;

import android.os.SystemClock;

import com.sina.simasdk.core.SNLogGlobalPrams;

/**
 * The SDK's clock in milliseconds: the server time given by updateSeverTime plus the time passed
 * since, or the device clock before any server time is known.
 */
public class SIMAClock {

    public static double currenttime() {
        SNLogGlobalPrams prams = SNLogGlobalPrams.getInstance();
        if (prams.serverTime > 0) {
            // Elapsed realtime does not move when the device clock is changed. For example,
            // serverTime 1,000,000 set at elapsed 5,000 and read at elapsed 8,000 gives 1,003,000.
            return prams.serverTime + (SystemClock.elapsedRealtime() - prams.serverBaseElapsedRealtime);
        }
        return System.currentTimeMillis();
    }
}
