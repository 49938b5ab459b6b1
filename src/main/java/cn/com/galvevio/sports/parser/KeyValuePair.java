/*
 * Holds one string key and its value; both are set only through the two-argument constructor and
 * read back through the getters.
 */
package cn.com.galvevio.sports.parser;

public class KeyValuePair {

    private String value;
    private String key;

    public KeyValuePair() {

    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public KeyValuePair(String key, String value) {
        super();
        this.key = key;
        this.value = value;
    }

}
