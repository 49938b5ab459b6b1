/*
 * Pairs a category name with an integer type; the name starts as null.
 */
package cn.com.galvevio.sports.config.bean;

public class ReportCategoryBean {
    public String name;
    public int type;
}
