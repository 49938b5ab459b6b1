/*
 * Carries one configuration flag, gk_support_https, which starts as true.
 */
package cn.com.galvevio.sports.config;

public class SaxConfigBean {
    public boolean gk_support_https = true;// 是否支持https
}
