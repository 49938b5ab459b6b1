/*
 * Wraps a subtitle string fixed at construction; there is no setter to change it later.
 */
package cn.com.galvevio.sports.data;

/**
 * 数据实体类：副标题
 */
public class SubtitleHolder {
    private String subtitle;

    public SubtitleHolder(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * 获取副标题
     * @return 副标题
     */
    public String getSubtitle() {
        return subtitle;
    }
}
