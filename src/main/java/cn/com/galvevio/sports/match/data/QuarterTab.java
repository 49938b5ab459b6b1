/*
 * Holds a quarter tab's key and display label, both fixed by the constructor with no setters, in a
 * Serializable object.
 */
package cn.com.galvevio.sports.match.data;

import java.io.Serializable;

public class QuarterTab implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;
    private String label;

    public QuarterTab(String key, String label) {
        this.key = key;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public String getKey() {
        return key;
    }
}
