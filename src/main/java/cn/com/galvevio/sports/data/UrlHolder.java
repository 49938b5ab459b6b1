/*
 * Wraps a URL string fixed at construction; no setter exists to change it.
 */
package cn.com.galvevio.sports.data;

/**
 * 数据实体类：URL
 */
public class UrlHolder {
    private String url;

    public UrlHolder(String url) {
        this.url = url;
    }

    /**
     * 获取链接
     * @return 链接
     */
    public String getUrl() {
        return url;
    }
}
