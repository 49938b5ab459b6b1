package cn.com.galvevio.sports.data;

/**
 * 数据实体类：包含文本信息
 */
public class TextHolder {

    /**
     * 文本
     */
    public String text;
}
