package com.sina.wbsupergroup.sdk.models;

import java.io.Serializable;

/**
 * A rectangle that can be kept with a serialized model.
 */
public class LocalRect implements Serializable {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public void set(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
