/*
 * Its four edges are public and mutable. toString prints, for example, "Rect(0, 0 - 100, 50)".
 */
package com.base.bean;

import java.io.Serializable;

/**
 * A screen area in pixels that can travel in a Bundle.
 */
public class Rect implements Serializable {
    public int left;
    public int top;
    public int right;
    public int bottom;

    @Override
    public String toString() {
        return "Rect(" + left + ", " + top + " - " + right + ", " + bottom + ")";
    }
}
