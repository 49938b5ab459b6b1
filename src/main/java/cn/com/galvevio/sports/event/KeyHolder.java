/*
 * Immutable holder for one key string set by the constructor.
 */
package cn.com.galvevio.sports.event;

public class KeyHolder {

    private String key;

    public KeyHolder(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
