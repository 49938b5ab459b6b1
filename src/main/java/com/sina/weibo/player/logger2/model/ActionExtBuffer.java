/*
 * Builds the ext text by chaining put calls: put("a", 1).put("b", 2) gives "a:1|b:2". Values go
 * through StringBuilder.append, so a null value prints as "null".
 */
package com.sina.weibo.player.logger2.model;

/**
 * The "ext" field of an action log: key:value pairs joined by "|".
 */
public class ActionExtBuffer {
    private final StringBuilder mBuffer = new StringBuilder();

    public ActionExtBuffer put(String key, Object value) {
        if (mBuffer.length() > 0) {
            mBuffer.append('|');
        }
        mBuffer.append(key).append(':').append(value);
        return this;
    }

    @Override
    public String toString() {
        return mBuffer.toString();
    }
}
