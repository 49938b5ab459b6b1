/*
 * Immutable code and text printed as "code: desc", e.g. 2 and "timeout" give "2: timeout";
 * VideoPlayLog also uses it to hold a player error.
 */
package com.sina.weibo.player.logger2.valid;

/**
 * Why a play log failed a check: a code (0 is no fault) and a description.
 */
public class LogError {
    public final int code;
    public final String desc;

    public LogError(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    @Override
    public String toString() {
        return code + ": " + desc;
    }
}
