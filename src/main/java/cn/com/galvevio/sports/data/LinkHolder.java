/*
 * Mutable carrier for one public link string, null until assigned.
 */
package cn.com.galvevio.sports.data;

/**
 * 数据实体类：包含链接
 */
public class LinkHolder {

    public String link;
}
