/*
 * Wraps a key string fixed at construction and returned unchanged by getKey.
 */
package cn.com.galvevio.sports.data;

public class KeyHolder {
    private String key;

    public KeyHolder(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
