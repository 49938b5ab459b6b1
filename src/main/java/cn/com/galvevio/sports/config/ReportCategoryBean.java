package cn.com.galvevio.sports.config;

/**
 * 用户反馈 举报 分类
 *
 */
public class ReportCategoryBean {
    /**
     * type stays 0 and name stays null until assigned.
     */
    public int type;// 类型
    public String name;// 用户反馈的名
}
