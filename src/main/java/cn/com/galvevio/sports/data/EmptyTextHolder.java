package cn.com.galvevio.sports.data;

/**
 * 数据实体类：包含默认为空的文本信息
 */
public class EmptyTextHolder {

    /**
     * 文本
     */
    public String text = "";
}
