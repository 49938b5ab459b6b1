/*
 * Exposes a getValue that never completes normally, so no caller ever receives a string.
 */
package cn.com.galvevio.sports.data;

public class UnsupportedSource {

    /**
     * 始终抛出 NullPointerException。
     */
    public String getValue() {
        throw null;
    }
}
