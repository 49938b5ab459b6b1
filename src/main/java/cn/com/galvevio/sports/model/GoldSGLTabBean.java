/*
 * Two string fields, paihang_url and saicheng_url, for one tab.
 */
package cn.com.galvevio.sports.model;

public class GoldSGLTabBean {
    public String paihang_url;
    public String saicheng_url;
}
