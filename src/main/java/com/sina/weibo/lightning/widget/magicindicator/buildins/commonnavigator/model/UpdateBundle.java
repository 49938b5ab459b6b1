/*
 * Plain badge data; fields are public and set with no checks.
 */
package com.sina.weibo.lightning.widget.magicindicator.buildins.commonnavigator.model;

/**
 * Badge of a tab: dotType 0 none, 1 a dot, 2 a number (dotValue).
 */
public class UpdateBundle {
    public int dotType;
    public String dotValue;
}
