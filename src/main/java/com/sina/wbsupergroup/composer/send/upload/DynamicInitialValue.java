/*
 * Holds tuning values for an upload: separate initial values for Wi-Fi and mobile, plus smoothing,
 * increase and slope factors. Most setters return this so a value can be built in one chain, and
 * getters read the values back. It is Serializable so it can travel inside FileChunkInfo.
 */
package com.sina.wbsupergroup.composer.send.upload;

import java.io.Serializable;

public class DynamicInitialValue implements Serializable {
    private int wifiInitial, mobileInitial;
    private float smoothFactor, quickIncrease, slowIncrease, slowSlope, stableSlope;

    /**
     * Returns this so calls can be chained, for example new
     * DynamicInitialValue().setWifiInitial(a).setMobileInitial(b).
     */
    public DynamicInitialValue setWifiInitial(int wifiInitial) {
        this.wifiInitial = wifiInitial;
        return this;
    }

    public DynamicInitialValue setMobileInitial(int mobileInitial) {
        this.mobileInitial = mobileInitial;
        return this;
    }

    public DynamicInitialValue setStableSlope(float stableSlope) {
        this.stableSlope = stableSlope;
        return this;
    }

    public DynamicInitialValue setSlowSlope(float slowSlope) {
        this.slowSlope = slowSlope;
        return this;
    }

    public DynamicInitialValue setSlowIncrease(float slowIncrease) {
        this.slowIncrease = slowIncrease;
        return this;
    }

    public DynamicInitialValue setQuickIncrease(float quickIncrease) {
        this.quickIncrease = quickIncrease;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it must be called as its own statement or placed
     * last in a chain.
     */
    public void setSmoothFactor(float smoothFactor) {
        this.smoothFactor = smoothFactor;
    }

    public int getWifiInitial() {
        return wifiInitial;
    }

    public int getMobileInitial() {
        return mobileInitial;
    }

    public float getSmoothFactor() {
        return smoothFactor;
    }

    public float getQuickIncrease() {
        return quickIncrease;
    }

    public float getSlowIncrease() {
        return slowIncrease;
    }

    public float getSlowSlope() {
        return slowSlope;
    }

    public float getStableSlope() {
        return stableSlope;
    }
}
