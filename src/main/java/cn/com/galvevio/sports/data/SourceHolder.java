/*
 * Wraps a source string, set once at construction and returned by getSource.
 */
package cn.com.galvevio.sports.data;

public class SourceHolder {
    private String source;

    public SourceHolder(String s, String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
