/*
 * Immutable holder for one url string set by the constructor.
 */
package cn.com.galvevio.sports.event;

public class UrlHolder {

    private String url;

    public UrlHolder(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
